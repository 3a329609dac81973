// Stand-in for Minecraft's MultiBufferSource, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each render type gets a builder over its fixed buffer, else the shared one.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    static BufferSource immediate(ByteBufferBuilder shared) { return new BufferSource(shared, Map.of()); }
    static BufferSource immediateWithBuffers(Map<RenderType, ByteBufferBuilder> fixed, ByteBufferBuilder shared) { return new BufferSource(shared, fixed); }

    // One builder per started render type; ending a batch builds and releases it (nothing is drawn).
    public static class BufferSource implements MultiBufferSource {
        protected final ByteBufferBuilder sharedBuffer;
        protected final Map<RenderType, ByteBufferBuilder> fixedBuffers;
        protected final Map<RenderType, BufferBuilder> startedBuilders = new HashMap<>();

        protected BufferSource(ByteBufferBuilder sharedBuffer, Map<RenderType, ByteBufferBuilder> fixedBuffers) {
            this.sharedBuffer = sharedBuffer;
            this.fixedBuffers = fixedBuffers;
        }

        public VertexConsumer getBuffer(RenderType type) {
            // Shared-buffer builders stay open together; Minecraft ends the prior shared batch
            // first.
            return startedBuilders.computeIfAbsent(type, t -> new BufferBuilder(fixedBuffers.getOrDefault(t, sharedBuffer), t.mode(), t.format()));
        }
        public void endBatch() { new ArrayList<>(startedBuilders.keySet()).forEach(this::endBatch); }
        public void endBatch(RenderType type) {
            BufferBuilder builder = startedBuilders.remove(type);
            MeshData mesh = builder == null ? null : builder.build();
            if (mesh != null) mesh.close();
        }
    }
}
