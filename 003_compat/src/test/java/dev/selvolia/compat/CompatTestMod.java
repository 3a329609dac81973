/*
 * Acts as a mod that the host constructs, whose constructor calls the library as a ported mod
 * would. It sets up a custom registry, an entity with a client factory and synced data, a
 * capability attached to players and zombies, two message channels feeding one shared list, a
 * config spec and an advancement trigger. The library tests reach these static fields after a
 * server start, so each field's value depends on the constructor having run and the registry
 * events having fired.
 */
package dev.selvolia.compat;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;
import dev.selvolia.compat.forge.client.event.RegisterGuiOverlaysEvent;
import dev.selvolia.compat.forge.event.entity.SpawnPlacementRegisterEvent;
import dev.selvolia.compat.forge.network.simple.SimpleChannel;
import dev.selvolia.compat.forge.registries.RegistryBuilder;
import dev.selvolia.compat.mc.AbstractCriterionTriggerInstance;
import dev.selvolia.compat.mc.Context;
import dev.selvolia.compat.mc.CriterionCompat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.compat.mc.DeserializationContext;
import dev.selvolia.compat.mc.SerializationContext;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;

/** A small mod, loaded the host's way, whose constructor calls the library as a ported mod's does. */
@Mod(CompatTestMod.ID)
public class CompatTestMod {
    /**
     * Also the namespace of every id made by id().
     */
    static final String ID = "compat_test";

    // A registry of the mod's own, created through the library and filled by a DeferredRegister.
    record Widget(int sides) {
    }

    static final ResourceKey<Registry<Widget>> WIDGET = ResourceKey.createRegistryKey(id("widget"));
    /**
     * Null until NewRegistryEvent fires and the listener in the constructor stores the supplier.
     */
    static Supplier<Registry<Widget>> widgets;
    static final DeferredRegister<Widget> WIDGETS = DeferredRegister.create(WIDGET, ID);
    /**
     * The holders resolve only after the widget registry exists and this DeferredRegister has been
     * attached to the mod bus.
     */
    static final DeferredHolder<Widget, Widget> TRIANGLE = WIDGETS.register("triangle", () -> new Widget(3));
    static final DeferredHolder<Widget, Widget> SQUARE = WIDGETS.register("square", () -> new Widget(4));

