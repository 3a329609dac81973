// Stand-in for Minecraft's TextureManager, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
