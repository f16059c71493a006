/*
 * Builds the main menu: a black background, a small camera shift, and a child MenuScene holding
 * the animated logo sprites and the play and options buttons. Clicks reach onMenuItemClicked
 * through the listener registered on the child scene. Play hands control to SceneManager's game
 * scene loader. The back key ends the process.
 */
package jp.co.renravia.rennoria.scene;

import jp.co.renravia.rennoria.base.BaseScene;
import jp.co.renravia.rennoria.manager.SceneManager;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class MainMenuScene extends BaseScene implements
		MenuScene.IOnMenuItemClickListener {
	@SuppressWarnings("unused")
	private static String TAG = "MainMenuScene";
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private MenuScene menuChildScene;
	/**
	 * These IDs are given to the SpriteMenuItems and matched in onMenuItemClicked, so they must
	 * stay distinct.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;

	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------
	@Override
	public void createScene() {

		createBackground();
		createMenuChildScene();

	}

	@Override
	public void onBackKeyPressed() {
		// System.exit ends the whole process, not just this scene.
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}

	// ---------------------------------------------
	// INTERFACE METHODS
	// ---------------------------------------------

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// getID returns the ID passed to the SpriteMenuItem. true marks the click as handled, and
		// unknown IDs return false.
		switch (pMenuItem.getID()) {
		case MENU_PLAY:
			SceneManager.getInstance().loadGameScene(engine);
			return true;
		case MENU_OPTIONS:

			return true;
		default:
			return false;
		}

	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	private void createBackground() {

		setBackground(new Background(Color.BLACK));

		// The offset is divided by the zoom factor so the shift stays constant on screen. At zoom
		// 2 the center moves 5.25 units on each axis.
		float zoomFactor = camera.getZoomFactor();
		camera.offsetCenter(
				10.5F / zoomFactor,
				10.5F / zoomFactor);
	}

	private void createMenuChildScene() {

		// Slots 2 and 3 stay at scale 0, since no modifier grows them. Slots 0 and 1 grow in
		// through the modifiers below.
		Sprite toplogo_Sprite[] = new Sprite[4];
		toplogo_Sprite[3] = new Sprite(0, 0, resourcesManager.toplogo_right_region[3], vbom);
		toplogo_Sprite[3].setScale(0);
		toplogo_Sprite[2] = new Sprite(0, 0, resourcesManager.toplogo_right_region[2], vbom);
		toplogo_Sprite[2].setScale(0);
		// Slot 0 sits right of screen center by half its own width. Slot 1 shares its x and is
		// placed one slot-0 region height lower.
		toplogo_Sprite[0] = new Sprite(camera.getWidth()/2 + resourcesManager.toplogo_right_region[0].getWidth()/2, 0, resourcesManager.toplogo_right_region[0], vbom);
		toplogo_Sprite[0].setScale(0);
		toplogo_Sprite[1] = new Sprite(toplogo_Sprite[0].getX(), resourcesManager.toplogo_right_region[0].getHeight(), resourcesManager.toplogo_right_region[1], vbom);
		toplogo_Sprite[1].setScale(0);
		
		// Slot 0 scales from 0 to 1 over 0.5 s. Slot 1 waits 0.5 s and then does the same, so it
		// starts growing as slot 0 finishes.
		toplogo_Sprite[0].registerEntityModifier(new ScaleModifier(0.5f, 0, 1));
		toplogo_Sprite[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ScaleModifier(0.5f, 0, 1)));
		
		// x is chosen so the left logo's right edge meets slot 0's left edge. The looping
		// animation shows four frames for 100 ms each, then holds the fifth for 1500 ms.
		AnimatedSprite topLogoLeft_AnimatedSprite = new AnimatedSprite(toplogo_Sprite[0].getX()-resourcesManager.toplogo_left_region.getWidth(), 0, resourcesManager.toplogo_left_region, vbom);
		topLogoLeft_AnimatedSprite.animate(new long[]{100, 100, 100, 100, 1500}, true);
		topLogoLeft_AnimatedSprite.setScale(1f);

		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);

		IMenuItem playMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_PLAY,
						resourcesManager.play_region, vbom), 1.2f, 1);
		IMenuItem optionsMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_OPTIONS,
						resourcesManager.options_region, vbom), 1.2f, 1);

		menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.addMenuItem(optionsMenuItem);

		menuChildScene.attachChild(topLogoLeft_AnimatedSprite);
		menuChildScene.attachChild(toplogo_Sprite[3]);
		menuChildScene.attachChild(toplogo_Sprite[2]);
		menuChildScene.attachChild(toplogo_Sprite[0]);
		menuChildScene.attachChild(toplogo_Sprite[1]);

		// This must come after all addMenuItem calls. The setPosition calls after it replace the
		// layout it applies.
		menuChildScene.buildAnimations();

		// Turning off the child's background lets the parent scene's black background show
		// through.
		menuChildScene.setBackgroundEnabled(false);

		playMenuItem.setPosition(0, 0);
		// Options sits 110 units below play.
		optionsMenuItem.setPosition(0,
				110);

		menuChildScene.setOnMenuItemClickListener(this);

		// Attaching the menu as a child scene draws it over this scene and sends touches to its
		// items.
		setChildScene(menuChildScene);
	}

}
