// Stand-in for Minecraft's PoiType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.village.poi;

/** Only named as a registry's element type here. */
public class PoiType {
}
