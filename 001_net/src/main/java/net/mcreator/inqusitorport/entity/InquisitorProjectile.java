package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * The shots of the Inquisitor's ranged followers; shown as a thrown arrow item, nothing to pick up.
 */
public abstract class InquisitorProjectile extends AbstractArrow implements ItemSupplier {
	protected InquisitorProjectile(EntityType<? extends InquisitorProjectile> type, Level world) {
		super(type, world);
	}

	protected InquisitorProjectile(EntityType<? extends InquisitorProjectile> type, LivingEntity entity, Level world) {
		super(type, entity, world, ItemStack.EMPTY, null);
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(Items.ARROW);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return ItemStack.EMPTY;
	}

	/**
	 * Fires the shot from the shooter at the target's upper body, rising a little with distance.
	 */
	protected static <T extends InquisitorProjectile> T fire(T entityarrow, LivingEntity entity, LivingEntity target, double damage) {
		double dx = target.getX() - entity.getX();
		double dy = target.getY() + target.getEyeHeight() - 1.1;
		double dz = target.getZ() - entity.getZ();
		entityarrow.shoot(dx, dy - entityarrow.getY() + Math.hypot(dx, dz) * 0.2F, dz, 1.6F, 12.0F);
		entityarrow.setBaseDamage(damage);
		entity.level().addFreshEntity(entityarrow);
		return entityarrow;
	}
}
