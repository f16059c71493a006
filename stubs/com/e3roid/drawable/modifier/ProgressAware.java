// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.modifier;

import com.e3roid.drawable.Shape;

/** Sets a shape to a point between its start (0) and end (1). */
public interface ProgressAware {
	void onProgress(Shape shape, float progress);
}
