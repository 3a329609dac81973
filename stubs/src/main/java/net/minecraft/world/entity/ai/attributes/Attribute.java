// Stand-in for Minecraft's Attribute, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of living entities with a default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }
    public double sanitizeValue(double value) { return value; }
}
