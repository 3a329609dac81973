// Stand-in for Minecraft's BlockHitResult, written from this project's calls (not the maker's code).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    final Direction direction;
    final BlockPos blockPos;
    final boolean inside, miss;

    BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { super(location); this.miss = miss; this.direction = direction; this.blockPos = blockPos; this.inside = inside; }
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { this(false, location, direction, blockPos, inside); }
    // A result for a ray that hit no block.
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) { return new BlockHitResult(true, location, direction, blockPos, false); }
    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
    @Override
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
