/*
 * Menu factory whose three-argument create takes an extra-data buffer. As a MenuType.MenuSupplier
 * it also serves the two-argument create.
 */
package dev.selvolia.compat.forge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inv, FriendlyByteBuf extraData);

    default T create(int windowId, Inventory inv) {
        // Passes a null buffer, so implementations must handle a missing extraData.
        return create(windowId, inv, null);
    }
}
