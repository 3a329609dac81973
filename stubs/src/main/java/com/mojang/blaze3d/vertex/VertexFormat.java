// Stand-in for Mojang's library's VertexFormat, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    private final int vertexSize;

    public VertexFormat(String name, int vertexSize) { this.name = name; this.vertexSize = vertexSize; }

    public int getVertexSize() { return vertexSize; }
    public String toString() { return name; }

    public enum Mode {
        QUADS
    }
}
