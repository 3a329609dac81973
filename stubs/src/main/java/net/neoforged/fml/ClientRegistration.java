// Part of the host's mod loader (not the maker's code).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Posts the client registration events so the mods' client set-up code runs in this host too, then
 * bakes the layer definitions, makes each registered entity renderer, binds each particle
 * provider and keeps the GUI layer order, as a client does when its resources load. Nothing is drawn.
 */
public final class ClientRegistration {
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final Map<ParticleType<?>, ParticleProvider<?>> PARTICLES = new HashMap<>();
    private static final List<ResourceLocation> GUI_LAYERS = new ArrayList<>();

    private ClientRegistration() {
    }

    /** The renderer made for each entity type. */
    public static Map<EntityType<?>, EntityRenderer<?>> entityRenderers() { return RENDERERS; }

    /** The provider bound for each particle type. */
    public static Map<ParticleType<?>, ParticleProvider<?>> particleProviders() { return PARTICLES; }

    /** The GUI layers the mods registered, in drawing order. */
    public static List<ResourceLocation> guiLayers() { return GUI_LAYERS; }

    static void run() {
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        ModLoader.postEventWrapContainerInModOrder(layers);
        Map<ModelLayerLocation, LayerDefinition> baked = new HashMap<>();
        layers.getLayerDefinitions().forEach((location, definition) -> baked.put(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        ModLoader.postEventWrapContainerInModOrder(renderers);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(baked);
        renderers.getRenderers().forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        ModLoader.postEventWrapContainerInModOrder(particles);
        SpriteSet noSprites = new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) { return null; }

            @Override
            public TextureAtlasSprite get(RandomSource random) { return null; }
        };
        particles.getSpriteSets().forEach((type, registration) -> PARTICLES.put(type, registration.create(noSprites)));
        PARTICLES.putAll(particles.getProviders());
        RegisterGuiLayersEvent layersEvent = new RegisterGuiLayersEvent();
        ModLoader.postEventWrapContainerInModOrder(layersEvent);
        GUI_LAYERS.addAll(layersEvent.getOrder());
    }
}
