/*
 * Runs one step of the held counter move. The held-loop animation is requested on every call, but
 * effects and the persistent "counterholdstacks" counter advance only while
 * "headhuntercurrentmove" is "counterhold", the value CounterstanceProcedure writes when its timer
 * runs out. The first counted step spawns a DirectionlockEntity riding this entity; once the
 * counter has reached 50, the move becomes "counterfail", the rider is discarded and the counter
 * returns to zero.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.DirectionlockEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

public class CounterholdProcedure {

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;
        Vec3 pos = new Vec3(0, 0, 0);

        if (entity instanceof HeadHunterEntity) {
            ((HeadHunterEntity) entity).loopoverrideAnimation("animation.model.counterhold");
        }

        if ((entity.getPersistentData().getString("headhuntercurrentmove").equals("counterhold"))) {
            // Each effect lasts only 2 ticks, so it stays active only while calls keep renewing
            // it: slowness and resistance at amplifier 5, regeneration at amplifier 3.
            if ((entity instanceof LivingEntity _entity) && !_entity.level().isClientSide())
                _entity.addEffect(
                        HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 2, 5, false, false));
            if ((entity instanceof LivingEntity _entity) && !_entity.level().isClientSide())
                _entity.addEffect(
                        HolderCompat.newEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 2, 5, false, false));
            if ((entity instanceof LivingEntity _entity) && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.REGENERATION.value(), 2, 3, false, false));




            // Counting from 0, the spawning call sets 1 and each later call adds 1, so the 51st
            // call in a row is the first to see 50; the effects above are still applied on that
            // call.
            if (entity.getPersistentData().getDouble("counterholdstacks") >= 50) {
                entity.getPersistentData().putString("headhuntercurrentmove", "counterfail");

                // The first passenger is taken to be the rider spawned below, and it is removed
                // only on the server side.
                if (entity.isVehicle()){
                    Entity _ent = entity.getFirstPassenger();
                    if (!_ent.level().isClientSide()) {
                        _ent.discard();
                    }
                }


                entity.getPersistentData().putDouble("counterholdstacks", 0);
            } else if (entity.getPersistentData().getDouble("counterholdstacks") == 0) {
                {
                    if (world instanceof ServerLevel server_level) {
                        Entity entityToSpawn = new DirectionlockEntity((EntityType) HeadhunterModModEntities.DIRECTIONLOCK.value(), server_level);
                        // The rider starts at this entity's position with a random yaw from 0 to
                        // 360 and pitch 0.
                        entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360, 0);


                        // Mounting happens before addFreshEntity, so the new entity joins the
                        // world already riding its spawner.
                        entityToSpawn.startRiding(entity);

                        if (entityToSpawn instanceof Mob _mobToSpawn)
                            _mobToSpawn.finalizeSpawn(server_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);


                        world.addFreshEntity(entityToSpawn);
                    }
                }
                // Raising the counter here keeps the zero branch from spawning a second rider on
                // the next call.
                entity.getPersistentData().putDouble("counterholdstacks", entity.getPersistentData().getDouble("counterholdstacks") + 1);
            } else {
                entity.getPersistentData().putDouble("counterholdstacks", entity.getPersistentData().getDouble("counterholdstacks") + 1);
            }
        }
    }
}
