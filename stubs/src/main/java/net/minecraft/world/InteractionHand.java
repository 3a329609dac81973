// Stand-in for Minecraft's InteractionHand, written from this project's calls (not the maker's code).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
