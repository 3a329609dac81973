// Stand-in for Minecraft's PackSelectionConfig, written from this project's calls (not the maker's code).
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
