// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * There is no GL surface: onCreate makes the engine (onCreateEngineOptions, onCreateEngine) and sets
 * the content view; the game is then created on the main thread, by a message posted from onCreate or
 * at the latest in the first onResume, by calling onCreateResources, onCreateScene (the scene becomes
 * the engine's scene) and onPopulateScene with their callbacks. The engine ticks on the main looper
 * from onResume to onPause/onDestroy.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreationStarted;
	private boolean mDestroyed;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BaseGameActivity.this.createGame();
			}
		});
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		this.setContentView(new RenderSurfaceView(this));
	}

	private void createGame() {
		if (this.mGameCreationStarted || this.mDestroyed) {
			return;
		}
		this.mGameCreationStarted = true;
		try {
			this.onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					try {
						BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
							@Override
							public void onCreateSceneFinished(final Scene pScene) {
								BaseGameActivity.this.mEngine.setScene(pScene);
								try {
									BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
										@Override
										public void onPopulateSceneFinished() {
										}
									});
								} catch (final IOException e) {
									throw new RuntimeException(e);
								}
							}
						});
					} catch (final IOException e) {
						throw new RuntimeException(e);
					}
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.createGame();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		this.mEngine.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		this.mDestroyed = true;
		this.mEngine.stop();
		super.onDestroy();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/** The runnable runs on the next engine update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
