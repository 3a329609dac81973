// Stand-in for Minecraft's SoundEvent, written from this project's calls (not the maker's code).
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// A sound id with either a fixed audible range or one that scales with volume.
public record SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, Optional.empty()); }
    public ResourceLocation getLocation() { return location; }
}
