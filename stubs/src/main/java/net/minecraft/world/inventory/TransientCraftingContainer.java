// Stand-in for Minecraft's TransientCraftingContainer, written from this project's calls (not the maker's code).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

// A crafting grid that lives only as long as its menu.
public class TransientCraftingContainer implements CraftingContainer {
    final NonNullList<ItemStack> items;
    final int width, height;
    final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu; this.width = width; this.height = height;
        this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public List<ItemStack> getItems() { return List.copyOf(items); }

    public void fillStackedContents(StackedContents contents) { for (ItemStack stack : items) contents.accountSimpleStack(stack); }

    public int getContainerSize() { return items.size(); }

    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    /**
     * This stub sends no notice to the menu here, unlike the game.
     */
    public ItemStack removeItem(int slot, int amount) { return getItem(slot).isEmpty() ? ItemStack.EMPTY : getItem(slot).split(amount); }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * The game also tells the menu that its slots changed, so the result updates; this stub only
     * stores the stack.
     */
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public void setChanged() {}

    public boolean stillValid(Player player) { return true; }

    public void clearContent() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY); }
}
