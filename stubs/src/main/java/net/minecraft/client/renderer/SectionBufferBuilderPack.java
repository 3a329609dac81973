// Stand-in for Minecraft's SectionBufferBuilderPack, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import java.util.HashMap;
import java.util.Map;

public class SectionBufferBuilderPack {
    private final Map<RenderType, ByteBufferBuilder> buffers = new HashMap<>();

    public ByteBufferBuilder buffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new ByteBufferBuilder(t.format().getVertexSize() * 4096)); }
}
