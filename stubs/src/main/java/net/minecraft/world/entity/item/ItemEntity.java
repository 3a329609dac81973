// Stand-in for Minecraft's ItemEntity, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: a player who touches it after the pick-up delay takes what fits. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;
    private boolean unlimitedLifetime;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
    public void setUnlimitedLifetime() { this.unlimitedLifetime = true; }

    @Override
    public void tick() {
        // Only the delay and age change here, whereas Minecraft's item also falls, slides and
        // merges with nearby matching stacks.
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        if (!unlimitedLifetime && ++age >= 6000) discard();
    }

    @Override
    public void playerTouch(Player player) {
        if (pickupDelay > 0 || item.isEmpty()) return;
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }

    @Override
    public String toString() { return super.toString() + " " + item; }
}
