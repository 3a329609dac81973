// Stand-in for Minecraft's Mob, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.EventHooks;

/** A living entity with goals, a target and a navigation. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private LivingEntity target;
    private boolean noAi, persistenceRequired, aggressive;
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() { }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ATTACK_KNOCKBACK);
    }

    public LivingEntity getTarget() { return target; }

    /** Changing the target posts the target-change event, which may change or cancel the new target. */
    public void setTarget(LivingEntity newTarget) {
        if (newTarget == target) return;
        LivingEntity chosen = EventHooks.onLivingChangeTarget(this, newTarget);
        if (chosen != null || newTarget == null) target = chosen;
    }

    public PathNavigation getNavigation() { return navigation; }
    public Sensing getSensing() { return sensing; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }

    /**
     * The despawn event decides first (ALLOW removes the mob, DENY keeps it); by default a mob without persistence is
     * removed when every player is farther than 128 blocks. The game's random despawn beyond 32 blocks is left out.
     */
    @Override
    public void checkDespawn() {
        if (isPersistenceRequired() || !(level() instanceof net.minecraft.server.level.ServerLevel server)) return;
        var result = EventHooks.checkMobDespawn(this, server);
        double nearest = server.players().stream().mapToDouble(this::distanceToSqr).min().orElse(-1);
        if (result == net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.ALLOW
                || result == net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DEFAULT && nearest > 128 * 128 && removeWhenFarAway(nearest)) {
            discard();
        }
    }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    @Override
    public int getExperienceReward(net.minecraft.server.level.ServerLevel level, Entity killer) { return xpReward; }

    /** Deals the mob's attack damage to the target as a mob attack. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        swing(InteractionHand.MAIN_HAND);
        return target.hurt(damageSources().mobAttack(this), damage);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData groupData) {
        return groupData;
    }

    /** Runs the goals and the navigation, then the mob's own server step. */
    @Override
    public void aiStep() {
        if (noAi || level().isClientSide()) return;
        if (target != null && (!target.isAlive() || target.level() != level())) setTarget(null);
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        customServerAiStep();
    }

    protected void customServerAiStep() { }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("NoAI", noAi);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        noAi = tag.getBoolean("NoAI");
        persistenceRequired = tag.getBoolean("PersistenceRequired");
    }
}
