// Stand-in for Minecraft's ServerChunkCache, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** Sends packets about an entity to the players of its level (every player tracks everything here). */
public class ServerChunkCache {
    private final ServerLevel level;
    public final ChunkMap chunkMap;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.chunkMap = new ChunkMap(level);
    }

    public void broadcast(Entity entity, Packet<?> packet) {
        level.players().stream().filter(p -> p != entity).forEach(p -> p.connection.send(packet));
    }

    public void broadcastAndSend(Entity entity, Packet<?> packet) {
        level.players().forEach(p -> p.connection.send(packet));
    }

    public ChunkGeneratorStructureState getGeneratorState() { return null; }

    public static class ChunkMap {
        private final ServerLevel level;

        ChunkMap(ServerLevel level) {
            this.level = level;
        }

        public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) { return level.players(); }
    }
}
