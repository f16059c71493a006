// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
