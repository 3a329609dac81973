// Stand-in for Minecraft's Potions, written from this project's calls (not the maker's code).
package net.minecraft.world.item.alchemy;

// Vanilla potions; the project names none, so the host's bootstrap registers none here.
public class Potions {
}
