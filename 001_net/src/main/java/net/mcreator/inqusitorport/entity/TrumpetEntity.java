package net.mcreator.inqusitorport.entity;

import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * The Trumpeteer's sound blast; shown as a thrown arrow item.
 */
public class TrumpetEntity extends AbstractArrow implements ItemSupplier {
	public TrumpetEntity(EntityType<? extends TrumpetEntity> type, Level world) {
		super(type, world);
	}

	public TrumpetEntity(EntityType<? extends TrumpetEntity> type, LivingEntity entity, Level world) {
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
	 * Fires one from the shooter at the target's upper body, rising a little with distance.
	 */
	public static TrumpetEntity shoot(LivingEntity entity, LivingEntity target) {
		TrumpetEntity entityarrow = new TrumpetEntity(inqusitorportportModEntities.TRUMPET.value(), entity, entity.level());
		double dx = target.getX() - entity.getX();
		double dy = target.getY() + target.getEyeHeight() - 1.1;
		double dz = target.getZ() - entity.getZ();
		entityarrow.shoot(dx, dy - entityarrow.getY() + Math.hypot(dx, dz) * 0.2F, dz, 1.6F, 12.0F);
		entityarrow.setBaseDamage(2);
		entity.level().addFreshEntity(entityarrow);
		return entityarrow;
	}
}
