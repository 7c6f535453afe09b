/*
 * Rotates a view about the vertical axis through (centerX, centerY), with the angle blended
 * linearly from the start degrees to the end degrees on each frame. The single Camera is reused
 * for every frame, and save/restore resets it each time so the rotations do not add up.
 */
package com.torvivel.framework.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about its vertical centre line from one angle to another (3D flip).
 */
public class FlipAnimation extends Animation {

	private final float m_fromDegrees;
	private final float m_toDegrees;
	private final float m_centerX;
	private final float m_centerY;
	private final Camera m_camera = new Camera();

	public FlipAnimation(float p_fromDegrees, float p_toDegrees, float p_centerX, float p_centerY) {
		m_fromDegrees = p_fromDegrees;
		m_toDegrees = p_toDegrees;
		m_centerX = p_centerX;
		m_centerY = p_centerY;
	}

	@Override
	protected void applyTransformation(float p_interpolatedTime, Transformation p_transformation) {
		final Matrix matrix = p_transformation.getMatrix();
		m_camera.save();
		// The angle is a linear blend: from 0 to 90 at interpolated time 0.5 gives 0 + 90 × 0.5 =
		// 45 degrees.
		m_camera.rotateY(m_fromDegrees + (m_toDegrees - m_fromDegrees) * p_interpolatedTime);
		m_camera.getMatrix(matrix);
		m_camera.restore();
		// Moving the pivot to the origin, rotating, then moving it back makes the turn happen
		// about the given centre rather than the view's top-left corner.
		matrix.preTranslate(-m_centerX, -m_centerY);
		matrix.postTranslate(m_centerX, m_centerY);
	}
}
