// Stand-in for Minecraft's FastColor, written from this project's calls (not the maker's code).
package net.minecraft.util;

public class FastColor {
    // Packed 0xAARRGGBB colours.
    public static class ARGB32 {
        public static int alpha(int c) { return c >>> 24; }
        public static int red(int c) { return c >> 16 & 0xFF; }
        public static int green(int c) { return c >> 8 & 0xFF; }
        public static int blue(int c) { return c & 0xFF; }
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
        public static int colorFromFloat(float a, float r, float g, float b) { return color(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)); }
    }
}
