// Stand-in for Minecraft's SoundType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Builds each wood sound as a fresh event here, while Minecraft's WOOD uses the SoundEvents
 * constants.
 */
public class SoundType {
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, s("break"), s("step"), s("place"), s("hit"), s("fall"));

    public final float volume, pitch;
    public final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume; this.pitch = pitch; this.breakSound = breakSound; this.stepSound = stepSound;
        this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound;
    }

    static SoundEvent s(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.wood." + name)); }
}
