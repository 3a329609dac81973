/*
 * Lets callers keep one long-lived builder object and start, fill and finish several meshes with
 * it. Each vertex call goes to the field current, which begin fills with a builder from the
 * tesselator, or, when there is no tesselator, a builder writing into ownBuffer. Vertex calls only
 * work between begin and finish, build or buildOrThrow. reset clears current and empties the owned
 * buffer for reuse, and release clears current and closes that buffer.
 */
package dev.selvolia.compat.mc.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * Presents Mojang's builder-object BufferBuilder API over Tesselator.begin(mode, format).
 */
public class LegacyBufferBuilder extends BufferBuilder {
    /**
     * Static, so every instance shares this buffer; it is only handed to the superclass
     * constructor.
     */
    private static final ByteBufferBuilder UNUSED_BUFFER = new ByteBufferBuilder(64);
    private final Tesselator tesselator;
    private final ByteBufferBuilder ownBuffer;
    /**
     * Null whenever no mesh is being built, and building() reports exactly that.
     */
    public BufferBuilder current;

    public LegacyBufferBuilder(Tesselator tesselator, ByteBufferBuilder ownBuffer) {
        // The superclass gets a shared throwaway 64-byte buffer and format because every vertex call is
        // forwarded to current instead, so that buffer is never written.
        super(UNUSED_BUFFER, VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION);
        this.tesselator = tesselator;
        this.ownBuffer = ownBuffer;
    }

    public void begin(VertexFormat.Mode mode, VertexFormat format) {
        // With a null tesselator the builder writes into ownBuffer, so at least one of the two
        // constructor arguments must be non-null for begin to work.
        current = tesselator != null ? tesselator.begin(mode, format) : new BufferBuilder(ownBuffer, mode, format);
    }

    ByteBufferBuilder byteBuffer() {
        return ownBuffer;
    }

    public boolean building() {
        return current != null;
    }

    public MeshData finish() {
        BufferBuilder builder = current;
        // Cleared before build runs, so the wrapper is back to not building even if build throws,
        // and a second finish returns null.
        current = null;
        return builder == null ? null : builder.build();
    }

    /**
     * Unlike reset, this closes the owned buffer, so it ends the use of that buffer rather than
     * preparing it for reuse.
     */
    void release() {
        current = null;
        if (ownBuffer != null) {
            ownBuffer.close();
        }
    }

    public void reset() {
        current = null;
        if (ownBuffer != null) {
            ownBuffer.clear();
        }
    }

    /**
     * Guards each forwarding method below, turning a vertex call made before begin into a clear
     * exception.
     */
    private BufferBuilder current() {
        if (current == null) {
            throw new IllegalStateException("not building: call begin(mode, format) first");
        }
        return current;
    }

    @Override
    public MeshData build() {
        return finish();
    }

    @Override
    public MeshData buildOrThrow() {
        // Null here means either begin was never called or the inner builder's build returned
        // null.
        MeshData mesh = finish();
        if (mesh == null) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return mesh;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        current().addVertex(x, y, z);
        // Returns the wrapper rather than the inner builder, so chained calls keep passing through
        // the not-building check.
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        current().setColor(r, g, b, a);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        current().setColor(argb);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().setUv1(u, v);
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        current().setOverlay(overlay);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        current().setLight(light);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        current().setNormal(x, y, z);
        return this;
    }

    @Override
    public void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        // This bulk form returns nothing, so it forwards without returning this.
        current().addVertex(x, y, z, color, u, v, overlay, light, nx, ny, nz);
    }
}
