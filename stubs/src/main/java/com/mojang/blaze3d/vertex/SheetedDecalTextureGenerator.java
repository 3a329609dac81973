// Stand-in for Mojang's library's SheetedDecalTextureGenerator, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.vertex;

// Forwards every vertex to the wrapped consumer; decal UVs are not generated.
public class SheetedDecalTextureGenerator implements VertexConsumer {
    private final VertexConsumer delegate;
    private final PoseStack.Pose pose;
    private final float textureScale;

    public SheetedDecalTextureGenerator(VertexConsumer delegate, PoseStack.Pose pose, float textureScale) {
        this.delegate = delegate;
        this.pose = pose;
        this.textureScale = textureScale;
    }

    public VertexConsumer addVertex(float x, float y, float z) { delegate.addVertex(x, y, z); return this; }
    public VertexConsumer setColor(int r, int g, int b, int a) { delegate.setColor(r, g, b, a); return this; }
    public VertexConsumer setUv(float u, float v) { delegate.setUv(u, v); return this; }
    public VertexConsumer setUv1(int u, int v) { delegate.setUv1(u, v); return this; }
    public VertexConsumer setUv2(int u, int v) { delegate.setUv2(u, v); return this; }
    public VertexConsumer setNormal(float x, float y, float z) { delegate.setNormal(x, y, z); return this; }
}
