package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.TestingHeadHunterEventBusProcedure;
import net.cydanex.headhuntermod.procedures.TestingmobheadhunterLoopExternalAnimationsProcedure;
import net.cydanex.headhuntermod.procedures.TestingmobheadhunterPlayReturnedAnimationProcedure;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Test copy of the HeadHunter driven by TestingHeadHunterEventBusProcedure. The move procedures
 * only animate a HeadHunterEntity, so the animation for the current move comes from
 * TestingmobheadhunterPlayReturnedAnimationProcedure, looped for the moves
 * TestingmobheadhunterLoopExternalAnimationsProcedure names.
 */
public class TestingmobheadhunterEntity extends HHAnimatedMonster {
	private String externalanimation = "";

	public TestingmobheadhunterEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<TestingmobheadhunterEntity>) HeadhunterModModEntities.TESTINGMOBHEADHUNTER.value(), world);
	}

	public TestingmobheadhunterEntity(EntityType<TestingmobheadhunterEntity> type, Level world) {
		super(type, world);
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
	 * Also takes the "o"/"l"-prefixed names the tick above sets.
	 */
	@Override
	protected <E extends GeoEntity> PlayState procedurePredicate(AnimationState<E> event) {
		// As on the HeadHunter, an "o" prefix plays the name once and an "l" prefix loops it; the
		// prefix is stripped on first use.
		String prefix = this.animationprocedure.substring(0, 1);
		if (prefix.equals("o") || prefix.equals("l")) {
			this.animationprocedure = this.animationprocedure.substring(1);
			event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, prefix.equals("l") ? Animation.LoopType.LOOP : Animation.LoopType.PLAY_ONCE));
			return PlayState.CONTINUE;
		}
		return super.procedurePredicate(event);
	}
}
