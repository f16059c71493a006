// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.modifier;

import com.e3roid.drawable.Shape;

/** Runs a ProgressAware from 0 to 1 over a span of engine time, then is finished. */
public class SpanModifier extends ShapeModifier {

	private final long span;
	private final ProgressAware target;
	private long elapsed;

	public SpanModifier(long spanMsec, ProgressAware target) {
		this.span = spanMsec;
		this.target = target;
	}

	@Override
	public void onStart(Shape shape) {
		target.onProgress(shape, span <= 0 ? 1f : 0f);
	}

	@Override
	public void onUpdate(Shape shape, long elapsedMsec) {
		elapsed = Math.min(span, elapsed + elapsedMsec);
		target.onProgress(shape, span <= 0 ? 1f : (float) elapsed / span);
	}

	@Override
	public boolean isFinished() {
		return elapsed >= span;
	}
}
