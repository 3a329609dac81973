// Stand-in for Minecraft's AttributeModifier, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public boolean is(ResourceLocation other) { return id.equals(other); }

    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

        public static final java.util.function.IntFunction<Operation> BY_ID = id -> values()[Math.floorMod(id, values().length)];

        public int id() { return ordinal(); }
    }
}
