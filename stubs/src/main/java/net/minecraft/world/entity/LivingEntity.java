// Stand-in for Minecraft's LivingEntity, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.event.EventHooks;

/** An entity with health, attributes, effects that tick, equipment, damage and death. */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private float lastHurt;
    protected boolean dead;
    private DamageSource lastDamageSource;
    private final RandomSource random = RandomSource.create();
    public int hurtTime, deathTime;

    /** The hurt tilt (the player's screen shakes), without damage. */
    @Override
    public void animateHurt(float yaw) { hurtTime = 10; }
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createLivingAttributes() {
        return net.minecraft.world.entity.ai.attributes.AttributeSupplier.builder().add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE)
                .add(Attributes.GRAVITY);
    }

    public RandomSource getRandom() { return random; }

    // -- attributes ----------------------------------------------------------------------------

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.getBaseValue(attribute); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }

    // -- health --------------------------------------------------------------------------------

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) {
        if (health > 0) setHealth(getHealth() + amount);
    }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0, amount); }
    /**
     * Always false in this stub, whereas Minecraft inverts healing and harm for entity types in
     * its tag for that, such as the undead.
     */
    public boolean isInvertedHealAndHarm() { return false; }
    /**
     * Never blocks in this stub, unlike Minecraft, where an entity blocks while raising a shield.
     */
    public boolean isBlocking() { return false; }

    // -- effects -------------------------------------------------------------------------------

    public boolean canBeAffected(MobEffectInstance instance) { return EventHooks.canMobEffectBeApplied(this, instance); }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    /** A new effect starts; one already running takes the stronger level or the longer time. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectAdded(instance, source);
            return true;
        }
        if (old.update(instance)) {
            onEffectUpdated(old);
            return true;
        }
        return false;
    }

    protected void onEffectAdded(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.getEffect().value();
        effect.addAttributeModifiers(attributes, instance.getAmplifier());
        instance.onEffectStarted(this);
    }

    protected void onEffectUpdated(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        effect.removeAttributeModifiers(attributes);
        effect.addAttributeModifiers(attributes, instance.getAmplifier());
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        instance.getEffect().value().removeAttributeModifiers(attributes);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = activeEffects.get(effect);
        if (instance == null) return false;
        EventHooks.onMobEffectRemove(this, instance);
        activeEffects.remove(effect);
        onEffectRemoved(instance);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) any |= removeEffect(effect);
        return any;
    }

    /** Each effect acts when its kind says so, then counts down; run-out effects are removed. */
    protected void tickEffects() {
        for (Holder<MobEffect> key : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(key);
            if (instance == null) continue;
            if (!instance.tick(this) && activeEffects.get(key) == instance) {
                activeEffects.remove(key);
                onEffectRemoved(instance);
            }
        }
    }

    // -- equipment -----------------------------------------------------------------------------

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot.isArmor()) armor.add(getItemBySlot(slot));
        return armor;
    }
    /**
     * Both do nothing in this stub, whereas Minecraft shows the break effect and sound and the
     * swing animation to watching players.
     */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) { }
    public void swing(InteractionHand hand) { }

    // -- damage and death ----------------------------------------------------------------------

    /**
     * Hurts unless invulnerable: the incoming-damage event may change or cancel it; within the
     * invulnerable ticks only the excess over the last hit counts.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        // Fire resistance cancels only the on-fire damage type in this stub, whereas Minecraft
        // cancels every type in its fire tag, such as lava or standing in fire.
        if (source.is(DamageTypes.ON_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        amount = EventHooks.onLivingIncomingDamage(this, source, amount);
        if (amount < 0) return false;
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            double dx = attacker.getX() - getX(), dz = attacker.getZ() - getZ();
            knockback(0.4, dx, dz);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Armour and resistance lower the damage, absorption takes the first part, health the rest. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (!source.is(DamageTypes.GENERIC_KILL) && !source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
            // Armour here cuts a flat 4% per point up to 20 points, whatever the damage or
            // toughness. Minecraft lowers the armour that counts for big hits. With 8 armour, no
            // toughness and 20 damage, this stub deals 20 × 0.68 = 13.6, while Minecraft counts
            // max(1.6, 8 − 10) = 1.6 points and deals 18.72.
            amount *= 1 - Math.min(20, getArmorValue()) / 25F;
            MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
            if (resistance != null) amount *= Math.max(0, 1 - 0.2F * (resistance.getAmplifier() + 1));
        }
        amount = EventHooks.onLivingDamagePre(this, source, amount);
        float absorbed = Math.min(absorption, amount);
        setAbsorptionAmount(absorption - absorbed);
        amount -= absorbed;
        if (amount > 0) setHealth(getHealth() - amount);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        double len = Math.sqrt(x * x + z * z);
        if (strength <= 0 || len < 1.0E-5) return;
        // On the ground the upward speed is set to 0.4 here. Minecraft takes the smaller of 0.4
        // and half the old upward speed plus the strength, so strength 0.4 and an old speed of
        // −0.08 give 0.36 there.
        setDeltaMovement(getDeltaMovement().x / 2 - x / len * strength, onGround() ? 0.4 : getDeltaMovement().y,
                getDeltaMovement().z / 2 - z / len * strength);
    }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /**
     * Death in this stub only marks the entity, logs it and tells the killer. In Minecraft with
     * NeoForge, it also fires a death event that can cancel it, then drops loot and experience.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        net.minecraft.server.Main.log("[death] " + this + " (" + source.getMsgId() + ")");
        if (source.getEntity() instanceof LivingEntity killer) killer.killedEntity(this);
    }

    protected void killedEntity(LivingEntity victim) { }

    protected void tickDeath() {
        ++deathTime;
        if (deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    protected void checkFallDamage(float distance) {
        // The damage is the raw distance less three blocks, not rounded up and with no safe-fall
        // or fall-damage attribute. A 4.5-block fall deals 1.5 here but 2 in Minecraft.
        float damage = distance - 3;
        if (damage > 0 && !hasEffect(MobEffects.SLOW_FALLING)) hurt(damageSources().fall(), damage);
    }

    public int getExperienceReward(ServerLevel level, Entity killer) { return 0; }
    protected void dropExperience(Entity killer) {
        if (killer instanceof Player player && level() instanceof ServerLevel server) {
            player.giveExperiencePoints(getExperienceReward(server, killer));
        }
    }

    public ResourceKey<LootTable> getLootTable() { return getType().getDefaultLootTable(); }
    /**
     * Both give null in this stub, unlike Minecraft, whose defaults are the generic hurt and death
     * sounds.
     */
    public SoundEvent getHurtSound(DamageSource source) { return null; }
    public SoundEvent getDeathSound() { return null; }

    // -- ticking -------------------------------------------------------------------------------

    @Override
    public void tick() {
        baseTick();
        if (isRemoved()) return;
        if (!isDeadOrDying()) aiStep();
        if (!isRemoved()) move();
    }

    @Override
    public void baseTick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying()) tickDeath();
        else tickEffects();
        detectEquipmentUpdates();
    }

    /** Items lend their attribute modifiers (a weapon's damage, armour's points) while they stay in their slot. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(last, now)) continue;
            modifiers(last).forEach(slot, (a, m) -> { if (attributes.getInstance(a) != null) attributes.getInstance(a).removeModifier(m.id()); });
            modifiers(now).forEach(slot, (a, m) -> { if (attributes.getInstance(a) != null) attributes.getInstance(a).addOrUpdateTransientModifier(m); });
            lastEquipment.put(slot, now.copy());
        }
    }

    private static net.minecraft.world.item.component.ItemAttributeModifiers modifiers(ItemStack stack) {
        return stack.isEmpty() ? net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY
                : stack.getOrDefault(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS, stack.getItem().getDefaultAttributeModifiers(stack));
    }

    /** The living entity's own step; mobs run their goals here. */
    public void aiStep() { }

    @Override
    public float getYHeadRot() { return yHeadRot; }
    @Override
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    @Override
    public void setYBodyRot(float rot) { yBodyRot = rot; }
}
