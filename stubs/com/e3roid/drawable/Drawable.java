// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable;

/** Anything a layer holds. Without drawing, a drawable only has to follow the engine's ticks. */
public interface Drawable {
	void onUpdate(long elapsedMsec);
}
