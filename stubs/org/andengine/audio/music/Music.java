// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.audio.music;

/** No sound is played; play/pause/stop/release and volume only keep state. */
public class Music {
	private boolean mPlaying;
	private boolean mReleased;
	private float mLeftVolume = 1;
	private float mRightVolume = 1;

	Music() {
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException("Music already released.");
		}
	}

	public boolean isPlaying() {
		return !this.mReleased && this.mPlaying;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) / 2;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}
}
