// Stand-in for Minecraft's CriteriaTriggers, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ItemDurabilityTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    /**
     * Only this trigger is registered in the stub; the game's class registers many.
     */
    public static final ItemDurabilityTrigger ITEM_DURABILITY_CHANGED = register("item_durability_changed", new ItemDurabilityTrigger());

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, ResourceLocation.withDefaultNamespace(name), trigger);
    }
}
