package dev.selvolia.compat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

/**
 * Per-entity storage for legacy capability providers (see {@link Caps}).
 *
 * <p>When {@link Caps} has registered its {@code AttachmentType}, the store rides on that attachment
 * so it survives entity save/load through the {@link Serializer} below. Otherwise stores are kept in
 * a weak map and are not saved.
 */
final class CapStore {
    /** Instantiated providers, keyed by their registered resource id. */
    final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();

    /** NBT captured on load; restored into the matching providers once they're instantiated. */
    CompoundTag saved;
    /** True once the providers have been instantiated for the current entity. */
    boolean attached;

    /** Applies loaded NBT to the (freshly instantiated) providers. */
    void restore() {
        // Nothing was loaded, or a previous restore already consumed it.
        if (saved == null) {
            return;
        }
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet()) {
            // Keys are the provider ids as strings, matching what write() produces, so a saved tag
            // reaches only the provider with the same id.
            Tag tag = saved.get(e.getKey().toString());
            if (tag != null && e.getValue() instanceof INBTSerializable s) {
                s.deserializeNBT(tag);
            }
        }
        // Dropped so a second restore cannot overwrite live provider state with stale NBT.
        saved = null;
    }

    /** Gathers the current provider state to write out on entity save; keeps untouched saved state. */
    CompoundTag write() {
        // Providers were never built for this entity, so the loaded NBT is passed through
        // unchanged; a copy keeps the stored tag from being shared with the save output.
        if (!attached) {
            // Null means nothing is written for this store.
            return saved == null ? null : saved.copy();
        }
        CompoundTag out = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet()) {
            if (e.getValue() instanceof INBTSerializable s) {
                Tag tag = s.serializeNBT();
                // Providers whose serializeNBT returns null are left out rather than stored as an
                // empty entry.
                if (tag != null) {
                    out.put(e.getKey().toString(), tag);
                }
            }
        }
        return out;
    }

    static final class Serializer implements IAttachmentSerializer<CompoundTag, CapStore> {
        @Override
        public CapStore read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider) {
            CapStore store = new CapStore();
            // Only stashed here; it is applied after providers are instantiated, in Caps.store.
            store.saved = tag;
            return store;
        }

        @Override
        public CompoundTag write(CapStore store, HolderLookup.Provider provider) {
            return store.write();
        }
    }
}
