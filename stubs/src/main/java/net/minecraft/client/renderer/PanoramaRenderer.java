// Stand-in for Minecraft's PanoramaRenderer, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

public class PanoramaRenderer {
    public void render(GuiGraphics graphics, int width, int height, float alpha, float partialTick) {}
}
