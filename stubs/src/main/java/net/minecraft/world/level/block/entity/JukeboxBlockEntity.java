// Stand-in for Minecraft's JukeboxBlockEntity, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private final net.minecraft.world.item.JukeboxSongPlayer songPlayer = new net.minecraft.world.item.JukeboxSongPlayer();

    public JukeboxBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public net.minecraft.world.item.JukeboxSongPlayer getSongPlayer() { return songPlayer; }
}
