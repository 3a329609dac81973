// Stand-in for Minecraft's FloatTag, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float value) { super(TAG_FLOAT, value); }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }
}
