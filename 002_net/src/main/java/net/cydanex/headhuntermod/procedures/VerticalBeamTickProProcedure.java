/*
 * Runs one tick of a beam entity's life, counted by beamexisttimer in its persistent data. Up to
 * tick 43 the beam stays put and sends a damage pulse every five ticks. On tick 43 it gets a
 * movement speed, and after that it slides sideways along one of eight fixed headings chosen by
 * beamdirectioncode; code 9 instead aims near the beam's own target, as long as its linked
 * headhunter can still be found. From tick 45 it keeps pulsing every five ticks with closer
 * vertical spacing, and once the counter passes 100 the server discards it.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;

public class VerticalBeamTickProProcedure {
	/**
	 * x, y, z is the base point for the damage boxes and for the code-9 heading. On tick 43 and on
	 * every pulse the entity is cast to LivingEntity, so it must be one.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Vec3 custommotionvector = new Vec3(0, 0, 0);
		DamageSource ds = null;
		double timer = 0;
		double movementscaling = 0;
		double scaling = 0;
		double beamdamage = 0;
		double armorpen = 0;
		boolean allied = false;
		// The counter goes up before it is read, so the first call sees 1, because a missing key
		// reads as 0.
		entity.getPersistentData().putDouble("beamexisttimer", (entity.getPersistentData().getDouble("beamexisttimer") + 1));
		timer = entity.getPersistentData().getDouble("beamexisttimer");
		movementscaling = 0.25;
		// On tick 43 only the speed is set. The whole else branch, including pulses and the
		// discard check, is skipped that tick.
		if (timer == 43) {
			HolderCompat.getAttribute(((LivingEntity) entity), (((Attributes.MOVEMENT_SPEED.value()))))
					.setBaseValue(0.35);
		} else {
			// Codes 1–8 overwrite x and z with 0 or ±0.25 every tick and keep the vertical speed.
			// Code 1 gives (0, y, 0.25), a horizontal speed of 0.25, while code 2 gives (0.25, y,
			// 0.25), about 0.354. Any other code leaves the velocity alone.
			if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 1)) {
				entity.setDeltaMovement(new Vec3(0, entity.getDeltaMovement().y(), movementscaling));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 2)) {
				entity.setDeltaMovement(new Vec3(movementscaling, entity.getDeltaMovement().y(), movementscaling));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 3)) {
				entity.setDeltaMovement(new Vec3(movementscaling, entity.getDeltaMovement().y(), 0));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 4)) {
				entity.setDeltaMovement(new Vec3(-movementscaling, entity.getDeltaMovement().y(), -movementscaling));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 5)) {
				entity.setDeltaMovement(new Vec3(0, entity.getDeltaMovement().y(), -movementscaling));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 6)) {
				entity.setDeltaMovement(new Vec3(movementscaling, entity.getDeltaMovement().y(), -movementscaling));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 7)) {
				entity.setDeltaMovement(new Vec3(-movementscaling, entity.getDeltaMovement().y(), 0));
			} else if ((timer > 43) && (entity.getPersistentData().getDouble("beamdirectioncode") == 8)) {
				entity.setDeltaMovement(new Vec3(-movementscaling, entity.getDeltaMovement().y(), movementscaling));
			} else if ((entity.getPersistentData().getDouble("beamdirectioncode") == 9) && (null != (world instanceof ServerLevel _lvl60 ? new Object() {
				Entity getEntity(String uuid) {
					Entity entity = null;
					try {
						entity = _lvl60.getEntity(PortFixes.fromString(uuid));
					} catch (Exception e) {
					}
					return entity;
				}
			}.getEntity(entity.getPersistentData().getString("linkedheadhunter")) : null))) {
				// Direction 9: pick a heading towards the target once, then keep moving along it
				if ((timer == 44) && (null != (entity instanceof Mob _livEnt60 ? (_livEnt60.getTarget()) : null))) {
					// The heading goes from (x, y, z) to the point 75% of the way from the beam to
					// its target, normalised. For example, with the beam at (0,64,0) and the
					// target at (8,64,0), the lerp gives (6,64,0), the difference is (6,0,0), and
					// the stored x and z are 0.25 and 0. Only x and z are kept, so height
					// difference shortens the step. Without a target on tick 44, nothing is stored
					// here.
					custommotionvector = new Vec3(entity.getX(), entity.getY(), entity.getZ()).lerp(new Vec3((entity instanceof Mob _livEnt63 ? (_livEnt63.getTarget()) : null).getX(), (entity instanceof Mob _livEnt64 ? (_livEnt64.getTarget()) : null).getY(), (entity instanceof Mob _livEnt65 ? (_livEnt65.getTarget()) : null).getZ()), 0.75)
							.subtract(new Vec3(x, y, z)).normalize();
					entity.getPersistentData().putDouble("beammovementx", (custommotionvector.x() * movementscaling));
					entity.getPersistentData().putDouble("beammovementz", (custommotionvector.z() * movementscaling));
				} else if (timer > 44) {
					// The stored heading is applied again every tick, so the path stays fixed even
					// if the target moves.
					entity.setDeltaMovement(new Vec3(entity.getPersistentData().getDouble("beammovementx"), entity.getDeltaMovement().y(), entity.getPersistentData().getDouble("beammovementz")));
				}
			}
			if (timer > 100) {
				if (!(entity.level().isClientSide())) {
					entity.discard();
				}
			} else if ((timer > 10) && ((timer <= 43) && (timer % 5 == 0))) {
				// Damage per hit before armor is three times pistolscaleddamage; a value of 4
				// gives 12.
				beamdamage = 3 * entity.getPersistentData().getDouble("pistolscaleddamage");
				armorpen = 2;
				// A single purifyingbeam damage source, with the beam as the source entity, is
				// built per pulse and shared by all four boxes.
				ds = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "purifyingbeam"))), ((LivingEntity) entity));
				// Each pass checks a 3-block cube centred on (x, y+scaling, z). scaling starts at
				// 0 on every call, so the centres sit 0, 6, 12 and 18 blocks up.
				for (int index0 = 0; index0 < (int) (4); index0++) {
					{
						final Vec3 _center = new Vec3(x, (y + scaling), z);
						// Candidates are hit nearest to the box centre first.
						List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(1.5), e -> true).stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double x, double y, double z) {
								return Comparator.comparingDouble(entcnd -> entcnd.distanceToSqr(x, y, z));
							}
						}.compareDistOf(_center.x, _center.y, _center.z)).collect(Collectors.toList());
						for (Entity entityiterator : _entfound) {
							// allied is worked out again for each candidate, from the beam's own
							// team relation.
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							// A candidate is hurt only if it is living, its alliedteam tag differs
							// from the beam's, it is not a creative-mode player, it is not a
							// spectator, and it is not allied.
							if ((entityiterator instanceof LivingEntity) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam")))
									&& (!((entityiterator instanceof Player _plr ? _plr.getAbilities().instabuild : false))
											&& ((!(new Object() {
												// On the server the spectator check reads the
												// player's game mode. On the client it reads the
												// player-list entry from the connection, and a
												// missing entry counts as not a spectator.
												public boolean checkGamemode(Entity _ent) {
													if (_ent instanceof ServerPlayer _serverPlayer) {
														return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
													} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
														return Minecraft.getInstance().getConnection()
																.getPlayerInfo(_player.getGameProfile().getId()) != null
																&& Minecraft.getInstance().getConnection()
																		.getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
													}
													return false;
												}
											}.checkGamemode(entityiterator)) && (!allied)))))) {
								// Each armor point reduces the damage by armorpen percent, capped at 40%
								entityiterator.hurt(ds, (float) (beamdamage * ((100 - Math.min(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0) * armorpen), 40)) / 100)));
								// Hurting a living entity normally starts a longer invulnerability
								// window. Cutting it to 3 lets the next pulse, five ticks later,
								// land in full.
								if (entityiterator instanceof LivingEntity _entity) {
									_entity.invulnerableTime = 3;
								}
							}
						}
					}
					scaling = scaling + 6;
				}
			} else if ((timer % 5 == 0) && (timer > 44)) {
				// The second phase pulses on ticks 45, 50 and so on up to 100, while the beam
				// moves, using the same damage rules.
				beamdamage = 3 * entity.getPersistentData().getDouble("pistolscaleddamage");
				armorpen = 2;
				ds = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "purifyingbeam"))), ((LivingEntity) entity));
				// Here the centres are 0, 4, 8 and 12 blocks up, so the 3-block cubes leave
				// 1-block gaps and reach 13.5 above y.
				for (int index1 = 0; index1 < (int) (4); index1++) {
					{
						final Vec3 _center = new Vec3(x, (y + scaling), z);
						List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(1.5), e -> true).stream().sorted(new Object() {
							Comparator<Entity> compareDistOf(double x, double y, double z) {
								return Comparator.comparingDouble(entcnd -> entcnd.distanceToSqr(x, y, z));
							}
						}.compareDistOf(_center.x, _center.y, _center.z)).collect(Collectors.toList());
						for (Entity entityiterator : _entfound) {
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							if ((entityiterator instanceof LivingEntity) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam")))
									&& (!((entityiterator instanceof Player _plr ? _plr.getAbilities().instabuild : false))
											&& ((!(new Object() {
												public boolean checkGamemode(Entity _ent) {
													if (_ent instanceof ServerPlayer _serverPlayer) {
														return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
													} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
														return Minecraft.getInstance().getConnection()
																.getPlayerInfo(_player.getGameProfile().getId()) != null
																&& Minecraft.getInstance().getConnection()
																		.getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
													}
													return false;
												}
											}.checkGamemode(entityiterator)) && (!allied)))))) {
								// The armor cut is min(armor × 2, 40) percent. With armor 8, a
								// 12-damage hit becomes 12 × 0.84 = 10.08; with armor 20 or more
								// the 40% cap gives 7.2.
								entityiterator.hurt(ds, (float) (beamdamage * ((100 - Math.min(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0) * armorpen), 40)) / 100)));
								if (entityiterator instanceof LivingEntity _entity) {
									_entity.invulnerableTime = 3;
								}
							}
						}
					}
					scaling = scaling + 4;
				}
			}
		}
	}
}
