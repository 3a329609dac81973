package dev.selvolia.compat;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Forge-shape tick events with START/END phases, re-posted on the game bus from NeoForge's Pre/Post
 * tick events for the tick families a ported mod names in its feature string.
 */
public abstract class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    private static final Set<String> INSTALLED = new HashSet<>();

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    /**
     * True when the feature string names the tick family (e.g. {@code TickEvent$PlayerTickEvent})
     * and its forwarder is not installed yet, so repeated installs add no second listener.
     */
    static boolean wants(String features, String name) {
        return features.contains(name) && INSTALLED.add(name);
    }

    static synchronized void install(String features) {
        IEventBus bus = NeoForge.EVENT_BUS;
        if (wants(features, "TickEvent$PlayerTickEvent")) {
            bus.addListener(net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre.class,
                    e -> bus.post(new PlayerTickEvent(Phase.START, e.getEntity())));
            bus.addListener(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post.class,
                    e -> bus.post(new PlayerTickEvent(Phase.END, e.getEntity())));
        }
        if (FMLEnvironment.dist.isClient()) {
            ClientTicks.install(features);
        }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) {
            super(phase);
            this.renderTickTime = renderTickTime;
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }
}
