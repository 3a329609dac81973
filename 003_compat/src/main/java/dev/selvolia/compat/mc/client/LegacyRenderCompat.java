/*
 * Adapts rendering calls written against older signatures. Model locations given as a plain
 * ResourceLocation or a ModelResourceLocation become standalone model locations. A raw GameProfile
 * is wrapped for the skull render-type lookup, and armor textures are resolved through the item's
 * getArmorTexture hook. registerAdditional fills the alias map that modelLocation reads, so
 * aliased names only resolve after registration.
 */
package dev.selvolia.compat.mc.client;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.SkullBlockRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.SkullBlock;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class LegacyRenderCompat {
	/**
	 * Maps each location passed to registerAdditional to the standalone location registered for
	 * its id; concurrent because lookups and registration may run on different threads.
	 */
	private static final Map<ModelResourceLocation, ModelResourceLocation> MODEL_ALIASES = new ConcurrentHashMap<>();

	private LegacyRenderCompat() {
	}

	/**
	 * An unregistered ModelResourceLocation comes back unchanged, and any other argument is cast
	 * to ResourceLocation, so other types throw ClassCastException.
	 */
	public static ModelResourceLocation modelLocation(Object location) {
		return location instanceof ModelResourceLocation model
			? MODEL_ALIASES.getOrDefault(model, model)
			: ModelResourceLocation.standalone((ResourceLocation)location);
	}

	public static void registerAdditional(ModelEvent.RegisterAdditional event, Object location) {
		ModelResourceLocation legacy = location instanceof ModelResourceLocation model
			? model
			: ModelResourceLocation.standalone((ResourceLocation)location);
		// Only the id is kept, so two locations with the same id but different variants both alias
		// to one standalone location.
		ModelResourceLocation standalone = ModelResourceLocation.standalone(legacy.id());
		event.register(standalone);
		MODEL_ALIASES.put(legacy, standalone);
	}

	public static RenderType skullRenderType(SkullBlock.Type type, GameProfile profile) {
		// A null profile stays null rather than being wrapped.
		return SkullBlockRenderer.getRenderType(type, profile == null ? null : new ResolvableProfile(profile));
	}

	public static String armorTexture(Entity entity, ItemStack stack, String original, EquipmentSlot slot, String overlay) {
		if (stack.getItem() instanceof ArmorItem armor) {
			List<ArmorMaterial.Layer> layers = armor.getMaterial().value().layers();
			if (layers.isEmpty()) {
				return original;
			}
			// The overlay layer only exists on materials that define a second layer
			ArmorMaterial.Layer layer = layers.get(overlay != null && layers.size() > 1 ? 1 : 0);
			ResourceLocation override = stack.getItem()
				.getArmorTexture(stack, entity, slot, layer, slot == EquipmentSlot.LEGS);
			return override == null ? original : override.toString();
		}
		return original;
	}
}
