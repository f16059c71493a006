// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once the set seconds have passed; with autoReset once per period (several times for a long update). */
public class TimerHandler implements IUpdateHandler {
	/** Seconds of float rounding forgiven. */
	private static final float EPSILON = 1e-6f;
	private float mTimerSeconds;
	private float mSecondsPassed;
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	public void setTimerSeconds(final float pTimerSeconds) {
		this.mTimerSeconds = pTimerSeconds;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAutoReset) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mTimerSeconds <= EPSILON) {
				this.mSecondsPassed = 0;
				this.mTimerCallback.onTimePassed(this);
				return;
			}
			while (this.mSecondsPassed >= this.mTimerSeconds - EPSILON) {
				this.mSecondsPassed = Math.max(0, this.mSecondsPassed - this.mTimerSeconds);
				this.mTimerCallback.onTimePassed(this);
				if (this.mTimerSeconds <= EPSILON) {
					this.mSecondsPassed = 0;
					break;
				}
			}
		} else if (!this.mTimerCallbackTriggered) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mSecondsPassed >= this.mTimerSeconds - EPSILON) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mSecondsPassed = 0;
	}
}
