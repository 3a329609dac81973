package dev.selvolia.compat;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.RecipeBookCategories;
import net.minecraft.client.User;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineLabel;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.util.FastColor;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client-side half of the compat layer: static shims that map older call shapes onto the current
 * client API. Members with no counterpart here are no-ops so references still link.
 */
public final class ClientCompat {
    /**
     * Static shims only; never instantiated.
     */
    private ClientCompat() {}

    /**
     * No-op: callers' background calls link but draw nothing here.
     */
    public static void renderBackground(Object screen, GuiGraphics graphics) {}

    public static void tick(EditBox box) {}

    /**
     * Reads the debug overlay of the running client; the options argument is not consulted.
     */
    public static boolean renderDebug(Options options) {
        return Minecraft.getInstance().getDebugOverlay().showDebugScreen();
    }

    // The vertical amount goes into the fourth argument; the horizontal one is zero.
    public static boolean mouseScrolled(GuiEventListener listener, double x, double y, double amount) {
        return listener.mouseScrolled(x, y, 0.0, amount);
    }

    /**
     * Passing false asks for the partial tick without honoring a frozen tick state, so the value
     * keeps advancing while the game is paused or frozen.
     */
    public static float partialTick(Minecraft minecraft) {
        return minecraft.getTimer().getGameTimeDeltaPartialTick(false);
    }

