// Stand-in for Minecraft's SkullBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

public class SkullBlock {
    public interface Type {
    }
}
