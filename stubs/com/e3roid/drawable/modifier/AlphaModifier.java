// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.modifier;

import com.e3roid.drawable.Shape;

/**
 * Fades a shape: it takes the first alpha when the modifier is added, then goes from the second
 * alpha to the third as the span runs.
 */
public class AlphaModifier implements ProgressAware {

	private final float initialAlpha;
	private final float fromAlpha;
	private final float toAlpha;
	private boolean started;

	public AlphaModifier(float initialAlpha, float fromAlpha, float toAlpha) {
		this.initialAlpha = initialAlpha;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	@Override
	public void onProgress(Shape shape, float progress) {
		if (!started) {
			started = true;
			shape.setAlpha(initialAlpha);
			return;
		}
		shape.setAlpha(fromAlpha + (toAlpha - fromAlpha) * progress);
	}
}
