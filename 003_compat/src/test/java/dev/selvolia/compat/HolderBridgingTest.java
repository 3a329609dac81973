/*
 * Tests that a raw `MobEffect` or `Attribute`, unwrapped from its holder, still works with the
 * holder-based entity API through `Compat` and `Adapters`. The same zombie is used for the effect
 * checks and the attribute checks.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** A raw effect or attribute, as old code holds them, reaches the holder-based entity API and back. */
class HolderBridgingTest {
    @Test
    void rawEffectAndAttributeBridgeToHoldersAndBack() {
        MinecraftServer server = Main.startServer();
        Zombie zombie = EntityType.ZOMBIE.create(server.overworld());
        // `value()` unwraps the holder to the raw effect that older call sites pass around.
        MobEffect poison = MobEffects.POISON.value();

        // The instance is built from the raw effect with a duration of 100 and an amplifier of 1.
        zombie.addEffect(new CompatMobEffectInstance(poison, 100, 1));

        assertTrue(Compat.hasEffect(zombie, poison));
        assertEquals(1, Compat.getEffect(zombie, poison).getAmplifier());
        assertSame(poison, Compat.effectOf(Compat.getEffect(zombie, poison)));
        assertTrue(Compat.removeEffect(zombie, poison));
        // The vanilla holder check confirms that the removal reached the entity itself.
        assertFalse(zombie.hasEffect(MobEffects.POISON));

        Attribute maxHealth = Attributes.MAX_HEALTH.value();
        // The raw max-health attribute must map back to the very same holder constant. The
        // zombie's value through that path is 20.
        assertSame(Attributes.MAX_HEALTH, Adapters.attribute(maxHealth));
        assertEquals(20, Adapters.getAttributeValue(zombie, maxHealth));
        assertSame(maxHealth, Adapters.attributeOf(Adapters.getAttribute(zombie, maxHealth)));
    }
}
