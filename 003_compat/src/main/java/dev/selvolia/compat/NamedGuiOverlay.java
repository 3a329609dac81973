package dev.selvolia.compat;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's `NamedGuiOverlay`: an overlay paired with its id. */
public class NamedGuiOverlay {
    /**
     * Neither field is checked for null; the pair is only held and handed back unchanged.
     */
    private final ResourceLocation id;
    private final IGuiOverlay overlay;

    public NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
        this.id = id;
        this.overlay = overlay;
    }

    public ResourceLocation id() { return id; }
    public IGuiOverlay overlay() { return overlay; }
}
