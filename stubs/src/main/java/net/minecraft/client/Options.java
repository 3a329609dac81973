// Stand-in for Minecraft's Options, written from this project's calls (not the maker's code).
package net.minecraft.client;

public class Options {
}
