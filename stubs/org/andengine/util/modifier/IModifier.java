// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed; returns the seconds used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	float getDuration();

	void reset();
}
