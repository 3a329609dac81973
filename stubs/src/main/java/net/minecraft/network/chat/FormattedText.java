// Stand-in for Minecraft's FormattedText, written from this project's calls (not the maker's code).
package net.minecraft.network.chat;

public interface FormattedText {
    // The plain text, without styling.
    String getString();
}
