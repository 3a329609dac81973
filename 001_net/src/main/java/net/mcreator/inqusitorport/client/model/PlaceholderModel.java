/*
 * Builds one shared layer definition, a root with a single cube-less bone, and renders that bone
 * for every model subclass. A subclass's createBodyLayer returns createPlaceholderLayer, the baked
 * root comes back to the constructor, and the constructor keeps its bone child. Posing does
 * nothing, and rendering draws only the bone.
 */
package net.mcreator.inqusitorport.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.selvolia.compat.mc.client.ClientCompat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

/**
 * What the mod's models share while their geometry (art) is missing: one empty "bone" part.
 */
public abstract class PlaceholderModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The only part this model draws; it has no cubes.
	 */
	public final ModelPart bone;

	protected PlaceholderModel(ModelPart root) {
		// Works only with a root baked from createPlaceholderLayer or any layer that has a child
		// named bone.
		this.bone = root.getChild("bone");
	}

	protected static LayerDefinition createPlaceholderLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		meshdefinition.getRoot().addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
		// Texture size 64 by 64.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Left empty, so the bone keeps its layer pose every frame.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Unpacks the single packed colour int into red, green, blue and alpha for
		// ClientCompat.renderModelPart.
		ClientCompat.renderModelPart(bone, poseStack, vertexConsumer, packedLight, packedOverlay, ClientCompat.red(color), ClientCompat.green(color), ClientCompat.blue(color), ClientCompat.alpha(color));
	}
}
