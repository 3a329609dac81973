/*
 * Encodes an array of loot conditions as one JSON array through the direct condition codec, using
 * one shared INSTANCE.
 */
package dev.selvolia.compat.mc;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mojang.serialization.JsonOps;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Encodes loot conditions to JSON through the 1.21 condition codec. */
public class SerializationContext {
    public static final SerializationContext INSTANCE = new SerializationContext();

    public JsonElement serializeConditions(LootItemCondition[] conditions) {
        // If any condition fails to encode, the whole result is JsonNull rather than a partial
        // array or an exception; List.of throws NullPointerException for a null array or null
        // entries.
        return LootItemCondition.DIRECT_CODEC.listOf()
            .encodeStart(JsonOps.INSTANCE, List.of(conditions))
            .result()
            .orElse(JsonNull.INSTANCE);
    }
}
