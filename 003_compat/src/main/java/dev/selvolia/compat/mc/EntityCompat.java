package dev.selvolia.compat.mc;

import dev.selvolia.compat.forge.common.util.ITeleporter;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.RecordComponent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Crackiness;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Entity helpers for ported code: entity hooks, dimension transfer, entity creation carrying an
 * item tag, the broken-item broadcast and the context lookups for killer, explosion and weapon.
 */
@SuppressWarnings("unchecked")
public final class EntityCompat {

  // ---------------------------------------------------------------------------
  // Entity hooks
  // ---------------------------------------------------------------------------

  /** Context keys under which hooks hand their extra argument down as a context value. */
  public static final String KILLER = "selvolia:dropExperience.attacker";
  public static final String EXPLOSION = "selvolia:ignoreExplosion.explosion";
  public static final String WEAPON = "selvolia:getArrow.weapon";

  private static final MethodHandle BASE_EXPERIENCE = baseExperienceHandle();

  private EntityCompat() {
  }

  public static int baseExperienceReward(LivingEntity entity) {
    try {
      // invokeExact needs the call site to match the handle's type exactly, so the cast to int and
      // the LivingEntity argument must stay. A null handle throws here and lands in the catch as
      // 0.
      return (int) BASE_EXPERIENCE.invokeExact(entity);
    } catch (Throwable t) {
      return 0; // a missing handle or a failed call reads as no experience
    }
  }

  /**
   * The private lookup is what lets a protected or private method be found from outside
   * LivingEntity. If resolution fails, the handle is null rather than failing class
   * initialisation.
   */
  private static MethodHandle baseExperienceHandle() {
    try {
      return MethodHandles.privateLookupIn(LivingEntity.class, MethodHandles.lookup())
          .findVirtual(LivingEntity.class, "getBaseExperienceReward", MethodType.methodType(int.class));
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null; // an unresolved method reads as no experience, not a crash
    }
  }

  /**
   * A mob's {@link MobType}: its own if it is a {@link MobType.Holder}, else the one read from its
   * type tags.
   */
  public static MobType getMobType(LivingEntity entity) {
    // A Holder's own type takes precedence, and the tags are read only for entities that do not
    // supply one.
    return entity instanceof MobType.Holder h ? h.getMobType() : vanillaMobType(entity);
  }

  /** A vanilla entity's {@link MobType}, read from its entity type tags. */
  public static MobType vanillaMobType(LivingEntity entity) {
    EntityType<?> type = entity.getType();

    // The checks run in a fixed order, so an entity type in several tags gets the first match. For
    // example, a type tagged both undead and aquatic reads as UNDEAD.
    if (type.is(EntityTypeTags.UNDEAD)) {
      return MobType.UNDEAD;
    } else if (type.is(EntityTypeTags.ARTHROPOD)) {
      return MobType.ARTHROPOD;
    } else if (type.is(EntityTypeTags.ILLAGER)) {
      return MobType.ILLAGER;
    } else if (type.is(EntityTypeTags.AQUATIC)) {
      return MobType.WATER;
    } else {
      return MobType.UNDEFINED;
    }
  }

  /**
   * Whether an entity takes healing as damage and damage as healing: true for undead, and for any
   * type in the {@code inverted_healing_and_harm} entity tag.
   */
  public static boolean isInvertedHealAndHarm(LivingEntity entity, MobType type) {
    return type == MobType.UNDEAD || entity.getType().is(EntityTypeTags.INVERTED_HEALING_AND_HARM);
  }

  // ---------------------------------------------------------------------------
  // Entity lifecycle
  // ---------------------------------------------------------------------------

  // -- dimension transfer ------------------------------------------------------

