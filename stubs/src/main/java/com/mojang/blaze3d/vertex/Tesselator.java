// Stand-in for Mojang's library's Tesselator, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static Tesselator instance;
    private final ByteBufferBuilder buffer;

    public Tesselator(int capacity) { buffer = new ByteBufferBuilder(capacity); }
    public Tesselator() { this(786432); }

    public static Tesselator getInstance() {
        if (instance == null) instance = new Tesselator();
        return instance;
    }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) { return new BufferBuilder(buffer, mode, format); }
}
