// Stand-in for Minecraft's InventoryMenu, written from this project's calls (not the maker's code).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

// The player's own menu, holding the 2x2 crafting grid.
public class InventoryMenu extends AbstractContainerMenu {
    final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    public final boolean active;
    final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        this.owner = owner;
    }

    public CraftingContainer getCraftSlots() { return craftSlots; }

    public boolean stillValid(Player player) { return true; }
}
