// Stand-in for Minecraft's SpawnEggItem, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    final EntityType<? extends Mob> defaultType;
    final int backgroundColor, highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    protected EntityType<? extends Mob> getDefaultType() { return defaultType; }

    public EntityType<?> getType(ItemStack stack) { return getDefaultType(); }

    // Tint 0 is the shell, 1 the spots.
    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    // Spawns the entity against the clicked face and uses up one egg.
    public InteractionResult useOn(UseOnContext context) {
        // Minecraft spawns inside a clicked block that has no collision shape and re-targets a
        // clicked spawner; here the entity always goes to the neighbouring block.
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        spawn(level, context.getItemInHand(), context.getClickedPos().relative(context.getClickedFace()));
        return InteractionResult.CONSUME;
    }

    // Used in the air: spawns the entity where the player stands.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Minecraft only spawns from the air when aiming at a fluid source and passes otherwise;
        // this stub spawns at the player's own block every time.
        ItemStack stack = player.getItemInHand(hand);
        if (!(level instanceof ServerLevel server)) return InteractionResultHolder.success(stack);
        spawn(server, stack, player.blockPosition());
        return InteractionResultHolder.consume(stack);
    }

    void spawn(ServerLevel level, ItemStack stack, BlockPos pos) {
        if (getType(stack).spawn(level, null, pos, MobSpawnType.SPAWN_EGG, true, false) != null) stack.shrink(1);
    }
}
