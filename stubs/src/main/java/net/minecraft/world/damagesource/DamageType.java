// Stand-in for Minecraft's DamageType, written from this project's calls (not the maker's code).
package net.minecraft.world.damagesource;

/** A kind of damage, as read from a damage type data file. */
public record DamageType(String msgId, float exhaustion) {
}
