package dev.selvolia.compat;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Forge-style {@code IContainerFactory} bridge. Both the buffer-taking and
 * the buffer-less {@link #create(int, Inventory)} forms are surfaced.
 */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {

    /** Create the menu from the shared {@link FriendlyByteBuf} payload. */
    T create(int windowId, Inventory inv, FriendlyByteBuf buf);

    /** Variant without a payload buffer; passes {@code null} as the buffer. */
    default T create(final int windowId, final Inventory inv) {
        // Implementations reached through this overload must handle a null buffer. Reading from it
        // would throw.
        return this.create(windowId, inv, null);
    }
}
