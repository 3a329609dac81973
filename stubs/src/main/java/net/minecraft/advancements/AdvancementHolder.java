// Stand-in for Minecraft's AdvancementHolder, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

// Holders are equal when their ids are.
public record AdvancementHolder(ResourceLocation id, Advancement value) {
    public boolean equals(Object o) { return o instanceof AdvancementHolder h && id.equals(h.id); }

    public int hashCode() { return id.hashCode(); }

    public String toString() { return id.toString(); }
}
