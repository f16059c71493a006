/*
 * Builds the heads-up label images for the play screen: elapsed time, total points, stage name and
 * mode, and background-music status. onLoadResources loads each texture. It picks locale-specific
 * file names, derives the music file names from the player's saved settings, and records widths
 * other code reads for layout. onLoadScene then wraps the textures in sprites placed at
 * PositionDisplay coordinates and returns them as a list for the caller to attach; it adds nothing
 * to a scene itself. finalize recycles every loaded bitmap and clears the references.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

import jp.co.renravia.rennoria.app_config.Url;

import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.PositionDisplay;

import java.util.ArrayList;

public class WordSprite {

	private Context context;
	private Texture timeTexture;								// 経過時間画像
	/**
	 * One colon texture per separator in the time readout, each loaded from the same file.
	 */
	private Texture[] timeColonTexture = new Texture[3];							// 経過時間画像 colon
	private Texture pointTexture;               				// ポイント画像
	private Texture pointColonTexture; 							// ポイント画像 colon
	private Texture stageTexture;								// Stage Texture
	private Texture stageColonTexture;							// Stage Colon Texture
	private Texture stageModeMainTexture;						// Stage Mode Main Texture
	private Texture stageModeExtraTexture;						// Stage Mode Extra Texture
	private Texture stageModeTutorialTexture;						// Stage Mode Texture
	private Texture bgmTexture;								// BGM
	private Texture bgmColonTexture;							// BGM Colon
	private Texture bgmStatusTexture;							// BGM Status
	private Texture bgmColonStatusTexture;						// BGM Colon Texture
	private Texture bgmTypeTexture;								// BGM Type
	private Sprite timeSprite;									// 「Time」画像
	private Sprite[] timeColonSprite = new Sprite[3];			// 「Time」画像 colon
	private Sprite pointSprite;									// 「Point」画像
	private Sprite pointColonSprite;							// 「Point」画像 Colon
	private Sprite stageSprite;									// 「Stage」画像
	private Sprite stageColonSprite;							// 「Stage」画像 Colon
	private Sprite bgmSprite;									// 「BGM」画像
	private Sprite bgmColonSprite;								// 「BGM」画像 Colon
	private Sprite bgmStatusSprite;								// 「BGM」画像 Status の状態
	private Sprite bgmTypeSprite;								// 「BGM」画像 Status の種類
	private Sprite bgmColonStatusSprite;						// 「BGM」画像 Status の上の colon
	/**
	 * Pixel widths read from the loaded textures; they stay 0 until onLoadResources runs.
	 */
	private	int timeWidth;
	private	int stageWidth;
	private int pointWidth;
	private int colonWidth;
	private int stageModeWidth;

	public WordSprite (Context context,PositionDisplay positionDisplay) {
		this.context = context;
	}

	public void onLoadResources (){
		// Stage
		String stageFilename = "stage_" + Url.LOCALE[Url.getLocaleIndex()] + ".png";
		setStageTexture(new AssetTexture(stageFilename,context));					// Stage画像
		stageColonTexture    = new AssetTexture("colon.png",context);				// Stage画像 Colon
		stageModeExtraTexture   = new AssetTexture("no_e.png",context);			// Stage EXTRA mode
		stageModeMainTexture   = new AssetTexture("no_m.png",context);			// Stage MAIN mode
		stageModeTutorialTexture   = new AssetTexture("no_t.png",context);			// Stage Tutorial mode

		setStageWidth(getStageTexture().getWidth());
		// A single colon width is recorded, taken from the stage colon; every colon texture in
		// this class is loaded from colon.png.
		setColonWidth(stageColonTexture.getWidth());

		// Mode width is the larger of the main and tutorial images, e.g. 40 and 52 give 52; only
		// these two are compared.
		int sMainWidth = stageModeMainTexture.getWidth();
		int sTutorialWidth = stageModeTutorialTexture.getWidth();
		if (sMainWidth > sTutorialWidth) {
			setStageModeWidth(sMainWidth);
		} else {
			setStageModeWidth(sTutorialWidth);
		}

		// 「Time」画像
		String timeFilename = "elapsed_time_" + Url.LOCALE[Url.getLocaleIndex()] + ".png";
		timeTexture = new AssetTexture(timeFilename,context);
		timeColonTexture[0] = new AssetTexture("colon.png",context);
		timeColonTexture[1] = new AssetTexture("colon.png",context);
		timeColonTexture[2] = new AssetTexture("colon.png",context);

		setTimeWidth(timeTexture.getWidth());

		// BGM
		// 「BGM」画像
		String bgmFileName = "elapsed_bgm_" + Url.LOCALE[Url.getLocaleIndex()] + ".png";	// "elapsed_bgm_" + LOCALE + ".png"
		setBgmTexture(new AssetTexture(bgmFileName,context));				// BGM
		bgmColonTexture = new AssetTexture("colon.png",context);		// BGM Colon
		// Both the status and type textures are loaded whether music is on or not; with music on
		// and type 1 the names are "elapsed_on_" + locale + ".png" and "elapsed_type_1_" + locale
		// + ".png".
		String bgmStatusFileName = "elapsed_" + bgmStatusName() + Url.LOCALE[Url.getLocaleIndex()] + ".png";
		setBgmStatusTexture(new AssetTexture(bgmStatusFileName,context)); 	// BGM Status
		bgmColonStatusTexture = new AssetTexture("colon.png",context);	// BGM Colon Status
		String bgmTypeFileName = "elapsed_" + bgmTypeName() + Url.LOCALE[Url.getLocaleIndex()] + ".png";
		bgmTypeTexture = new AssetTexture(bgmTypeFileName,context);		// BGM Type

		// Point
		String pointFilename = "total_point_" + Url.LOCALE[Url.getLocaleIndex()] + ".png";
		pointTexture = new AssetTexture(pointFilename,context);
		pointColonTexture =new AssetTexture("colon.png",context);
		setPointWidth(pointTexture.getWidth());
	}

	/**
	 * Only a saved music value of exactly 1 selects the on image; any other value selects off.
	 */
	private String bgmStatusName() {
		String bgmStatusType = null;

		PlayerData playerData = PlayerData.getInstance();
		if (playerData.getMusic() == 1) bgmStatusType = "on_";			// FIRST ON
		else bgmStatusType = "off_";									// FIRST "OFF"

		return bgmStatusType;
	}

	/**
	 * Maps the saved BGM type to a file-name part; -1 and any value outside 0 to 2 both give
	 * midi_.
	 */
	private String bgmTypeName() {
		String bgmType = null;

		PlayerData playerData = PlayerData.getInstance();
		switch (playerData.getBgmType()) {
		case -1: bgmType = "midi_"; break; 								// FIRST -1
		case  0: bgmType = "type_0_"; break; 							// FIRST 0
		case  1: bgmType = "type_1_"; break; 							// FIRST 1
		case  2: bgmType = "type_2_"; break; 							// FIRST 2
		default: bgmType = "midi_"; break; 								// Default -1
		}

		return bgmType;
	}

	/**
	 * Must follow onLoadResources, since each sprite wraps a texture loaded there. Each call makes
	 * new sprites, and the fields keep only the latest ones. The list order is time, its three
	 * colons, point colon, point, stage, stage colon, mode, then the music sprites.
	 */
	public ArrayList<Drawable> onLoadScene (PositionDisplay positionDisplay) {

		ArrayList<Drawable> drawable_list = new ArrayList<Drawable>();

		// 時間
		timeSprite = new Sprite(timeTexture,positionDisplay.TIME_WIDTH,positionDisplay.TIME_HEIGHT);
		timeColonSprite[0] = new Sprite(timeColonTexture[0],positionDisplay.TIME_COLON1_WIDTH,positionDisplay.TIME_COLON1_HEIGHT);
		timeColonSprite[1] = new Sprite(timeColonTexture[1],positionDisplay.TIME_COLON2_WIDTH,positionDisplay.TIME_COLON2_HEIGHT);
		timeColonSprite[2] = new Sprite(timeColonTexture[2],positionDisplay.TIME_COLON3_WIDTH,positionDisplay.TIME_COLON3_HEIGHT);
		drawable_list.add(timeSprite);
		drawable_list.add(timeColonSprite[0]);
		drawable_list.add(timeColonSprite[1]);
		drawable_list.add(timeColonSprite[2]);

		//	Point
		pointSprite = new Sprite(pointTexture,positionDisplay.POINT_WIDTH,positionDisplay.POINT_HEIGHT);
		pointColonSprite = new Sprite(pointColonTexture,positionDisplay.POINT_COLON_WIDTH,positionDisplay.POINT_COLON_HEIGHT);
		drawable_list.add(pointColonSprite);			// ポイント描画

		drawable_list.add(pointSprite);				// Points描画

		// テキスト
		PlayerData pd = PlayerData.getInstance();
		stageSprite = new Sprite(getStageTexture(),positionDisplay.STAGE_WIDTH,positionDisplay.STAGE_HEIGHT);	// Stage
		stageColonSprite = new Sprite(stageColonTexture,positionDisplay.STAGE_COLON_WIDTH,positionDisplay.STAGE_COLON_HEIGHT);  // Stage colon

		Sprite stageModeSprite;
		// Tutorial wins over extra when both flags are 1; values other than 1 count as off, which
		// leaves the main image.
		if(1 == pd.getTutorialMode()){
				stageModeSprite = new Sprite(stageModeTutorialTexture,positionDisplay.STAGE_MODE_WIDTH,positionDisplay.STAGE_MODE_HEIGHT); // Stage Mode Tutorial
		} else if (1 == pd.getExtraStageMode()) {
				stageModeSprite = new Sprite(stageModeExtraTexture,positionDisplay.STAGE_MODE_WIDTH,positionDisplay.STAGE_MODE_HEIGHT);	// Stage Mode Extra
		} else {	// メインモードならば
				stageModeSprite = new Sprite(stageModeMainTexture,positionDisplay.STAGE_MODE_WIDTH,positionDisplay.STAGE_MODE_HEIGHT);	// Stage Mode Main
		}
		drawable_list.add(stageSprite);	// ステージ文字
		drawable_list.add(stageColonSprite);	// ステージ文字 コロン
		drawable_list.add(stageModeSprite);	// ステージモード

		// BGM
		bgmSprite = new Sprite(bgmTexture,positionDisplay.BGM_WIDTH,positionDisplay.BGM_HEIGHT);						// BGM
		bgmColonSprite = new Sprite(bgmColonTexture,positionDisplay.BGM_COLON_WIDTH,positionDisplay.BGM_COLON_HEIGHT);	// Colon
		bgmStatusSprite = new Sprite(bgmStatusTexture,positionDisplay.BGM_STATUS_WIDTH,positionDisplay.BGM_STATUS_HEIGHT);						// Status
		bgmColonStatusSprite= new Sprite(bgmColonStatusTexture,positionDisplay.BGM_COLON_STATUS_WIDTH,positionDisplay.BGM_COLON_STATUS_HEIGHT);	// Colon Status
		bgmTypeSprite= new Sprite(bgmTypeTexture,positionDisplay.BGM_TYPE_WIDTH,positionDisplay.BGM_TYPE_HEIGHT);									// Status Type

		drawable_list.add(bgmSprite);
		drawable_list.add(bgmColonSprite);
		drawable_list.add(bgmStatusSprite);

		// The colon and type sprites are always built but returned only when music is on, so with
		// music off the list ends at the status sprite.
		if (pd.getMusic() == 1) {							// FIRST ON
			drawable_list.add(bgmColonStatusSprite);			// 選択中 Colon
			drawable_list.add(bgmTypeSprite);					// 選択中 Type
		}

		return drawable_list;
	}

	/**
	 * Expects onLoadResources to have run, as each texture is used without a null check; all
	 * textures are recycled before any field is set to null.
	 */
	@Override
	public void finalize() {
		stageColonTexture.recycleBitmap(true);
		timeColonTexture[0].recycleBitmap(true);
		timeColonTexture[1].recycleBitmap(true);
		timeColonTexture[2].recycleBitmap(true);
		pointColonTexture.recycleBitmap(true);
		timeTexture.recycleBitmap(true);									// 経過時間画像
		pointTexture.recycleBitmap(true);									// ポイント画像
		getStageTexture().recycleBitmap(true);								// Stage Texture
		stageModeExtraTexture.recycleBitmap(true);							// Stage Mode Texture
		stageModeMainTexture.recycleBitmap(true);							// Stage Mode Texture
		stageModeTutorialTexture.recycleBitmap(true);							// Stage Mode Texture
		bgmColonTexture.recycleBitmap(true);
		bgmColonStatusTexture.recycleBitmap(true);
		getBgmTexture().recycleBitmap(true);								// BGM
		bgmTypeTexture.recycleBitmap(true);									// BGM Type
		getBgmStatusTexture().recycleBitmap(true);							// BGM Status
		stageColonTexture = null;
		timeColonTexture[0] = null;
		timeColonTexture[1] = null;
		timeColonTexture[2] = null;
		pointColonTexture = null;
		timeTexture = null;									// 経過時間画像
		pointTexture = null;									// ポイント画像
		setStageTexture(null);								// Stage Texture
		stageModeExtraTexture = null;							// Stage Mode Texture
		stageModeMainTexture = null;							// Stage Mode Texture
		stageModeTutorialTexture = null;							// Stage Mode Texture
		bgmColonTexture = null;
		bgmColonStatusTexture = null;
		setBgmTexture(null);								// BGM
		bgmTypeTexture = null;								// BGM Type
		setBgmStatusTexture(null); 							// BGM Status
	}

	/**
	 * Layout widths are filled in by onLoadResources and read by other code through these
	 * accessors.
	 */
	public void setTimeWidth(int timeWidth) {
		this.timeWidth = timeWidth;
	}

	public int getTimeWidth() {
		return timeWidth;
	}

	public void setStageWidth(int stageWidth) {
		this.stageWidth = stageWidth;
	}

	public int getStageWidth() {
		return stageWidth;
	}

	public void setPointWidth(int pointWidth) {
		this.pointWidth = pointWidth;
	}

	public int getPointWidth() {
		return pointWidth;
	}

	public void setColonWidth(int colonWidth) {
		this.colonWidth = colonWidth;
	}

	public int getColonWidth() {
		return colonWidth;
	}

	public int getStageModeWidth() {
		return stageModeWidth;
	}

	public void setStageModeWidth(int stageModeWidth) {
		this.stageModeWidth = stageModeWidth;
	}

	/**
	 * The stage, BGM and BGM status textures go through these accessors, including when finalize
	 * clears them.
	 */
	public void setStageTexture(Texture stageTexture) {
		this.stageTexture = stageTexture;
	}

	public Texture getStageTexture() {
		return stageTexture;
	}

	public void setBgmTexture(Texture bgmTexture) {
		this.bgmTexture = bgmTexture;
	}

	public Texture getBgmTexture() {
		return bgmTexture;
	}

	public void setBgmStatusTexture(Texture bgmStatusTexture) {
		this.bgmStatusTexture = bgmStatusTexture;
	}

	public Texture getBgmStatusTexture() {
		return bgmStatusTexture;
	}

}
