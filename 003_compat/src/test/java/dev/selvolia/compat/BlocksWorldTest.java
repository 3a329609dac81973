/*
 * Builds blocks through BlockCompat's 1.20-shape factories and checks their effect. One test
 * places a glass-class block in a started server's overworld and casts a ray through
 * Adapters.clipContext to see it hit. The other checks a pressure plate built from a set type with
 * a different sensitivity.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvolia.compat.mc.BlockCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Blocks made by the 1.20-shape factories, placed in the level, and a ray cast built through the library. */
class BlocksWorldTest {
    @Test
    void blockFromTheHelpersStopsARayCastThroughTheLibrary() {
        ServerLevel level = Main.startServer().overworld();
        TransparentBlock glass = BlockCompat.transparent(BlockCompat.copy(Blocks.STONE));
        // Flag 3 is the vanilla combination of updating neighbours and sending the change to
        // clients.
        level.setBlock(new BlockPos(0, 70, 0), glass.defaultBlockState(), 3);

        // The ray runs straight down at the block's centre column, from y 80 to y 60, so it
        // crosses the block occupying y 70 to 71; it tests outline shapes, ignores fluids and
        // passes no entity.
        var hit = level.clip(Adapters.clipContext(new Vec3(0.5, 80, 0.5), new Vec3(0.5, 60, 0.5), ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, null));

        assertEquals(new BlockPos(0, 70, 0), hit.getBlockPos());
    }

    @Test
    void pressurePlateKeepsItsSetTypeButTakesTheGivenSensitivity() {
        PressurePlateBlock plate = BlockCompat.pressurePlate(BlockSetType.PressurePlateSensitivity.MOBS, BlockCompat.copy(Blocks.STONE),
                BlockSetType.OAK);

        // Only the sensitivity comes from the first argument; the door sound and name below still
        // match OAK, so the rest of the set type is kept.
        assertEquals(BlockSetType.PressurePlateSensitivity.MOBS, plate.type.pressurePlateSensitivity());
        assertEquals(BlockSetType.OAK.doorOpen(), plate.type.doorOpen());
        assertEquals("oak", plate.type.name());
    }
}
