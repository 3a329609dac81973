// Stand-in for Minecraft's ClientLevel, written from this project's calls (not the maker's code).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// The client's copy of a world: the entities it was told about, registries from the connection.
public class ClientLevel extends Level {
    private final ClientPacketListener connection;
    private final Difficulty difficulty;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, Difficulty difficulty) {
        super(dimension, true);
        this.connection = connection;
        this.difficulty = difficulty;
    }

    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public boolean addFreshEntity(Entity entity) { addEntity(entity); return true; }
    public Iterable<Entity> getAllEntities() { return entities.values(); }
    public Entity getEntity(int id) { return entities.get(id); }
    public List<Player> players() { return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Difficulty getDifficulty() { return difficulty; }
    public RegistryAccess registryAccess() { return connection.registryAccess(); }
}
