package dev.selvolia.compat.forge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Pairing of a GUI layer identifier with its {@link IGuiOverlay} renderer.
 * Used when a Forge mod needs to reference an overlay by name (e.g. for registration).
 *
 * <hr>
 *
 * @param id      The unique identifier for this GUI layer
 * @param overlay The overlay that renders during this layer
 */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}
