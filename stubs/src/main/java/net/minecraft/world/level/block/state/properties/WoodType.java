// Stand-in for Minecraft's WoodType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name, BlockSetType setType) {
}
