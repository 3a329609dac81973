package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.Main;
import net.neoforged.fml.ClientRegistration;
import org.junit.jupiter.api.Test;

/** An overlay registered through the Forge-shape event becomes one GUI layer when the host registers the layers. */
class GuiOverlaysTest {
    @Test
    void overlayRegisteredOnTheForgeEventBecomesAGuiLayer() {
        Main.startServer();

        assertEquals(1, ClientRegistration.guiLayers().stream().filter(CompatTestMod.id("status")::equals).count());
    }
}
