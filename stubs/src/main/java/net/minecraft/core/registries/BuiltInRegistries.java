// Stand-in for Minecraft's BuiltInRegistries, written from this project's calls (not the maker's code).
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProviderType;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.material.Fluid;

// The static registries, created empty; vanilla constant classes fill them in their static initialisers.
public class BuiltInRegistries {
    /**
     * Must stay first, because add() registers every later registry into it and would find it null
     * if it were declared below them.
     */
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceKey.ROOT));
    public static final Registry<Activity> ACTIVITY = reg("activity");
    public static final Registry<Attribute> ATTRIBUTE = reg("attribute");
    /**
     * A plain registry with no default here, whereas Minecraft's block registry defaults to air.
     * Lookups of unknown ids therefore find no air fallback.
     */
    public static final Registry<Block> BLOCK = reg("block");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = reg("block_entity_type");
    public static final Registry<BlockStateProviderType<?>> BLOCKSTATE_PROVIDER_TYPE = reg("worldgen/block_state_provider_type");
    public static final Registry<WorldCarver<?>> CARVER = reg("worldgen/carver");
    public static final Registry<CatVariant> CAT_VARIANT = reg("cat_variant");
    public static final Registry<ChunkStatus> CHUNK_STATUS = reg("chunk_status");
    public static final Registry<ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPE = reg("command_argument_type");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = reg("creative_mode_tab");
    public static final Registry<EntityType<?>> ENTITY_TYPE = reg("entity_type");
    public static final Registry<Feature<?>> FEATURE = reg("worldgen/feature");
    public static final Registry<Fluid> FLUID = reg("fluid");
    public static final Registry<FoliagePlacerType<?>> FOLIAGE_PLACER_TYPE = reg("worldgen/foliage_placer_type");
    public static final Registry<GameEvent> GAME_EVENT = reg("game_event");
    /**
     * The only defaulted registry in this class; it uses the shared Registries.ITEM key where the
     * others build a new key through Registries.key.
     */
    public static final DefaultedRegistry<Item> ITEM = add(new DefaultedMappedRegistry<>(ResourceLocation.withDefaultNamespace("air"), Registries.ITEM));
    public static final Registry<MemoryModuleType<?>> MEMORY_MODULE_TYPE = reg("memory_module_type");
    public static final Registry<MenuType<?>> MENU = reg("menu");
    public static final Registry<MobEffect> MOB_EFFECT = reg("mob_effect");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = reg("particle_type");
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = reg("point_of_interest_type");
    public static final Registry<Potion> POTION = reg("potion");
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = reg("recipe_serializer");
    public static final Registry<RecipeType<?>> RECIPE_TYPE = reg("recipe_type");
    public static final Registry<Schedule> SCHEDULE = reg("schedule");
    public static final Registry<SensorType<?>> SENSOR_TYPE = reg("sensor_type");
    public static final Registry<SoundEvent> SOUND_EVENT = reg("sound_event");
    public static final Registry<StatType<?>> STAT_TYPE = reg("stat_type");
    public static final Registry<TreeDecoratorType<?>> TREE_DECORATOR_TYPE = reg("worldgen/tree_decorator_type");
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = reg("trigger_type");
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = reg("villager_profession");

    /**
     * Builds the key from the name in the minecraft namespace, so "worldgen/feature" becomes
     * minecraft:worldgen/feature.
     */
    static <T> Registry<T> reg(String name) { return add(new MappedRegistry<>(Registries.key(name))); }
    /**
     * Registers each registry into REGISTRY under its location, which is what
     * RegistryAccess.fromRegistryOfRegistries reads. A repeated name makes register throw, so
     * class initialisation fails.
     */
    static <R extends Registry<?>> R add(R registry) { Registry.register(REGISTRY, registry.key().location(), registry); return registry; }
}
