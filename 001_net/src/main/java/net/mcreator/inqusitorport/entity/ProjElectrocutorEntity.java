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
 * The Electrocutor's bolt; shown as a thrown arrow item.
 */
public class ProjElectrocutorEntity extends AbstractArrow implements ItemSupplier {
	public ProjElectrocutorEntity(EntityType<? extends ProjElectrocutorEntity> type, Level world) {
		super(type, world);
	}

	public ProjElectrocutorEntity(EntityType<? extends ProjElectrocutorEntity> type, LivingEntity entity, Level world) {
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
	public static ProjElectrocutorEntity shoot(LivingEntity entity, LivingEntity target) {
		ProjElectrocutorEntity entityarrow = new ProjElectrocutorEntity(inqusitorportportModEntities.PROJ_ELECTROCUTOR.value(), entity, entity.level());
		double dx = target.getX() - entity.getX();
		double dy = target.getY() + target.getEyeHeight() - 1.1;
		double dz = target.getZ() - entity.getZ();
		entityarrow.shoot(dx, dy - entityarrow.getY() + Math.hypot(dx, dz) * 0.2F, dz, 1.6F, 12.0F);
		entityarrow.setBaseDamage(3);
		entity.level().addFreshEntity(entityarrow);
		return entityarrow;
	}
}
