package dev.selvolia.compat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Synthesized client tick events: re-posts NeoForge's client tick and render frame events as the
 * port's own {@code TickEvent} start/end phases, for whichever of them the features ask for.
 */
final class ClientTicks {
    private ClientTicks() {}

    /**
     * Listeners are added only for the tick families the feature string asks for; the NeoForge Pre
     * event maps to START and Post to END.
     */
    static void install(String features) {
        IEventBus bus = NeoForge.EVENT_BUS;
        if (TickEvent.wants(features, "TickEvent$ClientTickEvent")) {
            bus.addListener(ClientTickEvent.Pre.class,
                    e -> bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START)));
            bus.addListener(ClientTickEvent.Post.class,
                    e -> bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)));
        }
        if (TickEvent.wants(features, "TickEvent$RenderTickEvent")) {
            bus.addListener(RenderFrameEvent.Pre.class,
                    e -> bus.post(new TickEvent.RenderTickEvent(
                            TickEvent.Phase.START, e.getPartialTick().getGameTimeDeltaPartialTick(false))));
            bus.addListener(RenderFrameEvent.Post.class,
                    e -> bus.post(new TickEvent.RenderTickEvent(
                            TickEvent.Phase.END, e.getPartialTick().getGameTimeDeltaPartialTick(false))));
        }
    }
}
