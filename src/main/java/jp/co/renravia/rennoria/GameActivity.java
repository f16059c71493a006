/*
 * Sets up the AndEngine activity. It picks a fixed orientation, a camera and CAMERA_HEIGHT from
 * the device's current orientation, and caps the engine at 60 frames a second. It then hands
 * resource loading and scenes to ResourcesManager and SceneManager. AndEngine calls the create and
 * populate overrides in turn, each reporting back through its callback. The splash scene gives way
 * to the menu scene two seconds after population.
 */
package jp.co.renravia.rennoria;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyEvent;

import java.io.IOException;

import jp.co.renravia.rennoria.manager.ResourcesManager;
import jp.co.renravia.rennoria.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {
	private ZoomCamera camera;
	private ScreenOrientation mScreenOrientation = null;

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		switch (config.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
				// MyConstants.CAMERA_HEIGHT is a shared static that DigitalController later reads
				// to place its pad, so it must be set here before any scene is built.
				MyConstants.CAMERA_HEIGHT = MyConstants.CAMERA_HEIGHT_PORTRAIT;
				// The portrait camera is 240 wide and half the portrait height;
				// DigitalController's portrait placement uses the same 240 and halved height.
				camera = new ZoomCamera(0, 0, 240,
						MyConstants.CAMERA_HEIGHT / 2);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				mScreenOrientation = ScreenOrientation.LANDSCAPE_FIXED;
				MyConstants.CAMERA_HEIGHT = MyConstants.CAMERA_HEIGHT_LANDSCAPE;
				camera = new ZoomCamera(0, 0, MyConstants.CAMERA_WIDTH,
						MyConstants.CAMERA_HEIGHT);
				break;

			default:
				break;
		}

		EngineOptions eo = (new EngineOptions(false, mScreenOrientation,
				new RatioResolutionPolicy(MyConstants.CAMERA_WIDTH, MyConstants.CAMERA_HEIGHT),
				camera));
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);
		camera.setZoomFactor(1.0f);
		return eo;

	}

	// 戻るボタンを無効にする
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back press goes to the current scene's onBackKeyPressed, so SceneManager must
			// hold a current scene by then.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {
		ResourcesManager.prepareManager(mEngine, this, camera,
				getVertexBufferObjectManager());

		// The callback must be called once preparation is done, or AndEngine does not go on to
		// onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		// The handler unregisters itself on its first tick, so the menu scene is created once, two
		// seconds after this runs.
		mEngine.registerUpdateHandler(new TimerHandler(2f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().createMenuScene();
					}
				}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the process after teardown means static values such as MyConstants.CAMERA_HEIGHT
		// start afresh on the next launch.
		System.exit(0);
	}

}
