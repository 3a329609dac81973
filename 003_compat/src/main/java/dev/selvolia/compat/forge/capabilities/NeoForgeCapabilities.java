/*
 * Maps the compat tokens for item handlers, fluid handlers, item fluid handlers and energy onto
 * NeoForge's block, entity and item capabilities, then queries the target through them. lookup
 * picks the NeoForge capabilities for the token. find tries them against a block entity, an entity
 * and an item stack, in that order, skipping any that are null. A non-null result is wrapped in a
 * LazyOptional, and any other token yields empty.
 */
package dev.selvolia.compat.forge.capabilities;

import dev.selvolia.compat.Capability;
import dev.selvolia.compat.ForgeCapabilities;
import dev.selvolia.compat.LazyOptional;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

final class NeoForgeCapabilities {
    private NeoForgeCapabilities() {
    }

    static <T> LazyOptional<T> lookup(Object target, Capability<T> cap, Direction side) {
        Object found = null;
        // The entity automation capability is used only with a side; a null side passes null for
        // entities so find skips them and the side-less fallback below applies.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            found = find(target, side, Capabilities.ItemHandler.BLOCK,
                    side == null ? null : Capabilities.ItemHandler.ENTITY_AUTOMATION, Capabilities.ItemHandler.ITEM);
            // Fall back to the side-less entity item handler.
            if (found == null && target instanceof Entity entity) {
                found = entity.getCapability(Capabilities.ItemHandler.ENTITY, null);
            }
        } else if (cap == ForgeCapabilities.FLUID_HANDLER) {
            // There is no item capability here; item stacks answer through FLUID_HANDLER_ITEM
            // instead.
            found = find(target, side, Capabilities.FluidHandler.BLOCK, Capabilities.FluidHandler.ENTITY, null);
        } else if (cap == ForgeCapabilities.FLUID_HANDLER_ITEM) {
            found = find(target, side, null, null, Capabilities.FluidHandler.ITEM);
        } else if (cap == ForgeCapabilities.ENERGY) {
            found = find(target, side, Capabilities.EnergyStorage.BLOCK, Capabilities.EnergyStorage.ENTITY,
                    Capabilities.EnergyStorage.ITEM);
        }
        if (found == null) {
            return LazyOptional.empty();
        }
        // The found instance is captured once, so the LazyOptional keeps supplying it rather than
        // querying NeoForge again.
        T value = (T) found;
        return LazyOptional.of(() -> value);
    }

    private static Object find(Object target, Direction side, BlockCapability<?, Direction> block,
                               EntityCapability<?, Direction> entity, ItemCapability<?, Void> item) {
        // A block entity without a level cannot be queried and ends up returning null, since it
        // matches neither of the later checks.
        if (block != null && target instanceof BlockEntity be && be.getLevel() != null) {
            // Passing the block entity's own position, state and instance spares the level from
            // looking them up again.
            return be.getLevel().getCapability(block, be.getBlockPos(), be.getBlockState(), be, side);
        }
        if (entity != null && target instanceof Entity e) {
            return e.getCapability(entity, side);
        }
        if (item != null && target instanceof ItemStack stack) {
            return stack.getCapability(item);
        }
        return null;
    }
}
