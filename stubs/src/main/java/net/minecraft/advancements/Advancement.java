// Stand-in for Minecraft's Advancement, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// Done once every named criterion is done.
public record Advancement(Optional<ResourceLocation> parent, Map<String, Criterion<?>> criteria) {}
