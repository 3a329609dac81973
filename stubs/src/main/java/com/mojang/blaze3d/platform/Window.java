// Stand-in for Mojang's library's Window, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) { this.width = width; this.height = height; }

    // The GUI scale is 1: the scaled size is the window's size.
    public int getGuiScaledWidth() { return width; }
    public int getGuiScaledHeight() { return height; }
}
