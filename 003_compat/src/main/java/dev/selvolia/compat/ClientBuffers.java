package dev.selvolia.compat;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.selvolia.compat.mc.client.LegacyBufferBuilder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Legacy bootstrap-redirect for the client {@link BufferBuilder} lifecycle.
 *
 * <p>1.20.1's {@code Tesselator.getBuilder()} hands out a persistent builder that mods call
 * {@code BufferBuilder.begin(...)}/{@code .end()} on directly (return ignored) and then
 * {@code Tesselator.end()}/{@code BufferUploader.drawWithShader(...)}. 1.21.1 inverts this:
 * {@code BufferBuilder} is one-shot, {@code begin(...)} *returns* it, {@code end()} *returns* the
 * {@code MeshData}, and a mesh is only drawn via {@code BufferUploader.drawWithShader(mesh)}.
 */
public final class ClientBuffers {
    private ClientBuffers() {
    }

    private static final Map<Tesselator, LegacyBufferBuilder> BUILDERS = new WeakHashMap<>();

    /** Replacement for the old {@code Tesselator.getBuilder()} accessor; one builder per Tesselator. */
    public static synchronized BufferBuilder getBuilder(Tesselator tesselator) {
        // One builder per Tesselator, held weakly so a discarded Tesselator is not kept alive.
        return BUILDERS.computeIfAbsent(tesselator, t -> new LegacyBufferBuilder(t, null));
    }

    /** Fresh off-Tesselator builder over its own memory. */
    public static BufferBuilder newBuilder(int capacity) {
        ByteBufferBuilder memory = new ByteBufferBuilder(capacity);
        // Each begin allocates a new BufferBuilder over the same memory.
        return new LegacyBufferBuilder(null, memory);
    }

    /** Old in-place {@code begin(mode, format)}; returns nothing to honour the old contract. */
    public static void begin(BufferBuilder builder, VertexFormat.Mode mode, VertexFormat format) {
        if (builder instanceof LegacyBufferBuilder legacy) {
            legacy.begin(mode, format);
        } else {
            // Only builders wrapped here support the in-place begin; a native builder has no begin
            // to redirect to.
            throw new IllegalStateException("begin() on a builder SelvoLia did not create");
        }
    }

    public static boolean isBuilding(BufferBuilder builder) {
        return builder instanceof LegacyBufferBuilder legacy && legacy.current != null;
    }

    /**
     * Discards a partially recorded, un-ended pass so the next {@code begin(...)} starts clean.
     */
    public static void clear(BufferBuilder builder) {
        if (builder instanceof LegacyBufferBuilder legacy) {
            // Drops the pass without finishing it, so no mesh is built from the partial data.
            legacy.current = null;
        }
    }

    /**
     * Old {@code BufferBuilder.end()} as a value: seals the pass and returns the mesh, which is
     * drawable via {@link #drawWithShader}.
     */
    public static MeshData end(BufferBuilder builder) {
        // Native builders are built directly, so callers can mix both kinds.
        return builder instanceof LegacyBufferBuilder legacy ? legacy.finish() : builder.build();
    }

    public static void end(Tesselator tesselator) {
        LegacyBufferBuilder legacy;
        // Only the map lookup is locked; finishing and drawing happen outside the lock.
        synchronized (ClientBuffers.class) {
            legacy = BUILDERS.get(tesselator);
        }
        // A Tesselator whose builder was never requested has nothing to draw.
        if (legacy != null) {
            drawWithShader(legacy.finish());
        }
    }

    public static void drawWithShader(MeshData mesh) {
        // A null mesh, as from an empty pass, is skipped rather than passed to the uploader.
        if (mesh != null) {
            BufferUploader.drawWithShader(mesh);
        }
    }
}
