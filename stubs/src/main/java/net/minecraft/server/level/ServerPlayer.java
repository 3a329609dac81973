// Stand-in for Minecraft's ServerPlayer, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.event.EventHooks;

/** A player on the server: game mode, connection, advancements, and the player tick events. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(this);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    @Override
    public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    public boolean setGameMode(GameType mode) { return gameMode.changeGameModeForPlayer(mode); }

    @Override
    public void tick() {
        EventHooks.firePlayerTickPre(this);
        super.tick();
        EventHooks.firePlayerTickPost(this);
    }

    /** There is no client to press "respawn": a dead player comes back at the spawn point a second later. */
    @Override
    protected void tickDeath() {
        if (++deathTime < 20) return;
        deathTime = 0;
        dead = false;
        removeAllEffects();
        clearFire();
        fallDistance = 0;
        setHealth(getMaxHealth());
        moveTo(serverLevel().getSharedSpawnPos().getX() + 0.5, serverLevel().getSharedSpawnPos().getY(), serverLevel().getSharedSpawnPos().getZ() + 0.5, 0, 0);
        net.minecraft.server.Main.log("[respawn] " + getScoreboardName());
    }

    @Override
    public void sendSystemMessage(Component message) { Main.log("[chat to " + getScoreboardName() + "] " + message.getString()); }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        connection.send(new net.minecraft.network.protocol.game.ClientboundSoundPacket(sound, source, getX(), getY(), getZ(), volume, pitch));
    }

    /** Where the player comes back after death: the level's spawn point. */
    public net.minecraft.world.level.portal.DimensionTransition findRespawnPositionAndUseSpawnBlock(boolean useSpawnBlock,
            net.minecraft.world.level.portal.DimensionTransition.PostDimensionTransition after) {
        // Beds, anchors and useSpawnBlock are ignored, so the result is always the overworld spawn
        // with no velocity, where the game first tries the player's own respawn point.
        ServerLevel level = server.overworld();
        return new net.minecraft.world.level.portal.DimensionTransition(level,
                net.minecraft.world.phys.Vec3.atBottomCenterOf(level.getSharedSpawnPos()), net.minecraft.world.phys.Vec3.ZERO, 0, 0, after);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // A move to another level here fires no dimension-change events and skips the game's
        // dimension-change handling; the player just leaves one level's entity lists and joins the
        // other's.
        if (level != level()) {
            serverLevel().removeEntityQuietly(this);
            setLevel(level);
            level.addDuringTeleport(this);
        }
        connection.teleport(x, y, z, yRot, xRot);
    }
}
