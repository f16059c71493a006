// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/** The root entity of a game screen; its child scene (if any) is updated after it. */
public class Scene extends Entity {
	private Background mBackground;
	private Scene mChildScene;
	private Scene mParentScene;

	public Scene() {
	}

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public Background getBackground() {
		return this.mBackground;
	}

	public void setChildScene(final Scene pChildScene) {
		if (this.mChildScene != null) {
			this.mChildScene.mParentScene = null;
		}
		this.mChildScene = pChildScene;
		if (pChildScene != null) {
			pChildScene.mParentScene = this;
		}
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}
}
