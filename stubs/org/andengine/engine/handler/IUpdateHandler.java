// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
