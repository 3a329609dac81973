// Stand-in for Minecraft's ColorRGBA, written from this project's calls (not the maker's code).
package net.minecraft.util;

public record ColorRGBA(int rgba) {
}
