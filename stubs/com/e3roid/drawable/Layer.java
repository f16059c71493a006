// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The drawables of a scene, in the order they were added, and its background. The list may be
 * changed from another thread while the engine walks it.
 */
public class Layer implements Drawable {

	private final List<Drawable> drawables = new CopyOnWriteArrayList<Drawable>();
	private Background background;

	public void add(Drawable drawable) {
		drawables.add(drawable);
	}

	/** Removes the drawable; a background set with setBackground is removed as well. */
	public void remove(Drawable drawable) {
		drawables.remove(drawable);
		if (background == drawable) {
			background = null;
		}
	}

	public List<Drawable> getDrawables() {
		return drawables;
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	public Background getBackground() {
		return background;
	}

	@Override
	public void onUpdate(long elapsedMsec) {
		if (background != null) {
			background.onUpdate(elapsedMsec);
		}
		for (Drawable drawable : drawables) {
			drawable.onUpdate(elapsedMsec);
		}
	}
}
