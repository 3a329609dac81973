/*
 * Declares the mod's entity types under the headhunter_mod namespace and supplies default
 * attributes for the living ones. Each public holder field is created through register, which adds
 * a deferred supplier to REGISTRY. The EntityType itself is built only when that registry is
 * populated, so until then the fields are empty handles. Because the class subscribes on the mod
 * bus, registerAttributes runs when the attribute event fires. It pairs each holder's resolved
 * type with the attribute set from that entity class's createAttributes. The renderer registration
 * class reads these same holders to bind a renderer to each type.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.Adapters;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.cydanex.headhuntermod.entity.Directionlock2Entity;
import net.cydanex.headhuntermod.entity.DirectionlockEntity;
import net.cydanex.headhuntermod.entity.EnhancedOppositeSwordWaveEntity;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.entity.HHSpawnEntityEntity;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperLaserBeamEntity;
import net.cydanex.headhuntermod.entity.HelperSlamExplosionEntity;
import net.cydanex.headhuntermod.entity.HelperchargecontinuepistolEntity;
import net.cydanex.headhuntermod.entity.Helperpistolspecialmove1Entity;
import net.cydanex.headhuntermod.entity.HelperpistolsupershotigniteattackEntity;
import net.cydanex.headhuntermod.entity.NoAIPunchingBagEntity;
import net.cydanex.headhuntermod.entity.ShadowGrabHandEntity;
import net.cydanex.headhuntermod.entity.SwordWaveEntity;
import net.cydanex.headhuntermod.entity.SwordWaveOppositeEntity;
import net.cydanex.headhuntermod.entity.SwordWaveVerticalEntity;
import net.cydanex.headhuntermod.entity.TestMobCanAttackEntity;
import net.cydanex.headhuntermod.entity.TestingmobheadhunterEntity;
import net.cydanex.headhuntermod.entity.TestrangeditemEntity;
import net.cydanex.headhuntermod.entity.UprightEnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;

/**
 * The mod-bus subscription is what delivers EntityAttributeCreationEvent to registerAttributes,
 * because that event is posted on the mod bus rather than the game bus.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class HeadhunterModModEntities {
	/**
	 * This must stay the first static field. Static initializers run in textual order, and every
	 * holder below calls register, which uses REGISTRY. A holder placed above this line would
	 * therefore find REGISTRY still null during class initialization.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister
			.create(BuiltInRegistries.ENTITY_TYPE, "headhunter_mod");
	/**
	 * Most holders follow this pattern. The base builder and the same constructor reference go
	 * through Adapters.setCustomClientFactory, and fire immunity and size are chained on its
	 * result. Sizes are width then height in blocks, so 0.1 by 0.1 gives a tiny box. An update
	 * interval of 3 means updates go out every third tick.
	 */
	public static final DeferredHolder DIRECTIONLOCK = register("directionlock",
			Adapters.setCustomClientFactory(EntityType.Builder.of(DirectionlockEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), DirectionlockEntity::new).fireImmune().sized(0.1f, 0.1f));
	/**
	 * The box is 0.8 wide and 2.8 tall, taller than the 1.8 used by the punching bag and the test
	 * mobs.
	 */
	public static final DeferredHolder HEAD_HUNTER = register("head_hunter",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HeadHunterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HeadHunterEntity::new).fireImmune().sized(0.8f, 2.8f));
	public static final DeferredHolder DIRECTIONLOCK_2 = register("directionlock_2",
			Adapters.setCustomClientFactory(EntityType.Builder.of(Directionlock2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), Directionlock2Entity::new).fireImmune().sized(0.1f, 0.1f));
	/**
	 * The death and spawn types share the same 0.8 by 2.5 box and the same settings. They differ
	 * only in registry name and entity class.
	 */
	public static final DeferredHolder HH_DEATH_ENTITY = register("hh_death_entity",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HHDeathEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HHDeathEntityEntity::new).fireImmune().sized(0.8f, 2.5f));
	public static final DeferredHolder HH_SPAWN_ENTITY = register("hh_spawn_entity",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HHSpawnEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HHSpawnEntityEntity::new).fireImmune().sized(0.8f, 2.5f));
	/**
	 * The three helper pistol types and the laser beam all use the identical 0.1 by 0.1 box, range
	 * 64 and interval 3.
	 */
	public static final DeferredHolder HELPERPISTOLSPECIALMOVE_1 = register("helperpistolspecialmove_1",
			Adapters.setCustomClientFactory(EntityType.Builder.of(Helperpistolspecialmove1Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), Helperpistolspecialmove1Entity::new).fireImmune().sized(0.1f, 0.1f));
	public static final DeferredHolder HELPERCHARGECONTINUEPISTOL = register("helperchargecontinuepistol",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HelperchargecontinuepistolEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HelperchargecontinuepistolEntity::new).fireImmune().sized(0.1f, 0.1f));
	public static final DeferredHolder HELPERPISTOLSUPERSHOTIGNITEATTACK = register("helperpistolsupershotigniteattack",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HelperpistolsupershotigniteattackEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HelperpistolsupershotigniteattackEntity::new).fireImmune().sized(0.1f, 0.1f));
	/**
	 * Tracking range is 0 here, where every other type uses 32, 64 or 99. The box is also 0.2 tall
	 * instead of the 0.1 of the other helpers.
	 */
	public static final DeferredHolder HELPER_SLAM_EXPLOSION = register("helper_slam_explosion",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HelperSlamExplosionEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(0).setUpdateInterval(3), HelperSlamExplosionEntity::new).fireImmune().sized(0.1f, 0.2f));
	/**
	 * This type is not marked fire immune, and the same is true of TEST_MOB_CAN_ATTACK,
	 * TESTRANGEDITEM and TESTINGMOBHEADHUNTER. The 0.6 by 1.8 box is player sized.
	 */
	public static final DeferredHolder NO_AI_PUNCHING_BAG = register("no_ai_punching_bag",
			Adapters.setCustomClientFactory(EntityType.Builder.of(NoAIPunchingBagEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), NoAIPunchingBagEntity::new).sized(0.6f, 1.8f));
	public static final DeferredHolder TEST_MOB_CAN_ATTACK = register("test_mob_can_attack",
			Adapters.setCustomClientFactory(EntityType.Builder.of(TestMobCanAttackEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), TestMobCanAttackEntity::new).sized(0.6f, 1.8f));
	/**
	 * This entry differs from the rest in three ways: it uses the MISC category, its registry path
	 * carries a projectile_ prefix, and its velocity, range and interval setters are applied after
	 * setCustomClientFactory instead of before. An interval of 1 sends updates every tick. It gets
	 * no entry in registerAttributes.
	 */
	public static final DeferredHolder TESTRANGEDITEM = register("projectile_testrangeditem",
			Adapters.setCustomClientFactory(EntityType.Builder.of(TestrangeditemEntity::new, MobCategory.MISC), TestrangeditemEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).sized(0.5f, 0.5f));
	public static final DeferredHolder HELPER_LASER_BEAM = register("helper_laser_beam",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HelperLaserBeamEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HelperLaserBeamEntity::new).fireImmune().sized(0.1f, 0.1f));
	/**
	 * The sword wave types sit at range 32 with a width of 5, except the vertical variant.
	 */
	public static final DeferredHolder SWORD_WAVE = register("sword_wave",
			Adapters.setCustomClientFactory(EntityType.Builder.of(SwordWaveEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(32).setUpdateInterval(3), SwordWaveEntity::new).fireImmune().sized(5.0f, 2.0f));
	public static final DeferredHolder SWORD_WAVE_OPPOSITE = register("sword_wave_opposite",
			Adapters.setCustomClientFactory(EntityType.Builder.of(SwordWaveOppositeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(32).setUpdateInterval(3), SwordWaveOppositeEntity::new).fireImmune().sized(5.0f, 2.0f));
	/**
	 * This is the only sword wave with width 7 and tracking range 64; the other sword waves track
	 * at 32.
	 */
	public static final DeferredHolder SWORD_WAVE_VERTICAL = register("sword_wave_vertical",
			Adapters.setCustomClientFactory(EntityType.Builder.of(SwordWaveVerticalEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), SwordWaveVerticalEntity::new).fireImmune().sized(7.0f, 2.0f));
	public static final DeferredHolder ENHANCED_SWORD_WAVE = register("enhanced_sword_wave",
			Adapters.setCustomClientFactory(EntityType.Builder.of(EnhancedSwordWaveEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(32).setUpdateInterval(3), EnhancedSwordWaveEntity::new).fireImmune().sized(5.0f, 1.5f));
	public static final DeferredHolder ENHANCED_OPPOSITE_SWORD_WAVE = register("enhanced_opposite_sword_wave",
			Adapters.setCustomClientFactory(EntityType.Builder.of(EnhancedOppositeSwordWaveEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(32).setUpdateInterval(3), EnhancedOppositeSwordWaveEntity::new).fireImmune().sized(5.0f, 1.5f));
	/**
	 * This type combines the 7 width of the vertical wave with the 1.5 height of the enhanced
	 * waves, but keeps range 32.
	 */
	public static final DeferredHolder UPRIGHT_ENHANCED_SWORD_WAVE = register("upright_enhanced_sword_wave",
			Adapters.setCustomClientFactory(EntityType.Builder.of(UprightEnhancedSwordWaveEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(32).setUpdateInterval(3), UprightEnhancedSwordWaveEntity::new).fireImmune().sized(7.0f, 1.5f));
	public static final DeferredHolder HEAD_HUNTER_DOUBLE_BODY = register("head_hunter_double_body",
			Adapters.setCustomClientFactory(EntityType.Builder.of(HeadHunterDoubleBodyEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), HeadHunterDoubleBodyEntity::new).fireImmune().sized(0.5f, 2.6f));
	/**
	 * Range 99 is the largest of any type here, and the box is 2 by 2.
	 */
	public static final DeferredHolder SHADOW_GRAB_HAND = register("shadow_grab_hand",
			Adapters.setCustomClientFactory(EntityType.Builder.of(ShadowGrabHandEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(99).setUpdateInterval(3), ShadowGrabHandEntity::new).fireImmune().sized(2f, 2f));
	/**
	 * The box is tall and narrow, 1 wide by 8 high.
	 */
	public static final DeferredHolder VERTICAL_BEAM = register("vertical_beam",
			Adapters.setCustomClientFactory(EntityType.Builder.of(VerticalBeamEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), VerticalBeamEntity::new).fireImmune().sized(1f, 8f));
	/**
	 * This returns a raw DeferredHolder, so callers must cast value() to EntityType, as both event
	 * handlers do. The supplier captures the builder instead of building it now. That lets the
	 * fields be static initializers, because building waits until the registry asks for the value.
	 */
	private static <T extends Entity> DeferredHolder register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The same string serves as the registry path and as the id passed to build, so renaming
		// an entry changes both.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.build(registryname));
	}

	/**
	 * This runs after the entity registry is populated, so each value() call below resolves.
	 * Calling value() before the holders are bound would fail.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each living type needs one entry here, with attributes from its own class's
		// createAttributes. A living type with no entry has no default attributes to spawn with.
		event.put((EntityType) DIRECTIONLOCK.value(), DirectionlockEntity.createAttributes().build());
		event.put((EntityType) HEAD_HUNTER.value(), HeadHunterEntity.createAttributes().build());
		event.put((EntityType) DIRECTIONLOCK_2.value(), Directionlock2Entity.createAttributes().build());
		event.put((EntityType) HH_DEATH_ENTITY.value(), HHDeathEntityEntity.createAttributes().build());
		event.put((EntityType) HH_SPAWN_ENTITY.value(), HHSpawnEntityEntity.createAttributes().build());
		event.put((EntityType) HELPERPISTOLSPECIALMOVE_1.value(), Helperpistolspecialmove1Entity.createAttributes().build());
		event.put((EntityType) HELPERCHARGECONTINUEPISTOL.value(), HelperchargecontinuepistolEntity.createAttributes().build());
		event.put((EntityType) HELPERPISTOLSUPERSHOTIGNITEATTACK.value(), HelperpistolsupershotigniteattackEntity.createAttributes().build());
		event.put((EntityType) HELPER_SLAM_EXPLOSION.value(), HelperSlamExplosionEntity.createAttributes().build());
		event.put((EntityType) NO_AI_PUNCHING_BAG.value(), NoAIPunchingBagEntity.createAttributes().build());
		event.put((EntityType) TEST_MOB_CAN_ATTACK.value(), TestMobCanAttackEntity.createAttributes().build());
		event.put((EntityType) HELPER_LASER_BEAM.value(), HelperLaserBeamEntity.createAttributes().build());
		event.put((EntityType) SWORD_WAVE.value(), SwordWaveEntity.createAttributes().build());
		event.put((EntityType) SWORD_WAVE_OPPOSITE.value(), SwordWaveOppositeEntity.createAttributes().build());
		event.put((EntityType) SWORD_WAVE_VERTICAL.value(), SwordWaveVerticalEntity.createAttributes().build());
		event.put((EntityType) ENHANCED_SWORD_WAVE.value(), EnhancedSwordWaveEntity.createAttributes().build());
		event.put((EntityType) ENHANCED_OPPOSITE_SWORD_WAVE.value(), EnhancedOppositeSwordWaveEntity.createAttributes().build());
		event.put((EntityType) UPRIGHT_ENHANCED_SWORD_WAVE.value(), UprightEnhancedSwordWaveEntity.createAttributes().build());
		event.put((EntityType) HEAD_HUNTER_DOUBLE_BODY.value(), HeadHunterDoubleBodyEntity.createAttributes().build());
		event.put((EntityType) SHADOW_GRAB_HAND.value(), ShadowGrabHandEntity.createAttributes().build());
		// This is the last generated entry. TESTINGMOBHEADHUNTER follows in the user code block.
		// It resolves even though its field is declared below this method, because the method runs
		// only after class initialization has set every static field.
		event.put((EntityType) VERTICAL_BEAM.value(), VerticalBeamEntity.createAttributes().build());
		// Start of user code block custom attributes
		event.put((EntityType) TESTINGMOBHEADHUNTER.value(),
				TestingmobheadhunterEntity.createAttributes().build());
		// End of user code block custom attributes
	}
	/**
	 * Declared last, this is the final holder added to REGISTRY. Both registerAttributes and the
	 * renderer class read it only at event time, so its position after the method is harmless.
	 */
	public static final DeferredHolder TESTINGMOBHEADHUNTER = register("testingmobheadhunter",
			Adapters.setCustomClientFactory(EntityType.Builder.of(TestingmobheadhunterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3), TestingmobheadhunterEntity::new).sized(0.6f, 1.8f));
}
