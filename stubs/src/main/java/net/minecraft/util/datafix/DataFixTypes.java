// Stand-in for Minecraft's DataFixTypes, written from this project's calls (not the maker's code).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
