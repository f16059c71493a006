// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.sprite;

import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.TiledTexture;

import java.util.ArrayList;

/**
 * A sprite of one tile of a tiled texture that steps through a list of frames, one frame per
 * duration of engine time, from the first again after the last.
 */
public class AnimatedSprite extends Sprite {

	/** One tile of the texture, by column and row. */
	public static class Frame {
		private final int column;
		private final int row;

		public Frame(int column, int row) {
			this.column = column;
			this.row = row;
		}

		public int getColumn() {
			return column;
		}

		public int getRow() {
			return row;
		}
	}

	private ArrayList<Frame> frames;
	private long duration;
	private long elapsed;
	private int frameIndex;
	private boolean animated;

	public AnimatedSprite(TiledTexture texture, int x, int y) {
		super(texture, x, y, texture.getTileWidth(), texture.getTileHeight());
	}

	/** Starts the frames from the first; each stays for durationMsec. */
	public void animate(long durationMsec, ArrayList<Frame> frames) {
		this.duration = durationMsec;
		this.frames = frames;
		reset();
		this.animated = frames != null && !frames.isEmpty();
	}

	/** Back to the first frame. */
	public void reset() {
		this.elapsed = 0;
		this.frameIndex = 0;
	}

	public void stop() {
		this.animated = false;
	}

	@Override
	public void onUpdate(long elapsedMsec) {
		super.onUpdate(elapsedMsec);
		if (!animated || duration <= 0) {
			return;
		}
		elapsed += elapsedMsec;
		while (elapsed >= duration) {
			elapsed -= duration;
			frameIndex++;
			if (frameIndex >= frames.size()) {
				frameIndex = 0;
			}
		}
	}
}
