// Stand-in for Minecraft's CubeDefinition, written from this project's calls (not the maker's code).
package net.minecraft.client.model.geom.builders;

// One box: texture offset, origin, size, growth and mirroring, as added to a CubeListBuilder.
public record CubeDefinition(int texU, int texV, float originX, float originY, float originZ, float width, float height, float depth, CubeDeformation grow, boolean mirror) {
}
