// Stand-in for Mojang's library's BufferUploader, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

// Nothing is drawn here; the mesh is released as after a real draw.
public class BufferUploader {
    public static void drawWithShader(MeshData mesh) { mesh.close(); }
}
