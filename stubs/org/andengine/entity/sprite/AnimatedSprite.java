// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of one tile of a tiled region. animate(...) plays frames with the engine updates: on the
 * first update onAnimationStarted and onAnimationFrameChanged(-1, 0), then onAnimationFrameChanged on
 * every frame change (frames skipped by one long update are reported as one change); a looping
 * animation calls onAnimationLoopFinished every cycle and never ends; a non-looping one stops on its
 * last frame and calls onAnimationFinished (after it is marked stopped, so the listener may animate again).
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;
	/** Milliseconds of float rounding forgiven at frame and animation ends. */
	private static final double EPSILON_MS = 0.001;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedCalled;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private double mAnimationProgress;
	private int mCurrentFrameIndex;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;
	private int mAnimationGeneration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		final int[] frames = new int[pFrameDurations.length];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = i;
		}
		this.animate(pFrameDurations, frames, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop,
			final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");
		}
		this.mAnimationGeneration++;
		this.mFrameDurations = pFrameDurations.clone();
		this.mFrames = pFrames.clone();
		long duration = 0;
		for (final long d : pFrameDurations) {
			duration += d;
		}
		this.mAnimationDuration = duration;
		this.mAnimationProgress = 0;
		this.mCurrentFrameIndex = -1;
		this.mInitialLoopCount = pLoop ? LOOP_CONTINUOUS : 0;
		this.mRemainingLoopCount = this.mInitialLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationStartedCalled = false;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
		this.mAnimationGeneration++;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.updateAnimation(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/** False if a listener call started or stopped another animation meanwhile. */
	private boolean stillCurrent(final int pGeneration) {
		return this.mAnimationGeneration == pGeneration && this.mAnimationRunning;
	}

	private void updateAnimation(final float pSecondsElapsed) {
		final int generation = this.mAnimationGeneration;
		final IAnimationListener listener = this.mAnimationListener;

		if (!this.mAnimationStartedCalled) {
			this.mAnimationStartedCalled = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
				if (!this.stillCurrent(generation)) {
					return;
				}
			}
			this.changeFrame(0, listener);
			if (!this.stillCurrent(generation)) {
				return;
			}
		}

		this.mAnimationProgress += pSecondsElapsed * 1000.0;

		if (this.mAnimationDuration <= 0) {
			this.finish(listener);
			return;
		}

		if (this.mInitialLoopCount == LOOP_CONTINUOUS) {
			while (this.mAnimationProgress >= this.mAnimationDuration - EPSILON_MS) {
				this.mAnimationProgress = Math.max(0, this.mAnimationProgress - this.mAnimationDuration);
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
					if (!this.stillCurrent(generation)) {
						return;
					}
				}
			}
			this.changeFrame(this.frameIndexAt(this.mAnimationProgress), listener);
		} else if (this.mAnimationProgress >= this.mAnimationDuration - EPSILON_MS) {
			this.changeFrame(this.mFrames.length - 1, listener);
			if (!this.stillCurrent(generation)) {
				return;
			}
			this.finish(listener);
		} else {
			this.changeFrame(this.frameIndexAt(this.mAnimationProgress), listener);
		}
	}

	private void finish(final IAnimationListener pListener) {
		this.mAnimationRunning = false;
		if (pListener != null) {
			pListener.onAnimationFinished(this);
		}
	}

	private int frameIndexAt(final double pProgress) {
		long sum = 0;
		for (int i = 0; i < this.mFrameDurations.length; i++) {
			sum += this.mFrameDurations[i];
			if (pProgress < sum - EPSILON_MS) {
				return i;
			}
		}
		return this.mFrameDurations.length - 1;
	}

	/**
	 * Only the listener hears of the change: no tile index is set here, unlike AndEngine, whose
	 * AnimatedSprite shows the tile of the new frame.
	 */
	private void changeFrame(final int pFrameIndex, final IAnimationListener pListener) {
		if (pFrameIndex == this.mCurrentFrameIndex) {
			return;
		}
		final int old = this.mCurrentFrameIndex;
		this.mCurrentFrameIndex = pFrameIndex;
		if (pListener != null) {
			pListener.onAnimationFrameChanged(this, old, pFrameIndex);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
