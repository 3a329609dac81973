// Stand-in for Minecraft's DebugScreenOverlay, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean renderDebug;

    public boolean showDebugScreen() { return renderDebug; }
}
