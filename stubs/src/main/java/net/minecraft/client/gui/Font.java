// Stand-in for Minecraft's Font, written from this project's calls (not the maker's code).
package net.minecraft.client.gui;

// No glyphs are loaded here: every character is measured at the common 6-pixel advance.
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
}
