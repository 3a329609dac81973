// Stand-in for Minecraft's BlockState, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.TriState;

// A block plus a plain map of named property values; setValue returns a new state.
public class BlockState {
    public final Block owner;
    public final Map<String, Object> values;

    public BlockState(Block owner, Map<String, Object> values) { this.owner = owner; this.values = Map.copyOf(values); }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner.properties.isAir; }
    public boolean isSolid() { return owner.properties.hasCollision && !isAir(); }
    /**
     * An undefined name gives null here, unlike Minecraft, which throws.
     */
    public Object getValue(String name) { return values.get(name); }
    /**
     * Accepts any name and builds a new object each call, so equal states are not ==; Minecraft
     * returns shared cached states and throws on undefined properties.
     */
    public BlockState setValue(String name, Object value) {
        Map<String, Object> m = new HashMap<>(values);
        m.put(name, value);
        return new BlockState(owner, m);
    }
    public TriState canSustainPlant(BlockGetter level, BlockPos pos, Direction facing, BlockState plant) { return owner.canSustainPlant(this, level, pos, facing, plant); }
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
