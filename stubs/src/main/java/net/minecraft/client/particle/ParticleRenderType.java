// Stand-in for Minecraft's ParticleRenderType, written from this project's calls (not the maker's code).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * All three types only begin a quad particle buffer and ignore the texture manager.
 */
public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = (t, m) -> t.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = (t, m) -> t.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
    ParticleRenderType PARTICLE_SHEET_LIT = (t, m) -> t.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);

    BufferBuilder begin(Tesselator tesselator, TextureManager textureManager);
}
