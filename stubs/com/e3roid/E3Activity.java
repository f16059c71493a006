// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.e3roid.event.SceneEventListener;

/**
 * The base of an E3roid screen. There is no GL surface: onCreate asks for the engine and puts a
 * plain view in its place; the first resume loads the resources and the scene, and the engine
 * ticks while the screen is resumed. Touches that reach the activity go to the scene, in scene
 * coordinates.
 */
public abstract class E3Activity extends Activity implements SceneEventListener {

	/** True while an E3roid screen is paused. */
	public static boolean paused;

	private E3Engine engine;
	private View surface;

	public abstract E3Engine onLoadEngine();

	public abstract E3Scene onLoadScene();

	public abstract void onLoadResources();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = onLoadEngine();
		surface = new View(this);
		setContentView(surface);
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		if (engine.getScene() == null) {
			onLoadResources();
			engine.setScene(onLoadScene());
		}
		engine.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		engine.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		engine.stop();
	}

	public E3Engine getEngine() {
		return engine;
	}

	public E3Activity getContext() {
		return this;
	}

	public int getWidth() {
		return engine.getWidth();
	}

	public int getHeight() {
		return engine.getHeight();
	}

	/** The view's pixels are scaled to the engine's canvas. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		E3Scene scene = engine.getScene();
		if (scene == null) {
			return false;
		}
		MotionEvent sceneEvent = MotionEvent.obtain(event);
		if (surface.getWidth() > 0 && surface.getHeight() > 0) {
			sceneEvent.setLocation(event.getX() * getWidth() / surface.getWidth(),
					event.getY() * getHeight() / surface.getHeight());
		}
		try {
			return scene.onTouchEvent(sceneEvent);
		} finally {
			sceneEvent.recycle();
		}
	}

	@Override
	public boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent) {
		return false;
	}
}
