// Stand-in for Minecraft's Pose, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING, DYING
}
