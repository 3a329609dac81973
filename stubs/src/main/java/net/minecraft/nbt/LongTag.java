// Stand-in for Minecraft's LongTag, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) { super(TAG_LONG, value); }

    public static LongTag valueOf(long value) { return new LongTag(value); }
}
