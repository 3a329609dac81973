// Stand-in for Minecraft's MobEffects, written from this project's calls (not the maker's code).
package net.minecraft.world.effect;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** The game's own effects used here, with plain behaviour. */
public final class MobEffects {
    private MobEffects() {
    }

    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", modifier(MobEffectCategory.BENEFICIAL, 0x33EBFF,
            Attributes.MOVEMENT_SPEED, "speed", 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", modifier(MobEffectCategory.HARMFUL, 0x8BAFE0,
            Attributes.MOVEMENT_SPEED, "slowness", -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> DIG_SPEED = register("haste", modifier(MobEffectCategory.BENEFICIAL, 0xD9C043,
            Attributes.ATTACK_SPEED, "haste", 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue", modifier(MobEffectCategory.HARMFUL, 0x4A4217,
            Attributes.ATTACK_SPEED, "mining_fatigue", -0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", modifier(MobEffectCategory.BENEFICIAL, 0xFFC700,
            Attributes.ATTACK_DAMAGE, "strength", 3, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> WEAKNESS = register("weakness", modifier(MobEffectCategory.HARMFUL, 0x484D48,
            Attributes.ATTACK_DAMAGE, "weakness", -4, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> HEAL = register("instant_health", new Ticking(MobEffectCategory.BENEFICIAL, 0xF82423, 0,
            (e, amp) -> {
                if (e.isInvertedHealAndHarm()) e.hurt(e.damageSources().magic(), 6 << amp);
                else e.heal(4 << amp);
            }));
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new Ticking(MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50,
            (e, amp) -> e.heal(1)));
    public static final Holder<MobEffect> POISON = register("poison", new Ticking(MobEffectCategory.HARMFUL, 0x87A363, 25,
            (e, amp) -> {
                if (e.getHealth() > 1) e.hurt(e.damageSources().magic(), 1);
            }));
    public static final Holder<MobEffect> WITHER = register("wither", new Ticking(MobEffectCategory.HARMFUL, 0x736156, 40,
            (e, amp) -> e.hurt(e.damageSources().wither(), 1)));
    public static final Holder<MobEffect> HUNGER = register("hunger", new Ticking(MobEffectCategory.HARMFUL, 0x587653, 1,
            (e, amp) -> {
                if (e instanceof Player p) p.getFoodData().addExhaustion(0.005F * (amp + 1));
            }));
    public static final Holder<MobEffect> SATURATION = register("saturation", new Ticking(MobEffectCategory.BENEFICIAL, 0xF82423, 1,
            (e, amp) -> {
                if (e instanceof Player p) p.getFoodData().eat(amp + 1, 1.0F);
            }));
    public static final Holder<MobEffect> LEVITATION = register("levitation", new Ticking(MobEffectCategory.HARMFUL, 0xCEFFFF, 1,
            (e, amp) -> e.setDeltaMovement(e.getDeltaMovement().x, 0.05 * (amp + 1), e.getDeltaMovement().z)));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", plain(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", plain(MobEffectCategory.BENEFICIAL, 0xFF9900));
    /**
     * Absorption is plain here, so it gives no extra hearts. Minecraft's absorption raises the max
     * absorption attribute and fills absorption when it starts.
     */
    public static final Holder<MobEffect> ABSORPTION = register("absorption", plain(MobEffectCategory.BENEFICIAL, 0x2552A5));
    public static final Holder<MobEffect> JUMP = register("jump_boost", plain(MobEffectCategory.BENEFICIAL, 0xFDFF84));
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", plain(MobEffectCategory.BENEFICIAL, 0xF3CFB9));
    public static final Holder<MobEffect> GLOWING = register("glowing", plain(MobEffectCategory.NEUTRAL, 0x94A061));
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", plain(MobEffectCategory.BENEFICIAL, 0x98DAC0));
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace", plain(MobEffectCategory.BENEFICIAL, 0x88A3BE));
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power", plain(MobEffectCategory.BENEFICIAL, 0x1DC2D1));

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }

    private static MobEffect plain(MobEffectCategory category, int color) {
        return new MobEffect(category, color);
    }

    private static MobEffect modifier(MobEffectCategory category, int color, Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute,
            String id, double amount, AttributeModifier.Operation operation) {
        return new MobEffect(category, color).addAttributeModifier(attribute,
                ResourceLocation.withDefaultNamespace("effect." + id), amount, operation);
    }

    /** An effect that acts on its holder every {@code interval >> amplifier} ticks (0 = once, at once). */
    private static final class Ticking extends MobEffect {
        private final int interval;
        private final BiConsumer<LivingEntity, Integer> action;

        Ticking(MobEffectCategory category, int color, int interval, BiConsumer<LivingEntity, Integer> action) {
            super(category, color);
            this.interval = interval;
            this.action = action;
        }

        @Override
        public boolean isInstantenous() { return interval == 0; }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int every = interval >> amplifier;
            return interval == 0 || every <= 1 || duration % every == 0;
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) { action.accept(entity, amplifier); }
    }
}
