// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid;

import android.view.MotionEvent;

import com.e3roid.drawable.Layer;
import com.e3roid.event.SceneEventListener;
import com.e3roid.event.SceneUpdateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the engine shows: its top layer, the listeners that take touches, and the update listeners
 * the engine's ticks call, each no more often than its interval.
 */
public class E3Scene {

	private static class Registration {
		final int interval;
		final SceneUpdateListener listener;
		long sinceLastCall;

		Registration(int interval, SceneUpdateListener listener) {
			this.interval = interval;
			this.listener = listener;
		}
	}

	private final Layer topLayer = new Layer();
	private final List<SceneEventListener> eventListeners = new CopyOnWriteArrayList<SceneEventListener>();
	private final List<Registration> updateListeners = new CopyOnWriteArrayList<Registration>();

	public Layer getTopLayer() {
		return topLayer;
	}

	public void addEventListener(SceneEventListener listener) {
		eventListeners.add(listener);
	}

	public void registerUpdateListener(int intervalMsec, SceneUpdateListener listener) {
		updateListeners.add(new Registration(intervalMsec, listener));
	}

	public void setBackgroundColor(float red, float green, float blue, float alpha) {
	}

	/** One engine tick of elapsedMsec: the drawables move on, then the due update listeners run. */
	public void onUpdate(long elapsedMsec) {
		topLayer.onUpdate(elapsedMsec);
		for (Registration registration : updateListeners) {
			registration.sinceLastCall += elapsedMsec;
			if (registration.sinceLastCall >= registration.interval) {
				long elapsed = registration.sinceLastCall;
				registration.sinceLastCall = 0;
				registration.listener.onUpdateScene(this, elapsed);
			}
		}
	}

	/** Gives the touch to the event listeners in the order they were added, until one uses it. */
	public boolean onTouchEvent(MotionEvent motionEvent) {
		for (SceneEventListener listener : eventListeners) {
			if (listener.onSceneTouchEvent(this, motionEvent)) {
				return true;
			}
		}
		return false;
	}
}
