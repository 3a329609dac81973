// Stand-in for Minecraft's GuiEventListener, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
}
