package dev.selvolia.compat.forge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Enum mapping Forge's vanilla GUI overlay names to NeoForge's VanillaGuiLayers.
 *
 * <p>This enum provides compatibility for mods that use Forge's vanilla GUI overlay types
 * in their event handlers (e.g., {@code RenderGuiOverlayEvent} or overlay manipulation).
 *
 * <p>Usage:
 * <pre>{@code
 * event.registerAbove(VanillaGuiOverlay.CROSSHAIR.id(), "my_overlay", ...);
 * }</pre>
 */
public enum VanillaGuiOverlay {
    // Camera/screen effects
    VIGNETTE(VanillaGuiLayers.CAMERA_OVERLAYS),
    /**
     * Several entries share CAMERA_OVERLAYS, so matching by id() cannot tell VIGNETTE, SPYGLASS,
     * HELMET, FROSTBITE and PORTAL apart.
     */
    SPYGLASS(VanillaGuiLayers.CAMERA_OVERLAYS),
    HELMET(VanillaGuiLayers.CAMERA_OVERLAYS),
    FROSTBITE(VanillaGuiLayers.CAMERA_OVERLAYS),
    PORTAL(VanillaGuiLayers.CAMERA_OVERLAYS),

    // HUD elements
    HOTBAR(VanillaGuiLayers.HOTBAR),
    CROSSHAIR(VanillaGuiLayers.CROSSHAIR),
    BOSS_EVENT_PROGRESS(VanillaGuiLayers.BOSS_OVERLAY),

    // Player stats
    PLAYER_HEALTH(VanillaGuiLayers.PLAYER_HEALTH),
    ARMOR_LEVEL(VanillaGuiLayers.ARMOR_LEVEL),
    FOOD_LEVEL(VanillaGuiLayers.FOOD_LEVEL),
    AIR_LEVEL(VanillaGuiLayers.AIR_LEVEL),
    MOUNT_HEALTH(VanillaGuiLayers.VEHICLE_HEALTH),
    JUMP_BAR(VanillaGuiLayers.JUMP_METER),
    EXPERIENCE_BAR(VanillaGuiLayers.EXPERIENCE_BAR),

    // Item name display
    ITEM_NAME(VanillaGuiLayers.SELECTED_ITEM_NAME),

    // Sleep and effects
    SLEEP_FADE(VanillaGuiLayers.SLEEP_OVERLAY),
    POTION_ICONS(VanillaGuiLayers.EFFECTS),

    // Debug
    DEBUG_TEXT(VanillaGuiLayers.DEBUG_OVERLAY),
    /**
     * Shares DEBUG_OVERLAY with DEBUG_TEXT, so both resolve to the same layer.
     */
    FPS_GRAPH(VanillaGuiLayers.DEBUG_OVERLAY),

    // Record overlay
    RECORD_OVERLAY(VanillaGuiLayers.OVERLAY_MESSAGE),

    // Text overlays
    TITLE_TEXT(VanillaGuiLayers.TITLE),
    SUBTITLES(VanillaGuiLayers.SUBTITLE_OVERLAY),

    // Scoreboard/Chat
    SCOREBOARD(VanillaGuiLayers.SCOREBOARD_SIDEBAR),
    CHAT_PANEL(VanillaGuiLayers.CHAT),
    PLAYER_LIST(VanillaGuiLayers.TAB_LIST);

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    /**
     * Each constant builds its NamedGuiOverlay once at enum init; its renderer draws nothing and
     * exists only to carry the id.
     */
    VanillaGuiOverlay(ResourceLocation id) {
        this.id = id;
        this.type = new NamedGuiOverlay(id, (gui, graphics, partialTick, w, h) -> {});
    }

    /** The ResourceLocation of the NeoForge layer this maps to. */
    public ResourceLocation id() { return id; }

    /** The NamedGuiOverlay that pairs this layer's ID with a no-op renderer. */
    public NamedGuiOverlay type() { return type; }
}
