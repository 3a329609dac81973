// Stand-in for Minecraft's Portal, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

public interface Portal {
}
