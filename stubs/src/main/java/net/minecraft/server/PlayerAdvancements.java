// Stand-in for Minecraft's PlayerAdvancements, written from this project's calls (not the maker's code).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

// One player's progress on each advancement, by advancement id.
public class PlayerAdvancements {
    final ServerPlayer player;
    final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        AdvancementProgress p = progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress());
        p.update(advancement.value());
        return p;
    }

    // Marks the criterion done; prints "[advancement] <player> <id>" when that completes the advancement.
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        if (!wasDone && p.isDone()) System.out.println("[advancement] " + player.getName().getString() + " " + advancement.id());
        return true;
    }
}
