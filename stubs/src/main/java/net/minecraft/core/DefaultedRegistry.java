// Stand-in for Minecraft's DefaultedRegistry, written from this project's calls (not the maker's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

// A registry whose get(id) gives the entry named by the default key instead of null.
public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
