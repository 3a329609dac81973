/*
 * Describes a fixed, unanimated entity model made of two runs of thin textured slabs.
 * createBodyLayer builds the part tree as a layer definition, and the baked root is passed to the
 * constructor, which keeps only the "bone" branch. Both renderToBuffer overloads draw that branch
 * with every pose exactly as built.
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

public class Modelswordwave<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key with namespace headhunter_mod, path modelswordwave and layer name main. The other
	 * sword-wave models use different paths, so no two of them share a key.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(DataCompat.resourceLocation("headhunter_mod", "modelswordwave"), "main");
	public final ModelPart bone;

	public Modelswordwave(ModelPart root) {
		// "bone" must match the name added in createBodyLayer; a root baked from another
		// definition lacks that child, and the lookup fails.
		this.bone = root.getChild("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// bone and frontswordwave have empty cube lists and act only as pivots. Each slab is
		// placed by bone's pose, then frontswordwave's, then its own, with rotations in radians.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offsetAndRotation(1.0F, 24.75F, -12.0F, 1.1615F, 0.745F, -0.5534F));

		PartDefinition frontswordwave = bone.addOrReplaceChild("frontswordwave", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.1248F, 1.8531F, 1.7544F, 2.695F, -0.1149F, -2.4821F));

		// cube_r1 to cube_r5 share one pivot and form the first run. Each is 6 wide (cube_r4 is
		// 6.375) and 1.5 thick, with lengths 10.5, 15, 18, 16.5 and 15.
		frontswordwave.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(37, 4).addBox(-23.3073F, -0.6859F, -15.2056F, 6.0F, 1.5F, 10.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2552F, -0.0723F, -0.2196F, -1.1808F, -0.0194F, -0.8963F));

		frontswordwave.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(34, 1).addBox(-19.1361F, -0.6859F, -12.7245F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2552F, -0.0723F, -0.2196F, -1.1861F, -0.0689F, -0.775F));

		frontswordwave.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(32, -1).addBox(-13.9757F, -0.6859F, -12.2018F, 6.0F, 1.5F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2552F, -0.0723F, -0.2196F, -1.1893F, -0.0852F, -0.7344F));

		frontswordwave.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(-9, 27).addBox(-9.7965F, -0.6859F, -11.1277F, 6.375F, 1.5F, 16.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2552F, -0.0723F, -0.2196F, -1.2026F, -0.1332F, -0.6119F));

		frontswordwave.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(-8, 28).addBox(-5.8816F, -0.6859F, -10.1607F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2552F, -0.0723F, -0.2196F, -1.2381F, -0.2084F, -0.404F));

		// cube_r6 to cube_r10 share a second pivot and form the other run, with lengths 15, 16.5,
		// 18, 13.5 and 7.5. Pairs such as cube_r5/cube_r6 and cube_r3/cube_r8 reuse one texture
		// offset, so they show the same texels.
		frontswordwave.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(-8, 28).addBox(7.2164F, -0.75F, -8.9467F, 6.0F, 1.5F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.2003F, -5.4681F, 2.7957F, 1.2452F, 0.2625F, 2.7843F));

		frontswordwave.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(-9, 27).addBox(3.1032F, -0.75F, -7.1076F, 6.0F, 1.5F, 16.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.2003F, -5.4681F, 2.7957F, 1.3087F, 0.3259F, 3.0025F));

		frontswordwave.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(32, -1).addBox(-2.0828F, -0.75F, -6.5813F, 6.0F, 1.5F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.2003F, -5.4681F, 2.7957F, 1.354F, 0.357F, 3.1374F));

		frontswordwave.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(35, 2).addBox(-7.4997F, -0.75F, -6.5906F, 6.0F, 1.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.2003F, -5.4681F, 2.7957F, 1.3701F, 0.366F, -3.1001F));

		frontswordwave.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(39, 6).addBox(-12.571F, -0.75F, -7.6053F, 6.0F, 1.5F, 7.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.2003F, -5.4681F, 2.7957F, 1.4213F, 0.3889F, -2.9615F));

		// The UV offsets above are resolved against a 64 by 64 texture, so this size must match
		// the texture used when drawing.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Left empty, so no part pose changes per frame; any motion must come from the pose stack
	 * passed to renderToBuffer.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		ClientCompat.renderModelPart(bone, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Packed-colour overload: it splits the int into red, green, blue and alpha with ClientCompat
	 * and forwards to the float overload, so both entry points draw identically.
	 */
	public void renderToBuffer(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
		renderToBuffer(stack, consumer, packedLight, packedOverlay, ClientCompat.red(color), ClientCompat.green(color), ClientCompat.blue(color), ClientCompat.alpha(color));
	}
}
