// Stand-in for Minecraft's EntityDimensions, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }
    public static EntityDimensions fixed(float width, float height) { return new EntityDimensions(width, height, true); }

    public EntityDimensions scale(float factor) {
        return fixed || factor == 1 ? this : new EntityDimensions(width * factor, height * factor, false);
    }
}
