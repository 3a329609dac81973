package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.server.Main;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/** A spec registered on the active container (from queued construct work) is loaded from config/ and read back. */
class ConfigTest {
    @Test
    void configRegisteredOnTheActiveContainerIsLoadedFromItsFile() {
        Main.startServer();

        List<ModConfig> configs = ModList.get().getModContainerById(CompatTestMod.ID).orElseThrow().getConfigs();
        assertEquals(List.of(CompatTestMod.SPEC), configs.stream().map(ModConfig::getSpec).toList());
        assertEquals("compat_test-common.toml", configs.get(0).getFileName());
        assertEquals(12, CompatTestMod.SPEED.get());
    }
}
