package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvolia.compat.CompatTestMod.Dummy;
import dev.selvolia.compat.mc.DataCompat;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

/** Entity data defined through DataCompat.define is read back, and its values cross a plain buffer. */
class SyncedDataTest {
    @Test
    void entityDataDefinedThroughDataCompatIsReadBack() {
        ServerLevel level = Main.startServer().overworld();
        Dummy dummy = CompatTestMod.DUMMY.get().create(level);

        assertEquals("calm", dummy.getEntityData().get(Dummy.MOOD));
    }

    @Test
    void dataValueCrossesAPlainBuffer() {
        Main.startServer();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());

        var angry = new SynchedEntityData.DataValue<>(Dummy.MOOD.id(), EntityDataSerializers.STRING, "angry");

        DataCompat.writeDataValue(angry, buf);

        assertEquals(angry, DataCompat.readDataValue(buf, buf.readUnsignedByte()));
    }
}
