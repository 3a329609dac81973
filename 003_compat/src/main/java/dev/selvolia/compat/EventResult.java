package dev.selvolia.compat;

/**
 * Tri-state event outcome mirroring the Forge/FML {@code Event.Result}
 * convention: {@link #ALLOW} forces the allow path, {@link #DENY} forces the
 * deny path, and {@link #DEFAULT} falls through to vanilla/default handling.
 */
public enum EventResult {
    /** Force the deny path (cancel/abort the vanilla action). */
    DENY,
    /** Fall through to vanilla/default handling. */
    DEFAULT,
    /** Force the allow path. */
    ALLOW
}
