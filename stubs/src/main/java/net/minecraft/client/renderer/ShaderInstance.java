// Stand-in for Minecraft's ShaderInstance, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
