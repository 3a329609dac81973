package dev.selvolia.compat;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Common side of the compatibility layer: static shims that ports call in place of engine members
 * whose shape differs.
 *
 * <p>Lookup contract: ports obtain their lookup provider from the surrounding context and hand it
 * in through {@link #pushProvider} / {@link #popProvider}.
 */
public final class Compat {
    /** The lookup provider for the dynamic registries of the surrounding context. */
    private static final ThreadLocal<HolderLookup.Provider> PROVIDER = new ThreadLocal<>();

    private Compat() {}

    /**
     * Brackets a region in which {@link #lookup()} resolves to {@code provider}. Scopes do not
     * nest: a surrounding scope is overwritten rather than preserved. Matching pushes and pops is
     * the caller's responsibility; an unpopped scope keeps its provider for the thread's lifetime.
     */
    public static void pushProvider(HolderLookup.Provider provider) {
        // Any provider already set on this thread is replaced, not stacked.
        PROVIDER.set(provider);
    }

    /** Ends the current provider scope. */
    public static void popProvider() {
        // Clears the slot entirely, so an outer scope is not restored.
        PROVIDER.remove();
    }

    /**
     * The lookup provider to pass to lookup-bearing engine calls.
     *
     * <p>Resolution order:
     * 1. The provider pushed by the open {@link #pushProvider(HolderLookup.Provider) scope}.
     * 2. The current server's registry access, once one exists.
     * 3. A registry access built from the built-in registry of registries.
     */
    public static HolderLookup.Provider lookup() {
        HolderLookup.Provider scoped = PROVIDER.get();
        if (scoped != null) {
            return scoped;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            return server.registryAccess();
        }
        // A new access is built from the built-in registries on each call; it has no dynamic
        // registries, so dynamic entries do not resolve.
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    // --- entity data bridge -------------------------------------------------------------------
    // define(data, accessor, value) records into the builder pushed for the current thread.

    private static final ThreadLocal<SynchedEntityData.Builder> BUILDER = new ThreadLocal<>();

    /** Brackets the window in which {@link #define} records and {@link #builder()} resolves. */
    public static void pushBuilder(SynchedEntityData.Builder builder) {
        // Like the provider scope, this replaces any builder already set and does not nest.
        BUILDER.set(builder);
    }

    /** Ends the current builder scope. */
    public static void popBuilder() {
        BUILDER.remove();
    }

    /** The pending builder, or null outside a builder scope. */
    public static SynchedEntityData.Builder builder() {
        return BUILDER.get();
    }

    @SuppressWarnings("unchecked")
    public static void define(SynchedEntityData data, EntityDataAccessor accessor, Object value) {
        SynchedEntityData.Builder builder = BUILDER.get();
        if (builder == null) {
            // Defining outside a builder scope fails at once instead of being dropped; the data
            // argument is not used.
            throw new IllegalStateException("entity data defined outside defineSynchedData: " + accessor);
        }
        // The raw accessor makes value type mismatches go unchecked at compile time.
        builder.define(accessor, value);
    }

    /** Returns the builder unchanged. */
    public static FoodProperties.Builder meat(FoodProperties.Builder builder) {
        return builder;
    }

    public static Holder<MobEffect> holder(MobEffect effect) {
        // Wraps the effect in a holder; the holder-based effect calls below rely on it.
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }

    public static boolean hasEffect(LivingEntity entity, MobEffect effect) {
        return entity.hasEffect(holder(effect));
    }

    public static MobEffectInstance getEffect(LivingEntity entity, MobEffect effect) {
        return entity.getEffect(holder(effect));
    }

    public static boolean removeEffect(LivingEntity entity, MobEffect effect) {
        return entity.removeEffect(holder(effect));
    }

    public static MobEffect effectOf(MobEffectInstance instance) {
        return instance.getEffect().value();
    }

    /**
     * No-op: there is nothing to revive in this shim.
     */
    public static void revive(Entity entity) {}

    /** Runs the command and always reports 1. */
    public static int performPrefixedCommand(Commands commands, CommandSourceStack source, String command) {
        // The command's own result is discarded.
        commands.performPrefixedCommand(source, command);
        return 1;
    }

    public static CreativeModeTab.Builder creativeTabBuilder() {
        return CreativeModeTab.builder();
    }

    public static float oneFloat() {
        return 1.0F;
    }
}
