// Stand-in for Minecraft's LevelAccessor, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    boolean addFreshEntity(Entity entity);

    RandomSource getRandom();

    List<? extends Player> players();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    MinecraftServer getServer();

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

    /**
     * Spectator entities pass this filter, unlike Minecraft, whose two-argument form leaves
     * spectators out.
     */
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
}
