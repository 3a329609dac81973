// Stand-in for Mojang's library's BufferBuilder, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

// Counts the vertices it is given; vertex data itself is not stored.
public class BufferBuilder implements VertexConsumer {
    /**
     * Vertices are still counted after build(); Minecraft's BufferBuilder throws
     * IllegalStateException "Not building!" when a vertex is added to a builder that has finished.
     */
    private final ByteBufferBuilder buffer;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertices;
    private boolean building = true;

    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
        this.buffer = buffer;
        this.mode = mode;
        this.format = format;
    }

    public MeshData build() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return vertices == 0 ? null : new MeshData(new MeshData.DrawState(format, vertices, mode));
    }
    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }

    public VertexConsumer addVertex(float x, float y, float z) { vertices++; return this; }
    public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
    public VertexConsumer setColor(int argb) { return this; }
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setUv1(int u, int v) { return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setUv2(int u, int v) { return this; }
    public VertexConsumer setLight(int light) { return this; }
    public VertexConsumer setNormal(float x, float y, float z) { return this; }
    public void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) { vertices++; }
}