  /**
   * Moves an entity to another level through a teleporter: the teleporter supplies the
   * {@link PortalInfo} (defaulting to the entity's current position, motion and rotation), and the
   * portal sound plays for a player only when the teleporter is vanilla and asks for it.
   */
  public static Entity changeDimension(Entity entity, ServerLevel destination, ITeleporter teleporter) {
    // This is reached only on the server, and only for an entity still in the world. Either
    // failing case returns null, the same as a refused transfer.
    if (!(entity.level() instanceof ServerLevel current) || entity.isRemoved()) {
      return null;
    }

    // The lambda is the fallback the teleporter may use: it keeps the entity where it is, moving
    // and facing as before.
    PortalInfo info = teleporter.getPortalInfo(entity, destination, level ->
        new PortalInfo(entity.position(), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot()));
    // A null PortalInfo from the teleporter cancels the move before anything has changed.
    if (info == null) {
      return null;
    }

    // The sound needs all three conditions together: a player, a vanilla teleporter, and a
    // teleporter that asks for it.
    DimensionTransition.PostDimensionTransition after = entity instanceof ServerPlayer player
        && teleporter.isVanilla() && teleporter.playTeleportSound(player, current, destination)
        ? DimensionTransition.PLAY_PORTAL_SOUND : DimensionTransition.DO_NOTHING;
    DimensionTransition transition = new DimensionTransition(
        destination, info.pos, info.speed, info.yRot, info.xRot, after);

    // placeEntity decides whether the transfer actually runs, and the callback ignores its
    // spawnPortal flag.
    return teleporter.placeEntity(entity, current, destination, entity.getYRot(),
        spawnPortal -> entity.changeDimension(transition));
  }

  /** {@code Entity.canChangeDimensions} with the entity's own level passed for both levels. */
  public static boolean canChangeDimensions(Entity entity) {
    return entity.canChangeDimensions(entity.level(), entity.level());
  }

  // -- alternate entity creation -----------------------------------------------

  /**
   * {@code EntityType.create} that also applies an item tag's {@code CustomName} and
   * {@code EntityTag} to the new entity before the consumer runs.
   */
  public static <T extends Entity> T create(EntityType<T> type, ServerLevel level, CompoundTag itemTag,
      Consumer<T> consumer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
    // The tag is applied inside the consumer the type hands the fresh entity, before that entity
    // is returned.
    return type.create(level, withItemTag(level, itemTag, consumer), pos, spawnType, alignPosition, invertY);
  }

