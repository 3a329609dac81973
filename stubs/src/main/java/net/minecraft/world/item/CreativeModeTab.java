// Stand-in for Minecraft's CreativeModeTab, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    final Component displayName;
    final Supplier<ItemStack> iconGenerator;
    final DisplayItemsGenerator displayItemsGenerator;
    final boolean searchBar;
    final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Builder b) {
        displayName = b.title; iconGenerator = b.icon; displayItemsGenerator = b.displayItems; searchBar = b.searchBar;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }

    /**
     * This stub calls the supplier each time; the game builds the icon once and keeps it.
     */
    public ItemStack getIconItem() { return iconGenerator.get(); }

    // Runs the tab's generator, replacing the listed items.
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // The game rejects stacks whose count is not one and the same stack added twice; this stub
        // adds whatever it gets.
        displayItemsGenerator.accept(parameters, displayItems::add);
    }

    public Collection<ItemStack> getDisplayItems() { return displayItems; }

    public static class Builder {
        Component title = Component.empty();
        Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        DisplayItemsGenerator displayItems = (parameters, output) -> {};
        boolean searchBar;

        public Builder title(Component title) { this.title = title; return this; }

        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        public Builder displayItems(DisplayItemsGenerator generator) { this.displayItems = generator; return this; }

        public Builder withSearchBar() { this.searchBar = true; return this; }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {}
}
