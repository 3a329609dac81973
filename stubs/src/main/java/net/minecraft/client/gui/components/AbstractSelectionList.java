// Stand-in for Minecraft's AbstractSelectionList, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * This stub keeps only position and size; the game's list also holds entries, scrolling and
 * rendering.
 */
public abstract class AbstractSelectionList<E> implements GuiEventListener {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private int x, y, width, height;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getRight() { return x + width; }
    public int getBottom() { return y + height; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setRectangle(int width, int height, int x, int y) { this.width = width; this.height = height; this.x = x; this.y = y; }
}
