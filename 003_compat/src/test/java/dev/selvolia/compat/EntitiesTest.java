/*
 * Tests three compatibility paths on a started server: moving an entity to the Nether through
 * `EntityCompat.changeDimension` with a Forge-shape teleporter, and firing a crossbow mob's arrow
 * through `Adapters`. The first two tests differ only in the teleporter. One teleporter overrides
 * `getPortalInfo` with a fixed result; the other keeps every interface default. The third test
 * builds its shooter as a local class, because it needs an entity that implements
 * `CrossbowAttackMob`.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import dev.selvolia.compat.forge.common.util.ITeleporter;
import dev.selvolia.compat.mc.EntityCompat;
import dev.selvolia.compat.mc.PortalInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** An entity sent to another dimension through a Forge-shape teleporter, and a crossbow mob's shot. */
class EntitiesTest {
    @Test
    void teleporterPlacesTheEntityInTheOtherDimension() {
        MinecraftServer server = Main.startServer();
        ServerLevel nether = server.getLevel(Level.NETHER);
        Zombie zombie = EntityType.ZOMBIE.spawn(server.overworld(), new BlockPos(4, 64, 4), MobSpawnType.COMMAND);
        // The teleporter ignores the entity, the destination and the default-info function, and
        // always answers with position (8, 70, -8) and zero motion. Its third argument, 90, is
        // what the test later reads back as the yaw.
        ITeleporter gate = new ITeleporter() {
            @Override
            public PortalInfo getPortalInfo(Entity entity, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
                return new PortalInfo(new Vec3(8, 70, -8), Vec3.ZERO, 90, 0);
            }
        };

        Entity moved = EntityCompat.changeDimension(zombie, nether, gate);

        assertSame(nether, moved.level());
        // Lookup is by UUID in both levels. The entity must be registered in the Nether under the
        // zombie's old UUID and must no longer be found in the overworld.
        assertSame(moved, nether.getEntity(zombie.getUUID()));
        assertNull(server.overworld().getEntity(zombie.getUUID()));
        assertEquals(new Vec3(8, 70, -8), moved.position());
        assertEquals(90, moved.getYRot());
    }

    @Test
    void defaultTeleporterKeepsPositionAndMotion() {
        MinecraftServer server = Main.startServer();
        Zombie zombie = EntityType.ZOMBIE.spawn(server.overworld(), new BlockPos(-3, 64, 5), MobSpawnType.COMMAND);
        zombie.setDeltaMovement(new Vec3(0.25, 0, 0));
        // The position is captured before the move, so the later comparison does not read from the
        // moved entity.
        Vec3 at = zombie.position();

        // With an empty teleporter only the interface defaults apply, and they must carry the
        // position and the motion (0.25, 0, 0) over unchanged.
        Entity moved = EntityCompat.changeDimension(zombie, server.getLevel(Level.NETHER), new ITeleporter() {});

        assertSame(server.getLevel(Level.NETHER), moved.level());
        assertEquals(at, moved.position());
        assertEquals(new Vec3(0.25, 0, 0), moved.getDeltaMovement());
    }

    @Test
    void aCrossbowMobsShotFliesAtItsTarget() {
        ServerLevel level = Main.startServer().overworld();
        // A local class gives a `Zombie` that implements `CrossbowAttackMob`. Its
        // `performRangedAttack` is left empty because the test fires through the adapter directly.
        class Crossbowman extends Zombie implements CrossbowAttackMob {
            Crossbowman() { super(EntityType.ZOMBIE, level); }

            @Override
            public void performRangedAttack(LivingEntity target, float distanceFactor) {}
        }
        Crossbowman shooter = new Crossbowman();
        shooter.setPos(0, 64, 0);
        shooter.setTarget(EntityType.ZOMBIE.spawn(level, new BlockPos(10, 64, 0), MobSpawnType.COMMAND));
        Arrow arrow = new Arrow(level, shooter, new ItemStack(Items.ARROW), ItemStack.EMPTY);

        // The shooter is passed twice, once as the mob and once as the living entity, with an
        // empty weapon stack and a velocity of 1.6.
        Adapters.shootCrossbowProjectile(shooter, shooter, ItemStack.EMPTY, arrow, 1.6F);

        // Finding the arrow in the level by UUID shows that the adapter added it to the world.
        assertSame(arrow, level.getEntity(arrow.getUUID()));
        // The shooter is at x = 0 and the target at x = 10, so the shot runs along +x. With speed
        // 1.6, an x component above 1.2 means most of the velocity points at the target. The
        // vector is printed if the check fails.
        assertTrue(arrow.getDeltaMovement().x > 1.2, arrow.getDeltaMovement().toString());
    }
}
