// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.modifier;

import com.e3roid.drawable.Shape;

/** Changes a shape over engine time until it is finished. */
public abstract class ShapeModifier {

	public void onStart(Shape shape) {
	}

	public abstract void onUpdate(Shape shape, long elapsedMsec);

	public abstract boolean isFinished();
}
