// Stand-in for Minecraft's BlockBehaviour, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    public final Properties properties;

    public BlockBehaviour(Properties properties) { this.properties = properties; }

    // The block's own table is blocks/<registry path>; an unregistered block has the empty table.
    public ResourceKey<LootTable> getLootTable() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey((net.minecraft.world.level.block.Block) this);
        return id == null ? BuiltInLootTables.EMPTY
                : ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        public boolean hasCollision = true;
        public boolean isAir;

        public static Properties of() { return new Properties(); }
        /**
         * Copies only the collision and air flags, while Minecraft copies strength, sound,
         * friction and the rest.
         */
        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties p = new Properties();
            p.hasCollision = block.properties.hasCollision;
            p.isAir = block.properties.isAir;
            return p;
        }
        /**
         * Clears only collision, while Minecraft also turns occlusion off.
         */
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { isAir = true; return this; }
    }
}
