package dev.selvolia.compat;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Forge-style Capability API backed by the modern NeoForge surface.
 *
 * <p>Entities get a per-entity capability store that collects the providers gathered through an
 * {@link AttachCapabilitiesEvent} on the first {@link #getCapability} query.
 *
 * <p>Consumer lookups check, in order: the owner itself if it is an {@link ICapabilityProvider};
 * for entities, the providers stored for it; and finally the native modern capability the cap
 * lowers to, if any.
 */
public final class Caps {
    private Caps() {
    }

    /** Built-in Forge capabilities for which modern providers are registered. */
    private static final List<Capability<?>> BUILT_IN = List.of(
            ForgeCapabilities.ITEM_HANDLER,
            ForgeCapabilities.ENERGY,
            ForgeCapabilities.FLUID_HANDLER,
            ForgeCapabilities.FLUID_HANDLER_ITEM);

    /** The per-entity store attachment; null until {@link #registerAttachments} has run. */
    private static Supplier<AttachmentType<CapStore>> attachment;

    /** Fallback per-entity stores for when {@link #attachment} is unavailable; weak so they die with the entity. */
    private static final Map<Entity, CapStore> UNSAVED = new WeakHashMap<>();

    /** Registers the capability-store attachment on the mod bus. Called from {@link Bootstrap#init}. */
    static void registerAttachments(IEventBus modBus, String modId) {
        DeferredRegister<AttachmentType<?>> types =
                DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, modId);
        // The attachment id is registered under the captured mod id, so saved data follows that
        // namespace.
        attachment = types.register("selvolia_capabilities",
                () -> AttachmentType.builder(CapStore::new).serialize(new CapStore.Serializer()).build());
        types.register(modBus);
    }

    /** Forge consumer lookup: the owner, the entity's stored providers, then the native cap. */
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> getCapability(Object self, Capability<T> cap,
            Direction side) {
        // The owner's own answer wins; stored providers are only consulted when it returns empty.
        if (self instanceof ICapabilityProvider own) {
            LazyOptional<T> result = own.getCapability(cap, side);
            if (result.isPresent()) {
                return result;
            }
        }
        // Querying an entity instantiates its providers on first use through store().
        if (self instanceof Entity entity) {
            for (ICapabilityProvider provider : store(entity).providers.values()) {
                LazyOptional<T> result = provider.getCapability(cap, side);
                if (result.isPresent()) {
                    return result;
                }
            }
        }
        // Null from the native lookup becomes an empty LazyOptional, never a null result.
        return wrap(lookupNative(self, cap, side));
    }

    /** Forge consumer lookup with no side. */
    public static <T> LazyOptional<T> getCapability(Object self, Capability<T> cap) {
        return getCapability(self, cap, null);
    }

    /**
     * Forge {@code ICapabilityProvider.super.getCapability(...)} fallback; the default
     * implementation provides nothing.
     */
    public static <T> LazyOptional<T> superGetCapability(Object self, Capability<T> cap,
            Direction side) {
        return LazyOptional.empty();
    }

    /** Resolves a native modern capability lowered from the cap, if any. */
    @SuppressWarnings("unchecked")
    private static <T> T lookupNative(Object self, Capability<T> cap, Direction side) {
        if (self instanceof BlockEntity be && cap.block != null
                && be.getLevel() != null) {
            return be.getLevel().getCapability(cap.block, be.getBlockPos(), be.getBlockState(), be, side);
        } else if (self instanceof Entity entity && cap.entity != null) {
            return entity.getCapability((EntityCapability<T, Direction>) cap.entity, side);
        } else if (self instanceof ItemStack stack && cap.item != null) {
            return stack.getCapability(cap.item);
        }
        return null;
    }

    private static <T> LazyOptional<T> wrap(T value) {
        return value == null ? LazyOptional.empty()
                : LazyOptional.of(() -> value);
    }

    /** Returns the entity's capability store, instantiating providers from {@link AttachCapabilitiesEvent} once. */
    private static CapStore store(Entity entity) {
        CapStore store;
        // With the attachment registered, the store lives on the entity and is saved; otherwise
        // the weak map keeps it only in memory.
        if (attachment != null) {
            store = entity.getData(attachment.get());
        } else {
            // WeakHashMap is not thread-safe, so access goes through its own lock.
            synchronized (UNSAVED) {
                store = UNSAVED.computeIfAbsent(entity, e -> new CapStore());
            }
        }
        if (!store.attached) {
            // Set before posting so a listener that queries capabilities on the same entity does
            // not re-enter and post again.
            store.attached = true;
            AttachCapabilitiesEvent<Entity> event =
                    new AttachCapabilitiesEvent<>(Entity.class, entity);
            NeoForge.EVENT_BUS.post(event);
            store.providers.putAll(event.getCapabilities());
            // Restore must follow putAll; providers must exist before saved NBT can be matched to
            // them by id.
            store.restore();
        }
        return store;
    }

    // ---- modern capability registration (called from Bootstrap on the mod bus) ----

    /** Registers a lowering provider per built-in cap so block-entity/entity modern lookups also find it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void registerProviders(net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent event) {
        // Only block-entity and entity types in this mod's own namespace are registered.
        String own = Bootstrap.modId();
        for (Map.Entry<ResourceKey<BlockEntityType<?>>, BlockEntityType<?>> e : BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet()) {
            // Types from other namespaces, including vanilla, are skipped so this mod never claims
            // their capabilities.
            if (!e.getKey().location().getNamespace().equals(own)) {
                continue;
            }
            for (Capability c : BUILT_IN) {
                // Built-ins without a modern block counterpart cannot be registered on the block
                // path.
                if (c.block == null) {
                    continue;
                }
                // The provider returns null, not empty, so the modern lookup treats an absent
                // legacy capability as unavailable.
                event.registerBlockEntity(c.block, e.getValue(), (be, side) -> {
                    return be instanceof ICapabilityProvider p
                            ? p.getCapability(c, (Direction) side).orElse(null) : null;
                });
            }
        }
        for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> e : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
            if (!e.getKey().location().getNamespace().equals(own)) {
                continue;
            }
            for (Capability c : BUILT_IN) {
                // Same skip for built-ins lacking an entity counterpart.
                if (c.entity == null) {
                    continue;
                }
                // The entity context is passed on as a side only when it is a Direction.
                event.registerEntity(c.entity, e.getValue(), (entObj, side) -> {
                    return entObj instanceof ICapabilityProvider p
                            ? p.getCapability(c, side instanceof Direction d ? d : null).orElse(null) : null;
                });
            }
        }
    }

    /** Resource id namespaced to {@link Bootstrap#modId()}. */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Bootstrap.modId(), path);
    }
}
