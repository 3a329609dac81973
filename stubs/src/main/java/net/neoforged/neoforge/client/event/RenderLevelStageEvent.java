// Stand-in for NeoForge/FML's RenderLevelStageEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(DeltaTracker partialTick) { this.partialTick = partialTick; }

    public DeltaTracker getPartialTick() { return partialTick; }
}
