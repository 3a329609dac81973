// Stand-in for Minecraft's Camera, written from this project's calls (not the maker's code).
package net.minecraft.client;

import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf rotation() { return rotation; }
}
