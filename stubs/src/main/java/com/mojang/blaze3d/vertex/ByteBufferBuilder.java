// Stand-in for Mojang's library's ByteBufferBuilder, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    private final int capacity;
    private boolean closed;

    public ByteBufferBuilder(int capacity) { this.capacity = capacity; }

    public void clear() {}
    public void close() { closed = true; }
}
