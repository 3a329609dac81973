// Stand-in for Minecraft's ByteTag, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte value) { super(TAG_BYTE, value); }

    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
}
