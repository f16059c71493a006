// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.event;

import com.e3roid.E3Scene;

/** Called by the scene on engine ticks, no more often than the interval it was registered with. */
public interface SceneUpdateListener {
	void onUpdateScene(E3Scene scene, long elapsedMsec);
}
