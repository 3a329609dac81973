// Stand-in for NeoForge/FML's RegisterBrewingRecipesEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.brewing;

import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;

public class RegisterBrewingRecipesEvent extends Event {
    private final PotionBrewing.Builder builder;
    public RegisterBrewingRecipesEvent(PotionBrewing.Builder builder) { this.builder = builder; }
    public PotionBrewing.Builder getBuilder() { return builder; }
}
