/*
 * Tests the dummy's synced data and particle options. The first test checks the default of the
 * mood field that the dummy defines. The second writes a `DataValue` to a plain buffer with
 * `DataCompat` and reads it back. The third builds the entity-effect particle through
 * `ClientCompat`.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvolia.compat.CompatTestMod.Dummy;
import dev.selvolia.compat.mc.DataCompat;

import io.netty.buffer.Unpooled;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

/** Entity data defined through DataCompat.define is read back, its values cross a plain buffer, and particle options are built whole. */
class SyncedDataTest {
    @Test
    void entityDataDefinedThroughDataCompatIsReadBack() {
        ServerLevel level = Main.startServer().overworld();
        Dummy dummy = CompatTestMod.DUMMY.get().create(level);

        // A freshly created dummy must report `calm` as its mood.
        assertEquals("calm", dummy.getEntityData().get(Dummy.MOOD));
    }

    @Test
    void dataValueCrossesAPlainBuffer() {
        Main.startServer();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());

        // The value reuses the mood field's id with the string serializer.
        var angry = new SynchedEntityData.DataValue<>(Dummy.MOOD.id(), EntityDataSerializers.STRING, "angry");

        DataCompat.writeDataValue(angry, buf);

        // The test reads the unsigned id byte itself before calling `readDataValue`. So
        // `writeDataValue` must put that id first, and the reader must take only what follows it.
        assertEquals(angry, DataCompat.readDataValue(buf, buf.readUnsignedByte()));
    }

    @Test
    void theEntityEffectParticleIsARedColourOption() {
        ParticleOptions particle = ClientCompat.entityEffectParticle();

        assertEquals(ParticleTypes.ENTITY_EFFECT, particle.getType());
        // The option must be a `ColorParticleOption` whose colour is 0xFF0000.
        assertEquals(0xFF0000, ((ColorParticleOption) particle).getColor());
    }
}
