/*
 * Gives the Inquisitor model its render layer id and builds that layer from PlaceholderModel's
 * shared definition, so the model holds one bone with no cubes and draws nothing.
 */
package net.mcreator.inqusitorport.client.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

public class ModelNew_TheInquisitor<T extends Entity> extends PlaceholderModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(DataCompat.resourceLocation("inqusitorport", "modelnew_theinquisitor"), "main");

	/**
	 * The root must come from the layer made by createBodyLayer, because the superclass looks up a
	 * child named bone in it.
	 */
	public ModelNew_TheInquisitor(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		return createPlaceholderLayer();
	}
}
