// Stand-in for Minecraft's BlockEntityType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
