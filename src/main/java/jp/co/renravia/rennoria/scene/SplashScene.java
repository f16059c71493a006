/*
 * A plain black scene that ignores the back key and, when disposed, takes itself out of its parent
 * before releasing itself.
 */
package jp.co.renravia.rennoria.scene;

import jp.co.renravia.rennoria.base.BaseScene;
import jp.co.renravia.rennoria.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.util.color.Color;

/** Shown for the first two seconds of GameActivity (see GameActivity.onPopulateScene). */
public class SplashScene extends BaseScene {
	@Override
	public void createScene() {
		setBackground(new Background(Color.BLACK));
	}

	@Override
	public void onBackKeyPressed() {
		// 戻るボタンは無効
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// Detaching comes first, so nothing still holds the scene as a child when dispose frees
		// it.
		detachSelf();
		dispose();
	}
}
