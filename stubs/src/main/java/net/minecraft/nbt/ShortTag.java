// Stand-in for Minecraft's ShortTag, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short value) { super(TAG_SHORT, value); }

    public static ShortTag valueOf(short value) { return new ShortTag(value); }
}
