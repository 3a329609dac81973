// Stand-in for Minecraft's BeaconRenderer, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

public class BeaconRenderer {
    public static void renderBeaconBeam(PoseStack poseStack, MultiBufferSource buffer, ResourceLocation texture, float partialTick, float textureScale, long gameTime, int yOffset, int height, int color, float beamRadius, float glowRadius) {}
}
