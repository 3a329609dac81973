package dev.selvolia.compat;

/** Stand-in for the old `PressurePlateBlock.Sensitivity`. */
public enum PressurePlateBlockSensitivity {
    /**
     * Plain enum with no behavior; nothing here reads it.
     */
    EVERYTHING,
    MOBS
}
