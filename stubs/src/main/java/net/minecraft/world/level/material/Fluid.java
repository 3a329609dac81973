// Stand-in for Minecraft's Fluid, written from this project's calls (not the maker's code).
package net.minecraft.world.level.material;

public class Fluid {
}
