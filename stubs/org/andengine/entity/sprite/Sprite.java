// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A rectangle the size of its texture region; scale and rotation centres at its middle. */
public class Sprite extends Entity {
	protected float mWidth;
	protected float mHeight;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		if (pTextureRegion != null) {
			this.mWidth = pTextureRegion.getWidth();
			this.mHeight = pTextureRegion.getHeight();
		}
		this.mScaleCenterX = this.mRotationCenterX = this.mWidth / 2;
		this.mScaleCenterY = this.mRotationCenterY = this.mHeight / 2;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * Ignored here; AndEngine mirrors the drawn texture.
	 */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** Scene-space bounding boxes (after scale/rotation) overlap. */
	public boolean collidesWith(final Sprite pOther) {
		// Compares axis-aligned boxes around the turned corners, so rotated sprites can collide
		// here where AndEngine's exact rectangle test finds no overlap.
		final float[] a = this.getSceneBounds();
		final float[] b = pOther.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private float[] getSceneBounds() {
		final float[][] corners = { this.convertLocalToSceneCoordinates(0, 0),
				this.convertLocalToSceneCoordinates(this.mWidth, 0),
				this.convertLocalToSceneCoordinates(0, this.mHeight),
				this.convertLocalToSceneCoordinates(this.mWidth, this.mHeight) };
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] c : corners) {
			bounds[0] = Math.min(bounds[0], c[0]);
			bounds[1] = Math.min(bounds[1], c[1]);
			bounds[2] = Math.max(bounds[2], c[0]);
			bounds[3] = Math.max(bounds[3], c[1]);
		}
		return bounds;
	}
}
