/*
 * Acts as a PoseStack but keeps no matrices of its own. Every transform, push and pop goes to the
 * shared model-view matrix stack from RenderSystem, so callers move that global matrix directly.
 */
package dev.selvolia.compat.mc.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

public class ModelViewPoseStack extends PoseStack {
	private Matrix4fStack stack() {
		return RenderSystem.getModelViewStack();
	}

	public void translate(double x, double y, double z) {
		stack().translate((float)x, (float)y, (float)z);
	}

	public void translate(float x, float y, float z) {
		stack().translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		stack().scale(x, y, z);
	}

	public void mulPose(Quaternionf rotation) {
		stack().rotate(rotation);
	}

	public void mulPose(Matrix4f matrix) {
		stack().mul(matrix);
	}

	public void rotateAround(Quaternionf rotation, float x, float y, float z) {
		stack().rotateAround(rotation, x, y, z);
	}

	public void pushPose() {
		stack().pushMatrix();
	}

	public void popPose() {
		stack().popMatrix();
	}

	public void setIdentity() {
		stack().identity();
	}

	/**
	 * Always returns true without looking at the shared stack's depth.
	 */
	public boolean clear() {
		return true;
	}

	@Override
	public Pose last() {
		// Builds a detached copy each call, so writes to the returned pose never reach the shared
		// stack.
		PoseStack snapshot = new PoseStack();
		snapshot.last().pose().set(stack());
		// The normal matrix is the inverse-transpose of the upper 3x3 part, which keeps normals
		// perpendicular under non-uniform scaling.
		snapshot.last().normal().set(new Matrix3f(stack()).invert().transpose());
		return snapshot.last();
	}
}
