/*
 * Runs one tick of a held beam attack for the given entity, paced by a "timer" value in its
 * persistent data that rises by one per call and is reset to 0 once it reaches 240. On the first
 * tick it starts the hold animation, spawns a helper laser beam whose UUID is stored under
 * "linkedlaserbeam", and spawns a direction-lock entity that rides the caster. On later ticks the
 * caster's yaw is copied from that beam. At set ticks it spawns pairs of vertical beams tagged
 * with direction codes, and every tenth tick a Mob caster with no target picks the nearest
 * eligible living entity.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.entity.DirectionlockEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperLaserBeamEntity;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

public class ParticleBeamHoldProcedure {
	/**
	 * Meant to be called once per tick. x, y, z set where the vertical beams spawn and where the
	 * target search is centred, while the helper beam and direction lock are placed at the
	 * entity's own position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Returning here also leaves the stored timer unchanged, so a null call does not advance
		// the attack.
		if (entity == null)
			return;
		DamageSource damagesource = null;
		Vec3 look = new Vec3(0, 0, 0);
		double rotationangle = 0;
		double scaling = 0;
		double rotatespeed = 0;
		double targetz = 0;
		double targety = 0;
		double targetx = 0;
		double verticalrotatespeed = 0;
		double rotationspawn = 0;
		double rotationtarget = 0;
		double timer = 0;
		String teamallied = "";
		boolean allied = false;
		look = new Vec3(
				entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
						entity)).getBlockPos().getX(),
				entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
						entity)).getBlockPos().getY(),
				entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
						entity)).getBlockPos().getZ());
		look = look.subtract(new Vec3(x, y + 2, z));
		look = look.normalize();
		// Looks up the linked beam by the UUID string stored on tick 1. Only a ServerLevel can
		// resolve it, and any exception from parsing or lookup is swallowed into null. On the
		// client, or when no entity has that id, the caster's rotation is left as it is.
		if ((world instanceof ServerLevel _level ? new java.util.function.Function<String, Entity>() {
			@Override
			public Entity apply(String _uuid) {
				Entity _ent = null;
				try {
					_ent = _level.getEntity(PortFixes.fromString(_uuid));
				} catch (Exception e) {
				}
				return _ent;
			}
		}.apply(entity.getPersistentData().getString("linkedlaserbeam")) : null) != null) {
			// lookAt sets both rotations, but the yaw and pitch are overwritten just below, so the
			// caster ends up with the beam's yaw and a level pitch.
			entity.lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES,
					new Vec3((world instanceof ServerLevel _level ? new java.util.function.Function<String, Entity>() {
						@Override
						public Entity apply(String _uuid) {
							Entity _ent = null;
							try {
								_ent = _level.getEntity(PortFixes.fromString(_uuid));
							} catch (Exception e) {
							}
							return _ent;
						}
					}.apply(entity.getPersistentData().getString("linkedlaserbeam")) : null).getLookAngle().x, y, (world instanceof ServerLevel _level ? new java.util.function.Function<String, Entity>() {
						@Override
						public Entity apply(String _uuid) {
							Entity _ent = null;
							try {
								_ent = _level.getEntity(PortFixes.fromString(_uuid));
							} catch (Exception e) {
							}
							return _ent;
						}
					}.apply(entity.getPersistentData().getString("linkedlaserbeam")) : null).getLookAngle().z));
			// This repeats the same UUID lookup as the if test. Nothing in between changes the
			// stored id, so it resolves the beam that passed the null check.
			entity.setYRot(
					(float) ((world instanceof ServerLevel _level ? new java.util.function.Function<String, Entity>() {
						@Override
						public Entity apply(String _uuid) {
							Entity _ent = null;
							try {
								_ent = _level.getEntity(PortFixes.fromString(_uuid));
							} catch (Exception e) {
							}
							return _ent;
						}
					}.apply(entity.getPersistentData().getString("linkedlaserbeam")) : null).getYRot()));
			entity.setXRot(0f);
			entity.setYBodyRot(entity.getYRot());
			entity.setYHeadRot(entity.getYRot());
			// Setting the previous-tick rotations to the new values stops rendering from
			// interpolating between the old and new facing, so the turn shows as a snap.
			entity.yRotO = entity.getYRot();
			entity.xRotO = entity.getXRot();
			if (entity instanceof LivingEntity _entity) {
				_entity.yBodyRotO = _entity.getYRot();
				_entity.yHeadRotO = _entity.getYRot();
			}
		}
		// The counter is kept in persistent data so it carries across calls. getDouble returns 0
		// for a missing key, so an entity that has never run this starts at tick 1, the same as
		// one just reset.
		entity.getPersistentData().putDouble("timer", entity.getPersistentData().getDouble("timer") + 1);
		timer = entity.getPersistentData().getDouble("timer");
		// Keeps the caster rendered even when its bounding box is outside the view.
		entity.noCulling = true;
		// With no team, teamallied stays empty and each team-join command below is skipped.
		if (entity.getTeam() != null) {
			teamallied = entity.getTeam().getName();
		}
		// Tick 1 is the setup tick of each cycle. Because the timer is reset at 240, the helper
		// beam and direction lock are created again every time the counter wraps.
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity) {
				((HeadHunterEntity) entity).loopoverrideAnimation(("animation.model.particlebeamhold"));
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new HelperLaserBeamEntity((EntityType) HeadhunterModModEntities.HELPER_LASER_BEAM.value(), _level);
				// The random yaw given here is replaced by the caster's yaw a few lines below.
				entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
				// A target is copied when it is a living entity, so a player target is passed on to
				// spawned entities too.
				if (entity instanceof Mob _entity && _entity.getTarget() != null && entityToSpawn instanceof Mob _entToSpawn && _entity.getTarget() instanceof LivingEntity _enemy)
					_entToSpawn.setTarget(_enemy);
				// The command runs with the new entity as its source at permission level 4. "team
				// join <name>" without a member argument adds the source itself, so the beam joins
				// the caster's scoreboard team.
				if (!teamallied.equals("") && (entityToSpawn != null && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)) {
					Compat.performPrefixedCommand( entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4,
							entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), "team join " + teamallied);
				}
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
				entityToSpawn.setYRot((float) entity.getYRot());
				entityToSpawn.setXRot((float) entity.getXRot());
				entityToSpawn.setYBodyRot(entityToSpawn.getYRot());
				entityToSpawn.setYHeadRot(entityToSpawn.getYRot());
				entityToSpawn.yRotO = entityToSpawn.getYRot();
				entityToSpawn.xRotO = entityToSpawn.getXRot();
				if (entityToSpawn instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				// This sets up a two-way link. The beam records its caster, and the caster records
				// the beam's UUID, which the per-tick lookup above reads. From tick 2 on, the
				// caster turns with the beam.
				entityToSpawn.getPersistentData().putString("mainheadhunter", (entity.getStringUUID()));
				entity.getPersistentData().putString("linkedlaserbeam", (entityToSpawn.getStringUUID()));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new DirectionlockEntity((EntityType) HeadhunterModModEntities.DIRECTIONLOCK.value(), _level);
				entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				// Riding makes the lock the caster's passenger. The timer >= 240 branch removes it
				// through getFirstPassenger.
				entityToSpawn.startRiding(entity);
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
		} else if (timer % 150 == 0) {
			// The timer counts 1 to 240, so each of the four spawn branches fires once per cycle.
			// Tick 40 gives codes 3 and 4, tick 80 codes 5 and 6, tick 120 codes 7 and 8, and tick
			// 150 codes 1 and 2. Here only tick 150 matches, because 0 is never reached and 300
			// lies past the reset.
			scaling = 1;
			// Two beams are spawned per pass. scaling rises after each one, so this pair is tagged
			// 1 and 2.
			for (int index0 = 0; index0 < (int) (2); index0++) {
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new VerticalBeamEntity((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(), _level);
					// Vertical beams spawn at the passed coordinates, not at the caster's current
					// position.
					entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					if (!teamallied.equals("") && (entityToSpawn != null && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)) {
						Compat.performPrefixedCommand( entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4,
								entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), "team join " + teamallied);
					}
					if (entity instanceof Mob _entity && _entity.getTarget() != null && entityToSpawn instanceof Mob _entToSpawn && _entity.getTarget() instanceof LivingEntity _enemy)
						_entToSpawn.setTarget(_enemy);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					// The code is stored on each beam so the pair spawned together differ, and
					// each later pass starts two higher.
					entityToSpawn.getPersistentData().putDouble("beamdirectioncode", scaling);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				scaling = scaling + 1;
			}
		} else if (timer % 150 == 40 && timer < 181) {
			scaling = 3;
			for (int index1 = 0; index1 < (int) (2); index1++) {
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new VerticalBeamEntity((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(), _level);
					entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					if (!teamallied.equals("") && (entityToSpawn != null && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)) {
						Compat.performPrefixedCommand( entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4,
								entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), "team join " + teamallied);
					}
					if (entity instanceof Mob _entity && _entity.getTarget() != null && entityToSpawn instanceof Mob _entToSpawn && _entity.getTarget() instanceof LivingEntity _enemy)
						_entToSpawn.setTarget(_enemy);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("beamdirectioncode", scaling);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				scaling = scaling + 1;
			}
		} else if (timer % 150 == 80 && timer < 181) {
			// timer < 181 rejects tick 230, so this pass (codes 5 and 6) runs only at tick 80.
			scaling = 5;
			for (int index2 = 0; index2 < (int) (2); index2++) {
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new VerticalBeamEntity((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(), _level);
					entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					if (!teamallied.equals("") && (entityToSpawn != null && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)) {
						Compat.performPrefixedCommand( entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4,
								entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), "team join " + teamallied);
					}
					if (entity instanceof Mob _entity && _entity.getTarget() != null && entityToSpawn instanceof Mob _entToSpawn && _entity.getTarget() instanceof LivingEntity _enemy)
						_entToSpawn.setTarget(_enemy);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("beamdirectioncode", scaling);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				scaling = scaling + 1;
			}
		} else if (timer % 150 == 120 && timer < 181) {
			// Within 1 to 240, only tick 120 gives a remainder of 120, so this pass tags its two
			// beams 7 and 8.
			scaling = 7;
			for (int index3 = 0; index3 < (int) (2); index3++) {
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new VerticalBeamEntity((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(), _level);
					entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					if (!teamallied.equals("") && (entityToSpawn != null && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)) {
						Compat.performPrefixedCommand( entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4,
								entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), "team join " + teamallied);
					}
					if (entity instanceof Mob _entity && _entity.getTarget() != null && entityToSpawn instanceof Mob _entToSpawn && _entity.getTarget() instanceof LivingEntity _enemy)
						_entToSpawn.setTarget(_enemy);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("beamdirectioncode", scaling);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				scaling = scaling + 1;
			}
		}
		// The local timer keeps 240 for the rest of this call. Since 240 % 10 == 0, the target
		// search below still runs on the finishing tick.
		if (timer >= 240) {
			// isVehicle ensures a passenger exists before getFirstPassenger is called. Whichever
			// passenger is first is discarded, which is the direction lock when it is the only
			// rider.
			if (entity.isVehicle() && !entity.getFirstPassenger().level().isClientSide())
				entity.getFirstPassenger().discard();
			// Hands the attack over to the finishing move. Resetting the timer means the next call
			// of this procedure would start a new cycle at tick 1.
			entity.getPersistentData().putString("headhuntercurrentmove", "particlebeamfinish");
			entity.getPersistentData().putDouble("timer", 0);
		}
		// The target search only runs on multiples of 10: ticks 10, 20 and so on up to 240.
		if (timer % 10 == 0) {
			// A non-Mob caster also yields null here and runs the search, but the final condition
			// requires a Mob, so it never sets a target.
			if (((entity instanceof Mob _entity) ? _entity.getTarget() : null) == null) {
				Vec3 _center = new Vec3(x, y, z);
				// Results are sorted nearest first, and the loop stops at the first qualifying
				// entity, so the nearest qualifying one becomes the target.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(25), e -> true).stream().sorted(Comparator.comparingDouble(_n -> _n.distanceToSqr(_center))).toList();
				for (Entity entityiterator : _entfound) {
					// allied is recomputed for each candidate, so a value left over from an
					// earlier entity never carries over.
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					// A candidate qualifies only if its "alliedteam" tag differs from the
					// caster's, it is living, it is not a spectator or a player with instabuild,
					// and it is not allied by scoreboard team. The caster's own tag equals itself,
					// so it never targets itself.
					if (!(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam"))) && entityiterator instanceof LivingEntity
							&& !(new Object() {
								public boolean checkGamemode(Entity _ent) {
									// On the server, spectator mode is read from the player's game
									// mode. On the client, it is read from the connection's player
									// info, and a missing entry counts as not spectating.
									if (_ent instanceof ServerPlayer _serverPlayer)
										return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
									else if (_ent.level().isClientSide() && _ent instanceof Player _player)
										return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
												&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
									return false;
								}
							}.checkGamemode(entityiterator)) && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && ((allied == false) && entity instanceof Mob _entity)) {
						if (entityiterator instanceof LivingEntity _livEnt)
							_entity.setTarget(_livEnt);
						// Stopping at the first match keeps just one target. Later, farther
						// candidates are not examined.
						break;
					}
				}
			}
		}
	}
}
