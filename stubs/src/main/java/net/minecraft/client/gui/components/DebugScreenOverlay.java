// Stand-in for Minecraft's DebugScreenOverlay, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    // Nothing opens the debug screen in this host.
    public boolean showDebugScreen() { return false; }
}
