/*
 * Defines an entity model with one part, bone, which has no cubes and is offset 24 units down the
 * y axis from the root. createBodyLayer must be registered under LAYER_LOCATION so a renderer can
 * bake it and pass the root to the constructor. Drawing happens only through the float
 * renderToBuffer; the int overload unpacks a colour and forwards to it.
 */
package net.cydanex.headhuntermod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.compat.mc.client.ClientCompat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Direction-lock mesh shared by the helper renderers. Geometry is a blank placeholder "bone".
 */
public class Modeldirectionlock<T extends Entity> extends EntityModel<T> {
	/**
	 * The key is headhunter_mod:modeldirectionlock with layer "main". NoAIPunchingBagRenderer and
	 * TestMobCanAttackRenderer bake with this same key.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(DataCompat.resourceLocation("headhunter_mod", "modeldirectionlock"), "main");
	public final ModelPart bone;

	public Modeldirectionlock(ModelPart root) {
		// getChild fails if the baked root lacks a part named "bone", so this name must match the
		// one in createBodyLayer.
		this.bone = root.getChild("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		partdefinition.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
		// 64 by 64 is the texture size in pixels that UV coordinates map onto.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Left empty, so the bone keeps its baked pose every frame.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		ClientCompat.renderModelPart(bone, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * ClientCompat splits the packed int into red, green, blue and alpha floats, which go to the
	 * overload above.
	 */
	public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
		renderToBuffer(stack, consumer, packedLight, packedOverlay, ClientCompat.red(color), ClientCompat.green(color), ClientCompat.blue(color), ClientCompat.alpha(color));
	}
}
