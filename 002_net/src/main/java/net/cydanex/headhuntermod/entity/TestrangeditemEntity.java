/*
 * Arrow-type projectile that is drawn as the test ranged item and gives nothing when picked up.
 * After vanilla arrow motion each tick, it hands control to TestrangeItemtickproProcedure.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.cydanex.headhuntermod.procedures.TestrangeItemtickproProcedure;

/**
 * Shot of the test ranged item, drawn as that item. Its tick procedure keeps it straight, speeds it
 * up and removes it after 60 ticks.
 */
public class TestrangeditemEntity extends AbstractArrow implements ItemSupplier {
	public TestrangeditemEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<TestrangeditemEntity>) HeadhunterModModEntities.TESTRANGEDITEM.value(), world);
	}

	public TestrangeditemEntity(EntityType<TestrangeditemEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public ItemStack getItem() {
		// A new stack is built on every call; the renderer uses it only to choose the item model.
		return new ItemStack(HeadhunterModModItems.TESTRANGEDITEM.value());
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		// An empty stack means a player touching the stuck arrow collects no item.
		return ItemStack.EMPTY;
	}

	@Override
	public void tick() {
		super.tick();
		// Called after super.tick, so the procedure sees the position and motion vanilla arrow
		// physics already applied for this tick. There is no side check.
		TestrangeItemtickproProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}
}
