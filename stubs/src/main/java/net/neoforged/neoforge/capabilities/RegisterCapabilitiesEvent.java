// Stand-in for NeoForge/FML's RegisterCapabilitiesEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

@SuppressWarnings("unchecked")
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap, BlockEntityType<BE> type, BiFunction<? super BE, C, T> provider) {
        // A second provider for a type replaces the first here; NeoForge keeps both and uses the
        // first non-null result.
        cap.providers.put(type, (BiFunction<BlockEntity, C, T>) provider);
    }
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> cap, EntityType<E> type, BiFunction<? super E, C, T> provider) {
        cap.providers.put(type, (BiFunction<Entity, C, T>) provider);
    }
    public <T, C> void registerItem(ItemCapability<T, C> cap, BiFunction<ItemStack, C, T> provider, Item... items) {
        for (Item item : items) cap.providers.put(item, provider);
    }
}
