// Stand-in for Minecraft's MinecraftServer, written from this project's calls (not the maker's code).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

/** The server: its levels (the overworld, where players start, and the nether), its players, registries, commands, and a tick loop that posts the server tick events. */
public class MinecraftServer {
    private final RegistryAccess registries;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ReloadableServerRegistries.Holder reloadable = new ReloadableServerRegistries.Holder();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    /**
     * Difficulty stays NORMAL here, with no way to change it, where the game reads it from the
     * world's settings.
     */
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public MinecraftServer(RegistryAccess registries) {
        this.registries = registries;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        advancements.apply(net.minecraft.resources.RegistryDataLoader.listJson("advancement"));
    }

    public RegistryAccess registryAccess() { return registries; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadable; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Difficulty getDifficulty() { return difficulty; }
    public int getTickCount() { return tickCount; }
    public boolean isDedicatedServer() { return true; }

    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        // Feedback sent to this source is dropped, because it uses CommandSource.NULL where the
        // game's server passes itself as the source.
        return new CommandSourceStack(CommandSource.NULL, Vec3.atLowerCornerOf(level.getSharedSpawnPos()), Vec2.ZERO, level, 4,
                "Server", Component.literal("Server"), this, null);
    }

    /** One tick: pre event, every level, post event. */
    public void tickServer() {
        EventHooks.fireServerTickPre(this);
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
        EventHooks.fireServerTickPost(this);
        Main.flushEffects();
    }

    /** Logs a player in at the level's spawn point, or as it was saved when it left. */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        playerList.load(player).ifPresent(player::load);
        playerList.getPlayers().add(player);
        overworld().addNewPlayer(player);
        EventHooks.firePlayerLoggedIn(player);
        return player;
    }
}
