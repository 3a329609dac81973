package dev.selvolia.compat;

import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla HUD overlays, identified by ids in the {@code minecraft} namespace.
 */
public enum VanillaGuiOverlay {

	/**
	 * Each constant's string is the path of its id; it must match a vanilla overlay name to refer
	 * to that overlay.
	 */
	HOTBAR("hotbar"),
	PLAYER_HEALTH("player_health"),
	ARMOR_LEVEL("armor_level"),
	FOOD_LEVEL("food_level"),
	AIR_LEVEL("air_level"),
	EXPERIENCE_BAR("experience_bar"),
	;

	/**
	 * The fully qualified overlay id, always in the {@code minecraft} namespace.
	 */
	private final ResourceLocation id;

	/**
	 * @param name the overlay name, paired with the {@code minecraft} namespace.
	 */
	VanillaGuiOverlay(String name) {
		// For example, HOTBAR becomes minecraft:hotbar.
		this.id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
	}

	/**
	 * Returns the fully qualified overlay id, always in the {@code minecraft} namespace.
	 *
	 * @return the overlay id.
	 */
	public ResourceLocation id() {
		return this.id;
	}

	/**
	 * Returns a new {@link NamedGuiOverlay} for this overlay's id, without a renderer.
	 *
	 * @return a {@link NamedGuiOverlay} wrapping this overlay's id.
	 */
	public NamedGuiOverlay type() {
		// A fresh instance is built on each call with a null renderer, so callers must not expect
		// it to draw anything.
		return new NamedGuiOverlay(this.id, null);
	}
}
