// Stand-in for Mojang's library's VertexBuffer, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

// Holds what was uploaded; drawing does nothing.
public class VertexBuffer implements AutoCloseable {
    private VertexFormat format;
    private VertexFormat.Mode mode;
    private int indexCount;
    private boolean invalid;

    public void upload(MeshData mesh) {
        MeshData.DrawState state = mesh.drawState();
        format = state.format();
        mode = state.mode();
        indexCount = state.vertexCount();
        mesh.close();
    }

    public VertexFormat getFormat() { return format; }
    public boolean isInvalid() { return invalid; }
    public void draw() {}
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {}
    public void close() { invalid = true; }
}
