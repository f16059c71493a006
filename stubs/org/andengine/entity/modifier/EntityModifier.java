// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * A modifier running for a fixed duration: on its first update it calls onModifierStarted and takes
 * its start values, then sets interpolated values each update and calls onModifierFinished at the end.
 */
public abstract class EntityModifier implements IEntityModifier {
	/** Seconds of float rounding forgiven at the end. */
	private static final float EPSILON = 1e-6f;
	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private final IEntityModifierListener mListener;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mListener = pListener;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
			this.onSetInitialValues(pItem);
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		final boolean done = this.mSecondsElapsed >= this.mDuration - EPSILON;
		this.onSetValues(pItem, done || this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		if (done) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	protected void onSetInitialValues(final IEntity pItem) {
	}

	/** pPercentageDone runs from 0 to 1. */
	protected abstract void onSetValues(IEntity pItem, float pPercentageDone);
}
