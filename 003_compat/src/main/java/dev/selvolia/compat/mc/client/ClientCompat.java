/*
 * Adapts older client-side rendering, GUI and event calls onto the current client API. Buffer
 * builders are `LegacyBufferBuilder` wrappers, either cached per `Tesselator` in a weak
 * synchronized map or made over their own byte buffer. The begin, end and particle helpers route
 * through `legacy()` and refuse plain builders, so a builder must come from this class and be
 * begun before it is finished. Colour helpers pack float channels into the ARGB ints that model
 * rendering takes, and selection-list setters turn absolute edges into x/y/width/height updates.
 * Reflection is used to reach `MenuScreens.register` (cached once) and the private mode and format
 * of a particle buffer (looked up each call).
 */
package dev.selvolia.compat.mc.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.selvolia.compat.mc.Context;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.User;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.MultiLineLabel;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SectionBufferBuilderPack;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class ClientCompat {

    /**
     * `Context` key under which `pushScale` stores the rotation scale and `currentScale` reads it
     * back.
     */
    public static final String SCALE = "selvolia:setupRotations.scale";

    private ClientCompat() {
    }

    // Packs 0-1 float channels into an ARGB int, clamping each channel; the getters read them back out.
    public static int argb(float red, float green, float blue, float alpha) {
        // Example: argb(1, 0.5, 0, 1) gives alpha 255, red 255, green (int) 127.5 = 127 and blue
        // 0, so 0xFFFF7F00, which is negative as a Java int once alpha is 128 or more.
        return clamp(alpha) << 24 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }

    private static int clamp(float channel) {
        // The cast truncates rather than rounds, so 0.999 gives 254, values above 1 clamp to 255,
        // negatives clamp to 0, and NaN casts to 0.
        return Math.max(0, Math.min(255, (int) (channel * 255.0f)));
    }

    public static float red(int argb) {
        // Shift binds tighter than `&`, so this is (argb >> 16) & 0xff; the mask removes the sign
        // bits that `>>` copies down from alpha.
        return (argb >> 16 & 0xff) / 255.0f;
    }

    public static float green(int argb) {
        return (argb >> 8 & 0xff) / 255.0f;
    }

    public static float blue(int argb) {
        return (argb & 0xff) / 255.0f;
    }

    public static float alpha(int argb) {
        // The unsigned shift leaves only the top byte as 0 to 255 with no mask; a signed shift
        // would go negative for any alpha of 128 or more.
        return (argb >>> 24) / 255.0f;
    }

    public static int rgbArray(float[] rgb) {
        // Needs at least three elements (fewer throws `ArrayIndexOutOfBoundsException`); extra
        // elements are ignored and alpha is always opaque.
        return argb(rgb[0], rgb[1], rgb[2], 1.0f);
    }

    // The rotation scale is carried in the context under SCALE; 1 when none is set.
    public static float currentScale() {
        Object scale = Context.get(SCALE);
        // Anything other than a `Float`, including null or a `Double`, falls back to 1.
        return scale instanceof Float f ? f : 1.0f;
    }

    public static void pushScale(float scale) {
        // The float is boxed to a `Float`, which is the exact type the check in `currentScale`
        // accepts.
        Context.push(scale, SCALE);
    }

    public static PoseStack.Pose pose(Matrix4f pose, Matrix3f normal) {
        // Built through a fresh stack whose top pose takes the given matrices.
        PoseStack stack = new PoseStack();
        // A new stack has exactly one pose, so each `last()` call here returns the same entry, and
        // `set` copies the values into it.
        stack.last().pose().set(pose);
        stack.last().normal().set(normal);
        return stack.last();
    }

    /**
     * One instance shared by every caller of `modelViewStack`, so anything one caller pushes is
     * seen by the others until it is popped.
     */
    private static final ModelViewPoseStack MODEL_VIEW = new ModelViewPoseStack();

    public static PoseStack modelViewStack() {
        return MODEL_VIEW;
    }

    public static Matrix3f inverseViewRotationMatrix() {
        // A new matrix on every call, set from the main camera's rotation quaternion.
        return new Matrix3f().rotation(Minecraft.getInstance().gameRenderer.getMainCamera().rotation());
    }

    /**
     * Weak keys let an entry go once its tesselator is unreachable, and the synchronized wrapper
     * makes `computeIfAbsent` atomic, so two threads get the same builder.
     */
    private static final Map<Tesselator, LegacyBufferBuilder> TESSELATOR_BUILDERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Volatile so the double-checked lookup in `menuScreenRegister()` publishes a fully set up
     * `Method` to other threads.
     */
    private static volatile Method menuScreenRegister;

    // Builders for a tesselator are cached per tesselator; ad hoc ones get their own byte buffer.
    public static BufferBuilder tesselatorBuilder(Tesselator tesselator) {
        // Repeated calls with the same tesselator return the same builder; it is made with no byte
        // buffer of its own, so `byteBuffer()` cannot reuse it.
        return TESSELATOR_BUILDERS.computeIfAbsent(
                tesselator, t -> new LegacyBufferBuilder(t, null));
    }

    public static BufferBuilder newBufferBuilder(int capacity) {
        // Capacity has a floor of 256 bytes: a request of 16 gets 256, while 1024 stays 1024.
        return new LegacyBufferBuilder(null, new ByteBufferBuilder(Math.max(capacity, 256)));
    }

    private static LegacyBufferBuilder legacy(BufferBuilder builder) {
        if (builder instanceof LegacyBufferBuilder l) {
            return l;
        }
        // Any builder not made by `tesselatorBuilder`, `newBufferBuilder` or `sectionBuilder` is
        // rejected here, which makes `begin`, `end` and `tesselatorEnd` fail fast on it.
        throw new IllegalStateException(
                "a 1.21 BufferBuilder is begun by Tesselator.begin, not begin(mode, format)");
    }

    public static void begin(BufferBuilder builder, VertexFormat.Mode mode, VertexFormat format) {
        legacy(builder).begin(mode, format);
    }

    public static MeshData end(BufferBuilder builder) {
        return legacy(builder).finish();
    }

    public static void clear(BufferBuilder builder) {
        // Unlike `begin` and `end`, other builders are silently ignored here.
        if (builder instanceof LegacyBufferBuilder l) {
            l.reset();
        }
    }

    public static boolean building(BufferBuilder builder) {
        return builder instanceof LegacyBufferBuilder l && l.building();
    }

    public static void tesselatorEnd(Tesselator tesselator) {
        // Creates the cached builder if none exists, then finishes and draws it; a null mesh is
        // skipped by `drawWithShader`.
        drawWithShader(legacy(tesselatorBuilder(tesselator)).finish());
    }

    public static void drawWithShader(MeshData mesh) {
        if (mesh != null) {
            BufferUploader.drawWithShader(mesh);
        }
    }

    public static void drawWithShader(VertexBuffer buffer, Matrix4f pose,
                                      Matrix4f projection, ShaderInstance shader) {
        // Returns without drawing for a missing or invalid buffer or one that reports no format.
        if (buffer == null || buffer.isInvalid() || buffer.getFormat() == null) {
            return;
        }
        // Copies the global model-view matrix before multiplying, so `RenderSystem`'s own matrix
        // is left unchanged; the pose is on the right, so it applies to vertices first.
        var modelView = new Matrix4f(RenderSystem.getModelViewMatrix()).mul(pose);
        buffer.drawWithShader(modelView, projection, shader);
    }

    public static void upload(VertexBuffer buffer, MeshData mesh) {
        if (mesh != null) {
            buffer.upload(mesh);
        }
    }

    public static void release(MeshData mesh) {
        if (mesh != null) {
            // Closing frees the mesh's data, so it must not be drawn or uploaded after this.
            mesh.close();
        }
    }

    public static boolean isEmpty(MeshData mesh) {
        // A null mesh counts as empty, the same case `drawWithShader` and `upload` skip.
        return mesh == null || mesh.drawState().vertexCount() == 0;
    }

    public static float partialTick(Minecraft minecraft) {
        return minecraft.getTimer().getGameTimeDeltaPartialTick(true);
    }

    public static boolean renderDebug(Options options) {
        // Reads the flag from the running client's debug overlay rather than from the options
        // object.
        return Minecraft.getInstance().getDebugOverlay().showDebugScreen();
    }

    public static float pickRange(MultiPlayerGameMode gameMode) {
        Minecraft minecraft = Minecraft.getInstance();
        // Falls back to 4.5 when no player exists; otherwise the player's block interaction range
        // is narrowed to a float.
        return minecraft.player == null
                ? 4.5f
                : (float) minecraft.player.blockInteractionRange();
    }

    public static String uuid(User user) {
        // Gives the 32 hex digits of the profile UUID with its four hyphens removed.
        return user.getProfileId().toString().replace("-", "");
    }

    public static float partialTick(RenderLevelStageEvent event) {
        // Passes `false` to the timer, unlike the `Minecraft` overload, which passes `true`.
        return event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    // Debug text lists as ArrayLists; additions to a copy are written through to the event's list.
    public static ArrayList<String> debugRight(CustomizeGuiOverlayEvent.DebugText event) {
        return live(event.getRight());
    }

    public static ArrayList<String> debugLeft(CustomizeGuiOverlayEvent.DebugText event) {
        return live(event.getLeft());
    }

    private static ArrayList<String> live(List<String> list) {
        if (list instanceof ArrayList<String> array) {
            // An `ArrayList` is returned as is, so every change lands directly in the event's
            // list.
            return array;
        }
        // Only `add`, `addAll` and `add(index)` write through; `remove`, `set` and `clear` change
        // the copy alone. The event list is written first, so if it throws, the copy is left
        // unchanged.
        return new ArrayList<>(list) {
            @Override
            public boolean add(String s) {
                list.add(s);
                return super.add(s);
            }

            @Override
            public boolean addAll(Collection<? extends String> c) {
                list.addAll(c);
                return super.addAll(c);
            }

            @Override
            public void add(int index, String s) {
                list.add(index, s);
                super.add(index, s);
            }
        };
    }

    public static void renderBackground(MethodHandles.Lookup lookup, Screen screen, GuiGraphics graphics) {
        // In a world: the transparent background. Otherwise panorama plus menu background through the lookup,
        // falling back to the transparent background when they can't be reached.
        Minecraft minecraft = Minecraft.getInstance();
        // A loaded level means a world is open behind the screen.
        if (minecraft.level != null) {
            screen.renderTransparentBackground(graphics);
            return;
        }
        try {
            // The lookup must have access to these `Screen` methods. Any failure, including an
            // exception thrown while drawing, falls back to the transparent background, so a drawn
            // panorama can end up with the transparent background over it.
            lookup.findVirtual(Screen.class, "renderPanorama", MethodType.methodType(
                    void.class, GuiGraphics.class, float.class)).invoke(screen, graphics, (float) partialTick(minecraft));
            lookup.findVirtual(Screen.class, "renderMenuBackground", MethodType.methodType(
                    void.class, GuiGraphics.class)).invoke(screen, graphics);
        } catch (Throwable noAccess) {
            screen.renderTransparentBackground(graphics);
        }
    }

    // AbstractSelectionList keeps its geometry in one x/y/width/height rectangle; the absolute edges are
    // views over it.
    public static int listLeft(AbstractSelectionList<?> list) {
        return list.getX();
    }

    public static int listRight(AbstractSelectionList<?> list) {
        return list.getRight();
    }

    public static int listTop(AbstractSelectionList<?> list) {
        return list.getY();
    }

    public static int listBottom(AbstractSelectionList<?> list) {
        return list.getBottom();
    }

    public static void setListLeft(AbstractSelectionList<?> list, int x0) {
        // Right is read before `setX` because `getRight` is derived from x. Example: x 10, width
        // 100 gives right 110; `setListLeft(30)` sets x to 30 and width to 80, so right stays 110.
        int right = list.getRight();
        list.setX(x0);
        list.setWidth(right - x0);
    }

    public static void setListRight(AbstractSelectionList<?> list, int x1) {
        // The left edge stays fixed; nothing stops x1 below x from giving a negative width.
        list.setWidth(x1 - list.getX());
    }

    public static void setListTop(AbstractSelectionList<?> list, int y0) {
        // Same order as the left edge: the bottom is read first so it stays fixed while the top
        // moves.
        int bottom = list.getBottom();
        list.setY(y0);
        list.setHeight(bottom - y0);
    }

    public static void setListBottom(AbstractSelectionList<?> list, int y1) {
        list.setHeight(y1 - list.getY());
    }

    public static void setLeftPos(AbstractSelectionList<?> list, int x) {
        list.setX(x);
    }

    // The x position is kept from the list; the height comes from bottom - top.
    public static void updateSize(AbstractSelectionList<?> list, int width, int height, int top, int bottom) {
        // Example: top 32 and bottom 200 place the list at y 32 with height 168, at the list's
        // current x.
        list.setRectangle(width, bottom - top, list.getX(), top);
    }

    // Plain formatted text is turned into a literal component before layout.
    public static MultiLineLabel multiLineLabel(Font font, FormattedText text, int width) {
        // A `Component` is kept with its styling; other text is flattened through `getString`,
        // which drops any styling.
        Component component = text instanceof Component c ? c : Component.literal(text.getString());
        return MultiLineLabel.create(font, component, width);
    }

    public static int renderCentered(MultiLineLabel label, GuiGraphics graphics, int x, int y, int lineHeight, int color) {
        label.renderCentered(graphics, x, y, lineHeight, color);
        // Returns the y just below the last line: three lines of height 9 starting at y 20 give
        // 47.
        return y + label.getLineCount() * lineHeight;
    }

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x, int y, int scale,
                                                           float relativeMouseX, float relativeMouseY, LivingEntity entity) {
        final float yOffset = 0.0625f;
        // Example: scale 30, entity height 1.8 and y 100 give centerY round(100 - 0.9625 * 30) =
        // round(71.125) = 71.
        int centerY = Math.round(y - (entity.getBbHeight() / 2.0f + yOffset) * scale);
        // The radius is at least twice the scale and always above the entity's scaled height: for
        // the example, max(60, 54 + 30) = 84, so the box spans x ± 84 and y 71 ± 84.
        int radius = Math.max(scale * 2, (int) Math.ceil(entity.getBbHeight() * scale) + scale);
        int x1 = x - radius;
        int x2 = x + radius;
        int y1 = centerY - radius;
        int y2 = centerY + radius;
        float centerX = (float) x;
        // The newer call takes an absolute mouse point, so the relative offsets are subtracted
        // from the box centre to rebuild it.
        InventoryScreen.renderEntityInInventoryFollowsMouse(
                graphics, x1, y1, x2, y2, scale, yOffset, centerX - relativeMouseX, centerY - relativeMouseY, entity);
    }

    public static void renderPanorama(PanoramaRenderer panorama, float partialTick, float alpha) {
        // The renderer draws into a GuiGraphics, so one is built over the main buffer source and flushed.
        Minecraft minecraft = Minecraft.getInstance();
        // Draws into the shared main buffer source; the flush below sends the batched output
        // before returning.
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        panorama.render(graphics,
                minecraft.getWindow().getGuiScaledWidth(),
                minecraft.getWindow().getGuiScaledHeight(), alpha, partialTick);
        graphics.flush();
    }

    public static void renderModelPart(ModelPart part, PoseStack poseStack, VertexConsumer buffer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The float channels go through `argb`, so they are clamped and truncated before being
        // passed as one packed colour.
        part.render(poseStack, buffer, packedLight, packedOverlay, argb(red, green, blue, alpha));
    }

    /**
     * Every source returned by `immediate()` writes into this one 256-byte buffer, so sources that
     * are used at the same time share its contents.
     */
    private static final ByteBufferBuilder IMMEDIATE_BUFFER = new ByteBufferBuilder(256);

    public static MultiBufferSource.BufferSource immediate(Object bufferBuilder) {
        // The given builder is not used; the source draws into one shared byte buffer.
        return MultiBufferSource.immediate(IMMEDIATE_BUFFER);
    }

    /**
     * Keys of the raw map must be `RenderType`s or the cast throws. The linked map keeps the
     * caller's iteration order, and each value and the fallback are converted by `byteBuffer`.
     */
    public static MultiBufferSource.BufferSource immediateWithBuffers(Map map, Object bufferBuilder) {
        SequencedMap<RenderType, ByteBufferBuilder> buffers = new LinkedHashMap<>();
        map.forEach((type, buffer) ->
                buffers.put((RenderType) type, byteBuffer(buffer)));
        return MultiBufferSource.immediateWithBuffers(buffers, byteBuffer(bufferBuilder));
    }

    private static ByteBufferBuilder byteBuffer(Object buffer) {
        if (buffer instanceof ByteBufferBuilder b) {
            return b;
        }
        // A legacy builder made by `tesselatorBuilder` has no byte buffer, so it falls through to
        // a new one.
        if (buffer instanceof LegacyBufferBuilder l && l.byteBuffer() != null) {
            return l.byteBuffer();
        }
        // Anything else, including null, gets a fresh 256-byte buffer that no caller holds.
        return new ByteBufferBuilder(256);
    }

    public static BufferBuilder sectionBuilder(SectionBufferBuilderPack pack, RenderType type) {
        // Wraps the pack's byte buffer for that render type, with no tesselator attached.
        return new LegacyBufferBuilder(null, pack.buffer(type));
    }

    public static MeshData endOrDiscardIfEmpty(BufferBuilder builder) {
        return builder instanceof LegacyBufferBuilder l ? l.finish() : builder.build();
    }

    public static void defaultColor(VertexConsumer consumer, int r, int g, int b, int a) {
        if (consumer instanceof DefaultedVertexConsumer d) {
            d.defaultColor(r, g, b, a);
        }
    }

    public static void unsetDefaultColor(VertexConsumer consumer) {
        if (consumer instanceof DefaultedVertexConsumer d) {
            d.unsetDefaultColor();
        }
    }

    public static int integerSize(VertexFormat format) {
        // Vertex size in bytes, counted in 4-byte integers.
        return format.getVertexSize() / 4;
    }

    public static void beginParticles(ParticleRenderType type,
                                      BufferBuilder builder,
                                      TextureManager textures) {
        // The type begins on the shared tesselator; its mode and format are copied onto the given builder.
        BufferBuilder chosen = type.begin(Tesselator.getInstance(), textures);
        if (chosen == null || !(builder instanceof LegacyBufferBuilder l)) {
            return;
        }
        try {
            // The fields are looked up again on each call; a failed lookup or read is rethrown as
            // an `IllegalStateException`.
            Field mode = BufferBuilder.class.getDeclaredField("mode");
            Field format = BufferBuilder.class.getDeclaredField("format");
            mode.setAccessible(true);
            format.setAccessible(true);
            l.begin((VertexFormat.Mode) mode.get(chosen), (VertexFormat) format.get(chosen));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read the particle buffer's format", e);
        }
    }

    public static void endParticles(ParticleRenderType type,
                                    Tesselator tesselator) {
        // Only a cached builder that is still building is finished and drawn.
        LegacyBufferBuilder b = TESSELATOR_BUILDERS.get(tesselator);
        // Only the builder cached for this tesselator is drawn, and only while it is still
        // building, so calling this twice draws once.
        if (b != null && b.building()) {
            drawWithShader(b.finish());
        }
    }

    // No raw buffer is handed out; setting it back to null releases a legacy builder.
    public static ByteBuffer legacyByteBuffer(BufferBuilder builder) {
        // Always null, whatever builder is passed.
        return null;
    }

    public static void setLegacyByteBuffer(BufferBuilder builder, ByteBuffer buffer) {
        // A non-null buffer is ignored; only null releases the builder.
        if (buffer == null && builder instanceof LegacyBufferBuilder l) {
            l.release();
        }
    }

    public static int guiScaledWidth() {
        // Measured in GUI-scaled pixels, the same size `renderPanorama` passes to the panorama.
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public static int guiScaledHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public static void registerMenuScreen(MenuType<?> type, MenuScreens.ScreenConstructor<?, ?> screen) {
        try {
            Method register = menuScreenRegister();
            // Invoked with a null receiver as a static method; exceptions thrown inside `register`
            // arrive as `InvocationTargetException` and are wrapped as well.
            register.invoke(null, type, screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not register menu screen for " + type, e);
        }
    }

    private static Method menuScreenRegister() throws ReflectiveOperationException {
        Method cached = menuScreenRegister;
        if (cached != null) {
            return cached;
        }
        // The lock plus a second null check keeps two racing threads from both doing the lookup;
        // the unlocked read above skips the lock once the method is cached.
        synchronized (ClientCompat.class) {
            if (menuScreenRegister == null) {
                Method method = MenuScreens.class.getDeclaredMethod(
                        "register", MenuType.class, MenuScreens.ScreenConstructor.class);
                // Needed so the method can be invoked whatever access it is declared with.
                method.setAccessible(true);
                menuScreenRegister = method;
            }
            return menuScreenRegister;
        }
    }

    public static Set<String> addLayersSkins(EntityRenderersEvent.AddLayers event) {
        // A linked set keeps the event's order and keeps a repeated id only once.
        Set<String> names = new LinkedHashSet<>();
        for (PlayerSkin.Model model : event.getSkins()) {
            names.add(model.id());
        }
        return names;
    }

    public static EntityRenderer<? extends Player> addLayersSkin(EntityRenderersEvent.AddLayers event, String skin) {
        return event.getSkin(PlayerSkin.Model.byName(skin));
    }

    public static Map<String, EntityRenderer<? extends Player>> skinMap(EntityRenderDispatcher dispatcher) {
        Map<String, EntityRenderer<? extends Player>> byName = new LinkedHashMap<>();
        // Re-keys the dispatcher's skin map by model id, keeping its order; if two models share an
        // id, the later renderer replaces the earlier one.
        dispatcher.getSkinMap().forEach((model, renderer) -> byName.put(model.id(), renderer));
        return byName;
    }
}
