/*
 * Ticks a sword-wave projectile that damages nearby living entities on every second call and
 * pushes them along with its own motion. It also adds a small downward pull and sweep particles.
 * It removes itself on the server after 80 calls, or once it is on the ground from the tenth call
 * on. Damage is 1.5 times the entity's "pistolscaleddamage", reduced by armor, using the
 * "headhunter_mod:swordwave" damage type.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class UprightEnhancedSwordWaveProProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		DamageSource damagesource = null;
		Vec3 spawnpos = new Vec3(0, 0, 0);
		Vec3 facedir = new Vec3(0, 0, 0);
		Vec3 horizdir = new Vec3(0, 0, 0);
		Vec3 normedvelocity = new Vec3(0, 0, 0);
		double sizeofattack = 0;
		double turningfactor = 0;
		double attackdamage = 0;
		double armorpen = 0;
		boolean allied = false;
		entity.getPersistentData().putDouble("projectiletimer", (entity.getPersistentData().getDouble("projectiletimer") + 1));
		sizeofattack = 8;
		armorpen = 2;
		attackdamage = 1.5 * entity.getPersistentData().getDouble("pistolscaleddamage");
		// The cast requires the entity to be a LivingEntity, and the damage type must be
		// registered, since registryOrThrow and getHolderOrThrow throw otherwise.
		damagesource = new DamageSource(
				entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", ("swordwave")))),
				(LivingEntity) entity);
		if (entity.getPersistentData().getDouble("projectiletimer") % 2 == 0) {
			{
				Vec3 _center = new Vec3(x, y, z);
				// The search box is a cube 8 blocks wide, 4 on each side of x, y, z; sorting by
				// squared distance sets the hit order, nearest first.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(sizeofattack / 2), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
				for (Entity entityiterator : _entfound) {
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					// Skips non-living entities, spectators and creative players; a server
					// player's spectator status comes from its game mode, a client player's from
					// the connection's player list.
					if ((entityiterator instanceof LivingEntity) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer)
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							else if (_ent.level().isClientSide() && _ent instanceof Player _player)
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							return false;
						}
					}.checkGamemode(entityiterator))) {
						if (!((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild))) {
							// Targets with the same "alliedteam" string as the wave, or allied
							// according to isAlliedTo, take no damage.
							if (!(((entity.getPersistentData().getString("alliedteam")).equals(entityiterator.getPersistentData().getString("alliedteam"))) || (allied))) {
								// The armor reduction is capped at 44 percent. Armor 10 gives 20,
								// so 80 percent of the damage lands; armor 30 would give 60 but is
								// capped, so 56 percent lands. With pistolscaleddamage 10 and
								// armor 10, a hit deals 15 × 0.8 = 12.
								entityiterator.hurt(damagesource,
										(float) ((attackdamage) * ((100 - Math.min(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0)) * armorpen, 44)) / 100)));
								if (entityiterator instanceof LivingEntity _entity)
									_entity.invulnerableTime = 2;
								// The target's velocity is replaced, not added to: it becomes the
								// wave's own velocity scaled by 0.6 horizontally and 0.8
								// vertically.
								entityiterator.setDeltaMovement(
										new Vec3(((entity.getDeltaMovement().x()) * 0.6), ((entity.getDeltaMovement().y()) * 0.8), ((entity.getDeltaMovement().z()) * 0.6)));
							}
						}
					}
				}
			}
		}
		// Adds 0.03 downward on every call, so the wave sinks over time.
		entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x()), (entity.getDeltaMovement().y() - 0.03), (entity.getDeltaMovement().z())));
		if (world instanceof ServerLevel _level) {
			_level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 3, 2, 1, 2, 0.3);
		}
		if ((entity.getPersistentData().getDouble("projectiletimer") >= 80) || ((entity.getPersistentData().getDouble("projectiletimer") >= 10) && entity.onGround())) {
			if (!entity.level().isClientSide())
				entity.discard();
		}
	}
}
