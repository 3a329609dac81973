// Stand-in for NeoForge/FML's RegisterClientExtensionsEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items = new LinkedHashMap<>();
    private final Map<Block, IClientBlockExtensions> blocks = new LinkedHashMap<>();

    /**
     * Empty targets and repeats are accepted here, a repeat replacing the earlier one; NeoForge
     * throws for both.
     */
    public void registerItem(IClientItemExtensions extensions, Item... items) { for (Item item : items) this.items.put(item, extensions); }
    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) { for (Block block : blocks) this.blocks.put(block, extensions); }
    public boolean isItemRegistered(Item item) { return items.containsKey(item); }
    public boolean isBlockRegistered(Block block) { return blocks.containsKey(block); }
    public Map<Item, IClientItemExtensions> getItems() { return items; }
}
