package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.TestingHeadHunterEventBusProcedure;
import net.cydanex.headhuntermod.procedures.TestingmobheadhunterLoopExternalAnimationsProcedure;
import net.cydanex.headhuntermod.procedures.TestingmobheadhunterPlayReturnedAnimationProcedure;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Test copy of the HeadHunter driven by TestingHeadHunterEventBusProcedure. The move procedures
 * only animate a HeadHunterEntity, so the animation for the current move comes from
 * TestingmobheadhunterPlayReturnedAnimationProcedure, looped for the moves
 * TestingmobheadhunterLoopExternalAnimationsProcedure names.
 */
public class TestingmobheadhunterEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(TestingmobheadhunterEntity.class, EntityDataSerializers.STRING);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	public String animationprocedure = "empty";
	private String externalanimation = "";

	public TestingmobheadhunterEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<TestingmobheadhunterEntity>) HeadhunterModModEntities.TESTINGMOBHEADHUNTER.value(), world);
	}

	public TestingmobheadhunterEntity(EntityType<TestingmobheadhunterEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(ANIMATION, "undefined");
	}

	public String getTexture() {
		return "headhunterdifflook1";
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, false, false));
	}

	@Override
	public void baseTick() {
		super.baseTick();
		TestingHeadHunterEventBusProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
		// The move lives in persistent data, which only the server has; a change of move is sent
		// to clients as a synced animation.
		if (!this.level().isClientSide()) {
			String animation = TestingmobheadhunterPlayReturnedAnimationProcedure.execute(this);
			if (!animation.equals(this.externalanimation)) {
				this.externalanimation = animation;
				this.setAnimation(animation.equals("") ? "oanimation.model.empty" : (TestingmobheadhunterLoopExternalAnimationsProcedure.execute(this) ? "l" : "o") + animation);
			}
		}
	}

	public static AttributeSupplier.Builder createAttributes() {
		return HeadHunterEntity.createAttributes();
	}

	/**
	 * Idle or walk while no procedure animation is set, as on the HeadHunter.
	 */
	private <E extends GeoEntity> PlayState movementPredicate(AnimationState<E> event) {
		if (this.animationprocedure.equals("empty")) {
			if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				event.getController().setAnimation(RawAnimation.begin().then("animation.model.idle", Animation.LoopType.LOOP));
				return PlayState.CONTINUE;
			}
			event.getController().setAnimation(RawAnimation.begin().then("animation.model.walk", Animation.LoopType.LOOP));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	/**
	 * Plays the animation a procedure asked for once, then clears it back to "empty".
	 */
	private <E extends GeoEntity> PlayState procedurePredicate(AnimationState<E> event) {
		// As on the HeadHunter, an "o" prefix plays the name once and an "l" prefix loops it; the
		// prefix is stripped on first use.
		String prefix = this.animationprocedure.substring(0, 1);
		if (prefix.equals("o") || prefix.equals("l")) {
			this.animationprocedure = this.animationprocedure.substring(1);
			event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, prefix.equals("l") ? Animation.LoopType.LOOP : Animation.LoopType.PLAY_ONCE));
			return PlayState.CONTINUE;
		}
		if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState().equals(AnimationController.State.STOPPED)) {
			event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.PLAY_ONCE));
			if (event.getController().getAnimationState().equals(AnimationController.State.STOPPED)) {
				this.animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		}
		return PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.entityData.get(ANIMATION);
	}

	public void setAnimation(String animation) {
		this.entityData.set(ANIMATION, animation);
		this.animationprocedure = animation;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<TestingmobheadhunterEntity>(this, "movement", 2, this::movementPredicate));
		data.add(new AnimationController<TestingmobheadhunterEntity>(this, "procedure", 2, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
