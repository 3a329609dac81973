// Stand-in for Minecraft's ClientPacketListener, written from this project's calls (not the maker's code).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.RegistryAccess;

// The client's view of the connection: known players and the synced registries.
public class ClientPacketListener {
    public final Map<UUID, PlayerInfo> playerInfoMap = new HashMap<>();
    private final RegistryAccess registryAccess;

    public ClientPacketListener(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

    public PlayerInfo getPlayerInfo(UUID id) { return playerInfoMap.get(id); }
    public RegistryAccess registryAccess() { return registryAccess; }
}