    public static float partialTick(RenderLevelStageEvent event) {
        return event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    /**
     * Float channels are packed as ARGB with alpha first; for example a=1, r=1, g=0, b=0 gives
     * 0xFFFF0000.
     */
    public static void render(ModelPart part, PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        part.render(pose, consumer, light, overlay, FastColor.ARGB32.colorFromFloat(a, r, g, b));
    }

    public static VertexConsumer vertex(VertexConsumer consumer, double x, double y, double z) {
        return consumer.addVertex((float) x, (float) y, (float) z);
    }

    /**
     * The matrix transforms the position before it is stored, so callers pass local coordinates.
     */
    public static VertexConsumer vertex(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z) {
        return consumer.addVertex(matrix, x, y, z);
    }

    public static VertexConsumer color(VertexConsumer consumer, int r, int g, int b, int a) {
        return consumer.setColor(r, g, b, a);
    }

    public static VertexConsumer color(VertexConsumer consumer, float r, float g, float b, float a) {
        return consumer.setColor(r, g, b, a);
    }

    public static VertexConsumer color(VertexConsumer consumer, int argb) {
        return consumer.setColor(argb);
    }

    public static VertexConsumer uv(VertexConsumer consumer, float u, float v) {
        return consumer.setUv(u, v);
    }

    public static VertexConsumer overlayCoords(VertexConsumer consumer, int u, int v) {
        return consumer.setUv1(u, v);
    }

    /**
     * The packed form carries both overlay coordinates in one int, unlike the two-int form above.
     */
    public static VertexConsumer overlayCoords(VertexConsumer consumer, int packed) {
        return consumer.setOverlay(packed);
    }

    public static VertexConsumer uv2(VertexConsumer consumer, int u, int v) {
        return consumer.setUv2(u, v);
    }

    /**
     * A packed light value sets both light coordinates in one call.
     */
    public static VertexConsumer uv2(VertexConsumer consumer, int packed) {
        return consumer.setLight(packed);
    }

    public static VertexConsumer normal(VertexConsumer consumer, float x, float y, float z) {
        return consumer.setNormal(x, y, z);
    }

    public static VertexConsumer normal(VertexConsumer consumer, Matrix3f matrix, float x, float y, float z) {
        // The normal is transformed and then renormalized, so a scaling matrix does not change its
        // length; a zero vector yields NaN components.
        Vector3f n = matrix.transform(new Vector3f(x, y, z)).normalize();
        return consumer.setNormal(n.x(), n.y(), n.z());
    }

    /**
     * No-op: addVertex starts each vertex itself, so there is nothing to close.
     */
    public static void endVertex(VertexConsumer c) {}

    /**
     * Emits one full vertex (position, color, texture, overlay, light, normal) in a single
     * addVertex call.
     */
    public static void vertex(
            VertexConsumer consumer,
            float x,
            float y,
            float z,
            float r,
            float g,
            float b,
            float a,
            float u,
            float v,
            int overlayUv,
            int lightUv,
            float nx,
            float ny,
            float nz) {
        // Every attribute is set at once, so no separate endVertex step follows.
        consumer.addVertex(x, y, z, FastColor.ARGB32.colorFromFloat(a, r, g, b), u, v, overlayUv, lightUv, nx, ny, nz);
    }

    /**
     * Renders this Model onto the given vertex consumer, tinted with the given color components.
     * {@link Model#renderToBuffer} takes a packed ARGB color, converted here from the float RGBA parts.
     */
    public static void renderToBuffer(
            Model model,
            PoseStack poseStack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            float r,
            float g,
            float b,
            float a) {
        int color = FastColor.ARGB32.colorFromFloat(a, r, g, b);
        model.renderToBuffer(poseStack, buffer, packedLight, packedOverlay, color);
    }

    /**
     * Renders this ModelPart onto the given vertex consumer, tinted with the given color components.
     * {@link ModelPart#render} takes a packed ARGB color, converted here from the float RGBA parts.
     */
    public static void renderModelPart(
            ModelPart part,
            PoseStack poseStack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            float r,
            float g,
            float b,
            float a) {
        int color = FastColor.ARGB32.colorFromFloat(a, r, g, b);
        part.render(poseStack, buffer, packedLight, packedOverlay, color);
    }

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        // The entity is framed in a 50-wide, 50-tall box whose bottom centre is (x, y); for x=100,
        // y=200 that is 75..125 by 150..200. 0.0625 is the vertical offset passed through.
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, x - 25, y - 50, x + 25, y, scale, 0.0625f, mouseX, mouseY, entity);
    }

    public static void renderBeaconBeam(
            PoseStack poseStack,
            MultiBufferSource buffer,
            ResourceLocation texture,
            float partialTicks,
            float textureScale,
            long gameTime,
            int yOffset,
            int height,
            float[] rgb,
            float beamRadius,
            float glowRadius) {
        // Each channel is expected in 0..1; the result is always fully opaque. For rgb {1, 0.5, 0}
        // this gives 0xFFFF7F00. Values above 1 spill into neighbouring channels, and rgb needs at
        // least three entries.
        int color = 0xFF000000
                | ((int) (rgb[0] * 255.0f) << 16)
                | ((int) (rgb[1] * 255.0f) << 8)
                | (int) (rgb[2] * 255.0f);
        BeaconRenderer.renderBeaconBeam(poseStack, buffer, texture, partialTicks, textureScale, gameTime, yOffset, height, color, beamRadius, glowRadius);
    }

    // Accepts either a holder or a bare effect, wrapping the latter.
    public static TextureAtlasSprite getMobEffectSprite(MobEffectTextureManager manager, Object effect) {
        // Any other non-holder object makes the cast throw ClassCastException.
        Holder<MobEffect> holder =
                effect instanceof Holder<?> h
                        ? (Holder<MobEffect>) h
                        : BuiltInRegistries.MOB_EFFECT.wrapAsHolder((MobEffect) effect);
        return manager.get(holder);
    }

    public static String getUuid(User user) {
        return user.getProfileId().toString();
    }

    // Falls back to 4.5 when there is no local player.
    public static float getPickRange(MultiPlayerGameMode gameMode) {
        LocalPlayer player = Minecraft.getInstance().player;
        // The range is taken from the client player, not from the game mode passed in.
        return (float) (player != null ? player.blockInteractionRange() : 4.5);
    }

    public static MultiLineLabel createMultiLineLabel(
            Font font, FormattedText text, int width) {
        // Non-component text is flattened to a plain string first, so its styling is dropped.
        return text instanceof Component c
                ? MultiLineLabel.create(font, c, width)
                : MultiLineLabel.create(
                        font, Component.literal(text.getString()), width);
    }

    // Returns the height of the rendered block.
    public static int renderCentered(
            MultiLineLabel label,
            GuiGraphics graphics,
            int x,
            int y,
            int lineHeight,
            int color) {
        label.renderCentered(graphics, x, y, lineHeight, color);
        // The height assumes every line uses lineHeight; an empty label gives 0.
        return label.getLineCount() * lineHeight;
    }

    /** Getter for the private {@code VertexBuffer.mode} field, or null if it cannot be found. */
    private static final MethodHandle VERTEX_BUFFER_MODE = vertexBufferMode();

    private static MethodHandle vertexBufferMode() {
        try {
            // Resolved once at class load; a private lookup is needed because the field is not
            // public.
            return MethodHandles.privateLookupIn(
                            VertexBuffer.class,
                            MethodHandles.lookup())
                    .findGetter(
                            VertexBuffer.class,
                            "mode",
                            VertexFormat.Mode.class);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // A missing field turns off the upload check instead of failing class initialization.
            return null;
        }
    }

    /**
     * Whether the buffer has been uploaded: a buffer that was never uploaded has no mode set.
     * If the mode cannot be read, the buffer is assumed uploaded.
     */
    private static boolean uploaded(VertexBuffer buffer) {
        // A released buffer is never drawn, whether or not the mode can be read.
        if (buffer.isInvalid()) {
            return false;
        }
        if (VERTEX_BUFFER_MODE == null) {
            return true;
        }
        try {
            // A mode of null means upload was never called, so drawing would fail.
            return VERTEX_BUFFER_MODE.invoke(buffer) != null;
        } catch (Throwable ignored) {
            // Any read failure favours drawing over silently skipping.
            return true;
        }
    }

    public static void drawWithShader(VertexBuffer buffer, Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (uploaded(buffer)) {
            // The global camera matrix is folded in first because the buffer only receives the
            // matrix passed here.
            buffer.drawWithShader(withCamera(modelView), projection, shader);
        }
    }

    /**
     * Multiplies the global model-view matrix into the given one, unless the given matrix already
     * equals it.
     */
    public static Matrix4f withCamera(Matrix4f modelView) {
        Matrix4f global = RenderSystem.getModelViewStack();
        // The 1e-6 tolerance keeps an already combined matrix from being multiplied twice; a null
        // matrix is passed through unchanged.
        if (modelView != null && !global.equals(modelView, 1.0E-6f)) {
            // A copy is made so the global matrix itself is not changed by mul.
            return new Matrix4f(global).mul(modelView);
        }
        return modelView;
    }

    /** Draws the buffer only if it has been uploaded. */
    public static void draw(VertexBuffer buffer) {
        if (uploaded(buffer)) {
            buffer.draw();
        }
    }

    public static void registerRecipeCategoryFinder(
            RegisterRecipeBookCategoriesEvent event,
            RecipeType<?> type,
            Function finder) {
        ((RegisterRecipeBookCategoriesEvent) event)
                .registerRecipeCategoryFinder(type, holder -> (RecipeBookCategories) finder.apply(holder.value()));
    }

    /** The skin map keyed by each model's id instead of the model descriptor. */
    public static Map<String, EntityRenderer<?>> getSkinMapByName(EntityRenderDispatcher dispatcher) {
        Map<String, EntityRenderer<?>> byName = new LinkedHashMap<>();
        // Insertion order follows the dispatcher's map; if two models share an id, the later
        // renderer wins.
        dispatcher.getSkinMap().forEach((model, renderer) -> byName.put(model.id(), renderer));
        // The result is a read-only snapshot; later dispatcher changes do not appear.
        return Collections.unmodifiableMap(byName);
    }

    /**
     * The registered renderers, read reflectively from {@code EntityRenderDispatcher.renderers};
     * an empty map if the field cannot be read.
     */
    public static Map<?, ?> getEntityRenderers(EntityRenderDispatcher dispatcher) {
        try {
            Field field =
                    EntityRenderDispatcher.class.getDeclaredField("renderers");
            field.setAccessible(true);
            // The live map is returned, not a copy.
            return (Map<?, ?>) field.get(dispatcher);
        } catch (Exception ignored) {
            return Collections.emptyMap();
        }
    }

    /** A shared, otherwise unused pose stack handed out in place of a model-view stack. */
    private static final PoseStack MODEL_VIEW_STACK = new PoseStack();

    public static PoseStack getModelViewStack() {
        // Every caller shares one instance, so pushes left unpopped leak into later callers.
        return MODEL_VIEW_STACK;
    }

    /** Always the identity matrix. */
    public static Matrix3f getInverseViewRotationMatrix() {
        return new Matrix3f();
    }

    public static ResourceLocation getOptionsBackground(Screen s) {
        return ResourceLocation.parse("textures/gui/options_background.png");
    }

    /** Builds the decal UV generator from separate pose and normal matrices. */
    public static SheetedDecalTextureGenerator sheetedDecal(
            VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float scale) {
        PoseStack ps = new PoseStack();
        // The matrices are copied in, so later changes to the arguments do not affect the
        // generator.
        ps.last().pose().set(pose);
        ps.last().normal().set(normal);
        return new SheetedDecalTextureGenerator(consumer, ps.last(), scale);
    }

    /** Forwards a vertical scroll to the screen, with a zero horizontal amount. */
    public static boolean superMouseScrolled(
            Screen screen, double x, double y, double delta) {
        return screen.mouseScrolled(x, y, 0.0, delta);
    }

    // The render-option setters are no-ops.
    public static void setLeftPos(AbstractSelectionList<?> list, int left) {
        ((AbstractSelectionList<?>) list).setX(left);
    }

    public static int getLeft(AbstractSelectionList<?> list) {
        return list.getX();
    }

    public static int getTop(AbstractSelectionList<?> list) {
        return list.getY();
    }

    public static void setRenderBackground(AbstractSelectionList<?> list, boolean render) {}

    public static void setRenderTopAndBottom(AbstractSelectionList<?> list, boolean render) {}

    // The height argument is not used.
    public static void updateSize(AbstractSelectionList<?> list, int width, int height, int top, int bottom) {
        // The height is derived from top and bottom, so the list spans exactly that range.
        list.setWidth(width);
        list.setHeight(bottom - top);
        list.setY(top);
    }

    public static Window getWindow(RenderGuiLayerEvent.Pre event) {
        return Minecraft.getInstance().getWindow();
    }

    public static NamedGuiOverlay getOverlay(RenderGuiLayerEvent.Pre event) {
        // The overlay has only the layer name; its second part is always null.
        return new NamedGuiOverlay(event.getName(), null);
    }

    public static float oneFloat() {
        return 1.0f;
    }

    // Color channels of a packed ARGB value, scaled to 0..1.
    public static float redFloat(int color) {
        return FastColor.ARGB32.red(color) / 255.0f;
    }

    public static float greenFloat(int color) {
        return FastColor.ARGB32.green(color) / 255.0f;
    }

    public static float blueFloat(int color) {
        return FastColor.ARGB32.blue(color) / 255.0f;
    }

    public static float alphaFloat(int color) {
        return FastColor.ARGB32.alpha(color) / 255.0f;
    }

    /** Renders the panorama over the full GUI-scaled window with a fresh GuiGraphics. */
    public static void renderPanorama(PanoramaRenderer renderer, float delta, float alpha) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics gg = new GuiGraphics(
                mc, mc.renderBuffers().bufferSource());
        // The render call takes alpha before delta, the reverse of this method's parameter order.
        renderer.render(gg, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), alpha, delta);
    }

    public static PathPackResources pathPackResources(
            String name, Path path, boolean unused) {
        // The pack id also serves as its displayed title; the flag parameter is ignored.
        PackLocationInfo info = new PackLocationInfo(
                name,
                Component.literal(name),
                PackSource.DEFAULT,
                Optional.empty());
        return new PathPackResources(info, path);
    }

    // The position argument is ignored; packs are always placed at the top.
    public static Pack readMetaAndCreate(
            String id,
            Component title,
            boolean required,
            Object supplier,
            PackType packType,
            Object position,
            PackSource source) {
        PackLocationInfo info =
                new PackLocationInfo(id, title, source, Optional.empty());
        PackSelectionConfig config =
                new PackSelectionConfig(
                        required, Pack.Position.TOP, false);
        return Pack.readMetaAndCreate(
                info,
                (Pack.ResourcesSupplier) supplier,
                packType,
                config);
    }

    /** The right-hand debug lines as an ArrayList; a copy if the event's list is not one. */
    public static ArrayList<String> getDebugTextRight(
            CustomizeGuiOverlayEvent.DebugText event) {
        // Returning the same list lets callers' additions show in the overlay; if a copy is made,
        // those additions are lost.
        return event.getRight() instanceof ArrayList<String> al
                ? (ArrayList<String>) al
                : new ArrayList<>(event.getRight());
    }

    /**
     * Calls {@code RenderLayer.renderColoredCutoutModel} reflectively with the RGB parts packed into
     * an opaque color. Does nothing if the call fails.
     */
    public static <T extends LivingEntity> void renderColoredCutoutModel(
            EntityModel<T> model,
            ResourceLocation texture,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            T entity,
            float r,
            float g,
            float b) {
        // Alpha is forced to 1, so the model is drawn opaque.
        int color = FastColor.ARGB32.colorFromFloat(1.0f, r, g, b);
        try {
            Method m = RenderLayer.class.getDeclaredMethod(
                    "renderColoredCutoutModel",
                    EntityModel.class,
                    ResourceLocation.class,
                    PoseStack.class,
                    MultiBufferSource.class,
                    int.class,
                    LivingEntity.class,
                    int.class);
            m.setAccessible(true);
            // Invoked as a static method, so the receiver is null.
            m.invoke(null, model, texture, poseStack, buffer, packedLight, entity, color);
        } catch (Exception ignored) {
            // the layer is simply not rendered
        }
    }

    /** A red entity-effect particle option. */
    public static ColorParticleOption entityEffectParticle() {
        return ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0xFF0000);
    }

    /** Forwards a vertical scroll to the screen, with a zero horizontal amount. */
    public static boolean mouseScrolled(Screen screen, double mouseX, double mouseY, double delta) {
        return screen.mouseScrolled(mouseX, mouseY, 0, delta);
    }

    public static NamedGuiOverlay getOverlay(RenderGuiLayerEvent event) {
        return new NamedGuiOverlay(event.getName(), null);
    }
}
