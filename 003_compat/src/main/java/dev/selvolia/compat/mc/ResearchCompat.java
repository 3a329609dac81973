/*
 * Looks up items by id and reports failures as JSON syntax errors, and tests whether a bus event
 * can be cancelled.
 */
package dev.selvolia.compat.mc;

import com.google.gson.JsonSyntaxException;

import java.util.Objects;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Item lookup and event helpers. */
public final class ResearchCompat {
    private ResearchCompat() {}

    public static Item craftingItem(String name, boolean disallowAir) {
        // ResourceLocation.parse throws on a malformed id before any lookup happens.
        var id = ResourceLocation.parse(name);
        DefaultedRegistry<Item> items = BuiltInRegistries.ITEM;
        // containsKey is checked first because the defaulted item registry returns air for unknown
        // ids, which would hide a misspelled name.
        if (!items.containsKey(id)) {
            throw new JsonSyntaxException("Unknown item '" + name + "'");
        }
        var item = items.get(id);
        // Air is rejected only when the caller asks for it.
        if (disallowAir && item == Items.AIR) {
            throw new JsonSyntaxException("Invalid item: " + name);
        }
        return Objects.requireNonNull(item);
    }

    /** Cancelable events are those implementing {@link ICancellableEvent}. */
    public static boolean isCancelable(Event event) {
        // A null event throws NullPointerException rather than returning false.
        return Objects.requireNonNull(event) instanceof ICancellableEvent;
    }
}
