// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the scene: while started, a tick on the main looper every 1000 / preferred FPS
 * milliseconds hands the scene the time since the last tick. The scene is the fixed-size canvas
 * given here.
 */
public class E3Engine {

	private final E3Activity context;
	private final int width;
	private final int height;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private E3Scene scene;
	private int preferredFPS = 60;
	private boolean running;
	private long lastTick;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastTick;
			lastTick = now;
			if (scene != null) {
				scene.onUpdate(elapsed);
			}
			if (running) {
				handler.postDelayed(this, 1000 / preferredFPS);
			}
		}
	};

	public E3Engine(E3Activity context, int width, int height, int resolutionPolicy) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	public void requestLandscape() {
	}

	public void setRefreshMode(int refreshMode) {
	}

	public void setPreferredFPS(int fps) {
		this.preferredFPS = Math.max(1, fps);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public E3Activity getContext() {
		return context;
	}

	public void setScene(E3Scene scene) {
		this.scene = scene;
	}

	public E3Scene getScene() {
		return scene;
	}

	public void start() {
		if (!running) {
			running = true;
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, 1000 / preferredFPS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
