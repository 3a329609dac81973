// Stand-in for Mojang's library's DefaultVertexFormat, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

// Sizes in bytes: position 12, colour 4, uv 8, overlay/light 4 each, normal 4.
public class DefaultVertexFormat {
    public static final VertexFormat POSITION = new VertexFormat("position", 12);
    public static final VertexFormat PARTICLE = new VertexFormat("particle", 28);
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity", 36);
}
