/*
 * Keeps one shared instance that tracks the current scene. createSplashScene builds the splash
 * scene and hands it to the engine's create callback. createMenuScene later loads the menu
 * resources, sets a new MainMenuScene as the engine's scene, then disposes and clears the splash.
 * loadGameScene leaves these scenes and starts GreatMission2SimpleLayoutGameActivity.
 * createMenuScene needs createSplashScene to have run first, and it works only once, because it
 * clears splashScene after disposing it.
 */
package jp.co.renravia.rennoria.manager;

import android.content.Intent;

import jp.co.renravia.rennoria.GameActivity;
import jp.co.renravia.rennoria.GreatMission2SimpleLayoutGameActivity;
import jp.co.renravia.rennoria.base.BaseScene;
import jp.co.renravia.rennoria.scene.MainMenuScene;
import jp.co.renravia.rennoria.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

/**
 * Creates the scenes of GameActivity and makes one of them the engine's scene.
 */
public class SceneManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	/**
	 * The scene last made current here; it is null until createSplashScene runs.
	 */
	private BaseScene currentScene;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU,
	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		currentScene = new MainMenuScene();
		ResourcesManager.getInstance().engine.setScene(currentScene);
		// The splash is disposed only after the menu has replaced it as the engine's scene, so the
		// engine is never left showing a disposed scene.
		splashScene.disposeScene();
		splashScene = null;
	}

	/** Play: the game is its own screen, started with its default extras. */
	public void loadGameScene(final Engine engine) {
		GameActivity activity = ResourcesManager.getInstance().activity;
		activity.startActivity(new Intent(activity, GreatMission2SimpleLayoutGameActivity.class));
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}
}
