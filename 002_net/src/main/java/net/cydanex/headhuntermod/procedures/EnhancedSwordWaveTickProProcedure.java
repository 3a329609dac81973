/*
 * Runs each tick for a homing sword-wave projectile, using "projectiletimer" in persistent data to
 * stage its behaviour. Every third tick it either steers toward its mob target or speeds up along
 * its current path. Every tick it picks an attack size, damage and pull strength from the timer
 * stage. It then hurts and drags the living, non-allied entities in a box around it, nearest
 * first. It removes itself after 50 ticks or once its speed falls below 0.4.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;

import java.util.Comparator;
import java.util.List;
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

public class EnhancedSwordWaveTickProProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// These locals start at zero and are set only on the branches that use them.
		Vec3 movementchangevector = new Vec3(0, 0, 0);
		Vec3 movementvector = new Vec3(0, 0, 0);
		Vec3 facingvector = new Vec3(0, 0, 0);
		Vec3 targetvector = new Vec3(0, 0, 0);
		DamageSource damagesource = null;
		DamageSource mobdamagesource = null;
		double sizeofattack = 0;
		double turningfactor = 0;
		double attackdamage = 0;
		double pullfactor = 0;
		double armorpen = 0;
		boolean allied = false;
		// Block collision is turned off on every tick, so the wave passes through terrain.
		entity.noPhysics = true;
		entity.getPersistentData().putDouble("projectiletimer", entity.getPersistentData().getDouble("projectiletimer") + 1);
		// Steering happens only on ticks 3, 6, 9 and so on.
		if (entity.getPersistentData().getDouble("projectiletimer") % 3 == 0) {
			// The turning strength grows with age: 0.08 before tick 15, 0.1 from 15 to 39, and
			// 0.12 from then on.
			if (entity.getPersistentData().getDouble("projectiletimer") < 15) {
				turningfactor = 0.08;
			} else if (entity.getPersistentData().getDouble("projectiletimer") >= 15 && entity.getPersistentData().getDouble("projectiletimer") < 40) {
				turningfactor = 0.1;
			} else {
				turningfactor = 0.12;
			}
			if (null != (entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null)) {
				// This is the unit vector from the wave to a point one block above the target's
				// feet.
				targetvector = (new Vec3((entity instanceof Mob _entGetTarget3 ? _entGetTarget3.getTarget() : null).getX(),
						(entity instanceof Mob _entGetTarget6 ? _entGetTarget6.getTarget() : null).getY() + 1, (entity instanceof Mob _entGetTarget9 ? _entGetTarget9.getTarget() : null).getZ()))
						.subtract(new Vec3((entity.getX()), (entity.getY()), (entity.getZ()))).normalize();
				// This is the current direction only; speed is kept separately through the 1.35
				// factor below.
				movementvector = new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z())).normalize();
				// steer towards the target using the part of the correction perpendicular to the current motion
				movementchangevector = (targetvector.subtract(movementvector)).normalize().subtract(movementvector.scale((movementvector.dot((targetvector.subtract(movementvector)).normalize()))
						/ (Math.pow(movementvector.length(), 2)))).normalize().scale((turningfactor));
			} else {
				// Without a target the change is half the current motion. On a steering tick x 0.4
				// becomes 0.4 × 1.35 + 0.2 = 0.74, about 1.85 times as fast.
				movementchangevector = new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z())).scale(0.5);
			}
			// On the ground the vertical speed is pinned at 0.05. In the air it keeps its y value
			// plus half the change's y.
			if (entity.onGround()) {
				entity.setDeltaMovement(new Vec3(((entity.getDeltaMovement().x()) * 1.35 + movementchangevector.x()), 0.05, ((entity.getDeltaMovement().z()) * 1.35 + movementchangevector.z())));
			} else {
				entity.setDeltaMovement(new Vec3(((entity.getDeltaMovement().x()) * 1.35 + movementchangevector.x()), ((entity.getDeltaMovement().y()) * 1 + movementchangevector.y() * 0.5),
						((entity.getDeltaMovement().z()) * 1.35 + movementchangevector.z())));
			}
		}
		// sizeofattack is the side of a cube, since the box is inflated by half of it. The
		// "superswingswordwave" flag lowers the damage multipliers and halves the pull.
		if (entity.getPersistentData().getDouble("projectiletimer") < 15) {
			sizeofattack = 5;
			if (entity.getPersistentData().getBoolean("superswingswordwave")) {
				// For example, with "pistolscaleddamage" 10, the damage is 5, 6.5 and 11 by stage
				// with the flag, and 12, 15 and 21 without it.
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.5;
				pullfactor = 0.15;
			} else {
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 1.2;
				pullfactor = 0.3;
			}
		} else if (entity.getPersistentData().getDouble("projectiletimer") >= 15 && entity.getPersistentData().getDouble("projectiletimer") < 40) {
			sizeofattack = 5.5;
			if (entity.getPersistentData().getBoolean("superswingswordwave")) {
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.65;
				pullfactor = 0.15;
			} else {
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 1.5;
				pullfactor = 0.3;
			}
		} else {
			sizeofattack = 6;
			if (entity.getPersistentData().getBoolean("superswingswordwave")) {
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 1.1;
				pullfactor = 0.15;
			} else {
				attackdamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 2.1;
				pullfactor = 0.3;
			}
		}
		// Each armor point removes 2 percent of the damage.
		armorpen = 2;
		// The source uses the mod's "swordwave" damage type with the wave as the cause. The cast
		// throws if the wave is not a LivingEntity.
		damagesource = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
				((LivingEntity) entity));
		// The centre sits one block above the given position. A size of 5 reaches 2.5 blocks in
		// each direction.
		Vec3 _center = new Vec3(x, y + 1, z);
		// Sorting by squared distance makes the hits land nearest first.
		List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(sizeofattack / 2), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
				.collect(Collectors.toList());
		for (Entity entityiterator : _entfound) {
			// This is recomputed for each candidate so that one ally doesn't carry over to the
			// next entity.
			if (entity.isAlliedTo(entityiterator)) {
				allied = true;
			} else {
				allied = false;
			}
			// Targets must be living, not spectators, not in instant-build mode, not on the same
			// "alliedteam" value and not allied. For example, 15 damage against 10 armor becomes
			// 15 × 0.8 = 12.
			if (entityiterator instanceof LivingEntity && !(new Object() {
				// The server reads the game mode directly. The client looks it up in the
				// connection's player info, and null info counts as not a spectator.
				public boolean checkGamemode(Entity _ent) {
					if (_ent instanceof ServerPlayer _serverPlayer)
						return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
					else if (_ent.level().isClientSide() && _ent instanceof Player _player)
						return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
								&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
					return false;
				}
			}.checkGamemode(entityiterator)) && !((entityiterator instanceof Player _plr ? _plr.getAbilities().instabuild : false))
					&& !(((entity.getPersistentData().getString("alliedteam")).equals(entityiterator.getPersistentData().getString("alliedteam"))) || (allied))) {
				// armor reduces damage by armorpen percent per point, capped at 80 percent
				entityiterator.hurt(damagesource,
						(float) (attackdamage * ((100 - (Math.min(armorpen * (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0), 80))) / 100)));
				// Setting this to 1 after the hit keeps the usual post-hit immunity from blocking
				// the wave's hits on later ticks.
				if (entityiterator instanceof LivingEntity _entity)
					_entity.invulnerableTime = 1;
				{
					// The target's velocity is replaced, not added to. For example, wave x 2.0
					// gives the target 0.6 with a pull of 0.3, plus a 0.1 lift.
					entityiterator.setDeltaMovement(new Vec3(((entity.getDeltaMovement().x()) * pullfactor), 0.1, ((entity.getDeltaMovement().z()) * pullfactor)));
				}
			}
		}
		// The wave expires at tick 50, or sooner once its speed drops below 0.4. Only the server
		// removes it.
		if (((entity.getPersistentData().getDouble("projectiletimer") >= 50) || (new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y()), (entity.getDeltaMovement().z())).length() < 0.4))) {
			if (!entity.level().isClientSide())
				entity.discard();
		}
	}
}
