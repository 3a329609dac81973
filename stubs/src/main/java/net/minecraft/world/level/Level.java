// Stand-in for Minecraft's Level, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A world: its entities, blocks kept in a map over a flat ground (stone below {@link #GROUND_Y},
 * air above), random, time and difficulty.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final int GROUND_Y = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    protected long gameTime;
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override
    public boolean isClientSide() { return isClientSide; }
    @Override
    public RandomSource getRandom() { return random; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public abstract Difficulty getDifficulty();
    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty(), gameTime); }
    @Override
    public MinecraftServer getServer() { return null; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    // -- blocks --------------------------------------------------------------------------------

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.getY() < GROUND_Y ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true always comes back, even outside build height or when nothing
        // changes, where Minecraft returns false.
        blocks.put(pos.immutable(), state);
        return true;
    }

    // No block entities are placed in this host.
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    /** The height an entity stands at in this column: on top of the highest solid block. */
    public double getGroundY(double x, double z) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        int top = GROUND_Y;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == bx && p.getZ() == bz && p.getY() >= top && e.getValue().isSolid()) top = p.getY() + 1;
        }
        return top;
    }

    public boolean isWaterAt(BlockPos pos) { return getBlockState(pos).is(Blocks.WATER); }
    // No weather here: it never rains.
    public boolean isRainingAt(BlockPos pos) { return false; }

    /** Steps along the ray and stops at the first block that is not air. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 delta = to.subtract(from);
        // Samples ten points per block of length, so a 2.5-block ray takes 25 steps and 26
        // samples. It ignores the context's block, fluid and collision settings and always reports
        // the UP face, while Minecraft walks each crossed block and tests its shape.
        int steps = (int) Math.ceil(delta.length() * 10);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = steps == 0 ? from : from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(at, Direction.UP, pos, false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    public <T> T getCapability(BlockCapability<T, Direction> capability, BlockPos pos, BlockState state, BlockEntity blockEntity,
            Direction side) {
        return capability.getCapability(blockEntity != null ? blockEntity : getBlockEntity(pos), side);
    }

    // -- entities ------------------------------------------------------------------------------

    /** Every entity in the level, in the order they were added. */
    public abstract Iterable<Entity> getAllEntities();

    public abstract Entity getEntity(int id);

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    // -- effects in the world ------------------------------------------------------------------

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) { }

    /**
     * Particles, game events and sounds are dropped here, where Minecraft shows or sends them.
     */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { }

    public void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) { }
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) { }

    /** Hurts and pushes the living entities within twice the radius, less with distance. */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Built with KEEP and no fire, so blocks are never broken or lit whatever the interaction.
        Explosion explosion = new Explosion(this, source, null, null, x, y, z, radius, false, Explosion.BlockInteraction.KEEP, null, null, null);
        double reach = radius * 2;
        Vec3 centre = new Vec3(x, y, z);
        DamageSource damage = damageSources().explosion(explosion);
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double dist = Math.sqrt(e.distanceToSqr(centre)) / reach;
            if (dist > 1 || e.ignoreExplosion(explosion)) continue;
            // Exposure counts as full, so walls give no cover as they do in Minecraft; e.g. radius
            // 4 gives reach 8, and an entity 4 away has impact 0.5 and takes (0.25+0.5)/2*7*8+1 =
            // 22.
            double impact = 1 - dist;
            e.hurt(damage, (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
            Vec3 push = e.position().subtract(centre);
            if (push.lengthSqr() > 1.0E-4) e.setDeltaMovement(e.getDeltaMovement().add(push.normalize().scale(impact)));
        }
        return explosion;
    }

    @Override
    public void close() { }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
