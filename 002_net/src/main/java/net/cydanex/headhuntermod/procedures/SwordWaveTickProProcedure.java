/*
 * Moves a homing projectile and deals its damage once per call, counting the calls in
 * "projectiletimer". Every third call it bends its velocity toward its Mob target, or scales the
 * velocity up when it has none. Every second call it hurts living entities in a box around it. On
 * the server it is discarded once it is old or slow. Turn rate, reach and damage all step up at
 * ages 15 and 40.
 */
package net.cydanex.headhuntermod.procedures;

import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SwordWaveTickProProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Vec3 movementchangevector = new Vec3(0, 0, 0);
		Vec3 vector1 = new Vec3(0, 0, 0);
		Vec3 vector2 = new Vec3(0, 0, 0);
		Vec3 vector3 = new Vec3(0, 0, 0);

		DamageSource damagesource = null;
		double turningfactor = 0;
		double sizeofattack = 0;
		double attackdamage = 0;
		double armorpen = 0;
		boolean allied = false;

		// The projectile passes through blocks instead of colliding with them.
		entity.noPhysics = true;

		entity.getPersistentData().putDouble("projectiletimer", (entity.getPersistentData().getDouble("projectiletimer") + 1));
		// Every third tick, steer towards the target; steering gets stronger the longer the wave lives
		if (entity.getPersistentData().getDouble("projectiletimer") % 3 == 0) {
			if (entity.getPersistentData().getDouble("projectiletimer") < 15) {
				turningfactor = 0.07;
			} else if (entity.getPersistentData().getDouble("projectiletimer") >= 15 && entity.getPersistentData().getDouble("projectiletimer") < 40) {
				turningfactor = 0.12;
			} else {
				turningfactor = 0.25;
			}
			if (null != (entity instanceof Mob _entity ? _entity.getTarget() : null)) {
				// vector1 points at a spot 1 above the target's position and vector2 points along
				// the current velocity. The change keeps only the part of their difference that is
				// perpendicular to vector2, normalized and scaled by turningfactor. The divisor is
				// the squared length of vector2, which is 1 after normalize.
				vector1 = new Vec3((entity instanceof Mob _entity ? _entity.getTarget() : null).getX(), (entity instanceof Mob _entity ? _entity.getTarget() : null).getY() + 1.0,
						(entity instanceof Mob _entity ? _entity.getTarget() : null).getZ()).subtract(new Vec3(entity.getX(), entity.getY(), entity.getZ())).normalize();
				vector2 = new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z())).normalize();
				vector3 = vector1.subtract(vector2).normalize();
				movementchangevector = vector3.subtract(vector2.scale((vector2.dot(vector3)) / Math.pow(vector2.length(), 2))).normalize().scale(turningfactor);
			} else {
				// With no target, the change is half the current velocity. Added to the 1.5
				// scaling below, this doubles the horizontal speed on each steering call.
				movementchangevector = new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z())).scale(0.5);
			}
			// Horizontal velocity is multiplied by 1.5 before the change is added. On the ground
			// the vertical speed is fixed at 0.05, and in the air only half the vertical change is
			// applied.
			if (entity.onGround()) {
				entity.setDeltaMovement(
						new Vec3((entity.getDeltaMovement().x()) * 1.5 + movementchangevector.x(), 0.05, (entity.getDeltaMovement().z()) * 1.5 + movementchangevector.z()));
			} else {
				entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x()) * 1.5 + movementchangevector.x(), (entity.getDeltaMovement().y()) * 1 + movementchangevector.y() * 0.5,
						(entity.getDeltaMovement().z()) * 1.5 + movementchangevector.z()));
			}
		}

		// Every second tick, damage everything nearby; area and damage grow with the wave's age
		if (entity.getPersistentData().getDouble("projectiletimer") % 2 == 0) {
			if (entity.getPersistentData().getDouble("projectiletimer") < 15) {
				sizeofattack = 5;
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 2.3;
			} else if (entity.getPersistentData().getDouble("projectiletimer") >= 15 && entity.getPersistentData().getDouble("projectiletimer") < 40) {
				sizeofattack = 5.5;
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 3.2;
			} else {
				sizeofattack = 6;
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 4;
			}
			armorpen = 2;
			// The damage source credits the projectile itself, so the projectile must be a
			// LivingEntity.
			damagesource = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(
					ResourceKey.create(Registries.DAMAGE_TYPE, dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod"), "swordwave"))), (LivingEntity) entity);
			Vec3 center = (new Vec3(x, (y + 1), z));
			// The box is sizeofattack wide on each axis, centred 1 above the given position.
			// Entities are hurt nearest first.
			for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate((sizeofattack / 2)), e -> true).stream()
					.sorted(Comparator.comparingDouble(candidate -> candidate.distanceToSqr(center))).collect(Collectors.toList())) {
				if (entity.isAlliedTo(entityiterator)) {
					allied = true;
				} else {
					allied = false;
				}
				// Skips non-living entities, spectators and players with instabuild. It also skips
				// anything with the same "alliedteam" string or that isAlliedTo reports as allied,
				// which excludes the projectile itself because its tag equals its own.
				if (entityiterator instanceof LivingEntity && !(new Object() {
					public boolean checkGamemode(Entity ent) {
						if (ent instanceof ServerPlayer _serverPlayer)
							return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
						else if (ent.level().isClientSide() && ent instanceof Player _player)
							return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
									&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
						return false;
					}
				}.checkGamemode(entityiterator))
						&& !(entityiterator instanceof Player _player && _player.getAbilities().instabuild) && !(((entity.getPersistentData().getString("alliedteam"))).equals((entityiterator.getPersistentData().getString("alliedteam")))
								|| allied)) {
					// Armor reduces the damage by armor * armorpen percent, at most 40 percent
					entityiterator.hurt(damagesource, (float) (attackdamage * ((100.0
							- Math.min(((entityiterator instanceof LivingEntity _livingEntity ? _livingEntity.getArmorValue() : 0) * armorpen), 40)) / 100.0)));
					// Example of the hit above: "pistolscaleddamage" 5 at age 20 gives 16, and
					// armor 15 removes 30 percent, leaving 11.2. Setting invulnerableTime to 2
					// afterwards stops a longer invulnerability window from blocking the hit two
					// calls later.
					if (entityiterator instanceof LivingEntity _entity) {
						_entity.invulnerableTime = 2;
					}
				}
			}
		}

		// The projectile ends at 45 calls or once its speed drops below 0.4, and only the server
		// discards it.
		if ((entity.getPersistentData().getDouble("projectiletimer") >= 45 || (new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z()))).length() < 0.4)
				&& !entity.level().isClientSide())
			entity.discard();
	}
}
