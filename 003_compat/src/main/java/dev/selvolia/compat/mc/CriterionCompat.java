package dev.selvolia.compat.mc;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Helpers for running 1.20-style {@link CriterionTrigger} definitions.
 *
 * <p>{@link #codec} builds an instance codec that loads through the
 * trigger's {@code createInstance(JsonObject, ContextAwarePredicate,
 * DeserializationContext)} and saves through the instance's
 * {@code serializeToJson}. The predicate and bounds helpers convert between
 * JSON and their codec forms, and {@link #register} adds a trigger to
 * {@code TRIGGER_TYPES}.
 */
public final class CriterionCompat {
    /**
     * Static helpers only; not instantiable.
     */
    private CriterionCompat() {}

    /** The shared, trigger-independent "match anything" predicate. */
    public static final ContextAwarePredicate ANY = ContextAwarePredicate.create();

    /** Ids whose registration waits on a {@link RegisterEvent} listener. */
    private static final Set<ResourceLocation> PENDING_IDS = ConcurrentHashMap.newKeySet();

    /**
     * The trigger-instance codec: load delegates to
     * {@code createInstance(JsonObject, ContextAwarePredicate,
     * DeserializationContext)}, save to {@code serializeToJson()}.
     * The method is looked up by reflection on the lookup class and its
     * superclasses and turned into a {@link MethodHandle}.
     *
     * @param <T>     the trigger's concrete instance type
     * @param lookup  a lookup whose class declares or inherits {@code createInstance}
     * @param trigger the registered trigger instance
     */
    public static <T extends SimpleCriterionTrigger.SimpleInstance>
    Codec<T> codec(MethodHandles.Lookup lookup, SimpleCriterionTrigger<T> trigger) {
        // The lookup runs once per codec build, so a missing method fails when the codec is
        // created, not on first decode.
        MethodHandle create = findCreateInstance(lookup);
        return Codec.PASSTHROUGH.flatXmap(d -> {
            // Input is converted to JSON first because the 1.20 createInstance only reads
            // JsonObject.
            JsonElement json = d.convert(JsonOps.INSTANCE).getValue();
            // A non-object element is read as an empty object.
            JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            try {
                // The player predicate is read from the same object before the trigger sees it;
                // absent or bad yields ANY.
                ContextAwarePredicate player = entityPredicate(object, "player",
                        DeserializationContext.INSTANCE);
                @SuppressWarnings("unchecked")
                T instance = (T) create.invoke(trigger, object, player,
                        DeserializationContext.INSTANCE);
                return DataResult.success(instance);
            } catch (Throwable t) {
                return DataResult.error(() -> "trigger conditions could not be read: " + t);
            }
        }, instance -> {
            // Instances that are not AbstractCriterionTriggerInstance cannot be saved and give an
            // error result.
            if (instance instanceof AbstractCriterionTriggerInstance old) {
                return DataResult.success(new Dynamic<>(JsonOps.INSTANCE,
                        old.serializeToJson(SerializationContext.INSTANCE)));
            }
            return DataResult.error(() -> "not a 1.20 trigger instance: " + instance);
        });
    }

    private static MethodHandle findCreateInstance(MethodHandles.Lookup lookup) {
        // Walks up from the lookup class so an inherited createInstance is found; the nearest
        // declaration wins.
        for (Class<?> c = lookup.lookupClass(); c != null && c != Object.class;
             c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                // Bridge methods are skipped so the handle targets the real implementation, not a
                // synthetic overload with erased types.
                if (m.getName().equals("createInstance") && p.length == 3
                        && p[0] == JsonObject.class && p[1] == ContextAwarePredicate.class
                        && p[2] == DeserializationContext.class && !m.isBridge()) {
                    try {
                        // asType widens the receiver and return to Object so the call site above
                        // can invoke it generically with the trigger.
                        return lookup.unreflect(m).asType(MethodType.methodType(Object.class,
                                Object.class, JsonObject.class, ContextAwarePredicate.class,
                                DeserializationContext.class));
                    } catch (IllegalAccessException e) {
                        // The given lookup cannot access the method: make it
                        // accessible and unreflect through this class's lookup.
                        m.setAccessible(true);
                        try {
                            // Retries with this class's own lookup after setAccessible; if that
                            // still fails, the error escapes as IllegalStateException.
                            return MethodHandles.lookup().unreflect(m).asType(MethodType.methodType(
                                    Object.class, Object.class, JsonObject.class,
                                    ContextAwarePredicate.class, DeserializationContext.class));
                        } catch (IllegalAccessException again) {
                            throw new IllegalStateException(again);
                        }
                    }
                }
            }
        }
        // Reached only when no class up to Object declares a matching method.
        throw new IllegalStateException(lookup.lookupClass().getName()
                + " has no 1.20 createInstance(JsonObject, ContextAwarePredicate, "
                + "DeserializationContext)");
    }

    /**
     * Parses the condition under {@code key} of {@code json} into a
     * {@link ContextAwarePredicate} via {@code EntityPredicate.ADVANCEMENT_CODEC}.
     * Returns {@link #ANY} when the key is absent, JSON null, or fails to parse.
     */
    public static ContextAwarePredicate entityPredicate(JsonObject json, String key,
                                                        DeserializationContext ctx) {
        JsonElement e = json.get(key);
        // A missing key and explicit JSON null both mean no condition.
        if (e == null || e.isJsonNull()) return ANY;
        return EntityPredicate.ADVANCEMENT_CODEC
                .parse(JsonOps.INSTANCE, e).result().orElse(ANY);
    }

    /**
     * The JSON form of a predicate: {@link JsonNull} for null, {@link #ANY}
     * or a failed encode, else its encoded form.
     */
    public static JsonElement predicateToJson(ContextAwarePredicate predicate,
                                              SerializationContext ctx) {
        // ANY is compared by identity, so only the shared constant maps to null; an equivalent
        // predicate built elsewhere is encoded.
        if (predicate == null || predicate == ANY) return JsonNull.INSTANCE;
        return ContextAwarePredicate.CODEC
                .encodeStart(JsonOps.INSTANCE, predicate).result().orElse(JsonNull.INSTANCE);
    }

    /** A {@link MinMaxBounds.Ints} from a JSON min/max element, {@code ANY} if absent or unreadable. */
    public static MinMaxBounds.Ints intsFromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return MinMaxBounds.Ints.ANY;
        return MinMaxBounds.Ints.CODEC.parse(JsonOps.INSTANCE, e)
                .result().orElse(MinMaxBounds.Ints.ANY);
    }

    /** The JSON form of a {@link MinMaxBounds.Ints}. */
    public static JsonElement intsToJson(MinMaxBounds.Ints bounds) {
        // An encode failure yields JsonNull instead of throwing.
        return MinMaxBounds.Ints.CODEC.encodeStart(JsonOps.INSTANCE, bounds)
                .result().orElse(JsonNull.INSTANCE);
    }

    /**
     * Registers a trigger under its {@code getId()}. No-op when the id is
     * already present. While the registry is open and a mod bus is active,
     * registration goes through {@link RegisterEvent}; otherwise the trigger
     * is registered directly with the registry briefly unfrozen.
     *
     * @param trigger the trigger instance to register
     */
    public static <T extends CriterionTrigger<?>> T register(T trigger) {
        ResourceLocation id = triggerId(trigger);
        Registry<CriterionTrigger<?>> triggerTypes = BuiltInRegistries.TRIGGER_TYPES;
        // Checked first so registering the same id twice is harmless.
        if (triggerTypes.containsKey(id) || PENDING_IDS.contains(id)) return trigger;
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        IEventBus modBus = container != null ? container.getEventBus() : null;
        // Deferring to RegisterEvent only works before freeze; once frozen the event will not fire
        // again, so fall through to direct registration.
        if (modBus != null && !isFrozen(triggerTypes)) {
            if (!PENDING_IDS.add(id)) return trigger;
            // id and trigger are captured now; the listener registers them when the event fires.
            modBus.addListener(RegisterEvent.class, (event) ->
                    event.register(Registries.TRIGGER_TYPE, id, () -> trigger));
            return trigger;
        }
        // Direct path for calls outside mod loading or after freeze.
        withUnfrozen(triggerTypes, () ->
                Registry.register(triggerTypes, id, trigger));
        return trigger;
    }

    /** The trigger's {@code getId()}, read reflectively. */
    static ResourceLocation triggerId(Object trigger) {
        try {
            // getMethod finds only public methods, including inherited ones; otherwise this
            // throws.
            Method getId = trigger.getClass().getMethod("getId");
            getId.setAccessible(true);
            return (ResourceLocation) getId.invoke(trigger);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("1.20 trigger "
                    + trigger.getClass().getName() + " has no getId()", e);
        }
    }

    private static boolean isFrozen(Registry<?> registry) {
        try {
            // Reads the private flag of MappedRegistry; the cast is implicit, so a registry of
            // another class throws and counts as frozen.
            Field frozen = MappedRegistry.class.getDeclaredField("frozen");
            frozen.setAccessible(true);
            return frozen.getBoolean(registry);
        } catch (ReflectiveOperationException e) {
            // Failing closed sends the caller down the unfreeze path, which reports its own error.
            return true; // unreadable flag: treat as frozen
        }
    }

    private static void withUnfrozen(Registry<?> registry, Runnable body) {
        try {
            Field frozen = MappedRegistry.class.getDeclaredField("frozen");
            frozen.setAccessible(true);
            boolean wasFrozen = frozen.getBoolean(registry);
            frozen.setBoolean(registry, false);
            try {
                body.run();
            } finally {
                // Refreezes in finally, so a throwing registration still leaves the registry
                // frozen; an initially open registry is left open.
                if (wasFrozen) registry.freeze();
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including a non-MappedRegistry, surfaces as this message.
            throw new IllegalStateException(
                    "cannot register a trigger after registries froze", e);
        }
    }
}
