// Stand-in for Minecraft's EditBox, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components;

public class EditBox {
}
