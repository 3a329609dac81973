// Stand-in for Minecraft's ServerLevel, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.event.EventHooks;

/** The server's level: it holds the entities, ticks them (posting the entity tick events) and prints what players would see. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> byUuid = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }
    @Override
    public ServerLevel getLevel() { return this; }
    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override
    public Difficulty getDifficulty() { return server.getDifficulty(); }
    @Override
    public List<ServerPlayer> players() { return players; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }

    @Override
    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
    @Override
    public Entity getEntity(int id) { return entities.get(id); }
    public Entity getEntity(UUID uuid) { return uuid == null ? null : byUuid.get(uuid); }

    /** Adds a new entity unless a join-level listener cancels it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity == null || entity.isRemoved() || byUuid.containsKey(entity.getUUID())) return false;
        entity.setLevel(this);
        if (!EventHooks.onEntityJoinLevel(entity, this)) return false;
        add(entity);
        Main.log("[spawn] " + entity);
        return true;
    }

    public boolean addFreshEntityWithPassengers(Entity entity) {
        boolean added = addFreshEntity(entity);
        if (added) entity.getPassengers().forEach(this::addFreshEntity);
        return added;
    }

    public void addDuringTeleport(Entity entity) { add(entity); }

    public void addNewPlayer(ServerPlayer player) {
        EventHooks.onEntityJoinLevel(player, this);
        add(player);
    }

    private void add(Entity entity) {
        entities.put(entity.getId(), entity);
        byUuid.put(entity.getUUID(), entity);
        if (entity instanceof ServerPlayer p && !players.contains(p)) {
            players.add(p);
            entities.values().forEach(e -> {
                if (e != p) e.startSeenByPlayer(p);
            });
        }
        // Every player of the level tracks every entity in it.
        for (ServerPlayer p : players) {
            if (p != entity) entity.startSeenByPlayer(p);
        }
        entity.onAddedToLevel();
    }

    public void removeEntityQuietly(Entity entity) {
        entities.remove(entity.getId());
        byUuid.remove(entity.getUUID());
        players.remove(entity);
        for (ServerPlayer p : players) entity.stopSeenByPlayer(p);
    }

    /** One game tick: every entity may despawn, then ticks between its pre and post tick events; removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved() || entity.isPassenger()) continue;
            entity.checkDespawn();
            if (entity.isRemoved()) continue;
            if (EventHooks.fireEntityTickPre(entity)) entity.tick();
            EventHooks.fireEntityTickPost(entity);
            if (entity instanceof Player player && !player.isRemoved()) touch(player);
        }
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) {
                removeEntityQuietly(entity);
                EventHooks.onEntityLeaveLevel(entity, this);
                entity.onRemovedFromLevel();
            }
        }
    }

    private void touch(Player player) {
        for (Entity e : getEntities(player, player.getBoundingBox().inflate(1, 0.5, 1))) {
            if (!e.isRemoved()) e.playerTouch(player);
        }
    }

    /**
     * Here this only records the particle type and returns the requested count, where the game
     * sends packets and returns how many players received them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        Main.effect("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
        return count;
    }

    /**
     * Every sound is recorded here, even for the excluded player and at any distance, while the
     * game sends it only to other players in range.
     */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Main.effect("sound " + (sound == null ? "(none)" : sound.getLocation()));
    }

    /**
     * The spawn point is fixed at x 0, z 0 at ground height here, where the game reads it from the
     * world's saved data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, GROUND_Y, 0); }
}
