/*
 * Pairs each network phase and direction with the logical side that sends a packet and the side
 * that receives it, and maps each direction to the one a response travels in.
 */
package dev.selvolia.compat;

import net.neoforged.fml.LogicalSide;

/** Stand-in for Forge's `NetworkDirection`. */
public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.CLIENT, LogicalSide.SERVER),
    PLAY_TO_CLIENT(LogicalSide.SERVER, LogicalSide.CLIENT),
    LOGIN_TO_SERVER(LogicalSide.CLIENT, LogicalSide.SERVER),
    LOGIN_TO_CLIENT(LogicalSide.SERVER, LogicalSide.CLIENT);

    private final LogicalSide from;
    private final LogicalSide to;

    NetworkDirection(LogicalSide from, LogicalSide to) {
        this.from = from;
        this.to = to;
    }

    public LogicalSide getOriginationSide() {
        return from;
    }

    public LogicalSide getReceptionSide() {
        return to;
    }

    /**
     * Flips the sides but keeps the phase, so a play packet is answered in play and a login packet
     * in login; for example, PLAY_TO_SERVER gives PLAY_TO_CLIENT.
     */
    public NetworkDirection reply() {
        return switch (this) {
            case PLAY_TO_SERVER -> PLAY_TO_CLIENT;
            case PLAY_TO_CLIENT -> PLAY_TO_SERVER;
            case LOGIN_TO_SERVER -> LOGIN_TO_CLIENT;
            case LOGIN_TO_CLIENT -> LOGIN_TO_SERVER;
        };
    }
}
