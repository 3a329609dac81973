/*
 * Declares every entity type of the "inqusitorport" namespace in one deferred register. Each
 * holder's builder lambda runs only when the registry is populated, so value() is usable only
 * after that. Eight types are MONSTER mobs and two are MISC projectiles. registerAttributes, on
 * the mod bus, attaches an attribute map to each of the eight monsters. The renderer registration
 * reads these same holders.
 */
package net.mcreator.inqusitorport.init;

import net.mcreator.inqusitorport.entity.ChampionEntity;
import net.mcreator.inqusitorport.entity.ChargerEntity;
import net.mcreator.inqusitorport.entity.InquisitorElctrocutorEntity;
import net.mcreator.inqusitorport.entity.InquisitorEntity;
import net.mcreator.inqusitorport.entity.InquisitorHallucinatorEntity;
import net.mcreator.inqusitorport.entity.InquisitorStormcallerEntity;
import net.mcreator.inqusitorport.entity.InquisitorTeleporterEntity;
import net.mcreator.inqusitorport.entity.InquisitorTrumpeteerEntity;
import net.mcreator.inqusitorport.entity.ProjElectrocutorEntity;
import net.mcreator.inqusitorport.entity.TrumpetEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class inqusitorportportModEntities {
	/**
	 * Every entry below is registered through this register under the "inqusitorport" namespace.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "inqusitorport");
	/**
	 * Hitbox 0.8 wide by 2.5 tall, immune to fire, tracked by clients out to a range of 800, with
	 * position updates sent every 3 ticks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorEntity>> INQUISITOR = REGISTRY.register("inquisitor",
			() -> EntityType.Builder.<InquisitorEntity>of(InquisitorEntity::new, MobCategory.MONSTER).sized(0.8f, 2.5f).fireImmune().clientTrackingRange(800).updateInterval(3).build("inquisitor"));
	/**
	 * A MONSTER type despite its 0.5 by 0.5 hitbox, so it also needs the attribute entry further
	 * down.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorElctrocutorEntity>> INQUISITOR_ELCTROCUTOR = REGISTRY.register("inquisitor_elctrocutor",
			() -> EntityType.Builder.<InquisitorElctrocutorEntity>of(InquisitorElctrocutorEntity::new, MobCategory.MONSTER).sized(0.5f, 0.5f).fireImmune().clientTrackingRange(800).updateInterval(3).build("inquisitor_elctrocutor"));
	/**
	 * The projectile uses a shorter tracking range of 64 and updates every tick, and being MISC it
	 * gets no attributes.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ProjElectrocutorEntity>> PROJ_ELECTROCUTOR = REGISTRY.register("proj_electrocutor",
			() -> EntityType.Builder.<ProjElectrocutorEntity>of(ProjElectrocutorEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(64).updateInterval(1).build("proj_electrocutor"));
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorHallucinatorEntity>> INQUISITOR_HALLUCINATOR = REGISTRY.register("inquisitor_hallucinator",
			() -> EntityType.Builder.<InquisitorHallucinatorEntity>of(InquisitorHallucinatorEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("inquisitor_hallucinator"));
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorTeleporterEntity>> INQUISITOR_TELEPORTER = REGISTRY.register("inquisitor_teleporter",
			() -> EntityType.Builder.<InquisitorTeleporterEntity>of(InquisitorTeleporterEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("inquisitor_teleporter"));
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorTrumpeteerEntity>> INQUISITOR_TRUMPETEER = REGISTRY.register("inquisitor_trumpeteer",
			() -> EntityType.Builder.<InquisitorTrumpeteerEntity>of(InquisitorTrumpeteerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("inquisitor_trumpeteer"));
	/**
	 * The registry id is "proj_trumpet" while the field is TRUMPET, and the renderer registration
	 * refers to it by the field.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TrumpetEntity>> TRUMPET = REGISTRY.register("proj_trumpet",
			() -> EntityType.Builder.<TrumpetEntity>of(TrumpetEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(64).updateInterval(1).build("proj_trumpet"));
	public static final DeferredHolder<EntityType<?>, EntityType<ChampionEntity>> CHAMPION = REGISTRY.register("champion",
			() -> EntityType.Builder.<ChampionEntity>of(ChampionEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("champion"));
	public static final DeferredHolder<EntityType<?>, EntityType<ChargerEntity>> CHARGER = REGISTRY.register("charger",
			() -> EntityType.Builder.<ChargerEntity>of(ChargerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("charger"));
	/**
	 * Registered as "stormcaller", without the inquisitor prefix its class name carries.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<InquisitorStormcallerEntity>> STORMCALLER = REGISTRY.register("stormcaller",
			() -> EntityType.Builder.<InquisitorStormcallerEntity>of(InquisitorStormcallerEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f).fireImmune().clientTrackingRange(800).updateInterval(3).build("stormcaller"));

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(INQUISITOR.value(), InquisitorEntity.createAttributes().build());
		event.put(INQUISITOR_ELCTROCUTOR.value(), InquisitorElctrocutorEntity.createAttributes().build());
		event.put(INQUISITOR_HALLUCINATOR.value(), InquisitorHallucinatorEntity.createAttributes().build());
		event.put(INQUISITOR_TELEPORTER.value(), InquisitorTeleporterEntity.createAttributes().build());
		event.put(INQUISITOR_TRUMPETEER.value(), InquisitorTrumpeteerEntity.createAttributes().build());
		event.put(CHARGER.value(), ChargerEntity.createAttributes().build());
		event.put(CHAMPION.value(), ChampionEntity.createAttributes().build());
		event.put(STORMCALLER.value(), InquisitorStormcallerEntity.createAttributes().build());
	}
}
