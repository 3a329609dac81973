package dev.selvolia.compat.mc;

import net.minecraft.world.item.Item;

/**
 * Stand-in for the 1.20 {@code RecordItem} so mods can keep extending it. The comparator value
 * is ignored and no jukebox playback is provided.
 */
public class RecordItem extends Item {
    /**
     * The comparator output is accepted only for constructor compatibility and not stored.
     */
    public RecordItem(int comparatorOutput, Item.Properties properties) {
        super(properties);
    }
}
