// Stand-in for Minecraft's AbstractArrow, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** An arrow-like shot: it deals its base damage times its speed to what it hits, then goes. */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    private boolean critArrow;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        setOwner(owner);
        this.pickupItemStack = pickup.copy();
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public void setBaseDamage(double damage) { this.baseDamage = damage; }
    protected ItemStack getDefaultPickupItem() { return pickupItemStack; }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        float damage = (float) Math.ceil(getDeltaMovement().length() * baseDamage);
        if (critArrow) damage += 1;
        Entity owner = getOwner();
        // The game uses the arrow damage type here, not a mob attack.
        target.hurt(damageSources().source(net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK, this, owner == null ? this : owner), damage);
        discard();
    }

    /**
     * The game leaves an arrow stuck in the block it hits; this stub removes it at once.
     */
    @Override
    protected void onHitBlock(BlockHitResult result) { discard(); }
}
