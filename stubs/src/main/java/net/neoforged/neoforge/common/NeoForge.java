// Stand-in for NeoForge's NeoForge class, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    private NeoForge() {
    }

    /** The game bus: the game's events are posted here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
