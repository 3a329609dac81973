// Stand-in for Minecraft's RenderType, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

// A named render state with its texture; equal arguments give equal types.
public record RenderType(String name, ResourceLocation texture, VertexFormat format, VertexFormat.Mode mode) {
    private static RenderType entity(String name, ResourceLocation texture) { return new RenderType(name, texture, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType eyes(ResourceLocation texture) { return entity("eyes", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return entity("entity_translucent", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }
    public static RenderType entityCutoutNoCullZOffset(ResourceLocation texture) { return entity("entity_cutout_no_cull_z_offset", texture); }
}