  /** {@code EntityType.spawn} with the item tag applied, same as {@link #create}. */
  public static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, CompoundTag itemTag,
      Consumer<T> consumer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
    return type.spawn(level, withItemTag(level, itemTag, consumer), pos, spawnType, alignPosition, invertY);
  }

  /**
   * Wraps the consumer so that the item tag's custom name is set by its setter and its
   * {@code EntityTag} goes through the type's custom-tag route before the consumer itself runs.
   */
  private static <T extends Entity> Consumer<T> withItemTag(ServerLevel level, CompoundTag itemTag, Consumer<T> consumer) {
    return entity -> {
      // A null item tag skips both steps, but the caller's consumer still runs.
      if (itemTag != null) {
        if (itemTag.contains("CustomName", Tag.TAG_STRING)) {
          Component name = DataCompat.componentFromJson(itemTag.getString("CustomName"));
          // A name that does not parse to a component is skipped instead of clearing the name.
          if (name != null) {
            entity.setCustomName(name);
          }
        }

        if (itemTag.contains("EntityTag", Tag.TAG_COMPOUND)) {
          // The null player argument means no player is passed along with the custom entity tag.
          EntityType.updateCustomEntityTag(level, null, entity,
              CustomData.of(itemTag.getCompound("EntityTag")));
        }
      }

      if (consumer != null) {
        consumer.accept(entity);
      }
    };
  }

  // -- the destroyed-item broadcast --------------------------------------------

  // The item last recorded as breaking on this thread. The broadcast reads and clears it, and falls
  // back to the item currently in the hand or slot when none was recorded.
  private static final ThreadLocal<Item> LAST_BROKEN = new ThreadLocal<>();

  /** Records the item about to break for the next broadcast on this thread. */
  static void breaking(Item item) {
    LAST_BROKEN.set(item);
  }

  /** The broken-item broadcast for a hand. */
  public static void broadcastBreakEvent(LivingEntity entity, InteractionHand hand) {
    Item item = LAST_BROKEN.get();
    // The recorded item is cleared before use, so it serves only one broadcast and cannot leak
    // into a later one on this thread.
    LAST_BROKEN.remove();
    if (item == null) {
      // With nothing recorded, the item now in the hand is used, which may already be the empty
      // stack after a break.
      item = entity.getItemInHand(hand).getItem();
    }

    entity.onEquippedItemBroken(item, LivingEntity.getSlotForHand(hand));
  }

  /** The broken-item broadcast for an equipment slot. */
  public static void broadcastBreakEvent(LivingEntity entity, EquipmentSlot slot) {
    Item item = LAST_BROKEN.get();
    // This follows the same read-and-clear rule as the hand variant.
    LAST_BROKEN.remove();
    if (item == null) {
      item = entity.getItemBySlot(slot).getItem();
    }

    entity.onEquippedItemBroken(item, slot);
  }

  // -- entity-loading hooks' context -------------------------------------------

  /** The {@link ServerEntity} of the current {@link Context}. */
  public static ServerEntity serverEntity() {
    return Context.current(ServerEntity.class);
  }

  // -- kill/explosion/projectile context ---------------------------------------

  /** The entity stored under {@link #KILLER} in the current context. */
  public static Entity killer() {
    return (Entity) Context.get(KILLER);
  }

  /**
   * This is the Explosion stored under EXPLOSION in the current context. The cast fails if another
   * type was stored there.
   */
  public static Explosion explosion() {
    return (Explosion) Context.get(EXPLOSION);
  }

  /** The weapon stored under {@link #WEAPON} in the current context, else the shooter's main hand. */
  public static ItemStack weapon(LivingEntity shooter) {
    Object weapon = Context.get(WEAPON);
    // Anything other than an ItemStack under WEAPON, including no value at all, falls back to the
    // main hand.
    return weapon instanceof ItemStack stack ? stack : shooter.getMainHandItem();
  }

  // -- goals -------------------------------------------------------------------

  /** {@code GoalSelector.getRunningGoals()}: the wrapped goals currently running. */
  public static Stream<WrappedGoal> getRunningGoals(GoalSelector selector) {
    return selector.getAvailableGoals().stream().filter(WrappedGoal::isRunning);
  }

  // -- mob resources -----------------------------------------------------------

  /** A crossbow shot at the target with the default velocity of 1.6; the crossbow is not read. */
  public static void shootCrossbowProjectile(LivingEntity shooter, LivingEntity target, ItemStack crossbow,
      Projectile projectile, float angle) {
    shootCrossbowProjectile(shooter, target, projectile, angle, 1.6F);
  }

  /**
   * A crossbow shot at an explicit velocity: aimed at a third of the target's height with a rise
   * proportional to the horizontal distance, turned by {@code angle} degrees, spread by difficulty,
   * followed by the crossbow sound.
   */
  public static void shootCrossbowProjectile(LivingEntity shooter, LivingEntity target, Projectile projectile,
      float angle, float velocity) {
    double dx = target.getX() - shooter.getX();
    double dz = target.getZ() - shooter.getZ();
    double horizontal = Math.sqrt(dx * dx + dz * dz);
    // The shot aims at a third of the target's height and adds a rise of 0.2 per block of
    // horizontal distance. For example, a target 10 blocks away adds 2.0.
    double dy = target.getY(0.3333333333333333D) - projectile.getY() + horizontal * 0.20000000298023224D;

    Vector3f direction = new Vec3(dx, dy, dz).toVector3f().normalize();
    Vector3f side = new Vector3f(direction).cross(new Vector3f(0.0F, 1.0F, 0.0F));
    // When the aim is straight up or down, the cross product with world up is near zero, so the
    // shooter's up vector supplies the plane instead.
    if (side.lengthSquared() <= 1.0E-7D) {
      side = new Vector3f(direction).cross(shooter.getUpVector(1.0F).toVector3f());
    }

    // Turning the direction 90 degrees about the side axis gives the axis that lies in the aim's
    // vertical plane.
    Vector3f above = new Vector3f(direction).rotateAxis((float) (Math.PI / 2D), side.x, side.y, side.z);
    // 0.017453292 is pi/180, which converts the angle from degrees to radians.
    Vector3f shot = new Vector3f(direction).rotateAxis(angle * 0.017453292F, above.x, above.y, above.z);
    projectile.shoot(shot.x(), shot.y(), shot.z(), velocity,
        14 - shooter.level().getDifficulty().getId() * 4);
    // The pitch is 1/(0.8..1.2), which puts it between about 0.83 and 1.25.
    shooter.playSound(SoundEvents.CROSSBOW_SHOOT, 1.0F, 1.0F / (shooter.getRandom().nextFloat() * 0.4F + 0.8F));
  }

  /**
   * The normalised direction turned by {@code angle} degrees about the axis perpendicular to it
   * within its vertical plane; for a vertical direction the shooter's up vector gives the plane.
   */
  public static Vector3f projectileShotVector(LivingEntity shooter, Vec3 direction, float angle) {
    Vector3f dir = direction.toVector3f().normalize();
    Vector3f axis = new Vector3f(dir).cross(new Vector3f(0.0F, 1.0F, 0.0F));
    if (axis.lengthSquared() <= 1.0E-7D) {
      axis = new Vector3f(dir).cross(shooter.getUpVector(1.0F).toVector3f());
    }

    Vector3f up = new Vector3f(dir).rotateAxis((float) (Math.PI / 2D), axis.x, axis.y, axis.z);
    return new Vector3f(dir).rotateAxis(angle * 0.017453292F, up.x, up.y, up.z);
  }

  /** {@code Sheep.getColor(color)} split into red, green and blue float channels in 0..1. */
  public static float[] sheepColorArray(DyeColor color) {
    // The argb value is unpacked by shifting, and the alpha byte is dropped.
    int argb = Sheep.getColor(color);
    return new float[] {
        (argb >> 16 & 0xFF) / 255.0F,
        (argb >> 8 & 0xFF) / 255.0F,
        (argb & 0xFF) / 255.0F
    };
  }

  // -- cat variants ------------------------------------------------------------

  public static CatVariant catVariant(Cat cat) {
    return cat.getVariant().value();
  }

  public static void setCatVariant(Cat cat, CatVariant variant) {
    // The variant must be registered in the context's cat variant registry, or the lookup throws.
    cat.setVariant(Context.access().registryOrThrow(Registries.CAT_VARIANT).wrapAsHolder(variant));
  }

  // -- crackiness --------------------------------------------------------------

  /** {@code Crackiness.GOLEM.byFraction(fraction)}. */
  public static Crackiness.Level crackinessByFraction(float fraction) {
    return Crackiness.GOLEM.byFraction(fraction);
  }

  // -- spider effects ----------------------------------------------------------

  public static MobEffect spiderEffect(Spider.SpiderEffectsGroupData data) {
    // Null means the group has no effect, and it is kept null in both directions.
    return data.effect == null ? null : data.effect.value();
  }

  public static void setSpiderEffect(Spider.SpiderEffectsGroupData data, MobEffect effect) {
    data.effect = effect == null ? null : BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
  }

  // -- respawn positions -------------------------------------------------------

  /**
   * {@code ServerPlayer.findRespawnAndUseSpawnBlock} reached through reflection, with the position
   * taken from the returned record. Any reflective or runtime failure reads as no respawn point.
   */
  public static Optional<Vec3> findRespawnPositionAndUseSpawnBlock(ServerLevel level, BlockPos pos, float angle,
      boolean forced, boolean keepInventory) {
    try {
      // The method is cached in a volatile field. Two threads racing here may both resolve it,
      // which is harmless because they find the same Method.
      Method m = findRespawn;
      if (m == null) {
        m = ServerPlayer.class.getDeclaredMethod("findRespawnAndUseSpawnBlock",
            ServerLevel.class, BlockPos.class, float.class, boolean.class, boolean.class);
        m.setAccessible(true);
        findRespawn = m;
      }

      // Passing null as the receiver means the method is called as static.
      Optional<?> found = (Optional<?>) m.invoke(null, level, pos, angle, forced, keepInventory);
      // Only an empty result stays empty. A record without a Vec3 throws an IllegalStateException,
      // and that is caught above as empty.
      return found.map(EntityCompat::respawnPosition);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return Optional.empty();
    }
  }

  /** The {@code Vec3} carried by the respawn record, found by type among its record components. */
  private static Vec3 respawnPosition(Object respawnPosAngle) {
    try {
      // The component is matched by type rather than by name, and the first Vec3 component wins.
      for (RecordComponent c : respawnPosAngle.getClass().getRecordComponents()) {
        if (c.getType() == Vec3.class) {
          Method accessor = c.getAccessor();
          accessor.setAccessible(true);
          return (Vec3) accessor.invoke(respawnPosAngle);
        }
      }
    } catch (ReflectiveOperationException ignored) {
      // falls through to the failure below
    }

    throw new IllegalStateException("unexpected respawn position " + respawnPosAngle);
  }

  private static Holder<?> unusedHolder() {
    return null;
  }

  private static volatile Method findRespawn;

  // -- area effect cloud -------------------------------------------------------

  /**
   * The cloud's custom effects as a live list: reads go to the stored potion contents, and every
   * write replaces the contents with a copy holding the changed effect list.
   */
  @SuppressWarnings("unchecked")
  public static List<MobEffectInstance> areaEffectCloudEffects(AreaEffectCloud cloud) {
    return new AbstractList<MobEffectInstance>() {
      private PotionContents contents() {
        // The stored contents are read straight from the private field on every access.
        try {
          // The field is looked up again on every access, so each read sees the stored contents as
          // they are now.
          Field field = AreaEffectCloud.class.getDeclaredField("potionContents");
          field.setAccessible(true);
          return (PotionContents) field.get(cloud);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("cannot read the area effect cloud's potion contents", e);
        }
      }

      private void write(List<MobEffectInstance> effects) {
        PotionContents old = contents();
        // The potion and custom colour are kept, and the effect list is frozen with List.copyOf,
        // so later edits to the working copy do not leak into the cloud.
        cloud.setPotionContents(new PotionContents(old.potion(), old.customColor(), List.copyOf(effects)));
      }

      @Override public MobEffectInstance get(int index) {
        return contents().customEffects().get(index);
      }

      @Override public int size() {
        return contents().customEffects().size();
      }

      @Override public MobEffectInstance set(int index, MobEffectInstance effect) {
        // Each write copies the list, edits the copy and stores new contents, so an edit never
        // mutates the stored list. Index errors throw before anything is written.
        List<MobEffectInstance> effects = new ArrayList<>(contents().customEffects());
        MobEffectInstance previous = effects.set(index, effect);
        write(effects);
        return previous;
      }

      @Override public void add(int index, MobEffectInstance effect) {
        List<MobEffectInstance> effects = new ArrayList<>(contents().customEffects());
        effects.add(index, effect);
        write(effects);
      }

      @Override public MobEffectInstance remove(int index) {
        List<MobEffectInstance> effects = new ArrayList<>(contents().customEffects());
        MobEffectInstance removed = effects.remove(index);
        write(effects);
        return removed;
      }

      @Override public void clear() {
        // Clearing keeps the potion and colour and empties only the custom effects.
        write(List.of());
      }
    };
  }
}
