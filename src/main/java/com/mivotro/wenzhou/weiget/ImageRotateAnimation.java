/*
 * Builds a 3D turn for each frame with a Camera and writes it into the transformation matrix.
 */
package com.mivotro.wenzhou.weiget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis between two angles around the given centre, moving it
 * away along Z (reverse) or back towards the viewer.
 */
public class ImageRotateAnimation extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private final Camera camera = new Camera();

	public ImageRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two angles: going from 0 to 90, an interpolatedTime of 0.5 gives 45
		// degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// camera is a field reused every frame. save and restore return it to its starting state,
		// so translations and rotations do not pile up across frames.
		camera.save();
		// With reverse, the depth grows from 0 to depthZ as the animation runs; without it, the
		// depth shrinks from depthZ to 0.
		camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Camera rotates about the view's origin. Shifting by the centre before and shifting back
		// after makes the turn happen about (centerX, centerY) instead.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