    // An entity type with a client factory and synced data.
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ID);
    /**
     * The built type is cast back to EntityType of Dummy unchecked; Dummy::new resolves to the
     * two-argument factory for the builder and to the packet constructor for the client factory.
     */
    @SuppressWarnings("unchecked")
    static final DeferredHolder<EntityType<?>, EntityType<Dummy>> DUMMY = ENTITIES.register("dummy", () -> (EntityType<Dummy>)
            Adapters.setCustomClientFactory(EntityType.Builder.of(Dummy::new, MobCategory.CREATURE), Dummy::new).build("dummy"));

    // A Forge-style capability, attached to players through CapabilityRuntime and to zombies by a game-bus listener.
    static final Capability<Counter> COUNTER = CapabilityManager.get(new CapabilityToken<>() {});

    // A channel and the messages its handler received.
    static final SimpleChannel CHANNEL = dev.selvolia.compat.forge.network.NetworkRegistry.newSimpleChannel(id("main"), () -> "1",
            v -> true, v -> true);
    /**
     * Both channels' handlers append here, so tests clear it before sending.
     */
    static final List<Ping> RECEIVED = new ArrayList<>();
    // A channel of the library's other stack, registered by the wiring Bootstrap.init puts on the mod bus.
    static final dev.selvolia.compat.SimpleChannel LEGACY = NetworkRegistry.newSimpleChannel(id("legacy"), () -> "1",
            v -> true, v -> true);

    // A config spec registered on the active container.
    static final ModConfigSpec.ConfigValue<Integer> SPEED;
    static final ModConfigSpec SPEC;

    static {
        // Push and pop are balanced so the spec is built at the root; speed defaults to 5 within 1
        // to 20.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder().push("general");
        SPEED = builder.defineInRange("speed", 5, 1, 20);
        SPEC = builder.pop().build();
    }

    // A 1.20-style advancement trigger.
    static LevelUpTrigger levelUp;

    public CompatTestMod(IEventBus bus, ModContainer container) {
        // BootstrapCommandsTest expects this call to record this mod's id and bus; the argument is
        // a feature string naming the player tick family.
        Bootstrap.init("TickEvent$PlayerTickEvent");
        // Both deferred registers must be attached to the mod bus here, or their entries never
        // register.
        WIDGETS.register(bus);
        ENTITIES.register(bus);
        bus.addListener(NewRegistryEvent.class,
                e -> widgets = ForgeCompat.createRegistry(e, new RegistryBuilder<Widget>().setName(WIDGET.location())));
        // Dummy is a living entity, so its type needs an attribute set; the default mob attributes
        // are used.
        bus.addListener(EntityAttributeCreationEvent.class, e -> e.put(DUMMY.get(), Mob.createMobAttributes().build()));
        // REPLACE puts this predicate in place of any existing one: the dummy may spawn only at or
        // above Level.GROUND_Y.
        bus.addListener(SpawnPlacementRegisterEvent.class, e -> e.register(DUMMY.get(),
                (type, level, spawnType, pos, random) -> pos.getY() >= Level.GROUND_Y, SpawnPlacementRegisterEvent.Operation.REPLACE));
        // Registers an overlay named status that draws nothing.
        bus.addListener(RegisterGuiOverlaysEvent.class,
                e -> e.registerAboveAll("status", (gui, graphics, partialTick, width, height) -> {}));
        // The config is registered in queued work of the construct event rather than directly in
        // the constructor.
        bus.addListener(FMLConstructModEvent.class, e -> e.enqueueWork(
                () -> ForgeCompat.registerConfig(ModLoadingContext.get(), ModConfig.Type.COMMON, SPEC)));
        // Attaches a counter to every Player under compat_test:counter through the library's
        // generic listener.
        CapabilityRuntime.addGenericListener(NeoForge.EVENT_BUS, Player.class,
                (AttachCapabilitiesEvent<Entity> e) -> e.addCapability(id("counter"), new CounterProvider()));
        // Filters for zombies itself; players are not zombies, so the two listeners never add the
        // same key to one object, which addCapability would reject with an IllegalStateException.
        NeoForge.EVENT_BUS.addListener(AttachCapabilitiesEvent.class, e -> {
            if (e.getObject() instanceof Zombie) e.addCapability(id("counter"), new CounterProvider());
        });
        // Message index 0 on CHANNEL; the handler runs on the main thread and marks the packet
        // handled.
        CHANNEL.messageBuilder(Ping.class, 0).encoder(Ping::encode).decoder(Ping::new)
                .consumerMainThread((ping, context) -> {
                    RECEIVED.add(ping);
                    context.get().setPacketHandled(true);
                }).add();
        // LEGACY uses index 0 as well, on its own channel object, and its handler only records the
        // ping.
        LEGACY.messageBuilder(Ping.class, 0).encoder(Ping::encode).decoder(Ping::new)
                .consumer((ping, context) -> RECEIVED.add(ping)).add();
        // Keeps the trigger as returned by register.
        levelUp = CriterionCompat.register(new LevelUpTrigger());
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    public static class Dummy extends PathfinderMob {
        static final EntityDataAccessor<String> MOOD = SynchedEntityData.defineId(Dummy.class, EntityDataSerializers.STRING);
        /**
         * Records which constructor made the entity: only the packet constructor sets it.
         */
        final boolean fromClientFactory;

        public Dummy(EntityType<Dummy> type, Level level) {
            this(type, level, false);
        }

        /**
         * The packet's contents are not read; the type comes from DUMMY, so it must already be
         * registered.
         */
        public Dummy(PlayMessages.SpawnEntity packet, Level level) {
            this(DUMMY.get(), level, true);
        }

        private Dummy(EntityType<Dummy> type, Level level, boolean fromClientFactory) {
            super(type, level);
            this.fromClientFactory = fromClientFactory;
        }

        // As the ports do: the builder is pushed on the context for the 1.20-style no-argument form.
        @Override
        protected void defineSynchedData(SynchedEntityData.Builder builder) {
            super.defineSynchedData(builder);
            Context.push(builder);
            defineSynchedData();
            // Pop matches the push, so the context is left as it was before this entity defined
            // its data.
            Context.pop();
        }

        protected void defineSynchedData() {
            // MOOD starts as calm on every new Dummy.
            DataCompat.define(entityData, MOOD, "calm");
        }
    }

    static final class Counter {
        int value;
    }

    /**
     * A new provider per attach, so each entity holds its own Counter.
     */
    static final class CounterProvider implements ICapabilitySerializable<IntTag> {
        final Counter counter = new Counter();
        /**
         * The supplier always returns this same counter, so every lookup sees the same object.
         */
        final LazyOptional<Counter> lazy = LazyOptional.of(() -> counter);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // Hands out the lazy counter for COUNTER through the Forge-shape orEmpty check.
            return COUNTER.orEmpty(cap, lazy);
        }

        @Override
        public IntTag serializeNBT() {
            // Saved as a bare int tag and read back by deserializeNBT; this round trip keeps 42 or
            // 9 in CapabilitiesTest.
            return IntTag.valueOf(counter.value);
        }

        @Override
        public void deserializeNBT(IntTag tag) {
            counter.value = tag.getAsInt();
        }
    }

    /** A message as the ports write them: fields, a buffer constructor and an encoder. */
    record Ping(String text, int count) {
        /**
         * Reads in the order encode writes, UTF string then VarInt; changing either side alone
         * breaks decoding.
         */
        Ping(FriendlyByteBuf buf) {
            this(buf.readUtf(), buf.readVarInt());
        }

        void encode(FriendlyByteBuf buf) {
            buf.writeUtf(text);
            buf.writeVarInt(count);
        }
    }

    static final class LevelUpTrigger extends SimpleCriterionTrigger<LevelUpTrigger.Instance> {
        public ResourceLocation getId() {
            return id("level_up");
        }

        @Override
        public Codec<Instance> codec() {
            // The lookup is made inside this class, so it has access to members such as the
            // package-private createInstance.
            return CriterionCompat.codec(MethodHandles.lookup(), this);
        }

        Instance createInstance(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
            // A JSON object without a level field makes json.get return null, so getAsInt throws.
            return new Instance(player, json.get("level").getAsInt());
        }

        static final class Instance extends AbstractCriterionTriggerInstance {
            final int level;

            Instance(ContextAwarePredicate player, int level) {
                // Uses the same id as the trigger's getId.
                super(id("level_up"), player);
                this.level = level;
            }

            @Override
            public JsonObject serializeToJson(SerializationContext context) {
                // Adds level to the JSON the base instance writes, mirroring the field
                // createInstance reads.
                JsonObject json = super.serializeToJson(context);
                json.addProperty("level", level);
                return json;
            }
        }
    }
}
