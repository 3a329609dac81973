// Stand-in for Minecraft's ExplosionDamageCalculator, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
