// Stand-in for Minecraft's Screen, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    public void renderTransparentBackground(GuiGraphics graphics) {}
    protected void renderPanorama(GuiGraphics graphics, float partialTick) {}
    protected void renderMenuBackground(GuiGraphics graphics) {}
}
