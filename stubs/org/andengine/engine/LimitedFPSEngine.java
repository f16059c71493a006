// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Ticks at most pFramesPerSecond times a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.setTickMillis(1000L / Math.max(1, pFramesPerSecond));
	}
}
