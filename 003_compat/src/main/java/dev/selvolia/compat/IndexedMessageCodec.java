package dev.selvolia.compat;

/**
 * Stub for Forge's indexed message dispatcher.
 */
public class IndexedMessageCodec {

    /** Class wrapper preserving the historic Forge indexed-message shape. */
    public static class MessageHandler<MSG> {
    }

}
