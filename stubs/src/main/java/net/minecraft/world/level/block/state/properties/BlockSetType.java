// Stand-in for Minecraft's BlockSetType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, boolean canOpenByWindCharge, boolean canButtonBeActivatedByArrows,
        PressurePlateSensitivity pressurePlateSensitivity, SoundType soundType, SoundEvent doorClose, SoundEvent doorOpen,
        SoundEvent trapdoorClose, SoundEvent trapdoorOpen, SoundEvent pressurePlateClickOff, SoundEvent pressurePlateClickOn,
        SoundEvent buttonClickOff, SoundEvent buttonClickOn) {
    /**
     * Never registered among set types, unlike Minecraft, which adds OAK through
     * BlockSetType.register.
     */
    public static final BlockSetType OAK = new BlockSetType("oak", true, true, true, PressurePlateSensitivity.EVERYTHING, SoundType.WOOD,
            s("wooden_door.close"), s("wooden_door.open"), s("wooden_trapdoor.close"), s("wooden_trapdoor.open"),
            s("wooden_pressure_plate.click_off"), s("wooden_pressure_plate.click_on"), s("wooden_button.click_off"), s("wooden_button.click_on"));

    static SoundEvent s(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name)); }

    public enum PressurePlateSensitivity { EVERYTHING, MOBS }
}
