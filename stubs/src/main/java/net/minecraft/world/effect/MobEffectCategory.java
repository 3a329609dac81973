// Stand-in for Minecraft's MobEffectCategory, written from this project's calls (not the maker's code).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
