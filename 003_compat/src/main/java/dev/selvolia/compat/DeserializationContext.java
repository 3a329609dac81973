package dev.selvolia.compat;

import net.minecraft.resources.ResourceLocation;

/**
 * Advancement {@code DeserializationContext} bridge carrying the id of the
 * advancement being loaded.
 */
public class DeserializationContext {

    private final ResourceLocation id;

    /**
     * The id is stored as given, with no null check.
     */
    public DeserializationContext(final ResourceLocation id) {
        this.id = id;
    }

    /** Id of the advancement currently being deserialized. */
    public ResourceLocation getAdvancementId() {
        return this.id;
    }

}
