// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.ui.activity;

import java.io.IOException;

import org.andengine.entity.scene.Scene;

/** A layout game activity with plain onCreateResources()/onCreateScene() instead of callbacks. */
public abstract class SimpleLayoutGameActivity extends LayoutGameActivity {
	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene() throws IOException;

	@Override
	public final void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		this.onCreateResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public final void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		pOnCreateSceneCallback.onCreateSceneFinished(this.onCreateScene());
	}

	@Override
	public final void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
}
