package dev.selvolia.compat.mc.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** A vertex consumer that can hold a colour used for vertices that set none. */
public interface DefaultedVertexConsumer extends VertexConsumer {
    void defaultColor(int r, int g, int b, int a);

    void unsetDefaultColor();
}
