/*
 * Publishes one static IForgeRegistry constant per supported registry, each a RegistryWrapper, and
 * a nested Keys class of ResourceKey constants, so callers written against Forge-style plural
 * names reach vanilla and NeoForge registries. Most wrappers get a BuiltInRegistries instance,
 * while ENCHANTMENTS, PAINTING_VARIANTS and BIOMES get a Registries key instead, which selects a
 * different RegistryWrapper constructor by argument type. The wrapper fields are built in
 * declaration order when ForgeRegistries is first initialized. Keys is a separate nested class
 * whose constants are set only when Keys itself is first used. The two lists do not match entry
 * for entry.
 */
package dev.selvolia.compat;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProviderType;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Static registry view shim. Mirrors a subset of Forge's
 * {@code ForgeRegistries}; each registry is wrapped in a
 * {@link RegistryWrapper}, built either from a {@code BuiltInRegistries}
 * entry or from a {@link Registries} key.
 */
public class ForgeRegistries {

    /**
     * Field names use plural Forge naming while their sources are singular vanilla constants. The
     * declared element type matches the wrapped registry's type, for example Block for
     * BuiltInRegistries.BLOCK.
     */
    public static final IForgeRegistry<Block>           BLOCKS                = new RegistryWrapper<>(BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Fluid>           FLUIDS                = new RegistryWrapper<>(BuiltInRegistries.FLUID);
    public static final IForgeRegistry<Item>            ITEMS                 = new RegistryWrapper<>(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<MobEffect>       MOB_EFFECTS           = new RegistryWrapper<>(BuiltInRegistries.MOB_EFFECT);
    public static final IForgeRegistry<SoundEvent>      SOUND_EVENTS          = new RegistryWrapper<>(BuiltInRegistries.SOUND_EVENT);
    public static final IForgeRegistry<Potion>          POTIONS               = new RegistryWrapper<>(BuiltInRegistries.POTION);
    /**
     * Built from the key Registries.ENCHANTMENT rather than a registry object, because
     * enchantments are loaded from data and have no BuiltInRegistries entry. This wrapper
     * therefore starts from the key alone.
     */
    public static final IForgeRegistry<Enchantment>     ENCHANTMENTS          = new RegistryWrapper<>(Registries.ENCHANTMENT);
    /**
     * Wildcard element types such as EntityType<?> mirror the registry's own generic type, so
     * entries come back without a fixed entity class.
     */
    public static final IForgeRegistry<EntityType<?>>   ENTITY_TYPES          = new RegistryWrapper<>(BuiltInRegistries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new RegistryWrapper<>(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES        = new RegistryWrapper<>(BuiltInRegistries.PARTICLE_TYPE);
    /**
     * The Forge name MENU_TYPES wraps the vanilla MENU registry. The other renamed pairs here are
     * POI_TYPES from POINT_OF_INTEREST_TYPE, WORLD_CARVERS from CARVER and
     * BLOCK_STATE_PROVIDER_TYPES from BLOCKSTATE_PROVIDER_TYPE.
     */
    public static final IForgeRegistry<MenuType<?>>     MENU_TYPES            = new RegistryWrapper<>(BuiltInRegistries.MENU);
    /**
     * Built from a Registries key like ENCHANTMENTS, since painting variants are data-driven and
     * absent from BuiltInRegistries.
     */
    public static final IForgeRegistry<PaintingVariant> PAINTING_VARIANTS     = new RegistryWrapper<>(Registries.PAINTING_VARIANT);
    public static final IForgeRegistry<RecipeType<?>>   RECIPE_TYPES          = new RegistryWrapper<>(BuiltInRegistries.RECIPE_TYPE);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new RegistryWrapper<>(BuiltInRegistries.RECIPE_SERIALIZER);
    public static final IForgeRegistry<Attribute>       ATTRIBUTES            = new RegistryWrapper<>(BuiltInRegistries.ATTRIBUTE);
    public static final IForgeRegistry<StatType<?>>     STAT_TYPES            = new RegistryWrapper<>(BuiltInRegistries.STAT_TYPE);
    /**
     * ArgumentTypeInfo has two wildcards, matching the element type of the command argument
     * registry.
     */
    public static final IForgeRegistry<ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPES =
            new RegistryWrapper<>(BuiltInRegistries.COMMAND_ARGUMENT_TYPE);
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = new RegistryWrapper<>(BuiltInRegistries.VILLAGER_PROFESSION);
    public static final IForgeRegistry<PoiType>         POI_TYPES             = new RegistryWrapper<>(BuiltInRegistries.POINT_OF_INTEREST_TYPE);
    public static final IForgeRegistry<MemoryModuleType<?>> MEMORY_MODULE_TYPES = new RegistryWrapper<>(BuiltInRegistries.MEMORY_MODULE_TYPE);
    public static final IForgeRegistry<SensorType<?>>   SENSOR_TYPES          = new RegistryWrapper<>(BuiltInRegistries.SENSOR_TYPE);
    public static final IForgeRegistry<Schedule>        SCHEDULES             = new RegistryWrapper<>(BuiltInRegistries.SCHEDULE);
    public static final IForgeRegistry<Activity>        ACTIVITIES            = new RegistryWrapper<>(BuiltInRegistries.ACTIVITY);
    public static final IForgeRegistry<WorldCarver<?>>  WORLD_CARVERS         = new RegistryWrapper<>(BuiltInRegistries.CARVER);
    public static final IForgeRegistry<Feature<?>>      FEATURES              = new RegistryWrapper<>(BuiltInRegistries.FEATURE);
    /**
     * The chunk status, block state provider, foliage placer and tree decorator wrappers have no
     * matching constant in Keys, so code needing their ResourceKey must use Registries directly.
     */
    public static final IForgeRegistry<ChunkStatus>     CHUNK_STATUS          = new RegistryWrapper<>(BuiltInRegistries.CHUNK_STATUS);
    public static final IForgeRegistry<BlockStateProviderType<?>> BLOCK_STATE_PROVIDER_TYPES =
            new RegistryWrapper<>(BuiltInRegistries.BLOCKSTATE_PROVIDER_TYPE);
    public static final IForgeRegistry<FoliagePlacerType<?>> FOLIAGE_PLACER_TYPES =
            new RegistryWrapper<>(BuiltInRegistries.FOLIAGE_PLACER_TYPE);
    public static final IForgeRegistry<TreeDecoratorType<?>> TREE_DECORATOR_TYPES =
            new RegistryWrapper<>(BuiltInRegistries.TREE_DECORATOR_TYPE);
    /**
     * The third key-built wrapper: biomes come from world generation data, so BuiltInRegistries
     * has no biome registry to pass.
     */
    public static final IForgeRegistry<Biome>           BIOMES                = new RegistryWrapper<>(Registries.BIOME);

    /** Forge-style key constants, mapped to {@link Registries} ResourceKeys. */
    public static final class Keys {
        /**
         * Each constant holds the same ResourceKey object as the Registries field it references,
         * so comparing it by reference with the vanilla key succeeds.
         */
        public static final ResourceKey<Registry<Block>>           BLOCKS = Registries.BLOCK;
        public static final ResourceKey<Registry<Fluid>>           FLUIDS = Registries.FLUID;
        public static final ResourceKey<Registry<Item>>            ITEMS = Registries.ITEM;
        public static final ResourceKey<Registry<MobEffect>>       MOB_EFFECTS = Registries.MOB_EFFECT;
        public static final ResourceKey<Registry<Potion>>          POTIONS = Registries.POTION;
        public static final ResourceKey<Registry<Attribute>>       ATTRIBUTES = Registries.ATTRIBUTE;
        public static final ResourceKey<Registry<StatType<?>>>     STAT_TYPES = Registries.STAT_TYPE;
        public static final ResourceKey<Registry<ArgumentTypeInfo<?, ?>>> COMMAND_ARGUMENT_TYPES = Registries.COMMAND_ARGUMENT_TYPE;
        public static final ResourceKey<Registry<SoundEvent>>      SOUND_EVENTS = Registries.SOUND_EVENT;
        /**
         * The ENCHANTMENTS, PAINTING_VARIANTS and BIOMES keys sit alongside the built-in ones
         * here. Unlike the outer wrappers, Keys makes no distinction between data-driven and
         * built-in registries.
         */
        public static final ResourceKey<Registry<Enchantment>>     ENCHANTMENTS = Registries.ENCHANTMENT;
        public static final ResourceKey<Registry<EntityType<?>>>   ENTITY_TYPES = Registries.ENTITY_TYPE;
        public static final ResourceKey<Registry<PaintingVariant>> PAINTING_VARIANTS = Registries.PAINTING_VARIANT;
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.PARTICLE_TYPE;
        /**
         * MENU_TYPES maps to Registries.MENU, matching the renamed wrapper in the outer class.
         */
        public static final ResourceKey<Registry<MenuType<?>>>    MENU_TYPES = Registries.MENU;
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.BLOCK_ENTITY_TYPE;
        public static final ResourceKey<Registry<RecipeType<?>>>   RECIPE_TYPES = Registries.RECIPE_TYPE;
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = Registries.RECIPE_SERIALIZER;
        public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSIONS = Registries.VILLAGER_PROFESSION;
        public static final ResourceKey<Registry<PoiType>>         POI_TYPES = Registries.POINT_OF_INTEREST_TYPE;
        public static final ResourceKey<Registry<MemoryModuleType<?>>> MEMORY_MODULE_TYPES = Registries.MEMORY_MODULE_TYPE;
        public static final ResourceKey<Registry<SensorType<?>>>   SENSOR_TYPES = Registries.SENSOR_TYPE;
        public static final ResourceKey<Registry<Schedule>>        SCHEDULES = Registries.SCHEDULE;
        public static final ResourceKey<Registry<Activity>>        ACTIVITIES = Registries.ACTIVITY;
        public static final ResourceKey<Registry<WorldCarver<?>>>  WORLD_CARVERS = Registries.CARVER;
        public static final ResourceKey<Registry<Feature<?>>>      FEATURES = Registries.FEATURE;
        public static final ResourceKey<Registry<Biome>>           BIOMES = Registries.BIOME;
        /**
         * The only constant whose key comes from NeoForgeRegistries rather than vanilla
         * Registries. The outer class has no wrapper for it.
         */
        public static final ResourceKey<Registry<EntityDataSerializer<?>>> ENTITY_DATA_SERIALIZERS =
                NeoForgeRegistries.Keys.ENTITY_DATA_SERIALIZERS;
    }
}
