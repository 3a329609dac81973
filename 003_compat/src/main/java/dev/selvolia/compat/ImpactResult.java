package dev.selvolia.compat;

/**
 * Mirrors the historic Forge projectile-impact enum with its four variants.
 * Values keep that order so ordinal-driven wiring is predictable.
 */
public enum ImpactResult {
    /**
     * Declaration order is relied on by ordinal-based mapping; insert new values only at the end.
     */
    DEFAULT,
    STOP_AT_CURRENT_NO_DAMAGE,
    STOP_AT_CURRENT_DAMAGE,
    SKIP_ENTITY,
}
