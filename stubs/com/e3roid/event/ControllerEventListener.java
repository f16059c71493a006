// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.event;

import com.e3roid.drawable.controls.StickController;

/** Told where a controller's knob stands, relative to its centre, while the controller updates. */
public interface ControllerEventListener {
	void onControlUpdate(StickController controller, int relativeX, int relativeY, boolean hasChanged);
}
