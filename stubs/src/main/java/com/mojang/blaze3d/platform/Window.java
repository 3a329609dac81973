// Stand-in for Mojang's library's Window, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private double guiScale = 1;

    public Window(int width, int height) { this.width = width; this.height = height; }

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
