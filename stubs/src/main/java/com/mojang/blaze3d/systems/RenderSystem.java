// Stand-in for Mojang's library's RenderSystem, written from this project's calls (not the maker's code).
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public class RenderSystem {
    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);

    public static Matrix4fStack getModelViewStack() { return modelViewStack; }
    // The current top of the model-view stack.
    public static Matrix4f getModelViewMatrix() { return modelViewStack; }
}
