/*
 * A NeoForge event subscriber that reacts when a player right-clicks an entity while in creative
 * mode. If the main hand holds one of eight difficulty or instant-spawn items, Head Hunters within
 * 30 blocks of the clicked position and the clicked entity are set to target each other, unless
 * they share the clicked entity's "alliedteam". If not, and the off hand holds one of four
 * difficulty items, the clicked entity's health is set to 1 through ColossusHealth. A public
 * overload without an event allows the same logic to be called directly.
 */
package net.cydanex.headhuntermod.procedures;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;

@EventBusSubscriber
public class HeadHunterRightClickedOnEntityProcedure {
	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
		// EntityInteract can fire for each hand. Only the event whose hand matches getUsedItemHand
		// gets through, so one click is handled once.
		if (event.getHand() != event.getEntity().getUsedItemHand()) {
			return;
		}
		// The coordinates are the integer block position the event reports for the interaction,
		// not the entity's exact position.
		execute(event, event.getLevel(), event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), event.getTarget(), event.getEntity());
	}

	/**
	 * Passes a null event to the private method, which never reads the event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		execute(null, world, x, y, z, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		// If either entity is missing, nothing is changed.
		if (entity == null || sourceentity == null)
			return;
		String TeamName = "";
		boolean allied = false;
		// Creative player with a difficulty or spawn item in the main hand: nearby Head Hunters of another team and the clicked entity target each other
		if ((HeadhunterModModItems.HH_VANILLA_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.HH_HARD_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem()
				|| HeadhunterModModItems.HHV_HARD_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.HH_TRUE_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem()
				|| HeadhunterModModItems.VANILLA_HH_INSTANT_SPAWN.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.HARD_HH_INSTANT_SPAWN.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem()
				|| HeadhunterModModItems.V_HARD_HH_INSTANT_SPAWN.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.TRUE_HH_INSTANT_SPAWN.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY).getItem())
				&& (sourceentity instanceof Player _plr ? _plr.getAbilities().instabuild : false)) {
			// The clicked entity's team is forced to "none" before the scan. Any Head Hunter whose
			// tag is absent or holds another value then counts as hostile, while the clicked
			// entity, if it is a Head Hunter, matches itself and is skipped.
			entity.getPersistentData().putString("alliedteam", "none");
			Vec3 _center = new Vec3(x, y, z);
			// A zero-size box inflated by 30 spans 60 blocks on each axis around (x, y, z).
			// Results are sorted nearest first.
			List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(30), e -> true).stream().sorted(Comparator.comparingDouble(_x -> _x.distanceToSqr(_center))).collect(Collectors.toList());
			for (Entity entityiterator : _entfound) {
				// Each match overwrites the clicked entity's target. With Head Hunters at 5 and 20
				// blocks, it targets the first and then the second, so it ends up targeting the
				// farthest one.
				if ((entityiterator instanceof HeadHunterEntity) && !(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam")))) {
					if (entity instanceof Mob _entity && entityiterator instanceof LivingEntity _ent)
						_entity.setTarget(_ent);
					// The reverse assignment points every matching Head Hunter at the clicked
					// entity, if that entity is a LivingEntity.
					if (entityiterator instanceof Mob _entity && entity instanceof LivingEntity _ent)
						_entity.setTarget(_ent);
				}
			}
		// Creative player with a difficulty item in the off hand: drop the clicked entity's health to 1
		} else if ((HeadhunterModModItems.HH_VANILLA_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.HH_HARD_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem()
				|| HeadhunterModModItems.HHV_HARD_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem() || HeadhunterModModItems.HH_TRUE_DIFFICULTY.value() == (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY).getItem())
				&& (sourceentity instanceof Player _plr ? _plr.getAbilities().instabuild : false)) {
			{
				// Reached only when the main-hand test failed, so a matching main-hand item takes
				// precedence. The off hand accepts only the four difficulty items, not the
				// instant-spawn ones, and non-living targets are left unchanged.
				final float _value = 1;
				if (entity instanceof LivingEntity _entity)
					ColossusHealth.set(_entity, _value);
			}
		}
	}
}
