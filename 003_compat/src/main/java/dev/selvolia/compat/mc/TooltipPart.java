package dev.selvolia.compat.mc;

/**
 * Tooltip sections; each constant owns the bit given by its ordinal.
 */
public enum TooltipPart {
    ENCHANTMENTS,
    MODIFIERS,
    LORE,
    UNBREAKABLE,
    CAN_DESTROY,
    CAN_PLACE_ON,
    ADDITIONAL,
    DYE,
    UPGRADES;

    /**
     * Bits follow declaration order, so reordering or inserting constants changes every later
     * mask; ENCHANTMENTS is 1 and UPGRADES is 256.
     */
    private final int mask = 1 << ordinal();

    public int getMask() {
        return mask;
    }
}
