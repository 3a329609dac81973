/*
 * A hostile ranged mob of the illager type. registerGoals makes it target players, villagers and
 * iron golems. Its highest-priority behaviour is a ranged attack goal, and each shot from that
 * goal is handed to TrumpetEntity.shoot through performRangedAttack. createAttributes supplies the
 * base stats that the entity registry installs when attributes are created. The server spawn
 * packet path pushes the ServerEntity onto Context around getAddEntityPacket, so compat code
 * running inside that call can see it.
 */
package net.mcreator.inqusitorport.entity;

import dev.selvolia.compat.forge.network.NetworkHooks;
import dev.selvolia.compat.mc.Context;
import dev.selvolia.compat.mc.EntityCompat;
import dev.selvolia.compat.mc.MobType;
import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class InquisitorTrumpeteerEntity extends Monster implements RangedAttackMob, MobType.Holder {

	/**
	 * Explicitly clears the no-AI flag so the goals registered below are ticked.
	 */
	public InquisitorTrumpeteerEntity(EntityType<InquisitorTrumpeteerEntity> type, Level world) {
		super(type, world);
		setNoAi(false);
	}

	public Packet<ClientGamePacketListener> getAddEntityPacket() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// targetSelector and goalSelector keep separate priority orders, with lower numbers
		// preferred, so the target order runs player, villager, then iron golem.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true, false));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Villager.class, true, false));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, IronGolem.class, true, false));
		// Flees players that come within 2 blocks, at speed 1 when walking and 1.2 when close; it
		// ranks below the ranged attack, which sits at priority 1.
		this.goalSelector.addGoal(4, new AvoidEntityGoal(this, Player.class, 2, 1, 1.2));
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Mob.class, 10));
		this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 10));
		this.goalSelector.addGoal(8, new FloatGoal(this));
		// Moves at speed 1.25, fires every 20 ticks and shoots from up to 10 blocks; the override
		// lets the goal continue only while its start check still passes.
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.25, 20, 10) {
		    @Override
		    public boolean canContinueToUse() {
		        return canUse();
		    }
		});
	}

	@Override
	public MobType getMobType() {
		// Also feeds isInvertedHealAndHarm below, so changing the type changes how healing and
		// harming effects apply.
		return MobType.ILLAGER;
	}

	@Override
	public void performRangedAttack(LivingEntity target, float flval) {
		TrumpetEntity.shoot(this, target);
	}

	public static void init() {
	}

	/**
	 * Starts from the generic mob defaults and overrides five values, among them a movement speed
	 * of 0.19999999999999998, 20 health and a 16-block follow range.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = HolderCompat.addAttribute(builder, Attributes.MOVEMENT_SPEED.value(), 0.19999999999999998);
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 20);
		builder = HolderCompat.addAttribute(builder, Attributes.ARMOR.value(), 0);
		builder = HolderCompat.addAttribute(builder, Attributes.ATTACK_DAMAGE.value(), 0);
		builder = HolderCompat.addAttribute(builder, Attributes.FOLLOW_RANGE.value(), 16);
		return builder;
	}

	/**
	 * Context.push and Context.pop must stay paired around the inner call, so the ServerEntity is
	 * visible only while the spawn packet is built.
	 */
	public Packet getAddEntityPacket(ServerEntity entity) {
		Context.push(entity);
		Packet addEntityPacket = getAddEntityPacket();
		Context.pop();
		return addEntityPacket;
	}

	@Override
	public boolean isInvertedHealAndHarm() {
		return EntityCompat.isInvertedHealAndHarm(this, getMobType());
	}
}
