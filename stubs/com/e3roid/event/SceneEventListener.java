// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.event;

import android.view.MotionEvent;

import com.e3roid.E3Scene;

/** Receives the touches the scene is given; true means the touch was used. */
public interface SceneEventListener {
	boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent);
}
