// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the camera; the camera updates it. */
public class HUD extends Scene {
	public HUD() {
	}
}
