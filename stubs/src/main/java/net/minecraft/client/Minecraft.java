// Stand-in for Minecraft's Minecraft, written from this project's calls (not the maker's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

// One lazily made client; player and level stay null until the host sets them.
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    public boolean pause;
    private final Window window = new Window(854, 480);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        // Creates the client on first call here; in the game the instance is set when the client
        // starts, and this method never builds one.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window getWindow() { return window; }
    public DeltaTracker getTimer() { return timer; }
    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public boolean isPaused() { return pause; }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
}
