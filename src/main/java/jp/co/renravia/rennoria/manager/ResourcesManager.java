/*
 * Keeps one process-wide instance holding the engine, activity, camera and vertex buffer manager
 * for the game's scenes, along with the menu's texture regions. prepareManager has to store the
 * engine and activity before loadMenuResources runs, because that method reads both. The fields
 * are public and can be reassigned by any caller.
 */
package jp.co.renravia.rennoria.manager;

import java.util.Arrays;

import jp.co.renravia.rennoria.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The engine, activity, camera and textures shared by the scenes of GameActivity.
 */
public class ResourcesManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public Engine engine;
	public GameActivity activity;
	public ZoomCamera camera;
	public VertexBufferObjectManager vbom;

	// メニュー: タイトルロゴ（左は5コマのアニメーション）、Play、Options
	public ITextureRegion[] toplogo_right_region = new ITextureRegion[4];
	public ITiledTextureRegion toplogo_left_region;
	public ITextureRegion play_region;
	public ITextureRegion options_region;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	/** The menu's images, from assets/gfx/. */
	public void loadMenuResources() {
		// This is a static setting of the texture factory, so it also applies to any loading done
		// after this call.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// All four images share one 512 by 256 atlas: the tiled left logo at (0,0), the right logo
		// at (0,64), Play at (0,128) and Options at (256,128). Images that grow past these offsets
		// would overlap.
		BitmapTextureAtlas menuTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(),
				512, 256, TextureOptions.BILINEAR);
		// Split into 5 columns and 1 row, giving the left logo's five frames.
		toplogo_left_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				menuTextureAtlas, activity, "toplogo_left.png", 0, 0, 5, 1);
		// Arrays.fill stores one region object in every slot, so all four entries are the same
		// reference.
		Arrays.fill(toplogo_right_region, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuTextureAtlas, activity, "toplogo_right.png", 0, 64));
		play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuTextureAtlas, activity, "play.png", 0, 128);
		options_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuTextureAtlas, activity, "options.png", 256, 128);
		// The atlas is loaded only after every region has been placed on it.
		menuTextureAtlas.load();
	}

	/**
	 * Each call overwrites all four shared fields of the single instance.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			ZoomCamera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
