// Stand-in for NeoForge/FML's BlockCapability, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockCapability<T, C> {
    public final String name;
    final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, T>> providers = new HashMap<>();
    public BlockCapability(String name) { this.name = name; }
    // Lookup through the providers recorded by RegisterCapabilitiesEvent; null when none applies.
    public T getCapability(BlockEntity be, C context) {
        BiFunction<BlockEntity, C, T> p = be == null ? null : providers.get(be.getType());
        return p == null ? null : p.apply(be, context);
    }
}
