// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Frames per second counted over the updates it has seen. */
public class FPSCounter implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	public float getFPS() {
		return this.mFrames / this.mSecondsElapsed;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
