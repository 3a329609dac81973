/*
 * Describes a fixed, unanimated entity model of two runs of thin slabs. Piece for piece they match
 * the opposite sword-wave model but sit under their own root pose. createBodyLayer builds the part
 * tree, and the constructor keeps the baked "bone" branch. Both renderToBuffer overloads draw that
 * branch, and setupAnim leaves every pose untouched.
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
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class Modelswordwavevertical<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key headhunter_mod:modelswordwavevertical with layer name main; its path is distinct
	 * from the other sword-wave models, so their layers stay separate.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(DataCompat.resourceLocation("headhunter_mod", "modelswordwavevertical"), "main");
	public final ModelPart bone;

	public Modelswordwavevertical(ModelPart root) {
		// The "bone" name must match the child added in createBodyLayer, or the lookup on the
		// baked root fails.
		this.bone = root.getChild("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Root pose with offset 4, 32, 27; below this line every part and slab equals the opposite
		// variant. Only this pose sets where the wave sits and how it is turned. bone carries no
		// cubes of its own.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offsetAndRotation(4.0F, 32.0F, 27.0F, 0.0F, 1.5708F, -0.48F));

		// Empty pivot part: its pose is applied between bone's and each slab's own, so editing it
		// moves all ten slabs together.
		PartDefinition frontswordwave = bone.addOrReplaceChild("frontswordwave", CubeListBuilder.create(), PartPose.offsetAndRotation(9.7453F, 4.8614F, 2.3179F, 0.0F, 0.0F, 1.0472F));

		// cube_r1 to cube_r5 share one pivot and make the first run: 6 wide (cube_r4 is 6.375),
		// 1.5 thick, and 10.5, 15, 18, 16.5 and 15 long.
		frontswordwave.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(37, 4).addBox(-23.3073F, -0.6859F, -15.2056F, 6.0F, 1.5F, 10.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.4338F, 1.2183F, -0.4846F, -2.0605F));

		frontswordwave.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(34, 1).addBox(-19.1361F, -0.6859F, -12.7245F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.4338F, 1.2871F, -0.5256F, -2.2026F));

		frontswordwave.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(32, -1).addBox(-13.9757F, -0.6859F, -12.2018F, 6.0F, 1.5F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.4338F, 1.3119F, -0.5373F, -2.2513F));

		frontswordwave.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(-9, 27).addBox(-9.7965F, -0.6859F, -11.1277F, 6.375F, 1.5F, 16.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.4338F, 1.3906F, -0.5658F, -2.4014F));

		frontswordwave.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(-8, 28).addBox(-5.8816F, -0.6859F, -10.1607F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.4338F, 1.5327F, -0.5898F, -2.6605F));

		// cube_r6 to cube_r10 sit on a pivot 0.375 further along z, with box origins at -0.4688 in
		// y. Lengths 15, 16.5, 18, 13.5 and 7.5 make the second run.
		frontswordwave.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(-8, 28).addBox(-5.3237F, -0.4688F, -10.1465F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.8088F, -1.5758F, 0.5542F, 0.4085F));

		frontswordwave.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(-9, 27).addBox(-8.8799F, -0.4688F, -10.9931F, 6.0F, 1.5F, 16.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.8088F, -1.7088F, 0.5386F, 0.1537F));

		frontswordwave.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(32, -1).addBox(-13.4563F, -0.4688F, -11.9976F, 6.0F, 1.5F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.8088F, -1.7839F, 0.5157F, 0.0045F));

		frontswordwave.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(35, 2).addBox(-18.6261F, -0.4688F, -12.4978F, 6.0F, 1.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.8088F, -1.8078F, 0.5059F, -0.0443F));

		frontswordwave.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(39, 6).addBox(-22.8312F, -0.4688F, -14.9143F, 6.0F, 1.5F, 7.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1346F, -26.487F, 0.8088F, -1.8749F, 0.4709F, -0.1871F));

		// UV offsets resolve against a 64 by 64 texture. Slab pairs such as cube_r3/cube_r8 reuse
		// one offset, so they sample the same texels.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Empty, so nothing is posed per frame; any motion has to come from the pose stack handed to
	 * renderToBuffer.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only bone is passed to ClientCompat.renderModelPart; the slabs are drawn solely as its
		// descendants.
		ClientCompat.renderModelPart(bone, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
		// Packed-colour overload: it splits the int into four channels with ClientCompat and
		// forwards to the float overload, so both paths draw identically.
		renderToBuffer(stack, consumer, packedLight, packedOverlay, ClientCompat.red(color), ClientCompat.green(color), ClientCompat.blue(color), ClientCompat.alpha(color));
	}
}
