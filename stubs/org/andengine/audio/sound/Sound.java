// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.audio.sound;

/** No sound is played; play() only counts. */
public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	Sound() {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
