// Stand-in for Minecraft's EntityType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/** A kind of entity: how to make one, its category, size and fire immunity. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> ZOMBIE = register("zombie",
            Builder.of(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.npc.Villager> VILLAGER = register("villager",
            Builder.of(net.minecraft.world.entity.npc.Villager::new, MobCategory.MISC).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.animal.IronGolem> IRON_GOLEM = register("iron_golem",
            Builder.of(net.minecraft.world.entity.animal.IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            Builder.of(LightningBolt::new, MobCategory.MISC).sized(0, 0));
    public static final EntityType<EvokerFangs> EVOKER_FANGS = register("evoker_fangs",
            Builder.<EvokerFangs>of(EvokerFangs::new, MobCategory.MISC).sized(0.5F, 0.8F));
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = register("arrow",
            Builder.<net.minecraft.world.entity.projectile.Arrow>of(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.SpectralArrow> SPECTRAL_ARROW = register("spectral_arrow",
            Builder.<net.minecraft.world.entity.projectile.SpectralArrow>of(net.minecraft.world.entity.projectile.SpectralArrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.SmallFireball> SMALL_FIREBALL = register("small_fireball",
            Builder.<net.minecraft.world.entity.projectile.SmallFireball>of(net.minecraft.world.entity.projectile.SmallFireball::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<net.minecraft.world.entity.projectile.LargeFireball> FIREBALL = register("fireball",
            Builder.<net.minecraft.world.entity.projectile.LargeFireball>of(net.minecraft.world.entity.projectile.LargeFireball::new, MobCategory.MISC).sized(1, 1));
    public static final EntityType<net.minecraft.world.entity.projectile.DragonFireball> DRAGON_FIREBALL = register("dragon_fireball",
            Builder.<net.minecraft.world.entity.projectile.DragonFireball>of(net.minecraft.world.entity.projectile.DragonFireball::new, MobCategory.MISC).sized(1, 1));
    public static final EntityType<net.minecraft.world.entity.projectile.WitherSkull> WITHER_SKULL = register("wither_skull",
            Builder.<net.minecraft.world.entity.projectile.WitherSkull>of(net.minecraft.world.entity.projectile.WitherSkull::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public MobCategory getCategory() { return category; }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.width(); }
    public float getHeight() { return dimensions.height(); }
    public boolean fireImmune() { return fireImmune; }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = getKey(this);
            descriptionId = id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
        }
        return descriptionId;
    }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public ResourceKey<LootTable> getDefaultLootTable() {
        ResourceLocation id = getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("entities/"));
    }

    @SuppressWarnings("deprecation")
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.getHolderOrThrow(ResourceKey.create(Registries.ENTITY_TYPE, getKey(this)));
    }
    public boolean is(TagKey<EntityType<?>> tag) { return builtInRegistryHolder().is(tag); }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    /** Makes one at the block position (centred), lets the customiser change it and finishes its spawn. */
    public T create(ServerLevel level, Consumer<T> customizer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition,
            boolean invertY) {
        T entity = create(level);
        if (entity == null) return null;
        // The height offset here is a fixed one block when alignPosition is set, and invertY is
        // ignored. Minecraft instead works the offset out from the collision shapes at the
        // position and turns it downward when invertY is set.
        entity.moveTo(pos.getX() + 0.5, pos.getY() + (alignPosition ? 1 : 0), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360, 0);
        if (entity instanceof Mob mob) {
            mob.yHeadRot = mob.getYRot();
            mob.yBodyRot = mob.getYRot();
            net.neoforged.neoforge.event.EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), spawnType, null);
        }
        if (customizer != null) customizer.accept(entity);
        return entity;
    }

    public T spawn(ServerLevel level, Consumer<T> customizer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition,
            boolean invertY) {
        T entity = create(level, customizer, pos, spawnType, alignPosition, invertY);
        if (entity != null) level.addFreshEntityWithPassengers(entity);
        return entity;
    }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) { return spawn(level, (Consumer<T>) null, pos, spawnType, false, false); }

    public T spawn(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean alignPosition,
            boolean invertY) {
        // Only the stack's custom name reaches the entity in this stub, and the player goes
        // unused. In Minecraft, the entity data saved on the item is also applied to the new
        // entity through updateCustomEntityTag.
        return spawn(level, e -> {
            if (stack != null && stack.has(net.minecraft.core.component.DataComponents.CUSTOM_NAME)) {
                e.setCustomName(stack.get(net.minecraft.core.component.DataComponents.CUSTOM_NAME));
            }
        }, pos, spawnType, alignPosition, invertY);
    }

    /** Applies the entity data saved on an item (e.g. a spawn egg) to the entity it spawns. */
    public static void updateCustomEntityTag(net.minecraft.world.level.Level level, Player player, Entity entity,
            net.minecraft.world.item.component.CustomData data) {
        // In this stub, any non-empty data is merged whoever the player is. Minecraft loads it
        // only when the level has a server, and for entity kinds whose data only operators may
        // set, only on the client side or for an operator.
        if (entity != null && !data.isEmpty()) {
            net.minecraft.nbt.CompoundTag tag = entity.saveWithoutId(new net.minecraft.nbt.CompoundTag());
            java.util.UUID uuid = entity.getUUID();
            tag.merge(data.copyTag());
            entity.load(tag);
            entity.setUUID(uuid);
        }
    }

    @Override
    public String toString() { return getDescriptionId(); }

    /** Makes an entity of a type; the type is raw so a constructor reference picks the (type, level) constructor. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }
        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }
        /**
         * These five settings keep no value in this stub. The Minecraft and NeoForge builders
         * store them on the type for tracking and movement updates.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public Builder<T> setTrackingRange(int range) { return this; }
        public Builder<T> setUpdateInterval(int interval) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory, category, dimensions, fireImmune); }
    }
}
