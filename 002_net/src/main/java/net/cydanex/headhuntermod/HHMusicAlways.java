package net.cydanex.headhuntermod;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Plays a HeadHunter's boss song while a living HeadHunter is within range of a
 * player, on every difficulty, and turns it off once none is in range (the
 * HeadHunter died, despawned or is too far away).
 *
 * The matching low-def boss track is played to the player on the RECORDS sound
 * source. It is started again when the track changes or when the previous play
 * has run for the song's length.
 */
public final class HHMusicAlways {
    private HHMusicAlways() {}

    // Beyond this distance the HeadHunter no longer counts as an active fight and
    // its music stops.
    private static final double RANGE = 80.0;

    // Low-def boss tracks (sound ids headhunter_mod:<name>) and their lengths in
    // ticks (1 s = 20 ticks).
    private static final String[] NAMES = {"concertolowdef", "illiakanlowdef", "monarchlowdef", "breloperafulllowdef"};
    /**
     * Indexed in parallel with NAMES, so both arrays must keep the same order and length.
     */
    private static final int[] TICKS = {2335, 4425, 2880, 6615};

    /** Run each tick with the player as the entity. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof ServerPlayer player) || player.level().isClientSide()) return;
        if (player.tickCount % 10 != 0) return; // re-evaluate twice a second, not every tick
        try {
            HHConfig.enabled(); // keeps the config watcher ticking so toggles apply live
            HeadHunterEntity hh = nearest(player);
            CompoundTag data = player.getPersistentData();

            // -1 and an absent tag both mean nothing is playing.
            int shown = data.contains("hhm_track") ? data.getInt("hhm_track") : -1;
            if (hh == null) {
                // Fight over (HeadHunter dead, despawned, or out of range): stop instantly.
                if (shown >= 0) {
                    // Stops every track, not just the recorded one, in case another is still
                    // sounding.
                    for (int i = 0; i < NAMES.length; i++) stop(player, i);
                    data.putInt("hhm_track", -1);
                }
                return;
            }

            int track = trackFor(hh.getPersistentData().getString("HHMusicType"));
            // The end time is wall-clock: 2335 ticks * 50 ms = 116750 ms. A lagging server does
            // not stretch it.
            long now = System.currentTimeMillis();
            // Start only when the active track changed or the current one has finished
            // playing. A song in progress is left alone until it ends.
            if (track != shown || now >= data.getLong("hhm_end")) {
                if (shown >= 0) stop(player, shown); // drop the previous song immediately
                // Plays only to this player, at the player's own position.
                player.playNotifySound(
                        SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("headhunter_mod", NAMES[track])),
                        SoundSource.RECORDS, 1.0f, 1.0f);
                data.putInt("hhm_track", track);
                data.putLong("hhm_end", now + TICKS[track] * 50L);
            }
        } catch (Throwable t) {
            // Music is cosmetic; never let it break the tick.
        }
    }

    /**
     * Closest living HeadHunter within range, or null. Also runs
     * {@link HHArmor#ensure} on each hunter found, so hunters near a player get
     * their netherite gear backfilled or stripped.
     */
    private static HeadHunterEntity nearest(ServerPlayer player) {
        List<HeadHunterEntity> list = player.level().getEntitiesOfClass(
                HeadHunterEntity.class, player.getBoundingBox().inflate(RANGE), o -> o.isAlive());
        HeadHunterEntity best = null;
        double bestDist = RANGE * RANGE;
        for (HeadHunterEntity entity : list) {
            // Runs for every hunter in the cube, including the corners beyond RANGE.
            HHArmor.ensure(entity); // netherite mode: backfill armor on each hunter in range
            double dist = player.distanceToSqr(entity);
            // With <=, equal distances go to the later entity in the list.
            if (dist <= bestDist) {
                bestDist = dist;
                best = entity;
            }
        }
        return best;
    }

    /**
     * Maps the HeadHunter's music type to a low-def track index: illiakan,
     * monarch or brel. Anything else and an unset tag fall back to track 0.
     */
    private static int trackFor(String raw) {
        String type = raw == null ? "" : raw.toLowerCase();
        // The first match wins, so the order of these checks decides overlapping names.
        if (type.contains("illiakan")) return 1;
        if (type.contains("monarch")) return 2;
        if (type.contains("brel")) return 3;
        return 0; // concerto (and any unknown/unset type)
    }

    /** Stops one song for the player (stopSound with both source and name clears it). */
    private static void stop(ServerPlayer player, int track) {
        player.connection.send(new ClientboundStopSoundPacket(
                ResourceLocation.fromNamespaceAndPath("headhunter_mod", NAMES[track]), SoundSource.RECORDS));
    }
}
