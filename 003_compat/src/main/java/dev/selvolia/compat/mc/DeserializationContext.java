package dev.selvolia.compat.mc;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class DeserializationContext {
    /**
     * Shared default with a fixed advancement id and no registries holder.
     */
    static final DeserializationContext INSTANCE = new DeserializationContext(
            ResourceLocation.fromNamespaceAndPath("selvolia", "advancement"),
            null
    );
    private final ResourceLocation id;

    /**
     * The holder argument is accepted but not stored.
     */
    public DeserializationContext(
            ResourceLocation id,
            ReloadableServerRegistries.Holder holder
    ) {
        this.id = id;
    }

    public ResourceLocation getAdvancementId() {
        return this.id;
    }

    /** Decodes the conditions directly; input that fails to parse throws a JsonParseException. */
    public LootItemCondition[] deserializeConditions(JsonArray json, String namePredicate, LootContextParamSet param) {
        // namePredicate and param are not used; conditions are decoded without context validation,
        // and any parse error is reported to the caller.
        return LootItemCondition.DIRECT_CODEC.listOf().parse(JsonOps.INSTANCE, json)
                .getOrThrow(JsonParseException::new)
                .toArray(new LootItemCondition[0]);
    }
}
