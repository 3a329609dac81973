package dev.selvolia.compat.forge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Compat mirror of Forge's LivingEvent.
 */
public class LivingEvent extends Event {
    private final LivingEntity entity;

    static {
        // Mirror EntityTickEvent.Pre to LivingTickEvent.
        try {
            // Listens on the game bus, not a mod bus, because entity ticks are posted there.
            net.neoforged.bus.api.IEventBus bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
            bus.addListener(net.neoforged.neoforge.event.tick.EntityTickEvent.Pre.class, event -> {
                Entity e = event.getEntity();
                if (e instanceof LivingEntity livingEntity) {
                    // Non-living entities are skipped, so compat listeners never see them.
                    LivingTickEvent forgeEvent = bus.post(new LivingTickEvent(livingEntity));
                    // Cancelling the compat event cancels the NeoForge tick, which stops the
                    // entity's normal tick.
                    if (forgeEvent.isCanceled()) event.setCanceled(true);
                }
            });
        } catch (Throwable ignored) {}
    }

    /** Starts the forwarder above: calling it initialises this class. */
    public static void init() {
    }

    public LivingEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /**
     * Fired at the start of each living entity tick.
     *
     * <p>Cancelable — when canceled, the entity will not tick normally.
     */
    public static class LivingTickEvent extends LivingEvent implements ICancellableEvent {
        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
