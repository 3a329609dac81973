// Stand-in for Mojang's library's MeshData, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

public class MeshData implements AutoCloseable {
    private final DrawState drawState;
    private boolean closed;

    public MeshData(DrawState drawState) { this.drawState = drawState; }

    public DrawState drawState() { return drawState; }
    public void close() { closed = true; }

    public record DrawState(VertexFormat format, int vertexCount, VertexFormat.Mode mode) {
    }
}
