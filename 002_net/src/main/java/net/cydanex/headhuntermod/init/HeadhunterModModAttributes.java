/*
 * Registers two synced ranged attributes under headhunter_mod, a locked pitch and a locked yaw,
 * and attaches them to a mix of vanilla and mod entity types. The deferred register is hooked to
 * the mod event bus from queued work during mod construction. The attribute modification event
 * then adds each attribute to its listed types, so those entities carry it with a base of 0.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.forge.fml.javafmlmod.FMLJavaModLoadingContext;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class HeadhunterModModAttributes {
	public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "headhunter_mod");
	/**
	 * Both attributes default to 0 and are bounded to -9999 through 9999; RangedAttribute clamps
	 * values to that range, so 12000 would be held as 9999. setSyncable(true) lets the value reach
	 * clients.
	 */
	public static final DeferredHolder ROTATIONLOCKEDPITCH = ATTRIBUTES.register("rotation_locked_pitch", () -> new RangedAttribute("attribute.headhunter_mod.rotation_locked_pitch", 0, -9999, 9999).setSyncable(true));
	public static final DeferredHolder ROTATIONLOCKEDYAW = ATTRIBUTES.register("rotation_locked_yaw", () -> new RangedAttribute("attribute.headhunter_mod.rotation_locked_yaw", 0, -9999, 9999).setSyncable(true));

	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		// ATTRIBUTES is attached to the mod event bus inside the queued work, and the two holders
		// above only resolve once that registration has taken effect.
		event.enqueueWork(() -> {
			ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
		});
	}

	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
		// Pitch goes to PLAYER, ZOMBIE, HEAD_HUNTER, HEAD_HUNTER_DOUBLE_BODY and
		// HELPERPISTOLSUPERSHOTIGNITEATTACK. Yaw goes to HEAD_HUNTER, PLAYER,
		// HEAD_HUNTER_DOUBLE_BODY, HELPERPISTOLSUPERSHOTIGNITEATTACK, HELPER_LASER_BEAM,
		// DIRECTIONLOCK and DIRECTIONLOCK_2. So ZOMBIE gets pitch only, and the last three get yaw
		// only.
		event.add(EntityType.PLAYER, (Holder) ROTATIONLOCKEDPITCH);
		event.add(EntityType.ZOMBIE, (Holder) ROTATIONLOCKEDPITCH);
		// The mod entity types are read with value(), so they must already be registered when this
		// event fires; the raw casts are needed because the holders are declared without type
		// arguments.
		event.add((EntityType) HeadhunterModModEntities.HEAD_HUNTER.value(), (Holder) ROTATIONLOCKEDPITCH);
		event.add((EntityType) HeadhunterModModEntities.HEAD_HUNTER_DOUBLE_BODY.value(), (Holder) ROTATIONLOCKEDPITCH);
		event.add((EntityType) HeadhunterModModEntities.HELPERPISTOLSUPERSHOTIGNITEATTACK.value(), (Holder) ROTATIONLOCKEDPITCH);
		event.add((EntityType) HeadhunterModModEntities.HEAD_HUNTER.value(), (Holder) ROTATIONLOCKEDYAW);
		event.add(EntityType.PLAYER, (Holder) ROTATIONLOCKEDYAW);
		event.add((EntityType) HeadhunterModModEntities.HEAD_HUNTER_DOUBLE_BODY.value(), (Holder) ROTATIONLOCKEDYAW);
		event.add((EntityType) HeadhunterModModEntities.HELPERPISTOLSUPERSHOTIGNITEATTACK.value(), (Holder) ROTATIONLOCKEDYAW);
		event.add((EntityType) HeadhunterModModEntities.HELPER_LASER_BEAM.value(), (Holder) ROTATIONLOCKEDYAW);
		event.add((EntityType) HeadhunterModModEntities.DIRECTIONLOCK.value(), (Holder) ROTATIONLOCKEDYAW);
		event.add((EntityType) HeadhunterModModEntities.DIRECTIONLOCK_2.value(), (Holder) ROTATIONLOCKEDYAW);
	}
}
