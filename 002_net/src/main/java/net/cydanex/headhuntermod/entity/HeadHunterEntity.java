/*
 * A boss monster whose health loss per hit is limited, whose attacks and animations are driven by
 * external procedures, and whose health is shown on a boss bar. Damage goes through hurt, which
 * runs the hurt procedure, rejects immune cases and then lets vanilla damage reach setHealth.
 * There the drop is limited by a cap taken from config and scaled by the difficulty and current
 * move held in persistent data. The bypassHealthCap flag lets kill damage and saved-data loading
 * set health directly. Animation commands are strings with optional "o" or "l" prefixes, set
 * through setAnimation and its siblings and read by two GeckoLib controllers; the movement
 * controller plays only while the command is "empty".
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.forge.network.NetworkHooks;
import dev.selvolia.compat.PlayMessages;
import dev.selvolia.compat.mc.Context;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.compat.mc.EntityCompat;
import dev.selvolia.compat.mc.GoalCompat;
import dev.selvolia.compat.mc.MobType;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.cydanex.headhuntermod.HHAdaptation;
import net.cydanex.headhuntermod.HeadhunterModConfigSetup;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.HHCollisionDoDamageProProcedure;
import net.cydanex.headhuntermod.procedures.HHStopGoalProProcedure;
import net.cydanex.headhuntermod.procedures.HH_Hurt_proProcedure;
import net.cydanex.headhuntermod.procedures.HeadHunterDeathProcedureProcedure;
import net.cydanex.headhuntermod.procedures.HeadHunterEventBusProcedure;
import net.cydanex.headhuntermod.procedures.HeadHunterspawninitialiseProcedure;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeadHunterEntity extends Monster implements GeoEntity, MobType.Holder {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData
			.defineId(HeadHunterEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
			.defineId(HeadHunterEntity.class, EntityDataSerializers.STRING);
	// Synced texture name
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
			.defineId(HeadHunterEntity.class, EntityDataSerializers.STRING);
	/**
	 * Cleared by loopoverrideAnimation right before a looping override is issued.
	 */
	public static final EntityDataAccessor<Boolean> ANIMATIONSTOPPED = SynchedEntityData
			.defineId(HeadHunterEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * GeckoLib per-entity animation state, handed out by getAnimatableInstanceCache.
	 */
	private AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private boolean lastloop;
	private long lastSwing;
	/**
	 * Local, unsynced animation command read by both animation predicates. "empty" means no
	 * procedure animation, so idle and walk may play. A leading "o" or "l" marks a play-once or
	 * looping override that has not started yet.
	 */
	public String animationprocedure = "empty";
	/**
	 * Red progress bar titled with the display name at construction time; viewers are added and
	 * removed as players start and stop tracking the entity, and progress is updated each server
	 * AI step.
	 */
	private final ServerBossEvent bossInfo = new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.RED,
	BossEvent.BossBarOverlay.PROGRESS);

	/**
	 * Controllers keyed by name, so that registerControllers adds the procedure controller only on
	 * its first run.
	 */
	HashMap<String, AnimationController<HeadHunterEntity>> hhanimationmanager = new HashMap<>();
	RawAnimation current_builder;

	public HeadHunterEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The spawn packet's contents are not read; the entity is built from the registered
		// HEAD_HUNTER type.
		this((EntityType) HeadhunterModModEntities.HEAD_HUNTER.value(), world);

	}

	public HeadHunterEntity(EntityType<HeadHunterEntity> type, Level world) {
		super(type, world);
		xpReward = 1400;
		this.setNoAi(false);
		this.setPersistenceRequired();
		// noCulling keeps it rendered even when its bounding box is out of view, which suits a
		// large boss model.
		this.noCulling = true;
	}

	protected void defineSynchedData() {
		// Works only inside defineSynchedData(Builder), which pushes the builder that
		// Context.current reads back here.
		super.defineSynchedData(Context.current(SynchedEntityData.Builder.class));
		DataCompat.define(this.entityData, SHOOT, false);
		DataCompat.define(this.entityData, ANIMATION, "undefined");
		// The default look for new entities, and for saves that have no currentTexture entry.
		DataCompat.define(this.entityData, TEXTURE, "headhunterdifflook1");
		DataCompat.define(this.entityData, ANIMATIONSTOPPED, false);
	}

	// Texture getter and setter methods
	public void setTexture(String texture) {
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		return this.entityData.get(TEXTURE);
	}

	// Switches to the experimental texture
	public void changeTextureToExperimental() {
		this.setTexture("headhunterexperimentaltexture");
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		// Written so the chosen texture survives a reload; readAdditionalSaveData reads the same
		// key back.
		compound.putString("currentTexture", this.getTexture());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		// The saved health is restored in full rather than treated as a capped hit.
		bypassHealthCap = true;
		try {
			super.readAdditionalSaveData(compound);
		} finally {
			bypassHealthCap = false;
		}
		// Without this guard, a save lacking the key would overwrite the default texture with an
		// empty string.
		if (compound.contains("currentTexture")) {
			this.setTexture(compound.getString("currentTexture"));
		}
	}

	public Packet<ClientGamePacketListener> getAddEntityPacket() {
		// getAddEntityPacket(ServerEntity) pushes the server entity onto Context before calling
		// this.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Every goal except FloatGoal also needs HHStopGoalProProcedure to return true, both to
		// start and to keep running. A false result therefore halts the goal mid-run as well as
		// blocking it.
		this.goalSelector.addGoal(1,
				new MeleeAttackGoal(this, 1.2, false) {
					protected double getAttackReachSqr(LivingEntity entity) {
						double retval = 0;
						return retval;
					}

					@Override
					public boolean canUse() {
						double x = HeadHunterEntity.this.getX();
						double y = HeadHunterEntity.this.getY();
						double z = HeadHunterEntity.this.getZ();
						Entity entity = HeadHunterEntity.this;
						Level world = HeadHunterEntity.this.level();
						return super.canUse() && HHStopGoalProProcedure.execute(entity);
					}

					@Override
					public boolean canContinueToUse() {
						double x = HeadHunterEntity.this.getX();
						double y = HeadHunterEntity.this.getY();
						double z = HeadHunterEntity.this.getZ();
						Entity entity = HeadHunterEntity.this;
						Level world = HeadHunterEntity.this.level();
						return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
					}

					public boolean canPerformAttack(LivingEntity entity) {
						// Delegates the attack-readiness check to GoalCompat, passing a lookup so
						// it can reach the goal's inherited members.
						return GoalCompat.canPerformAttack(MethodHandles.lookup(), this, entity);
					}
				});
		// Target priorities run from punching bag (2) through iron golem, villager and player (5),
		// so a lower number wins when several targets are available.
		this.targetSelector.addGoal(2,
				new NearestAttackableTargetGoal(this, NoAIPunchingBagEntity.class, false, false) {
					@Override
					public boolean canUse() {
						double x = HeadHunterEntity.this.getX();
						double y = HeadHunterEntity.this.getY();
						double z = HeadHunterEntity.this.getZ();
						Entity entity = HeadHunterEntity.this;
						Level world = HeadHunterEntity.this.level();
						return super.canUse() && HHStopGoalProProcedure.execute(entity);
					}

					@Override
					public boolean canContinueToUse() {
						double x = HeadHunterEntity.this.getX();
						double y = HeadHunterEntity.this.getY();
						double z = HeadHunterEntity.this.getZ();
						Entity entity = HeadHunterEntity.this;
						Level world = HeadHunterEntity.this.level();
						return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
					}
				});
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, IronGolem.class, false, false) {
			@Override
			public boolean canUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canUse() && HHStopGoalProProcedure.execute(entity);
			}

			@Override
			public boolean canContinueToUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
			}
		});
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, Villager.class, false, false) {
			@Override
			public boolean canUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canUse() && HHStopGoalProProcedure.execute(entity);
			}

			@Override
			public boolean canContinueToUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
			}
		});
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Player.class, false, false) {
			@Override
			public boolean canUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canUse() && HHStopGoalProProcedure.execute(entity);
			}

			@Override
			public boolean canContinueToUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
			}
		});
		// Wandering and looking around have the lowest gated priorities, so they yield to the
		// melee goal.
		this.goalSelector.addGoal(6, new RandomStrollGoal(this, 1) {
			@Override
			public boolean canUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canUse() && HHStopGoalProProcedure.execute(entity);
			}

			@Override
			public boolean canContinueToUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
			}
		});
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this) {
			@Override
			public boolean canUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canUse() && HHStopGoalProProcedure.execute(entity);
			}

			@Override
			public boolean canContinueToUse() {
				double x = HeadHunterEntity.this.getX();
				double y = HeadHunterEntity.this.getY();
				double z = HeadHunterEntity.this.getZ();
				Entity entity = HeadHunterEntity.this;
				Level world = HeadHunterEntity.this.level();
				return super.canContinueToUse() && HHStopGoalProProcedure.execute(entity);
			}
		});
		// Left ungated so the entity keeps swimming up even while the procedure halts the other
		// goals.
		this.goalSelector.addGoal(8, new FloatGoal(this));
	}
    @Override
    public MobType getMobType() {
        return MobType.UNDEFINED;
    }

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(""));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(""));
	}

	//headhunter cap and adapt reduction
	float initBaseCap = (float) ((double) HeadhunterModConfigSetup.SETCAP.get());
	float initBaseAdaptReduct = (float) ((double) HeadhunterModConfigSetup.SETADAPT.get());
	/**
	 * When true, hurt rejects any damage that has no source entity.
	 */
	boolean allowNullImmune = (boolean) HeadhunterModConfigSetup.NULLIMMUNE.get();
	/**
	 * Returns the per-hit health-loss cap. Example: base 20 on "hard" becomes 30, and during
	 * "shadowgrab" it is halved to 15. Any other difficulty string leaves the base unchanged.
	 */
	private float getDifficultyScaledCap() {
        float baseCap = initBaseCap;
        String phase2AttackCurrent = getPersistentData().getString("headhuntercurrentmove");
		String difficulty = getPersistentData().getString("headhunterdifficulty");

        if ("vhard".equals(difficulty)) {
			baseCap *= 1.25f;
        } else if ("hard".equals(difficulty)) {
			baseCap *= 1.5f;
        } else if ("vanilla".equals(difficulty)) {
            baseCap *= 2.0f;
        }

        if ("shadowgrab".equals(phase2AttackCurrent) ||
                "whirlwindspin".equals(phase2AttackCurrent) ||
                "jumpbackslash".equals(phase2AttackCurrent) ||
                "chargestart".equals(phase2AttackCurrent)) {
            baseCap *= 0.5f;
        } else if ("sworddance".equals(phase2AttackCurrent) || "counterhold".equals(phase2AttackCurrent)) {
            // A zero cap means setHealth lets no health drop at all while these moves run.
            baseCap *= 0f;
        }
        return baseCap;
    }

    @Override
    public void setHealth(float amount) {
        // Set by hurt for generic kill damage and while saved data loads, so the value lands in
        // full, clamped at zero.
        if (bypassHealthCap) {
            super.setHealth(Math.max(0f, amount));
            return;
		}
        // HHAdaptation may change the requested value before capping, so the capped figure is the
        // adapted one, not the raw amount.
        float adapt = HHAdaptation.adapt(this, amount);

        int tickCount = this.tickCount;
        float health = this.getHealth();

        // Only a drop below current health is capped; heals and unchanged values skip this block.
        if (adapt < health) {
            float excess = health - adapt;
            // A decrease within 20 ticks of the previous one counts as the same burst. Otherwise
            // the multiplier returns to 1. The starting lastHitTick of -100 puts the first hit
            // outside the window, because 0 - (-100) = 100 > 20.
            if (tickCount - lastHitTick <= hitCooldown) {
                damageCapMultiplier = Math.max(0.001f, damageCapMultiplier - 0.0f);
            } else {
                damageCapMultiplier = 1.0f;
            }
            // Updated on every decrease, so steady hits keep the window open.
            lastHitTick = tickCount;

			float cap = getDifficultyScaledCap() * damageCapMultiplier;
            // Example: health 300, adapted 250, cap 30; the excess of 50 exceeds 30, so health
            // becomes 270.
            if (excess > cap) {
                adapt = health - cap;
            }

        }
        // Clamped so an adapted value below zero never reaches the base class.
        super.setHealth(Math.max(0f, adapt));
    }

	@Override
	public boolean hurt(DamageSource source, float f) {
		// Kill damage skips the immunities and the cap so it can always take the full amount.
		if (source.is(DamageTypes.GENERIC_KILL)) {
		    bypassHealthCap = true;
		    boolean hurt = super.hurt(source, f);
		    bypassHealthCap = false;
		    return hurt;
		}

		// Runs before any immunity check, so it also sees hits that are rejected below.
		HH_Hurt_proProcedure.execute(this, source.getEntity());
		if (source.getEntity() == null && allowNullImmune){
			return false;
		}
		if (source.is(DamageTypes.FALL)) {
			return false;
		}
		// No damage is taken during sworddance, either particlebeam move or awaken; other hits are
		// first recorded for adaptation.
		String currentMove = this.getPersistentData().getString("headhuntercurrentmove");
			if(!"sworddance".equals(currentMove) && !"particlebeamhold".equals(currentMove) && !"particlebeam".equals(currentMove) && !"awaken".equals(currentMove)){
				// Recorded before super.hurt, so the HHAdaptation.adapt call inside the resulting
				// setHealth runs after this source has been captured.
				HHAdaptation.capture(this, source);
			return super.hurt(source, f);
			} else {
				return false;
			}
	}

	/**
	 * Set only around kill damage and saved-data loading.
	 */
	private boolean bypassHealthCap = false;

    /**
     * Scales the cap inside one burst of hits; reset to 1 once a hit lands more than hitCooldown
     * ticks after the previous one.
     */
    private float damageCapMultiplier = 1.0f;
    private int lastHitTick = -100;
	/**
	 * Burst window, in ticks.
	 */
	private static final int hitCooldown = 20;

	@Override
	public void die(DamageSource damagesource) {
		super.die(damagesource);
		// Runs after vanilla death handling, at the entity's last position.
		HeadHunterDeathProcedureProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
			@Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
		// The spawn tag is not passed to super; the init procedure runs after vanilla spawn setup,
		// and super's group data is returned unchanged.
		SpawnGroupData retval = super.finalizeSpawn(world, difficulty, reason, livingdata);
		HeadHunterspawninitialiseProcedure.execute(this);
		return retval;
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// The event procedure runs every tick, and dimensions are recomputed every tick so any
		// size change shows at once.
		HeadHunterEventBusProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
		this.refreshDimensions();
	}

	public EntityDimensions selvolia$overridden$getDimensions(Pose pose) {
		// Calls super's getDefaultDimensions to avoid looping back through this class's override;
		// a 1f scale keeps the vanilla size.
		return super.getDefaultDimensions(pose).scale(1f);
	}

	@Override
	public void playerTouch(Player sourceentity) {
		super.playerTouch(sourceentity);

		// Applies collision damage after vanilla touch handling, on every touch call with that
		// player.
		HHCollisionDoDamageProProcedure.execute(this, sourceentity);
	}

	public boolean canChangeDimensions() {
		return false;
	}

	@Override
	public void startSeenByPlayer(ServerPlayer serverPlayer) {
		super.startSeenByPlayer(serverPlayer);
		// Players see the boss bar only while they track the entity.
		this.bossInfo.addPlayer(serverPlayer);
	}
	@Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossInfo.removePlayer(player);
    }

	@Override
	public void customServerAiStep() {
		super.customServerAiStep();
		// Fraction of maximum health, e.g. 150 of 300 gives 0.5.
		this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
	}
	
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = HolderCompat.addAttribute(builder, Attributes.MOVEMENT_SPEED.value(), 0.25);
        // 300 maximum health and 80 blocks of follow range, which also bounds how far the target
        // goals search.
        builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 300);
        builder = HolderCompat.addAttribute(builder, Attributes.ARMOR.value(), 4);
        builder = HolderCompat.addAttribute(builder, Attributes.ATTACK_DAMAGE.value(), 0);
        builder = HolderCompat.addAttribute(builder, Attributes.FOLLOW_RANGE.value(), 80);
        builder = HolderCompat.addAttribute(builder, Attributes.KNOCKBACK_RESISTANCE.value(), 0.7);
        return builder;
    }

	@Override
	public boolean canBeAffected(MobEffectInstance potioneffect) {
		// Only effects registered under the minecraft or headhunter_mod namespaces can apply; an
		// effect with no registry key is refused.
		ResourceLocation effectKey = BuiltInRegistries.MOB_EFFECT.getKey(HolderCompat.effectOf(potioneffect));
		if (effectKey == null || !(effectKey.getNamespace().equals("minecraft")|| effectKey.getNamespace().equals("headhunter_mod"))) {
			return false;
		}
		return super.canBeAffected(potioneffect);
	}

	private <E extends GeoEntity> PlayState movementPredicate(AnimationState<E> event) {
		// Idle plays when the entity is not moving and limb swing stays strictly between -0.15 and
		// 0.15; otherwise walk loops. Any other command stops this controller, so procedure
		// animations replace movement.
		if (this.animationprocedure.equals("empty")) {
			if ((!(event.isMoving()) && (event.getLimbSwingAmount() > -0.15F) && (event.getLimbSwingAmount() < 0.15F))) {
				event.getController().setAnimation(RawAnimation.begin().then("animation.model.idle", Animation.LoopType.LOOP));
				return PlayState.CONTINUE;
			}

			event.getController().setAnimation(RawAnimation.begin().then("animation.model.walk", Animation.LoopType.LOOP));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	private <E extends GeoEntity> PlayState procedurePredicate(AnimationState<E> event) {
		boolean loop = false;
		// A prefix is stripped once, when the animation starts. Example: "oslash" plays "slash"
		// once, and the field then holds "slash", so later ticks fall into the last branch.
		if (this.animationprocedure.substring(0,1).equals("o")) {
			this.animationprocedure = this.animationprocedure.substring(1);
			event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.PLAY_ONCE));
			return PlayState.CONTINUE;
		} else if (this.animationprocedure.substring(0,1).equals("l")) {
			this.animationprocedure = this.animationprocedure.substring(1);
			event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.LOOP));
			return PlayState.CONTINUE;
		} else {
			if (loop == false && lastloop == true) {
				lastloop = false;
				event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.PLAY_ONCE));
				return PlayState.STOP;
			}
			// Once the controller has stopped on a named animation, it is queued again to play
			// once. If the controller still reports stopped, the command is cleared to "empty" and
			// the controller reset, so movement animations resume.
			if ((!(this.animationprocedure.equals("empty")) && (event.getController().getAnimationState().equals(AnimationController.State.STOPPED)))) {
				if (loop == false) {
					event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.PLAY_ONCE));
					if (event.getController().getAnimationState().equals(AnimationController.State.STOPPED)) {
						this.animationprocedure = "empty";
						event.getController().forceAnimationReset();
					}
				} else {
					event.getController().setAnimation(RawAnimation.begin().then(this.animationprocedure, Animation.LoopType.LOOP));
					lastloop = true;
				}
			}
			return PlayState.CONTINUE;
		}
	}

	@Override
	protected void tickDeath() {
		// Replaces vanilla death handling: after exactly 20 ticks the entity is removed and drops
		// experience for the killer resolved through EntityCompat.
		++this.deathTime;
		if (this.deathTime == 20) {
			this.remove(Entity.RemovalReason.KILLED);
			this.dropExperience(EntityCompat.killer());
		}
	}

	public String getSyncedAnimation() {
		return this.entityData.get(ANIMATION);
	}

	/**
	 * Writes the synced value and the local command together, so the server-side predicates see
	 * the change at once.
	 */
	public void setAnimation(String animation) {
		this.entityData.set(ANIMATION, animation);
		this.animationprocedure = animation;
	}

	public void overrideAnimation(String animation) {
		// The "o" prefix makes procedurePredicate play the animation once.
		this.entityData.set(ANIMATION, "o" + animation);
		this.animationprocedure = "o" + animation;
	}

	public void loopoverrideAnimation(String animation) {
		// The "l" prefix makes procedurePredicate loop the animation.
		this.entityData.set(ANIMATIONSTOPPED, false);
		this.entityData.set(ANIMATION, "l" + animation);
		this.animationprocedure = "l" + animation;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a 2-tick transition; the movement controller is added on every
		// call, the procedure controller only once.
		AnimationController<HeadHunterEntity> movementController = new AnimationController<HeadHunterEntity>(this, "movement", 2,
				this::movementPredicate);
		data.add(movementController);
		hhanimationmanager.put("movement", movementController);
		if (hhanimationmanager.get("procedure") == null) {
			AnimationController<HeadHunterEntity> procedureController = new AnimationController<HeadHunterEntity>(this, "procedure", 2,
					this::procedurePredicate);
			data.add(procedureController);
			hhanimationmanager.put("procedure", procedureController);
		}
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	// Makes the builder available to the no-argument defineSynchedData
	@Override
	public void defineSynchedData(SynchedEntityData.Builder builder) {
		// The builder must be pushed before the no-argument overload runs, because its super call
		// reads the builder from Context; pop restores the previous context.
		Context.push(builder);
		this.defineSynchedData();
		Context.pop();
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor accessor, DifficultyInstance instance, MobSpawnType type,
			SpawnGroupData data) {
		// Delegates with a null tag, so both entry points end in the same init procedure.
		return this.finalizeSpawn(accessor, instance, type, data, null);
	}

	public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
		// Makes the server entity available through Context to the no-argument packet builder for
		// the duration of the call.
		Context.push(entity);
		Packet<ClientGamePacketListener> addEntityPacket = this.getAddEntityPacket();
		Context.pop();
		return addEntityPacket;
	}

	public boolean canChangeDimensions(Level level, Level level1) {
		// Refuses travel regardless of source and destination level.
		return this.canChangeDimensions();
	}

	public boolean isInvertedHealAndHarm() {
		// Healing and harming behaviour follows from the UNDEFINED mob type through EntityCompat.
		return EntityCompat.isInvertedHealAndHarm(this, this.getMobType());
	}

	@Override
	protected EntityDimensions getDefaultDimensions(Pose pose) {
		// Routed through the selvolia override so both size paths give the same result.
		return this.selvolia$overridden$getDimensions(pose);
	}
}
