// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.controls;

import com.e3roid.E3Scene;
import com.e3roid.drawable.texture.Texture;
import com.e3roid.event.ControllerEventListener;

/** A stick that points only left, right, up or down. */
public class DigitalController extends StickController {

	public DigitalController(Texture base, Texture knob, int x, int y, E3Scene scene,
			ControllerEventListener listener) {
		super(base, knob, x, y, scene, listener);
	}
}
