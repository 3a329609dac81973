/*
 * Drives a multi-step dash attack, one step per call, keyed on the persistent "timer" it
 * increments. Step 1 plays a charge-up sound, clears effects and zeroes base movement speed; steps
 * 2 to 41 keep a Mob facing its target through a teleport command; step 42 stores a horizontal
 * dash vector; steps 46 to 92 push the entity along it and strike four points ahead on even steps;
 * step 111 slams a wide area; step 131 onward restores speed and sets "headhuntercurrentmove" to
 * "none".
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class DashProcedure {

    /**
     * The x, y, z arguments, not a live re-read of the entity, anchor the sounds, the hit points
     * and the slam. Damage scales with the persistent "pistolscaleddamage", which reads 0 when
     * absent.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;


        Vec3 pos = new Vec3(0, 0, 0);
        Vec3 dash = new Vec3(0, 0, 0);

        DamageSource dmg = null;
        double timer = 0;
        double scaling = 0;
        double armorpenetration = 0;
        boolean allied = false;


        entity.getPersistentData().putDouble("timer", ((entity.getPersistentData().getDouble("timer")) + 1));
        timer = entity.getPersistentData().getDouble("timer");
        // Each armor point removes 2% of damage, with armor capped at 20, so the factor is (100 −
        // min(20, armor) × 2) / 100: armor 10 gives 0.8, armor 20 or more gives 0.6.
        armorpenetration = 2;

        if (entity instanceof HeadHunterEntity) {
            ((HeadHunterEntity) entity).setAnimation("animation.model.dash");
        }

        // Branches are tested in order; steps 43–45, 93–110 and 112–130 match none, so those calls
        // only advance the timer and set the animation.
        if (timer == 1) {

            if (entity instanceof HeadHunterEntity) {
                ((HeadHunterEntity) entity).overrideAnimation("animation.model.dash");
            }


            {
                // @formatter:off
if (world instanceof Level _level) {
	if (!_level.isClientSide()) {
		// On the server the sound is broadcast to nearby players with nobody excluded; on the
		// client it plays locally only. Volume 3, pitch 1.
		_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:dashwhirlwindchargeup")), SoundSource.HOSTILE, 3, 1);
	} else {
		_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:dashwhirlwindchargeup")), SoundSource.HOSTILE, 3, 1, false);
	}
}
// @formatter:on
            }
            if (entity instanceof LivingEntity _entity) {
                // Clears every effect, including any left by an earlier move, before step 42 adds
                // the rotation lock.
                _entity.removeAllEffects();
            }

            // Base speed 0 holds the entity in place through the wind-up; only the step-131 branch
            // raises it again.
            HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value())
                    .setBaseValue(0);

        } else if (timer >= 2 && timer <= 41) {

            if ((((entity instanceof Mob _entity ? _entity.getTarget() : null)) != null)) {
                if (!entity.level().isClientSide() && entity.getServer() != null) {
                    // Runs as the entity at permission level 4, teleporting it in place while
                    // facing the target; it needs the server side and a running server.
                    Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel _level ? _level : null, 4,
                            entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
                            ("execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity "
                                    + (entity instanceof Mob _entity ? _entity.getTarget() : null).getStringUUID()));
                }
            }
        } else if (timer == 42) {

            // @formatter:off
if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) _entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 85, 1, false, false));
// @formatter:on

            if (((entity instanceof Mob _entity ? _entity.getTarget() : null)) != null) {


                // Only the horizontal offset from (x, z) to the target counts, so height
                // difference never tilts the dash. A target 3 east and 4 south gives (3, 0, 4),
                // normalized (0.6, 0, 0.8), scaled to (0.45, 0, 0.6).
                Vec3 entitysPOSItioN =
                        new Vec3((entity instanceof Mob _entity ? _entity.getTarget() : null).getX(),
                                0,
                                (entity instanceof Mob _entity ? _entity.getTarget() : null).getZ())
                                .subtract(new Vec3(x, 0, z));


                // A target straight above or below gives a zero offset, which normalizes to the
                // zero vector and so produces no dash motion.
                Vec3 targetlockvector = entitysPOSItioN.normalize().scale(0.75);

                // Kept in persistent data because steps 46 to 92 read the vector back on later
                // calls.
                entity.getPersistentData().putDouble("dashtargetlockx", targetlockvector.x());
                entity.getPersistentData().putDouble("dashtargetlockz", targetlockvector.z());


            } else {
                //if there is no target. The vector is made according to the entity's look angle


                Vec3 entitysPOSItioN =
                        new Vec3(entity.getLookAngle().x, 0, entity.getLookAngle().z)
                                .normalize();

                // Same 0.75 speed as the target case; looking straight up or down leaves no
                // horizontal part.
                Vec3 targetlockvector = entitysPOSItioN.scale(0.75);

                entity.getPersistentData().putDouble("dashtargetlockx", targetlockvector.x());
                entity.getPersistentData().putDouble("dashtargetlockz", targetlockvector.z());


            }

        } else if (timer >= 46 && timer <= 92) {
            // Vertical velocity is kept so gravity still acts, while the horizontal part is
            // overwritten on each of steps 46 to 92.
            entity.setDeltaMovement(new Vec3(entity.getPersistentData().getDouble("dashtargetlockx"), entity.getDeltaMovement().y(), entity.getPersistentData().getDouble("dashtargetlockz")));


            // Even steps from 46 to 92 give 24 hit passes.
            if (timer % 2 == 0) {
                // @formatter:off
dmg = new DamageSource((Holder<DamageType>)entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "headhunterdashattack"))), (LivingEntity) entity);
// @formatter:on
                dash = new Vec3(0, 0, 1).normalize();
                // Pitch 0 yields a horizontal unit vector, built from the entity's yaw offset by
                // −90 degrees.
                dash = Vec3.directionFromRotation(0.0f, -90 + entity.getYRot());
                scaling = 1;
                for (int index0 = 0; index0 < (4); index0++) {
                    // Sample points lie 1, 3.5, 6 and 8.5 blocks from (x, y, z) along that vector,
                    // since scaling starts at 1 and grows by 2.5 per point.
                    pos = new Vec3(x, y, z).add(new Vec3(dash.x(), dash.y(), dash.z()).scale(scaling));
                    {
                        // inflate(2.5) makes a 5-block cube around a point raised 1 block;
                        // neighbouring cubes 2.5 apart overlap, so one entity can be found by
                        // several points in the same pass.
                        final Vec3 _center = new Vec3(pos.x(), y + 1, pos.z());
                        //gets entities within 2.5 blocks of each point along the dash direction.
                        List<Entity> _entfound = world.getEntitiesOfClass(Entity.class,
                                new AABB(_center, _center).inflate(2.5), e -> true)
                                .stream().sorted(Comparator.comparingDouble(n -> n.distanceToSqr(_center)))
                                .collect(Collectors.toList());
                        for (Entity entityiterator : _entfound) {


                            // allied is reassigned for every candidate, so no result carries over
                            // from the previous one.
                            if (entity.isAlliedTo(entityiterator)) {
                                // Check if the entity is an ally
                                allied = true;
                            } else {
                                // Otherwise, say it's not an ally
                                allied = false;
                            }


                            // A candidate is hit only if it is living, not a creative-mode player,
                            // not a spectator, holds a different "alliedteam" value, and
                            // isAlliedTo reports no alliance.
                            if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck1) || !_plrCldCheck1.getAbilities().instabuild)
                                    && (!(new Object() {
                                // Server players are judged by their game mode, client-side
                                // players by their entry in the connection's player list, which
                                // must exist; any other entity counts as not spectating.
                                public boolean checkGamemode(Entity _ent) {
                                    if (_ent instanceof ServerPlayer _serverPlayer)
                                        return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                                    else if (_ent.level().isClientSide() && _ent instanceof Player _player)
                                        return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
                                                && Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                                    return false;
                                }
                            }.checkGamemode(entityiterator)))
                                    && !entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam"))
                                    && !allied)) {

                                // Players take 4 × "pistolscaleddamage" × armor factor, others 6
                                // ×; a mob with armor 10 at scale 1.5 takes 6 × 1.5 × 0.8 = 7.2.
                                // invulnerableTime is lowered to 2 just before each hit so the
                                // usual post-hit immunity does not absorb a hit from an
                                // overlapping point. The victim gets the dasher's horizontal
                                // velocity × 1.5 and its vertical + 0.2; a (0.45, 0.6) dash gives
                                // (0.675, 0.9).
                                if ((entityiterator instanceof Player)) {


                                    // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity8) _livingEntity8.invulnerableTime = 2;
// @formatter:on

                                    // @formatter:off
entityiterator.hurt(dmg, (float) ((4) * (entity.getPersistentData().getDouble("pistolscaleddamage")) * ((100 - (double) Math.min((20), (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0)) * armorpenetration) / 100)));
// @formatter:on
                                    entityiterator.setDeltaMovement(
                                            new Vec3(entity.getDeltaMovement().x() * 1.5, entity.getDeltaMovement().y() + (0.2), entity.getDeltaMovement().z() * 1.5));

                                } else {
                                    // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity42) _livingEntity42.invulnerableTime = 2;
// @formatter:on
                                    // @formatter:off
entityiterator.hurt(dmg, (float) ((6) * (entity.getPersistentData().getDouble("pistolscaleddamage")) * ((100 - (double) Math.min((20), (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0)) * armorpenetration) / 100)));
// @formatter:on
                                    entityiterator.setDeltaMovement(
                                            new Vec3(entity.getDeltaMovement().x() * 1.5, entity.getDeltaMovement().y() + (0.2), entity.getDeltaMovement().z() * 1.5));
                                }
                            }
                        }
                    }
                    // Eight flame particles per point, spread 0, speed 0.15, sent only from the
                    // server level.
                    if (world instanceof ServerLevel _level) {
                        _level.sendParticles(ParticleTypes.FLAME, pos.x(), y + 1, pos.z(), 8, 0, 0, 0, 0.15);
                    }
                    scaling = scaling + 2.5;
                }
            }

        } else if ((entity.getPersistentData().getDouble("timer")) == 111) {

            {
                // @formatter:off
if (world instanceof Level _level) {
	if (!_level.isClientSide()) {
		_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:gruntsound")), SoundSource.HOSTILE, 3, 1);
	} else {
		_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:gruntsound")), SoundSource.HOSTILE, 3, 1, false);
	}
}
// @formatter:on
            }
            // @formatter:off
dmg = new DamageSource((Holder<DamageType>)entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "headhunterdashattack"))), (LivingEntity) entity);
// @formatter:on
            {
                // The slam centre lies 4 blocks along the same yaw-derived direction, raised 1
                // block.
                Vec3 sx = new Vec3(x, y, z);
                dash = new Vec3(0, 0, 1);
                dash = Vec3.directionFromRotation(0.0f, -90 + entity.getYRot());
                sx = sx.add(new Vec3(dash.x(), dash.y(), dash.z()).scale(4));
                Vec3 _center = new Vec3(sx.x(), y + 1, sx.z());
                // inflate(12) searches a 24-block cube around that centre, far wider than the dash
                // boxes.
                List<Entity> _entfound =
                        world.getEntitiesOfClass(Entity.class,
                                        new AABB(_center, _center).inflate(12), e -> true)
                                .stream()
                                .sorted(Comparator.comparingDouble(n -> n.distanceToSqr(_center)))
                                .collect(Collectors.toList());
                for (Entity entityiterator : _entfound) {

                    if (entity.isAlliedTo(entityiterator)) {
                        // Check if the entity is an ally
                        allied = true;
                    } else {
                        // Otherwise, say it's not an ally
                        allied = false;
                    }


                    if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck1) || !_plrCldCheck1.getAbilities().instabuild)
                            && (!(new Object() {
                        public boolean checkGamemode(Entity _ent) {
                            if (_ent instanceof ServerPlayer _serverPlayer)
                                return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                            else if (_ent.level().isClientSide() && _ent instanceof Player _player)
                                return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
                                        && Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                            return false;
                        }
                    }.checkGamemode(entityiterator)))
                            && !entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam"))
                            && !allied)) {

                        // Health is first set to max(health − 20% of max health, 1) for players,
                        // 10% for others, and the damage then reads the lowered health. A player
                        // at 20/20, no armor, scale 1 drops to 16 and takes 8 + 16 × 0.3 = 12.8; a
                        // mob at 100/100 drops to 90 and takes 12 + 90 × 0.15 = 25.5. Each victim
                        // also gains 1.75 upward velocity.
                        if ((entityiterator instanceof Player)) {
                            // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity8) _livingEntity8.invulnerableTime = 0;
// @formatter:on

                            // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity9) ColossusHealth.set(_livingEntity9, (float) (Math.max((entityiterator instanceof LivingEntity _livingEntity10 ? _livingEntity10.getHealth() : -1) - (entityiterator instanceof LivingEntity _livingEntity11 ? _livingEntity11.getMaxHealth() : -1) * 0.2, 1)));
// @formatter:on

                            // @formatter:off
entityiterator.hurt(dmg, (float) ((8 + (entityiterator instanceof LivingEntity _livingEntity38 ? _livingEntity38.getHealth() : -1) * 0.3) * (entity.getPersistentData().getDouble("pistolscaleddamage")) *
		((100 - (double) Math.min((20), (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0)) * armorpenetration) / 100)));
// @formatter:on
                            entityiterator.setDeltaMovement(
                                    new Vec3(entityiterator.getDeltaMovement().x(), entityiterator.getDeltaMovement().y() + (1.75), entityiterator.getDeltaMovement().z()));

                        } else {
                            // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity42) _livingEntity42.invulnerableTime = 0;
// @formatter:on
                            // @formatter:off
if (entityiterator instanceof LivingEntity _livingEntity36) ColossusHealth.set(_livingEntity36, (float) (Math.max((entityiterator instanceof LivingEntity _livingEntity37 ? _livingEntity37.getHealth() : -1) - (entityiterator instanceof LivingEntity _livingEntity40 ? _livingEntity40.getMaxHealth() : -1) * 0.1, 1)));
// @formatter:on

                            // @formatter:off
entityiterator.hurt(dmg, (float) ((12 + (entityiterator instanceof LivingEntity _livingEntity33 ? _livingEntity33.getHealth() : -1) * 0.15) *
		((100 - (double) Math.min((20), (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0)) * armorpenetration) / 100) * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
// @formatter:on
                            entityiterator.setDeltaMovement(
                                    new Vec3(entityiterator.getDeltaMovement().x(), entityiterator.getDeltaMovement().y() + (1.75), entityiterator.getDeltaMovement().z()));

                        }
                    }
                }
                if (world instanceof ServerLevel _level) {
                    // The 150 lava particles spread ±3 horizontally around (x, y + 1, z), not
                    // around the slam centre.
                    _level.sendParticles(ParticleTypes.LAVA, x, y + 1, z, 150, 3, 0.1, 3, 2);
                }
            }

        } else if (timer >= 131) {
            HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value())
                    .setBaseValue(0.25);
            // @formatter:off
if (entity instanceof LivingEntity _livEnt) HolderCompat.removeEffect(_livEnt, HeadhunterModModMobEffects.ROTATIONLOCK.value());
// @formatter:on

            entity.getPersistentData().putDouble("timer", 0);
            // "none" ends the move, and the zeroed timer lets the next move count from 1.
            entity.getPersistentData().putString("headhuntercurrentmove", "none");

        }
    }
}
