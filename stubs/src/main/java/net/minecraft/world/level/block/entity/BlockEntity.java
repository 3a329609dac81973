// Stand-in for Minecraft's BlockEntity, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected BlockState blockState;
    protected Level level;
    private CompoundTag persistentData;

    /**
     * Keeps pos as passed, while Minecraft stores pos.immutable(), so a mutable position handed in
     * here can still change later.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos; this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }

    // Persistent data is kept under "NeoForgeData".
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { if (persistentData != null) tag.put("NeoForgeData", persistentData.copy()); }
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData"); }

    public CompoundTag saveCustomOnly(HolderLookup.Provider registries) { CompoundTag tag = new CompoundTag(); saveAdditional(tag, registries); return tag; }
}
