/*
 * Drives the player character on a tile map. Each frame, ActionDecide samples the tiles around the
 * sprite from the live layer and from a copy layer. It then updates nearby objects, items, BGM and
 * sound triggers, and returns an action index chosen from controller input and tile tags.
 * Operation holds the current and previous action and facing; changeAnimation compares them so an
 * animation restarts only on a change, then rolls the current values into the previous ones. The
 * constructor must run first because it fills the name-to-index maps that every lookup uses.
 * OnLoadResources then builds the frame lists and OnLoadScene creates the sprites that the
 * visibility and animation helpers assume exist.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.sprite.AnimatedSprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;
import com.e3roid.drawable.texture.TiledTexture;
import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.blue_sky.co.jp.wanditem.WandItemAbstract;

import java.util.ArrayList;
import java.util.HashMap;

/** プレイヤークラス * */
public class Player {
	/**
	 * Shared counter singleton. wandCounter adds one to its wand count on each call, so repeated
	 * calls in one frame count more than once.
	 */
	public Count count = Count.getInstance();
	/**
	 * コントローラークラス
	 */
	public Controller controllerObject;
	/**
	 * Owning activity. The constructor copies its status, controller, map and item objects into
	 * fields, so those objects must exist before this Player is constructed, or the fields stay
	 * null.
	 */
	public GreatMission2E3Activity activity;
	/**
	 * Layer passed to the most recent ActionDecide call. The tile helpers below take their layer
	 * as a parameter instead of reading this field.
	 */
	public TMXLayer layer;
	public Context context;
	/**
	 * Source of the animation speed: every animate call in this class passes
	 * statusObject.getSPEED().
	 */
	private Status statusObject;
	/**
	 * Tile index conversion, tag lookups, ride-break flags and object deletion or appearance all
	 * go through this map object.
	 */
	private Map mapObject;
	public Item itemObject;
	private PlayerData playdata = PlayerData.getInstance();
	/**
	 * Main player sprite. Its real pixel position is the origin of every tile window, of the BGM
	 * and SE trigger checks and of the jump search, so setSprite must be called before
	 * ActionDecide.
	 */
	private AnimatedSprite Sprite;

	// Player制御関連フィールド
	private final int BOX_STATUS = 22;
	private boolean objectBreakCheck;
	/**
	 * While true, changeAnimation animates the three door sprites instead of the player sprite,
	 * and setDoorSpriteVisibleChange hides the player sprite.
	 */
	private boolean door;
	/**
	 * Chooses the two-sided wand sprite set, whose row follows the last facing, over wand row 0 in
	 * the wand visibility and animation code.
	 */
	private boolean coolierWand;
	private boolean wandAction;
	private boolean retry;
	private boolean move;
	private boolean speedUp;
	private boolean buttonAction;
	private boolean animationIndexReSet;
	/**
	 * Chooses the ENTRANCEDOOR sprite row when true and the EXITDOOR row when false.
	 */
	private boolean doorLeft;
	/**
	 * While true, ActionDecide skips object scans, item handling, BGM triggers and action
	 * selection, and only steers left or right through isThroughWandKeyInput.
	 */
	private boolean throughWand;
	private boolean pointDraw;
	/**
	 * One-shot flag consumed by keyInputCheck when the stick is centred. Consuming it switches
	 * speed-up off if speed-up is on; otherwise consuming it has no effect.
	 */
	public boolean keyInput;
	/**
	 * True while a wand sprite set is shown in place of the player sprite. In changeAnimation,
	 * door mode is tested first and takes priority over this flag.
	 */
	public boolean wandTextureChange;
	private boolean dummy;
	private boolean fpsChange;
	/**
	 * Set while the player holds an inhaled object. It blocks ladder climbing in
	 * controllerInputCheck, and when setPlayerAction gets flag 1 it adds BOX_STATUS to pick the
	 * carrying animation.
	 */
	public boolean inhales;
	/**
	 * Wand number stored by setShop when a wand button is pressed without enough stock.
	 */
	private int selectedWand;
	/**
	 * Static, so it is shared by all Player instances; each constructor resets it to false. Being
	 * volatile, a write made by one thread is visible to reads from other threads.
	 */
	public static volatile boolean stopWand;
	/**
	 * Static like stopWand and also cleared in the constructor, so every new Player starts with it
	 * false.
	 */
	public static boolean justCrashed;
	public boolean preventJustCrashed;
	/**
	 * 方向
	 */
	private boolean direction;
	/**
	 * Direction values stored in Operation[..][DIRECTION]: -1 left, 1 right, 0 centred. The
	 * controller's CX uses the same numbers for horizontal input, so they are compared directly.
	 */
	public static final int LEFT = -1;
	private final int RIGHT = 1;
	private final int CENTER = 0;
	/**
	 * Landing point in pixel coordinates. jumpPointCheck writes it only when it finds room to
	 * land; otherwise the old value stays.
	 */
	private int jumpPointX;
	private int jumpPointY;
	/**
	 * Two rows indexed NOW and PREVIOUS, and two columns ACTION and DIRECTION. ACTION holds an
	 * ACTION_INDEX value; DIRECTION holds -1, 0 or 1. changeAnimation copies NOW into PREVIOUS on
	 * every call, but skips the direction when it is 0, so PREVIOUS[DIRECTION] keeps the last real
	 * facing.
	 */
	private int Operation[][] = new int[2][2];

	// Playerのアニメーション指定のActionとDirectionのフィールド
	/**
	 * Operation配列のインデックス値 (現在/前回, アクション/方向)
	 */
	public final int NOW = 0;
	public final int PREVIOUS = 1;
	public final int ACTION = 0;
	public final int DIRECTION = 1;
	/**
	 * While true, keyInput returns -1 every frame, after the RETRY check, so no new action is
	 * chosen until setOperating(false) is called.
	 */
	private boolean Operating = false;
	/**
	 * Index into Frames and ANIMATION_TEXTURE_INDEX. setPlayerAction assigns it and may add
	 * BOX_STATUS; directionCheck may then add 1 for the left-facing variant.
	 */
	private int Animation;

	/**
	 * プレイヤースプライトの周囲のTMXTile
	 */
	public TMXTile playerSurroundingsTile[] = new TMXTile[18];
	/**
	 * Same 6x3 window as playerSurroundingsTile, but read from the copy layer. itemAppearance
	 * moves item tiles from this window into the live one.
	 */
	private TMXTile playerSurroundingsTileCopy[] = new TMXTile[18];

	/**
	 * アニメーション配列のインデックス値
	 */
	public HashMap<String, Integer> ANIMATION_TEXTURE_INDEX = new HashMap<String, Integer>();

	/** tmxファイルのタグ名 */
	public HashMap<String, String> XML_TAG_INDEX = new HashMap<String, String>();

	/**
	 * アクションインデックス
	 */
	public HashMap<String, Integer> ACTION_INDEX = new HashMap<String, Integer>();

	/**
	 * アクション名 (配列の位置がアクションインデックス)
	 */
	final String[] ActionClassName = { "STOP", "RUNNING", "CLIMB1", "CLIMB2", "JUMPOFF",
			"JUMPOFF2", "FALL", "BREAKBOX", "INHALES1", "INHALES2", "VOMITS1", "VOMITS2",
			"LADDER_UP", "LADDER_DOWN", "START", "GOAL", "SUMMON", "WOAPDOOR", "TURNROUND",
			"LADDER_UP_END", "LADDER_DOWN_END", "JUMPOFF2_FALLING", "JUMPOFF2_FALL_END",
			"JUMPWAND", "THROUGHWAMD", "SHOPDOOR", "SHOPDOOREMD", "STOPWAND",
			"TRANSPARENCYWAND", "TRANSPARENCYWAND_WALK", "DUMMYDOOR", "WOAPDOOREND", "RETRY",
			"SPEED_UP" };

	/**
	 * Rows ENTRANCEDOOR and EXITDOOR, three sprites per row. All three sprites of a row are shown,
	 * hidden and animated together.
	 */
	private AnimatedSprite[][] doorSprite = new AnimatedSprite[2][3];
	public int ENTRANCEDOOR = 0;
	public int EXITDOOR = 1;

	/**
	 * Rows ANIME_RIGHT and ANIME_LEFT, three sprites each. The visibility and animation code picks
	 * the row from PREVIOUS[DIRECTION], so a centred stick keeps the last side.
	 */
	private AnimatedSprite[][] coolierWandSprite = new AnimatedSprite[2][3];
	public int ANIME_RIGHT = 0;
	public int ANIME_LEFT = 1;

	/**
	 * OnLoadScene fills row 0, the only row that spriteInitilize, setWandSpriteVisibleChange and
	 * changeAnimation touch.
	 */
	private AnimatedSprite[][] wandSprite = new AnimatedSprite[3][3];
	/**
	 * After setWandSpriteVisibleChange(true) with the two-sided wand, this holds slot 0 of the row
	 * that was shown.
	 */
	private AnimatedSprite summonWand;
	/**
	 * Frame lists indexed by animation index. OnLoadResources builds such an array and returns it
	 * without storing it here, so this field must be assigned before changeAnimation or
	 * OnLoadScene read it.
	 */
	public ArrayList<AnimatedSprite.Frame> Frames[];
	/**
	 * Textures are kept in fields because OnLoadScene reads their tile sizes to place sprites.
	 * OnLoadResources therefore has to create them first.
	 */
	private TiledTexture playerTiledTexture;
	private TiledTexture doorTexture;
	private TiledTexture coolierWandTexture;
	private TiledTexture wandTexture;
	private AssetTexture hintBuyPointTexture;
	private Texture itemPointTexture;
	private Texture wandPointTexture;

	/**
	 * Time threshold for the pending BGM switch: ten times the time value of the trigger point
	 * that was hit. It is compared with PositionDisplay.getTime() on each poll.
	 */
	private int delayTime = 0;
	/**
	 * List position of the trigger point that was hit, passed directly to BgmManager as the track
	 * to play.
	 */
	private int bgmRes = 0;
	/**
	 * True while a poll message is queued. A second trigger hit in that window only overwrites
	 * delayTime and bgmRes instead of starting another poll loop.
	 */
	private boolean bgmHandlerIsAlive;
	/**
	 * what value of the first poll message. Re-posts use obtainMessage() with default fields, and
	 * handleMessage never reads what.
	 */
	public static final int BGMHANDLER_MESSAGE_WHAT = 1000;
	/**
	 * Delay in milliseconds between polls, used for both the first post and every re-post.
	 */
	public static final int BGMHANDLER_REPEAT_INTERVAL = 100;
	// 指定時間が経過するまで待ってからBGMを切り替える
	private Handler bgmHandler = new Handler() {
		// Poll loop. It re-posts itself every BGMHANDLER_REPEAT_INTERVAL while the game timer is
		// paused or PositionDisplay.getTime() is below delayTime, then plays bgmRes once. Example:
		// a trigger time of 30 gives delayTime 300, so the track starts on the first unpaused poll
		// at which getTime() returns 300 or more.
		@Override
		public void handleMessage(Message msg) {
			// Ends the loop without re-posting once the activity is finishing.
			if (GreatMission2E3Activity.isActivityFinish()) return;
			// A paused timer postpones the switch without using it up; the threshold is tested
			// again after the timer resumes.
			if (GreatMission2E3Activity.timerPause()) {
				bgmHandler.sendMessageDelayed(obtainMessage(), BGMHANDLER_REPEAT_INTERVAL);
			} else {
				if (PositionDisplay.getTime() >= delayTime) {
					BgmManager.getInstance().play(bgmRes);
					BgmManager.getInstance().play(bgmRes, true);
					// Cleared only after the track plays, so the next trigger hit queues a fresh
					// poll.
					bgmHandlerIsAlive = false;
				} else {
					bgmHandler.sendMessageDelayed(obtainMessage(), BGMHANDLER_REPEAT_INTERVAL);
				}
			}
		}
	};

	/**
	 * Copies the collaborators from the activity, resets the static wand and crash state shared by
	 * all instances, and builds the three lookup maps that the rest of the class reads by name.
	 */
	public Player(GreatMission2E3Activity activity) {

		this.activity = activity;
		this.context = this.activity.getContext();
		this.statusObject = this.activity.statusObject;
		this.controllerObject = this.activity.controllerObject;
		this.mapObject = this.activity.mapObject;
		this.itemObject = this.activity.itemObject;
		// These statics outlive instances, so every new Player clears them here rather than
		// inheriting values from an earlier one.
		stopWand = false;
		justCrashed = false;
		autoStopWandCancelTime = 0;

		// Animation indices 0 to 62. Each _R entry is directly followed by its _L entry, which
		// directionCheck relies on when it adds 1. Where a *_BOX form exists, it sits exactly
		// BOX_STATUS (22) above the plain form; for example RUNNING_R 2 becomes RUNNING_R_BOX 24
		// and JUMPOFF_R 8 becomes JUMPOFF_R_BOX 30.
		this.ANIMATION_TEXTURE_INDEX.put("STOP_R", 0);
		this.ANIMATION_TEXTURE_INDEX.put("STOP_L", 1);
		this.ANIMATION_TEXTURE_INDEX.put("RUNNING_R", 2);
		this.ANIMATION_TEXTURE_INDEX.put("RUNNING_L", 3);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB_R", 4);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB_L", 5);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB2_R", 6);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB2_L", 7);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF_R", 8);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF_L", 9);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_R", 10);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_L", 11);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALLING_R", 12);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALLING_L", 13);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALL_END_R", 14);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALL_END_L", 15);
		this.ANIMATION_TEXTURE_INDEX.put("LADDER_UP_ANIMATION", 16);
		this.ANIMATION_TEXTURE_INDEX.put("LADDER_UP_END_ANIMATION", 17);
		this.ANIMATION_TEXTURE_INDEX.put("LADDER_DOWN_ANIMATION", 18);
		this.ANIMATION_TEXTURE_INDEX.put("LADDER_DOWN_END_ANIMATION", 19);
		this.ANIMATION_TEXTURE_INDEX.put("BREAKBOX_R", 20);
		this.ANIMATION_TEXTURE_INDEX.put("BREAKBOX_L", 21);
		this.ANIMATION_TEXTURE_INDEX.put("STOP_R_BOX", 22);
		this.ANIMATION_TEXTURE_INDEX.put("STOP_L_BOX", 23);
		this.ANIMATION_TEXTURE_INDEX.put("RUNNING_R_BOX", 24);
		this.ANIMATION_TEXTURE_INDEX.put("RUNNING_L_BOX", 25);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB_R_BOX", 26);
		this.ANIMATION_TEXTURE_INDEX.put("CLIMB_L_BOX", 27);
		// NULL1 and NULL2 take indices 28 and 29, which CLIMB2_R and CLIMB2_L plus 22 would reach.
		// Without them every later index would move down by two. OnLoadResources builds no frame
		// list for them, so those Frames slots stay null.
		this.ANIMATION_TEXTURE_INDEX.put("NULL1", 28);
		this.ANIMATION_TEXTURE_INDEX.put("NULL2", 29);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF_R_BOX", 30);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF_L_BOX", 31);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_R_BOX", 32);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_L_BOX", 33);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALLING_R_BOX", 34);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALLING_L_BOX", 35);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALL_END_R_BOX", 36);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPOFF2_FALL_END_L_BOX", 37);
		this.ANIMATION_TEXTURE_INDEX.put("INHALES1_R", 38);
		this.ANIMATION_TEXTURE_INDEX.put("INHALES1_L", 39);
		this.ANIMATION_TEXTURE_INDEX.put("VOMITS1_R", 40);
		this.ANIMATION_TEXTURE_INDEX.put("VOMITS1_L", 41);
		this.ANIMATION_TEXTURE_INDEX.put("INHALES2_R", 42);
		this.ANIMATION_TEXTURE_INDEX.put("INHALES2_L", 43);
		this.ANIMATION_TEXTURE_INDEX.put("VOMITS2_R", 44);
		this.ANIMATION_TEXTURE_INDEX.put("VOMITS2_L", 45);
		this.ANIMATION_TEXTURE_INDEX.put("RETRY_ANIMATION", 46);
		this.ANIMATION_TEXTURE_INDEX.put("START_ANIMATION", 47);
		this.ANIMATION_TEXTURE_INDEX.put("GOAL_ANIMATION", 48);
		this.ANIMATION_TEXTURE_INDEX.put("DUMMY_ANIMATION", 49);
		this.ANIMATION_TEXTURE_INDEX.put("SHOP_START_ANIMATION", 50);
		this.ANIMATION_TEXTURE_INDEX.put("SHOP_GOAL_ANIMATION", 51);
		this.ANIMATION_TEXTURE_INDEX.put("WARP_START_ANIMATION", 52);
		this.ANIMATION_TEXTURE_INDEX.put("WARP_GOAL_ANIMATION", 53);
		this.ANIMATION_TEXTURE_INDEX.put("COOLIERWAND_R", 54);
		this.ANIMATION_TEXTURE_INDEX.put("COOLIERWAND_L", 55);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPWAND_R", 56);
		this.ANIMATION_TEXTURE_INDEX.put("JUMPWAND_L", 57);
		this.ANIMATION_TEXTURE_INDEX.put("STOP_WAND", 58);
		this.ANIMATION_TEXTURE_INDEX.put("TRANSPARENCY_WAND", 59);
		this.ANIMATION_TEXTURE_INDEX.put("TRANSPARENCY_WAND_WALK_ANIMATION", 60);
		this.ANIMATION_TEXTURE_INDEX.put("SPEED_UP_R", 61);
		this.ANIMATION_TEXTURE_INDEX.put("SPEED_UP_L", 62);

		// Initial animation is STOP_R, index 0, which OnLoadScene uses to start the player sprite.
		this.Animation = this.ANIMATION_TEXTURE_INDEX.get("STOP_R");

		// キー名 -> tmxファイルのタグ名
		this.XML_TAG_INDEX.put("MOVE", "move");
		// Keys used in this class map to tag names in the tmx map. The values are matched against
		// the map's tags as written, so changing a value here changes which map property a check
		// reads.
		this.XML_TAG_INDEX.put("KICK", "kick");
		this.XML_TAG_INDEX.put("LADDER", "ladder");
		this.XML_TAG_INDEX.put("LADDER_UNDER", "ladder_under");
		this.XML_TAG_INDEX.put("LADDER_TOP", "ladder_top");
		this.XML_TAG_INDEX.put("INHSLES", "inhsles");
		this.XML_TAG_INDEX.put("VOMITS", "vomits");
		this.XML_TAG_INDEX.put("ITEM", "item");
		this.XML_TAG_INDEX.put("START_DOOR", "start");
		this.XML_TAG_INDEX.put("GOAL_DOOR", "goal");
		this.XML_TAG_INDEX.put("APPEARANCE", "appearance");
		this.XML_TAG_INDEX.put("DELETE", "delete");
		this.XML_TAG_INDEX.put("BREAKCOUNT", "breakcount");
		this.XML_TAG_INDEX.put("RIDEBREAK", "box_ride_break");
		this.XML_TAG_INDEX.put("LADDERBREAK", "ladder_ride_break");
		this.XML_TAG_INDEX.put("WARP", "warp");
		this.XML_TAG_INDEX.put("WARP_EXIT", "warp_exit");
		this.XML_TAG_INDEX.put("TRANSPARENCYWAND_WALK_MOVE", "transparencywand_walk_stop");
		this.XML_TAG_INDEX.put("SHOP", "shop");
		this.XML_TAG_INDEX.put("DUMMY", "dummy");
		this.XML_TAG_INDEX.put("ACTION_LADDER_TOP", "action_ladder_top");
		this.XML_TAG_INDEX.put("ACTION_LADDER_CENTER", "action_ladder_center");
		this.XML_TAG_INDEX.put("ACTION_LADDER_UNDER", "action_ladder_under");
		this.XML_TAG_INDEX.put("ACTION_BOX", "action_box");
		this.XML_TAG_INDEX.put("EXIT_DOOR_PARTS", "exit_door_parts");
		this.XML_TAG_INDEX.put("DUMMY_DOOR_PARTS", "dummy_door_parts");
		this.XML_TAG_INDEX.put("WORP_DOOR_PARTS", "worp_door_parts");
		this.XML_TAG_INDEX.put("SHOP_DOOR_PARTS", "shop_door_parts");

		// Builds ACTION_INDEX as the inverse of ActionClassName, covering 34 names at indices 0 to
		// 33. ACTION_INDEX.get("STOP") is 0, and an action number can index straight back into
		// ActionClassName.
		for (int i = 0; i < this.ActionClassName.length; i++) {
			this.ACTION_INDEX.put(this.ActionClassName[i], i);
		}
	}

	/**
	 * プレイヤー周囲のタイルを取得し、入力からアクションを決定する
	 */
	public int ActionDecide(TMXLayer layer, TMXLayer layerCopy) {
		// Both windows are 6 rows by 3 columns, starting one tile left of and two tiles above the
		// sprite, so slot = row*3 + column. Slot 7 is the sprite's own tile, 6 and 8 are its left
		// and right neighbours, 4 and 1 are the tiles one and two rows above it, and 13 is two
		// rows below it.
		this.layer = layer;
		this.playerSurroundingsTile = this.getCircumferenceObject(this.layer, this.playerSurroundingsTile,
				this.Operation, 6, 3, 1, 2);
		this.playerSurroundingsTileCopy = this.getCircumferenceObject(layerCopy,
				this.playerSurroundingsTileCopy, this.Operation, 6, 3, 1, 2);

		// -1 means no new action this frame; both branches below overwrite it.
		int Action = -1;
		// Every frame starts with all controller buttons hidden, before any input is read.
		this.controllerObject.allButtonInvisible();
		// With the through wand active, the object and item updates and BGM triggers in keyInput
		// are skipped, and the result is always -1.
		if (!isThroughWand()) {
			Action = keyInput(layer, layerCopy);
		} else {
			Action = isThroughWandKeyInput(layer);
		}
		return Action;
	}

	/**
	 * Runs the per-frame side effects first (object deletion and appearance, item spawning and
	 * pickup, BGM and SE triggers), so they happen even while an action is in progress. Then it
	 * picks an action in priority order: RETRY, a running operation (-1), GOAL, warp door, dummy
	 * door, falling, wand buttons, poison, ladders, action buttons, and finally left or right
	 * movement or STOP.
	 */
	private int keyInput(TMXLayer layer, TMXLayer layerCopy) {
		objectActionCheck(layer, layerCopy);

		itemAppearance();
		// アイテムヒット処理
		this.activity.itemObject.itemHitCheck();

		// bgm切替処理
		changeBGMCheck(layer);

		boolean[] breakTile;
		int checkPoint;
		// 0 is STOP's index, so a wand number with no case in the switch below leaves the result
		// at STOP.
		int Action = 0;

		// RETRY is tested before isOperating, so a retry can interrupt an action in progress. The
		// goal and door checks come after it and cannot.
		if (this.activity.check(ACTION_INDEX.get("RETRY"))) {
			Action = ACTION_INDEX.get("RETRY");
		} else if (isOperating()) {
			Action = -1;
		} else if (this.activity.check(ACTION_INDEX.get("GOAL"))) {
			Action = ACTION_INDEX.get("GOAL");
		} else if (this.activity.check(ACTION_INDEX.get("WOAPDOOR"))) {
			Action = ACTION_INDEX.get("WOAPDOOR");
		} else if (this.activity.check(ACTION_INDEX.get("DUMMYDOOR"))) {
			Action = ACTION_INDEX.get("DUMMYDOOR");
		} else {

			boolean[] moveTile = this.mapObject.xmlTagValue(this.playerSurroundingsTile,
					this.XML_TAG_INDEX.get("MOVE"), true);
			boolean[] ladderTopTile = this.mapObject.xmlTagValue(this.playerSurroundingsTile,
					this.XML_TAG_INDEX.get("LADDER_TOP"), false);

			// Falling beats all input. It applies when the tile two rows under the sprite's tile
			// is movable and is not a ladder top.
			if (fallCheck(ladderTopTile, moveTile)) {
				Action = ACTION_INDEX.get("JUMPOFF2_FALLING");
			} else {
				// Clears the foot-level flag, so the next frame's objectActionCheck runs the
				// side-all or normal scan.
				this.underCheck = false;

				breakTile = this.mapObject.xmlTagValue(this.playerSurroundingsTile,
						this.XML_TAG_INDEX.get("VOMITS"), true);

				// 6 when the last facing was left, otherwise 8: the neighbour tile on the facing
				// side in the 6x3 window, passed to the wand buttons together with the break and
				// movable flags.
				checkPoint = objectCheckPoint(PREVIOUS, DIRECTION);

				// ワンドボタン
				int wandGet = this.controllerObject.wandButtonPushed(breakTile, checkPoint, moveTile);

				// wandGet is -1 when no wand button was pressed. Otherwise it is the wand number,
				// and 0 to 3 map to SUMMON, JUMPWAND, STOPWAND and TRANSPARENCYWAND.
				if (wandGet != -1) {
					WandItemAbstract wand = WandItemAbstract.setwand(0, this.context);
					// When the quantity check fails, setShop records the shop flag and the pressed
					// wand number, and the player stands still this frame.
					if (this.controllerObject.wandQuantityCheck(wandGet, wand)) {
						switch (wandGet) {
						case 0:
							Action = ACTION_INDEX.get("SUMMON");
							break;
						case 1:
							Action = ACTION_INDEX.get("JUMPWAND");
							break;
						case 2:
							Action = ACTION_INDEX.get("STOPWAND");
							break;
						case 3:
							Action = ACTION_INDEX.get("TRANSPARENCYWAND");
							break;
						}
					} else {
						// ワンドが足りない場合はショップへ
						setShop(true, wandGet);
						Action = ACTION_INDEX.get("STOP");
					}
				} else {
					// Poison holds the player in STOP and makes the next object scan check both
					// sides, whatever the input.
					if (this.activity.itemObject.isPoison()) {
						this.sideAllCheck = true;
						Action = ACTION_INDEX.get("STOP");
					} else {
						// ビールの効果で左右の入力を反転
						if (this.activity.itemObject.isBeer() && this.isDirection()) {
							this.setDirection(false);
							this.controllerObject.setCX(-(this.controllerObject.getCX()));
						}

						// Set before controllerInputCheck, which clears it for centred, up and
						// down input. leftRightAndStopCheck picks a movement only while it is
						// still true.
						this.playerActionCheck = true;

						int isLadderFlag = controllerInputCheck(ladderTopTile, moveTile);
						// Only a ladder or shop-door result from controllerInputCheck ends the
						// choice here; -1 falls through to the action buttons.
						if (isLadderFlag == ACTION_INDEX.get("LADDER_UP")
								|| isLadderFlag == ACTION_INDEX.get("LADDER_DOWN")
								|| isLadderFlag == ACTION_INDEX.get("SHOPDOOR")) {
							Action = isLadderFlag;
						} else {
							// buttonPushed returns -1 when no action button applies. Only then is
							// left or right movement evaluated, and STOP is the final fallback.
							Action = this.controllerObject.buttonPushed();
							if (Action == -1) {
								int isLandCheck = leftRightAndStopCheck(playerActionCheck,
										moveTile, ladderTopTile);
								if (isLandCheck != -1) {
									Action = isLandCheck;
								} else {
									Action = ACTION_INDEX.get("STOP");
								}
							}
						}
					}
				}
			}
		}
		return Action;
	}

	/**
	 * Operatingフラグの設定
	 * 
	 * @param flag
	 */
	public void setOperating(boolean flag) {
		// Set to true by setActionLadderUpEnd2. While true, keyInput returns -1 each frame after
		// its RETRY test.
		this.Operating = flag;
	}

	/**
	 * 現在のOperating状態
	 * 
	 * @return boolean
	 */
	public boolean isOperating() {
		return this.Operating;
	}

	/**
	 * True when tile 13 of the 6x3 window, two rows below the sprite's tile, is movable and is not
	 * a ladder top. Example: an open gap under the feet gives moveTile[13] true and
	 * ladderTopTile[13] false, so keyInput returns JUMPOFF2_FALLING.
	 */
	private boolean fallCheck(boolean[] ladderTopTile, boolean[] moveTile) {
		boolean fall = false;
		if (moveTile[13] && !ladderTopTile[13]) {
			fall = true;
		}
		return fall;
	}

	/**
	 * Reads the controller's CX: 0 centred, 1 and -1 horizontal, 2 up, -2 down. Horizontal input
	 * only stores the new facing in Operation[NOW][DIRECTION] and returns -1, leaving the movement
	 * choice to the caller. Ladder results are returned directly; any other value of CX also
	 * returns -1.
	 */
	private int controllerInputCheck(boolean[] ladderTopTile, boolean[] moveTile) {
		// Ladder flags for the 6x3 window; slot 7 is the sprite's own tile.
		boolean[] tileInfo = this.mapObject.xmlTagValue(this.playerSurroundingsTile,
				this.XML_TAG_INDEX.get("LADDER"), false);
		switch (this.controllerObject.getCX()) {
		// Centred stick: the next scan covers both sides, movement selection is disabled, and the
		// one-shot keyInput flag is consumed.
		case CENTER:
			this.sideAllCheck = true;
			this.playerActionCheck = false;
			keyInputCheck();
			break;
		case 1:
			this.Operation[NOW][DIRECTION] = 1;
			break;
		case -1:
			this.Operation[NOW][DIRECTION] = -1;
			break;
		// Up climbs only when not inhaling and ladderUpActionCheck allows it. Otherwise movement
		// selection is just disabled and -1 is returned.
		case 2:
			// 吸い込み中ははしごを上らない
			if (!this.inhales && ladderUpActionCheck(tileInfo, ladderTopTile, moveTile)) {
				// A plain ladder tile starts LADDER_UP. A ladder-top tile instead starts the
				// climb-off animation at once through setActionLadderUpEnd2, and the method still
				// returns -1.
				if (!ladderTopTile[7]) { // ladder中
					return ACTION_INDEX.get("LADDER_UP");
				} else { // ladderTop
					setActionLadderUpEnd2();
				}
			}
			this.playerActionCheck = false;
			break;
		case -2:
			// Down starts LADDER_DOWN only when the activity's check for it passes; otherwise it
			// acts like no movement.
			if (this.activity.check(ACTION_INDEX.get("LADDER_DOWN"))) {
				return ACTION_INDEX.get("LADDER_DOWN");
			}
			this.playerActionCheck = false;
			break;
		}
		return -1;
	}

	/**
	 * Consumes keyInput once. If it was set, it is cleared and speed-up is switched off when
	 * active; if it was not set, nothing happens.
	 */
	private void keyInputCheck() {
		if (this.keyInput) {
			this.keyInput = false;
			speedUpCheck();
		}
	}

	/**
	 * Only ever switches speed-up off. Calling it while speed-up is off does nothing.
	 */
	public void speedUpCheck() {
		if (isSpeedUp()) {
			speedUp();
		}
	}

	/**
	 * Toggles speed-up and gives the icon the new state. The visibility is computed from the old
	 * value before the flip, so turning speed-up on shows the icon and turning it off hides it.
	 */
	public void speedUp() {
		this.controllerObject.getSpeedUpIconSprite().setVisible(!isSpeedUp());
		setSpeedUp(!isSpeedUp());
	}

	private void setSpeedUp(boolean speedUp) {
		this.speedUp = speedUp;
	}

	public boolean isSpeedUp() {
		return this.speedUp;
	}

	/**
	 * Returns -1 unless movement selection is enabled and a facing of -1 or 1 is set. Reversing
	 * from a standing stop gives TURNROUND. Otherwise the first activity.check that passes among
	 * CLIMB2, CLIMB1, SPEED_UP, RUNNING, JUMPOFF2 and JUMPOFF wins, so that order is the priority.
	 * Example: previous STOP facing 1 with input -1 gives TURNROUND.
	 */
	private int leftRightAndStopCheck(boolean playerActionCheck, boolean[] moveTile,
			boolean[] ladderTopTile) {
		int Action;
		Action = -1;
		if (playerActionCheck) {
			if (this.Operation[NOW][DIRECTION] == -1 || this.Operation[NOW][DIRECTION] == 1) {
				// The turn applies only from a standing stop; a direction change while already
				// moving goes through the movement checks instead.
				if (this.Operation[PREVIOUS][ACTION] == ACTION_INDEX.get("STOP")
						&& this.Operation[NOW][DIRECTION] != this.Operation[PREVIOUS][DIRECTION]) {
					Action = ACTION_INDEX.get("TURNROUND");
				} else {
					if (this.activity.check(ACTION_INDEX.get("CLIMB2"))) {
						Action = ACTION_INDEX.get("CLIMB2");

					} else if (this.activity.check(ACTION_INDEX.get("CLIMB1"))) {
						Action = ACTION_INDEX.get("CLIMB1");

					} else if (this.activity.check(ACTION_INDEX.get("SPEED_UP"))) {
						Action = ACTION_INDEX.get("SPEED_UP");

					} else if (this.activity.check(ACTION_INDEX.get("RUNNING"))) {
						Action = ACTION_INDEX.get("RUNNING");
					} else if (this.activity.check(ACTION_INDEX.get("JUMPOFF2"))) {
						Action = ACTION_INDEX.get("JUMPOFF2");
					} else if (this.activity.check(ACTION_INDEX.get("JUMPOFF"))) {
						Action = ACTION_INDEX.get("JUMPOFF");
					} else {
						// No movement applies: the result stays -1, so keyInput falls back to
						// STOP, and the next scan looks at both sides.
						this.sideAllCheck = true;
					}
				}

				// Refreshes the map's ride-break flags for the 6x3 window, then checks tile 13
				// under the feet. This runs on every horizontal frame, even when no movement was
				// picked.
				this.mapObject.setRideBreakValue(this.mapObject.xmlTagValue(
						this.playerSurroundingsTile, this.XML_TAG_INDEX.get("RIDEBREAK"), false));

				// 足元の乗ると壊れるオブジェクトのチェック
				objectDeleteCheck(this.mapObject.getRideBreakValue(), 13,
						this.playerSurroundingsTile);
			}
		}
		return Action;
	}

	/**
	 * Steers horizontally while the through wand is active and stops at the map edges. Moving
	 * right is allowed up to the second-to-last column, and moving left down to column 1. Example:
	 * with 40 columns and the sprite in column 39, input 1 sets the direction to 0. Always returns
	 * -1, so no action is chosen here.
	 */
	private int isThroughWandKeyInput(TMXLayer layer) {
		int pstx = this.getSprite().getRealX();
		int psty = this.getSprite().getRealY();
		// Tile column and row of the sprite. signCheck is applied to both before the edge test.
		int checkPointX = this.mapObject.mapIndexX(pstx, layer.getX(), this.Operation[NOW][DIRECTION]);
		int checkPointY = this.mapObject.mapIndexY(psty, layer.getY());
		checkPointX = this.mapObject.signCheck(checkPointX);
		checkPointY = this.mapObject.signCheck(checkPointY);

		// マップの端では止まる
		switch (this.controllerObject.getCX()) {
		case 1:
			if (checkPointX < layer.getColumns() - 1)
				this.Operation[NOW][DIRECTION] = 1;
			else
				this.Operation[NOW][DIRECTION] = 0;
			break;
		case -1:
			if (checkPointX > 0)
				this.Operation[NOW][DIRECTION] = -1;
			else
				this.Operation[NOW][DIRECTION] = 0;
			break;
		default:
			this.Operation[NOW][DIRECTION] = 0;
		}

		return -1;
	}

	/**
	 * 足元の破壊対象タイルの位置をマップに設定する。
	 * 
	 * @param breakTile
	 * @param checkPoint
	 * @param playerSurroundingsTile
	 */
	private void objectDeleteCheck(boolean[] breakTile, int checkPoint,
			TMXTile[] playerSurroundingsTile) {
		// Acts only when the given window slot is flagged. It then stores the tile index one map
		// tile below the sprite's position through setTilePoint, and the window tile itself
		// through setActionBeforTile.
		if (breakTile[checkPoint]) {
			ArrayList<TMXLayer> mapLayers = this.mapObject.getMapLayers();
			// Layer 0 of the map supplies the origin for the pixel-to-tile conversion.
			TMXLayer tmxlayer = mapLayers.get(0);

			int tile[] = new int[2];
			int pstx = this.getSprite().getRealX();
			int psty = this.getSprite().getRealY() + this.mapObject.getTiledMapheight();

			int columnTileX = this.mapObject.mapIndexX(pstx, tmxlayer.getX(), this.Operation[NOW][DIRECTION]);
			int columnTileY = this.mapObject.mapIndexY(psty, tmxlayer.getY());

			tile[0] = this.mapObject.signCheck(columnTileX);
			tile[1] = this.mapObject.signCheck(columnTileY);
			this.mapObject.setTilePoint(tile);

			this.mapObject.setActionBeforTile(playerSurroundingsTile[checkPoint]);
		}
	}

	/**
	 * Moves items from the copy layer into the live window. A copy tile with GID 193 or above over
	 * an empty live tile (GID 0) is copied across with its atlas position, then zeroed in the copy
	 * so it appears only once. Example: copy 200 over live 0 leaves live 200 and copy 0; copy 200
	 * over live 50 changes nothing.
	 */
	private void itemAppearance() {
		// コピーレイヤーにあるアイテムを、空いている周囲のタイルに出現させる
		for (int x = 0; x < this.playerSurroundingsTile.length; x++) {
			int copyCoverGid = this.playerSurroundingsTileCopy[x].getGID();
			int coverGid = this.playerSurroundingsTile[x].getGID();

			if (copyCoverGid >= 193 && coverGid == 0) {
				// Item表示
				this.playerSurroundingsTile[x].setGID(copyCoverGid);
				int[] atlas = this.mapObject.objectAtlas(copyCoverGid);
				// objectAtlas's two values are passed in swapped order, atlas[1] first.
				this.playerSurroundingsTile[x].setAtlas(atlas[1], atlas[0]);

				// コピー側を破棄
				this.playerSurroundingsTileCopy[x].setGID(0);

			}
		}
	}

	/**
	 * bgm切替処理
	 * 
	 * @param layer
	 */
	private void changeBGMCheck(TMXLayer layer) {

		// Checks two tiles in the sprite's column: the row one map tile below the sprite's
		// position and the sprite's own row. A trigger placed at either row fires, and both the
		// BGM and the SE lists are tested at each.
		int pstx = this.getSprite().getRealX();
		int psty = this.getSprite().getRealY();
		int checkPointX = this.mapObject.mapIndexX(pstx, layer.getX(), this.Operation[NOW][DIRECTION]);
		int checkPointY = this.mapObject.mapIndexY(psty + this.mapObject.getTiledMapheight(), layer.getY());
		bgmChange(checkPointX, checkPointY);
		seChange(checkPointX, checkPointY);
		checkPointY = this.mapObject.mapIndexY(psty, layer.getY());
		bgmChange(checkPointX, checkPointY);
		seChange(checkPointX, checkPointY);
	}

	/**
	 * プレイヤーがBGM切替位置にいれば、切替を予約する
	 * 
	 * @param checkPointX
	 * @param checkPointY
	 */
	private void bgmChange(int checkPointX, int checkPointY) {
		// Each entry is [time, row, column], and its list position doubles as the BGM resource
		// index. On a match the entry is overwritten with -1 so it fires once, the wait threshold
		// becomes time*10, and the poll handler starts unless one is already queued. Example:
		// entry 2 = [15, 8, 30] reached at column 30, row 8 sets bgmRes 2 and delayTime 150.
		ArrayList<ArrayList<Integer>> bgmChangePointList = this.mapObject.getBgmChangePointList();
		for (int i = 0; i < bgmChangePointList.size(); i++) {
			ArrayList<Integer> bgmChangePoint = bgmChangePointList.get(i);
			int time = bgmChangePoint.get(0);
			int indexY = bgmChangePoint.get(1);
			int indexX = bgmChangePoint.get(2);
			if (checkPointX == indexX && checkPointY == indexY) {

				this.delayTime = time * 10;
				this.bgmRes = i;
				bgmChangePoint.set(0, -1);
				bgmChangePoint.set(1, -1);
				bgmChangePoint.set(2, -1);
				bgmChangePointList.set(i, bgmChangePoint);
				this.mapObject.setBgmChangePointList(bgmChangePointList);
				// If a poll is already queued, it simply picks up the delayTime and bgmRes just
				// written.
				if (!this.bgmHandlerIsAlive) {
					this.bgmHandlerIsAlive = true;
					Message message = new Message();
					message.what = BGMHANDLER_MESSAGE_WHAT;
					this.bgmHandler.sendMessageDelayed(message, BGMHANDLER_REPEAT_INTERVAL);
				}
			}
		}
	}

	/**
	 * プレイヤーがSE再生位置にいれば、SEを再生する
	 * 
	 * @param checkPointX
	 * @param checkPointY
	 */
	private void seChange(int checkPointX, int checkPointY) {
		// Same [time, row, column] layout as the BGM list, but the time field is ignored: a match
		// plays SE number i at once and overwrites the entry with -1 so it plays only once.
		ArrayList<ArrayList<Integer>> seChangePointList = this.mapObject.getSeChangePointList();
		for (int i = 0; i < seChangePointList.size(); i++) {
			ArrayList<Integer> seChangePoint = seChangePointList.get(i);
			int indexY = seChangePoint.get(1);
			int indexX = seChangePoint.get(2);
			if (checkPointX == indexX && checkPointY == indexY) {
				Se.getInstance().se(i);
				seChangePoint.set(0, -1);
				seChangePoint.set(1, -1);
				seChangePoint.set(2, -1);
				seChangePointList.set(i, seChangePoint);
				this.mapObject.setSeChangePointList(seChangePointList);
			}
		}
	}

	/**
	 * ドアのsprite visible切り替え.
	 * 
	 * ドア表示中はプレイヤーのspriteを隠す.
	 */
	public void setDoorSpriteVisibleChange(boolean flag) {
		// Hides every overlay sprite first, then shows the entrance or exit row when turning the
		// door on. The player sprite ends up visible exactly when the door flag is false.
		setDoor(flag);
		spriteInitilize();
		if (isDoor()) {
			if (isDoorLeft()) {
				getDoorSprite(this.ENTRANCEDOOR, 0).setVisible(this.door);
				getDoorSprite(this.ENTRANCEDOOR, 1).setVisible(this.door);
				getDoorSprite(this.ENTRANCEDOOR, 2).setVisible(this.door);
			} else {
				getDoorSprite(this.EXITDOOR, 0).setVisible(this.door);
				getDoorSprite(this.EXITDOOR, 1).setVisible(this.door);
				getDoorSprite(this.EXITDOOR, 2).setVisible(this.door);
			}
		}
		getSprite().setVisible(!this.door);
	}

	/**
	 * ワンドのsprite visible切り替え.
	 * 
	 * ワンド表示中はプレイヤーのspriteを隠す.
	 */
	public void setWandSpriteVisibleChange(boolean flag) {
		// Same pattern for wands. With the two-sided wand, the row follows the last facing and its
		// slot 0 becomes the summon wand; otherwise wand row 0 is shown. Turning off leaves every
		// overlay hidden and the player visible, and the door flag is not changed.
		this.wandTextureChange = flag;
		spriteInitilize();
		if (wandTextureChange) {
			if (isCoolierWand()) {
				if (this.Operation[PREVIOUS][DIRECTION] == LEFT) {
					getCoolierWandSprite(this.ANIME_LEFT, 0).setVisible(this.wandTextureChange);
					getCoolierWandSprite(this.ANIME_LEFT, 1).setVisible(this.wandTextureChange);
					getCoolierWandSprite(this.ANIME_LEFT, 2).setVisible(this.wandTextureChange);
					setSummonWand(getCoolierWandSprite(this.ANIME_LEFT, 0));
				} else {
					getCoolierWandSprite(this.ANIME_RIGHT, 0).setVisible(this.wandTextureChange);
					getCoolierWandSprite(this.ANIME_RIGHT, 1).setVisible(this.wandTextureChange);
					getCoolierWandSprite(this.ANIME_RIGHT, 2).setVisible(this.wandTextureChange);
					setSummonWand(getCoolierWandSprite(this.ANIME_RIGHT, 0));
				}
			} else {
				getWandSprite(0, 0).setVisible(this.wandTextureChange);
				getWandSprite(0, 1).setVisible(this.wandTextureChange);
				getWandSprite(0, 2).setVisible(this.wandTextureChange);
			}
		}
		getSprite().setVisible(!this.wandTextureChange);
	}

	public void spriteInitilize() {
		// Hides all fifteen overlay sprites (six door, six two-sided wand, three wand) without
		// touching the player sprite or the door and wand flags. Every slot must already exist,
		// which OnLoadScene ensures.
		getDoorSprite(this.ENTRANCEDOOR, 0).setVisible(false);
		getDoorSprite(this.ENTRANCEDOOR, 1).setVisible(false);
		getDoorSprite(this.ENTRANCEDOOR, 2).setVisible(false);

		getDoorSprite(this.EXITDOOR, 0).setVisible(false);
		getDoorSprite(this.EXITDOOR, 1).setVisible(false);
		getDoorSprite(this.EXITDOOR, 2).setVisible(false);

		getCoolierWandSprite(this.ANIME_LEFT, 0).setVisible(false);
		getCoolierWandSprite(this.ANIME_LEFT, 1).setVisible(false);
		getCoolierWandSprite(this.ANIME_LEFT, 2).setVisible(false);

		getCoolierWandSprite(this.ANIME_RIGHT, 0).setVisible(false);
		getCoolierWandSprite(this.ANIME_RIGHT, 1).setVisible(false);
		getCoolierWandSprite(this.ANIME_RIGHT, 2).setVisible(false);

		getWandSprite(0, 0).setVisible(false);
		getWandSprite(0, 1).setVisible(false);
		getWandSprite(0, 2).setVisible(false);
	}

	public void doorPositionSet(int Gid) {
		// For a door GID from 80 to 83 inclusive, moves the map X by one map tile width. Any other
		// GID leaves the map unchanged.
		if (Gid >= 80 && Gid <= 83) {
			int mapx = this.mapObject.getMapX();
			mapx += this.mapObject.getTiledMapWidth();
			this.mapObject.setMapX(mapx);
		}
	}

	public void wandCounter() {
		// Marks a point popup for drawing and adds one to the shared wand count.
		setPointDraw(true);
		this.count.setWandCount(this.count.getWandCount()+1);
	}

	public void playerStatusInitilize() {
		this.inhales = false;
		this.activity.itemObject.playerStatusInitilize();
	}

	/**
	 * アクションか方向が変わった時だけアニメーションを変更する.
	 */
	public void changeAnimation() {
		// Restarts an animation only when the action changed, or when the facing changed to a
		// non-zero value. Calling this every frame therefore keeps running animations from
		// resetting. Door mode wins over wand mode; with neither active, the player sprite is
		// animated. All branches use Frames[Animation] at the status speed.
		if (this.Operation[NOW][ACTION] != this.Operation[PREVIOUS][ACTION]
				|| (this.Operation[NOW][DIRECTION] != this.Operation[PREVIOUS][DIRECTION] && this.Operation[NOW][DIRECTION] != CENTER)) {
			if (!isDoor() && !this.wandTextureChange) {
				getSprite().animate(this.statusObject.getSPEED(),
						this.Frames[this.getAnimation()]);
			} else if (isDoor()) {
				// ドアのアニメーション切り替え.
				if (isDoorLeft()) {
					getDoorSprite(this.ENTRANCEDOOR, 0).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
					getDoorSprite(this.ENTRANCEDOOR, 1).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
					getDoorSprite(this.ENTRANCEDOOR, 2).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
				} else {
					getDoorSprite(this.EXITDOOR, 0).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
					getDoorSprite(this.EXITDOOR, 1).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
					getDoorSprite(this.EXITDOOR, 2).animate(this.statusObject.getSPEED(),
							this.Frames[this.getAnimation()]);
				}
			} else {
				// ワンドのアニメーション切り替え.
				if (this.wandTextureChange) {
					if (isCoolierWand()) {
						if (this.Operation[PREVIOUS][DIRECTION] == LEFT) {
							getCoolierWandSprite(this.ANIME_LEFT, 0).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
							getCoolierWandSprite(this.ANIME_LEFT, 1).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
							getCoolierWandSprite(this.ANIME_LEFT, 2).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
						} else {
							getCoolierWandSprite(this.ANIME_RIGHT, 0).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
							getCoolierWandSprite(this.ANIME_RIGHT, 1).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
							getCoolierWandSprite(this.ANIME_RIGHT, 2).animate(
									this.statusObject.getSPEED(), this.Frames[this.getAnimation()]);
						}
					} else {
						getWandSprite(0, 0).animate(this.statusObject.getSPEED(),
								this.Frames[this.getAnimation()]);
						getWandSprite(0, 1).animate(this.statusObject.getSPEED(),
								this.Frames[this.getAnimation()]);
						getWandSprite(0, 2).animate(this.statusObject.getSPEED(),
								this.Frames[this.getAnimation()]);
					}
				}
			}
		}
		// PREVIOUS is updated on every call, whether or not an animation was restarted.
		this.Operation[PREVIOUS][ACTION] = this.Operation[NOW][ACTION];
		// A centred direction is not stored, so PREVIOUS keeps the last real facing for
		// directionCheck, objectCheckPoint, jumpPointCheck and the two-sided wand row.
		if (this.Operation[NOW][DIRECTION] != 0) {
			this.Operation[PREVIOUS][DIRECTION] = this.Operation[NOW][DIRECTION];
		}
	}

	/**
	 * 左向きの場合は左向きのアニメーションにする (右向きのインデックス+1).
	 */
	public void directionCheck() {
		// Adds 1 to Animation to reach the _L variant when facing left now, or when standing still
		// with a last facing of left. Example: STOP_R 0 becomes STOP_L 1, and RUNNING_R_BOX 24
		// becomes RUNNING_L_BOX 25. Each call adds 1 again, so it should run once after each
		// setPlayerAction.
		if (this.Operation[NOW][DIRECTION] == LEFT
				|| (this.Operation[NOW][ACTION] == ACTION_INDEX.get("STOP") && this.Operation[PREVIOUS][DIRECTION] == LEFT)) {
			this.Animation = this.Animation + 1;
		}
	}

	/**
	 * アクションとアニメーションを設定する
	 */
	public void setPlayerAction(int Operation_Action, int animation, int playerDirectionFlag) {
		// Stores the current action and base animation. With playerDirectionFlag 1 while inhaling,
		// it adds BOX_STATUS (22) to select the carrying variant, for example STOP_R 0 becomes
		// STOP_R_BOX 22. Any other flag value skips the offset.
		this.Operation[NOW][ACTION] = Operation_Action;
		this.Animation = animation;
		if (playerDirectionFlag == 1) {
			// 吸い込み中は箱を持ったアニメーション
			if (this.inhales) {
				this.Animation = this.getAnimation() + BOX_STATUS;
			}
		}
	}

	/**
	 * はしごを上れるかの判定
	 */
	private boolean ladderUpActionCheck(boolean[] tileInfo, boolean[] ladderTopTile,
			boolean[] moveTile) {
		// Blocks the climb when the sprite's tile is a ladder top and either tile above it in the
		// same column (slots 4 and 1) is not movable. Otherwise the climb is allowed when the
		// sprite's tile is a ladder; in every other case the result is false.
		boolean up = false;

		if (ladderTopTile[7] && (!moveTile[1] || !moveTile[4])) {
			up = false;
		} else if (tileInfo[7]) {
			up = true;
		}

		return up;
	}

	/**
	 * はしごの上端に着いた時のアクション設定
	 */
	private void setActionLadderUpEnd2() {
		// Starts the climb-off at a ladder top immediately instead of returning an action. It sets
		// LADDER_UP_END with flag 0, so there is no box offset, and marks the player as operating
		// so keyInput returns -1 until the flag is cleared. Then it restarts the animation,
		// centres the stick and turns speed-up off.
		this.sideAllCheck = true;
		// アクション、アニメーション設定
		setPlayerAction(ACTION_INDEX.get("LADDER_UP_END"),
				this.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_END_ANIMATION"), 0);
		// フラグを立てる
		setOperating(true);

		changeAnimation();
		this.controllerObject.setCX(CENTER);

		speedUpCheck();

	}

	/**
	 * プレイヤー周囲のオブジェクトの消去・出現チェック
	 */
	private void objectActionCheck(TMXLayer layer, TMXLayer layerCopy) {
		// Chooses one of three scans. underCheck takes precedence, then sideAllCheck for both
		// sides, otherwise only the facing side is scanned. The map's action-object thread is
		// started afterwards, whichever scan ran.
		if (this.underCheck == false) {
			if (!this.sideAllCheck) {
				objectNomalCheck(layer, layerCopy);
			} else {
				this.objectSideAllCheck(layer, layerCopy);
			}
		} else {
			objectUnderCheck(layer, layerCopy);
		}

		this.mapObject.actionObjectThreadStart();
	}

	/**
	 * 進行方向側のオブジェクトチェック
	 */
	private void objectNomalCheck(TMXLayer layer, TMXLayer layerCopy) {

		// Slot numbers for objectUpLook refer to its 10x5 window, where row 8 is the sprite's row
		// and column 2 its column. In it, 37 is the tile above the sprite, 36 and 38 are
		// above-left and above-right, 35 and 39 are two columns out, and 45 and 49 are one row
		// below and two columns out. The up, next and side points instead index the 3x5 and 4x5
		// windows.
		int checkIndex = 37;
		objectUpLook(layer, layerCopy, checkIndex);

		checkIndex = 36;
		int upCheckPoint = 1;
		int nextCheckPoint = 1;
		int sideCheckPoint = 11;

		// Facing right or centred shifts every slot two columns to the right side of the player,
		// for example 36 to 38, 1 to 3 and 11 to 13.
		if (this.Operation[NOW][DIRECTION] != LEFT) {
			checkIndex = checkIndex + 2;
			upCheckPoint = upCheckPoint + 2;
			nextCheckPoint = nextCheckPoint + 2;
			sideCheckPoint = sideCheckPoint + 2;
		}

		objectSideLook(layer, layerCopy, sideCheckPoint);
		if (objectCheck(layer, upCheckPoint)) {
			objectUpLook(layer, layerCopy, checkIndex);
		}
		// When the adjacent column holds two vertically adjacent movable tiles, the column beyond
		// it is scanned as well.
		if (nextObjectCheck(layer, nextCheckPoint)) {
			if (this.Operation[NOW][DIRECTION] == LEFT) {
				checkIndex = 45;
				upCheckPoint = 0;
				sideCheckPoint = 10;
			} else {
				checkIndex = 49;
				upCheckPoint = 4;
				sideCheckPoint = 14;
			}
			objectNextSideLook(layer, layerCopy, sideCheckPoint, this.Operation[NOW][DIRECTION]);
			if (objectCheck(layer, upCheckPoint)) {
				if (this.Operation[NOW][DIRECTION] == LEFT) {
					checkIndex = 35;
				} else {
					checkIndex = 39;
				}
				objectUpLook(layer, layerCopy, checkIndex);
			}
		}
		// The foot scan uses whichever checkIndex the steps above set last.
		objectUnderLook(layer, layerCopy, checkIndex);
	}

	/**
	 * 左右両側のオブジェクトチェック
	 */
	private void objectSideAllCheck(TMXLayer layer, TMXLayer layerCopy) {

		// Scans both sides in turn. The left side uses slots 36, 11 and 1, and the column beyond
		// uses 35, 10 and 0. The right side uses 38, 13 and 3, and the column beyond uses 39, 14
		// and 4. Finally the foot scan runs with 48, 38, 49 or 39, depending on which right-side
		// branches ran.
		int checkIndex = 37;
		objectUpLook(layer, layerCopy, checkIndex);

		int upCheckPoint = 1;
		int nextCheckPoint = 1;
		int sideCheckPoint = 11;

		objectSideLook(layer, layerCopy, sideCheckPoint);
		if (objectCheck(layer, upCheckPoint)) {
			checkIndex = 36;
			objectUpLook(layer, layerCopy, checkIndex);
		}

		if (nextObjectCheck(layer, nextCheckPoint)) {
			upCheckPoint = 0;
			sideCheckPoint = 10;
			objectNextSideLook(layer, layerCopy, sideCheckPoint, LEFT);
			if (objectCheck(layer, upCheckPoint)) {
				checkIndex = 35;
				objectUpLook(layer, layerCopy, checkIndex);
			}
		}

		// Right-side pass. checkIndex restarts at 48 and is what the foot scan gets when neither
		// right-side branch fires.
		checkIndex = 48;
		upCheckPoint = 3;
		nextCheckPoint = 3;
		sideCheckPoint = 13;
		objectSideLook(layer, layerCopy, sideCheckPoint);
		
		if (objectCheck(layer, upCheckPoint)) {
			checkIndex = 38;
			objectUpLook(layer, layerCopy, checkIndex);
		}
		if (nextObjectCheck(layer, nextCheckPoint)) {
			checkIndex = 49;
			upCheckPoint = 4;
			sideCheckPoint = 14;
			objectNextSideLook(layer, layerCopy, sideCheckPoint, RIGHT);
			if (objectCheck(layer, upCheckPoint)) {
				checkIndex = 39;
				objectUpLook(layer, layerCopy, checkIndex);
			}
		}

		objectUnderLook(layer, layerCopy, checkIndex);
	}

	/**
	 * 足元側の左右のオブジェクトチェック
	 */
	private void objectUnderCheck(TMXLayer layer, TMXLayer layerCopy) {

		// Foot-level scan used while underCheck is set. It runs side checks at 11 and 13 of the
		// 3x5 window and next-column checks at 10 and 14, then the foot scan with checkIndex 48 or
		// 49.
		int checkIndex = 46;
		int sideCheckPoint = 11;

		objectSideLook(layer, layerCopy, sideCheckPoint);
		if (objectCheck(layer, checkIndex)) {
			if (nextObjectCheck(layer, 1)) {
				sideCheckPoint = 10;
				objectNextSideLook(layer, layerCopy, sideCheckPoint, LEFT);
			}
		}

		checkIndex = 48;
		sideCheckPoint = 13;
		objectSideLook(layer, layerCopy, sideCheckPoint);
		if (objectCheck(layer, checkIndex)) {
			if (nextObjectCheck(layer, 3)) {
				checkIndex = 49;
				sideCheckPoint = 14;
				objectNextSideLook(layer, layerCopy, sideCheckPoint, RIGHT);
			}
		}
		objectUnderLook(layer, layerCopy, checkIndex);
	}

	/**
	 * 指定位置のタイルがブロックでもはしごでもないかの判定
	 */
	private boolean objectCheck(TMXLayer layer, int checkIndex) {
		// Samples a 3x5 window in which row 1 holds the sprite and column 2 its column. It reports
		// whether the tile at checkIndex is neither GID 104 nor a GID from 26 to 28. Any
		// NullPointerException while reading the slot yields false.
		boolean objectAppearanceCheck = false;
		try {
			TMXTile[] objectActionCheckTile = getCircumferenceObject(layer, this.Operation, 3, 5, 2,
					1);
			int tileID = objectActionCheckTile[checkIndex].getGID();

			if (!blockCheak(tileID)) {
				if (!ladderUnderCheck(tileID)) {
					objectAppearanceCheck = true;
				}
			}

		} catch (NullPointerException e) {
			objectAppearanceCheck = false;
		}
		return objectAppearanceCheck;
	}

	private boolean nextObjectCheck(TMXLayer layer, int checkIndex) {
		// Samples a 4x5 window whose row 2 holds the sprite, and reports whether column checkIndex
		// (1 left, 3 right) has two vertically adjacent movable tiles.
		boolean objectAppearanceCheck = false;
		TMXTile[] objectActionCheckTile = new TMXTile[20];
		objectActionCheckTile = getCircumferenceObject(layer, objectActionCheckTile, this.Operation,
				4, 5, 2, 2);

		boolean[] moveValue = this.mapObject.xmlTagValue(objectActionCheckTile,
				this.XML_TAG_INDEX.get("MOVE"), true);
		if (lineCheck(moveValue, checkIndex)) {
			objectAppearanceCheck = true;
		}
		return objectAppearanceCheck;
	}

	/**
	 * 指定列で移動可能なタイルが縦に2つ以上続くかの判定
	 */
	private boolean lineCheck(boolean[] moveValue, int checkIndex) {
		// Walks down one column in steps of 5, one row of a 5-wide window, and returns true at the
		// first run of two movable tiles; a non-movable tile resets the run. Example for column 1
		// of a 4x5 window: slots 1, 6, 11 and 16 with 6 and 11 movable give true at 11.
		boolean objectAppearanceCheck = false;
		int touchesCount = 0;
		for (int i = checkIndex; i < moveValue.length; i += 5) {
			if (moveValue[i]) {
				touchesCount++;
				if (touchesCount >= 2) {
					objectAppearanceCheck = true;
					break;
				}
			} else {
				touchesCount = 0; // 途切れたらカウントをリセット
			}
		}
		return objectAppearanceCheck;
	}

	/**
	 * 横のオブジェクトの消去・出現チェック
	 */
	private void objectSideLook(TMXLayer layer, TMXLayer layerCopy, int checkPoint) {

		// Reads a 3x5 window from the live layer for deletion and from the copy layer for
		// appearance. In both, the sprite is on row 1 and in column 2. The map computes delete and
		// appear flags around checkPoint; deletion is then applied before appearance.
		TMXTile[] upDeleteObjectActionCheckTile = new TMXTile[15];
		upDeleteObjectActionCheckTile = getCircumferenceObject(layer,
				upDeleteObjectActionCheckTile, this.Operation, 3, 5, 2, 1);

		TMXTile[] upAppearanceObjectActionCheckTile = new TMXTile[15];
		upAppearanceObjectActionCheckTile = getCircumferenceObject(layerCopy,
				upAppearanceObjectActionCheckTile, this.Operation, 3, 5, 2, 1);

		boolean[] deleteTileValue = new boolean[upDeleteObjectActionCheckTile.length];
		deleteTileValue = this.mapObject.onAdjacentObjectCheck(upDeleteObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("DELETE"), false, deleteTileValue);

		boolean[] appearanceValue = new boolean[upDeleteObjectActionCheckTile.length];
		appearanceValue = this.mapObject.onAdjacentObjectCheck(upAppearanceObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("APPEARANCE"), false, appearanceValue);

		int sidePoint, topPoint;

		// The top corner on the facing side is slot 1 when facing left and slot 3 otherwise.
		// sidePoint points from it toward the player's column, so both cases reach slot 2, the
		// tile above the sprite.
		if (this.Operation[NOW][DIRECTION] == LEFT) {
			sidePoint = 1;
			topPoint = 1;
		} else {
			sidePoint = -1;
			topPoint = 3;
		}

		// The corner's flags survive only when both the tile above the sprite and the tile below
		// the corner (slot 6 or 8) are GID 104 or 26 to 28.
		if (!topObjectSideCheck(upDeleteObjectActionCheckTile, topPoint, sidePoint)) {
			appearanceValue[topPoint] = false;
			deleteTileValue[topPoint] = false;
		}

		this.mapObject.objectDelete(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, deleteTileValue);

		this.mapObject.boxAppearance(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, appearanceValue);

	}

	/**
	 * True only when both the tile at topPoint+sideNextPoint and the tile directly below topPoint
	 * (+5 in a 5-wide window) fail objectCheck, meaning each is GID 104 or 26 to 28.
	 */
	private boolean topObjectSideCheck(TMXTile[] upDeleteObjectActionCheckTile, int topPoint,
			int sideNextPoint) {
		boolean isAppearance = false;

		if (!objectCheck(upDeleteObjectActionCheckTile[topPoint + sideNextPoint].getGID())
				&& !objectCheck(upDeleteObjectActionCheckTile[topPoint + 5].getGID())) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * 2つ隣の列のオブジェクトの消去・出現チェック
	 */
	private void objectNextSideLook(TMXLayer layer, TMXLayer layerCopy, int checkPoint,
			int direction) {
		// Scans the column two tiles from the sprite in a 3x5 window: slots 0, 5 and 10 on the
		// left, or 4, 9 and 14 on the right. Delete and appear flags at the top, middle and bottom
		// of that column are cleared by the tile tests below, then deletion and appearance are
		// applied.
		TMXTile[] upDeleteObjectActionCheckTile = new TMXTile[15];
		upDeleteObjectActionCheckTile = getCircumferenceObject(layer,
				upDeleteObjectActionCheckTile, this.Operation, 3, 5, 2, 1);

		TMXTile[] upAppearanceObjectActionCheckTile = new TMXTile[15];
		upAppearanceObjectActionCheckTile = getCircumferenceObject(layerCopy,
				upAppearanceObjectActionCheckTile, this.Operation, 3, 5, 2, 1);

		boolean[] appearanceValue = new boolean[upDeleteObjectActionCheckTile.length];
		boolean[] deleteTileValue = new boolean[upDeleteObjectActionCheckTile.length];

		deleteTileValue = this.mapObject.onAdjacentObjectCheck(upDeleteObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("DELETE"), false, deleteTileValue);

		appearanceValue = this.mapObject.onAdjacentObjectCheck(upAppearanceObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("APPEARANCE"), false, appearanceValue);

		int topPoint;
		int centerPoint;
		int underPoint;
		int sideNextPoint;
		if (direction == LEFT) {
			topPoint = 0;
			centerPoint = 5;
			underPoint = 10;
			sideNextPoint = 1;
		} else {
			topPoint = 4;
			centerPoint = 9;
			underPoint = 14;
			sideNextPoint = -1;
		}

		// Top: cleared when both the inward neighbour and the tile below fail objectCheck.
		// Example, facing left: topPoint 0 tests slots 1 and 5.
		if (deleteTileValue[topPoint]) {
			if (!objectCheck(upDeleteObjectActionCheckTile[topPoint + sideNextPoint].getGID())
					&& !objectCheck(upDeleteObjectActionCheckTile[topPoint + 5].getGID())) {
				deleteTileValue[topPoint] = false;
			}
		}

		if (appearanceValue[topPoint]) {
			if (!objectCheck(upDeleteObjectActionCheckTile[topPoint + sideNextPoint].getGID())
					&& !objectCheck(upDeleteObjectActionCheckTile[topPoint + 5].getGID())) {
				appearanceValue[topPoint] = false;
			}
			
		}

		// Middle: cleared when objectCenterCheck holds, which requires all three of its
		// sub-checks.
		if (deleteTileValue[centerPoint]) {
			if (objectCenterCheck(upDeleteObjectActionCheckTile, centerPoint, sideNextPoint)) {
				deleteTileValue[centerPoint] = false;
			}
		}

		if (appearanceValue[centerPoint]) {
			if (objectCenterCheck(upDeleteObjectActionCheckTile, centerPoint, sideNextPoint)) {
				appearanceValue[centerPoint] = false;
			}
		}

		// Bottom: cleared when the inward neighbour and the tile above (underPoint-5) both fail
		// objectCheck. Example, facing right: underPoint 14 tests slots 13 and 9.
		if (deleteTileValue[underPoint]) {
			if (objectUnderCheck(upDeleteObjectActionCheckTile, underPoint, sideNextPoint)) {
				deleteTileValue[underPoint] = false;
			}
		}
		if (appearanceValue[underPoint]) {
			if (objectUnderCheck(upDeleteObjectActionCheckTile, underPoint, sideNextPoint)) {
				appearanceValue[underPoint] = false;
			}
		}

		this.mapObject.objectDelete(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, deleteTileValue);

		this.mapObject.boxAppearance(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, appearanceValue);

	}

	/**
	 * True when the tile beside underPoint on the player's side and the tile above underPoint both
	 * fail objectCheck.
	 */
	private boolean objectUnderCheck(TMXTile[] upDeleteObjectActionCheckTile, int underPoint,
			int sideNextPoint) {
		boolean isAppearance = false;
		if (!objectCheck(upDeleteObjectActionCheckTile[underPoint + sideNextPoint].getGID())
				&& !objectCheck(upDeleteObjectActionCheckTile[underPoint - 5].getGID())) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * True only if all three sub-checks hold. With LEFT, centerPoint 5 and sideNextPoint 1, they
	 * read slots 6, 11, 0 and 2.
	 */
	private boolean objectCenterCheck(TMXTile[] upDeleteObjectActionCheckTile, int centerPoint,
			int sideNextPoint) {
		boolean isAppearance = false;
		if (objectCenterCheck1(upDeleteObjectActionCheckTile, centerPoint, sideNextPoint)
				&& objectCenterCheck2(upDeleteObjectActionCheckTile, centerPoint, sideNextPoint)
				&& objectCenterCheck3(upDeleteObjectActionCheckTile, centerPoint, sideNextPoint)) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * The inward neighbour and the tile below it both fail objectCheck.
	 */
	private boolean objectCenterCheck1(TMXTile[] upDeleteObjectActionCheckTile, int centerPoint,
			int sideNextPoint) {
		boolean isAppearance = false;
		if (!objectCheck(upDeleteObjectActionCheckTile[centerPoint + sideNextPoint].getGID())
				&& !objectCheck(upDeleteObjectActionCheckTile[centerPoint + sideNextPoint + 5]
						.getGID())) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * The inward neighbour and the tile above centerPoint both fail objectCheck.
	 */
	private boolean objectCenterCheck2(TMXTile[] upDeleteObjectActionCheckTile, int centerPoint,
			int sideNextPoint) {
		boolean isAppearance = false;
		if (!objectCheck(upDeleteObjectActionCheckTile[centerPoint + sideNextPoint].getGID())
				&& !objectCheck(upDeleteObjectActionCheckTile[centerPoint - 5].getGID())) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * Slot 2 is the tile above the sprite in the 3x5 window. It must fail objectCheck, and so must
	 * at least one of the inward neighbour and the tile below that neighbour.
	 */
	private boolean objectCenterCheck3(TMXTile[] upDeleteObjectActionCheckTile, int centerPoint,
			int sideNextPoint) {
		boolean isAppearance = false;
		if (!objectCheck(upDeleteObjectActionCheckTile[2].getGID())
				&& (!objectCheck(upDeleteObjectActionCheckTile[centerPoint + sideNextPoint].getGID()) || !objectCheck(upDeleteObjectActionCheckTile[centerPoint
						+ sideNextPoint + 5].getGID()))) {
			isAppearance = true;
		}
		return isAppearance;
	}

	/**
	 * True for any GID that is neither 104 nor in 26 to 28. The tile tests above use its negation.
	 */
	private boolean objectCheck(int objectGid) {
		boolean Appearance = false;
		if (!blockCheak(objectGid)) {
			if (!ladderUnderCheck(objectGid)) {
				Appearance = true;
			}
		}
		return Appearance;
	}

	/**
	 * 上方向のオブジェクトの消去・出現チェック
	 */
	private void objectUpLook(TMXLayer layer, TMXLayer layerCopy, final int checkPoint) {
		// Samples a 10x5 window from eight rows above to one row below the sprite; row 8 is the
		// sprite's row and column 2 its column. Delete flags are limited to a contiguous run
		// upward from checkPoint and applied first. Appearance flags come from the copy layer and
		// are limited the same way. Example: checkPoint 37 walks 37, 32, 27 and so on up to 2.
		TMXTile[] upDeleteObjectActionCheckTile = new TMXTile[50];
		upDeleteObjectActionCheckTile = getCircumferenceObject(layer, upDeleteObjectActionCheckTile,
				this.Operation, 10, 5, 2, 8);

		TMXTile[] upAppearanceObjectActionCheckTile = new TMXTile[50];
		upAppearanceObjectActionCheckTile = getCircumferenceObject(layerCopy,
				upAppearanceObjectActionCheckTile, this.Operation, 10, 5, 2, 8);

		boolean[] checkValue = new boolean[upDeleteObjectActionCheckTile.length];
		checkValue = this.mapObject.onAdjacentObjectCheck(upDeleteObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("DELETE"), false, checkValue);

		// Restricts the map's delete flags to the run above checkPoint that ends at the first GID
		// 104 or 26 to 28.
		boolean[] deleteTileValue = objectDeleteRowCheck(upDeleteObjectActionCheckTile, checkValue,
				checkPoint);

		this.mapObject.objectDelete(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, deleteTileValue);

		// Built after objectDelete has run, and the row test below reads the live window, so it
		// sees the live tiles as they are after deletion.
		boolean[] appearanceValue = new boolean[upAppearanceObjectActionCheckTile.length];
		appearanceValue = this.mapObject.onAdjacentObjectCheck(upAppearanceObjectActionCheckTile,
				checkPoint, this.XML_TAG_INDEX.get("APPEARANCE"), false, appearanceValue);

		boolean[] appearanceValues = objectAppearamceRowCheck(upDeleteObjectActionCheckTile,
				appearanceValue, checkPoint);
		this.mapObject.boxAppearance(upDeleteObjectActionCheckTile,
				upAppearanceObjectActionCheckTile, appearanceValues);
	}

	/**
	 * 足元のオブジェクトの消去・出現チェック
	 */
	private void objectUnderLook(TMXLayer layer, TMXLayer layerCopy, int checkPoint) {

		// Uses a 3x3 window from one tile left to one tile right, and from one row below the
		// sprite down to three rows below; the height of -1 moves the start below the sprite. The
		// map decides delete and appear flags from checkPoint, the facing and the movable tiles,
		// and deletion is applied before appearance.
		TMXTile[] upDeleteObjectActionCheckTile = new TMXTile[9];
		upDeleteObjectActionCheckTile = getCircumferenceObject(layer, upDeleteObjectActionCheckTile,
				this.Operation, 3, 3, 1, -1);
		TMXTile[] upDeleteObjectActionCheckTileCopy = new TMXTile[9];
		upDeleteObjectActionCheckTileCopy = getCircumferenceObject(layerCopy,
				upDeleteObjectActionCheckTileCopy, this.Operation, 3, 3, 1, -1);

		boolean[] noValue = new boolean[upDeleteObjectActionCheckTile.length];

		boolean[] moveValue = this.mapObject.xmlTagValue(upDeleteObjectActionCheckTile,
				this.XML_TAG_INDEX.get("MOVE"), true);

		boolean[] checkValue = new boolean[upDeleteObjectActionCheckTile.length];
		checkValue = this.mapObject.underAdjacentObjectCheck(upDeleteObjectActionCheckTile,
				checkPoint, this.Operation, this.XML_TAG_INDEX.get("DELETE"), false, checkValue,
				moveValue);

		this.mapObject.objectDelete(upDeleteObjectActionCheckTile,
				upDeleteObjectActionCheckTileCopy, checkValue);

		// A third read of the copy layer. Appearance flags are computed from it, while
		// boxAppearance receives the two windows read earlier.
		TMXTile[] upAppearanceObjectActionCheckTile = getCircumferenceObject(layerCopy,
				this.Operation, 3, 3, 1, -1);
		boolean[] appearanceValue = new boolean[upDeleteObjectActionCheckTile.length];
		appearanceValue = this.mapObject.underAdjacentObjectCheck(
				upAppearanceObjectActionCheckTile, checkPoint, this.Operation,
				this.XML_TAG_INDEX.get("APPEARANCE"), false, appearanceValue, moveValue);

		this.mapObject.boxAppearance(upDeleteObjectActionCheckTile,
				upDeleteObjectActionCheckTileCopy, appearanceValue);
	}

	/**
	 * 指定位置から上へ、ブロックかはしごに当たるまでの出現対象を求める
	 */
	private boolean[] objectAppearamceRowCheck(TMXTile[] objectActionCheckTileCopy,
			boolean[] moveValue, int checkPoint) {
		// Walks up one column from checkPoint in steps of 5. A slot becomes true where moveValue
		// is set, until the first GID 104 or 26 to 28 is met; that slot and every slot above it
		// stay false. Example: checkPoint 37 with GID 104 at slot 27 can mark only 37 and 32.
		boolean[] appearanceValues = new boolean[objectActionCheckTileCopy.length];
		boolean isAppearamce = true;
		for (int x = checkPoint; x >= 0; x = x - 5) {
			int tileGid = objectActionCheckTileCopy[x].getGID();
			if (isAppearamce) {
				if (!blockCheak(tileGid)) {
					if (!actionLadderUnderCheck(tileGid)) {
						if (moveValue[x]) {
							appearanceValues[x] = true;
						}
					} else {
						isAppearamce = false;
						appearanceValues[x] = false;
					}
				} else {
					isAppearamce = false;
					appearanceValues[x] = false;
				}
			} else {
				isAppearamce = false;
				appearanceValues[x] = false;
			}
		}
		return appearanceValues;
	}

	/**
	 * True for GIDs 26 to 28. GID 25 is excluded before the range test.
	 */
	private boolean actionLadderUnderCheck(int gid) {
		boolean isLadderUnder = false;
		if (gid != 25) {
			if (animationLadder(gid)) {
				isLadderUnder = true;
			}
		}
		return isLadderUnder;
	}

	/**
	 * 指定位置から上へ、ブロックかはしごに当たるまでの消去対象を求める
	 */
	private boolean[] objectDeleteRowCheck(TMXTile[] objectActionCheckTileCopy,
			boolean[] moveValue, int checkPoint) {
		// Same upward walk as objectAppearamceRowCheck, applied to the delete flags. The scan
		// stops at the first GID 104 or 26 to 28.
		boolean[] appearanceValues = new boolean[objectActionCheckTileCopy.length];
		boolean isAppearamce = true;
		for (int x = checkPoint; x >= 0; x = x - 5) {
			int tileGid = objectActionCheckTileCopy[x].getGID();
			if (isAppearamce) {
				if (!blockCheak(tileGid)) {
					if (!actionLadderUnderCheck(tileGid)) {
						if (moveValue[x]) {
							appearanceValues[x] = true;
						}
					} else {
						isAppearamce = false;
						appearanceValues[x] = false;
					}
				} else {
					if (tileGid == 25) {
						for (int y = x; y >= 0; y = y - 5) {
							int yGid = objectActionCheckTileCopy[y].getGID();
							if (isAppearamce) {
								if (yGid == 25
										|| yGid == 13
										|| yGid == 19) {
									if (moveValue[y]) {
										appearanceValues[y] = true;
									}
									if (yGid == 13) {
										x = y;
										break;
									}
								}
							}
						}
					} else {
						isAppearamce = false;
						appearanceValues[x] = false;
					}
				}
			} else {
				isAppearamce = false;
				appearanceValues[x] = false;
			}
		}
		return appearanceValues;
	}

	/**
	 * Same test as actionLadderUnderCheck: GIDs 26 to 28.
	 */
	private boolean ladderUnderCheck(int gid) {
		boolean isLadderUnder = false;
		if (gid != 25) {
			if (animationLadder(gid)) {
				isLadderUnder = true;
			}
		}
		return isLadderUnder;
	}

	private boolean deleteLadderUnder(int gid) {
		boolean isLadderUnder = false;
		if (gid >= 25
				&& gid <= 28) {
			isLadderUnder = true;
		}
		return isLadderUnder;
	}

	private boolean appearanceLadderUnder(int gid) {
		boolean isLadderUnder = false;
		if (gid >= 25
				&& gid <= 28) {
			isLadderUnder = true;
		}
		return isLadderUnder;
	}

	private boolean breakLadderUnder(int gid) {
		boolean isLadderUnder = false;
		if (gid >= 25
				&& gid <= 28) {
			isLadderUnder = true;
		}
		return isLadderUnder;
	}

	/**
	 * True for any GID from 25 to 28 inclusive; its three helpers test that same range.
	 */
	private boolean animationLadder(int gid) {
		boolean isLadderUnder = false;
		if (deleteLadderUnder(gid) || appearanceLadderUnder(gid) || breakLadderUnder(gid)) {
			isLadderUnder = true;
		}
		return isLadderUnder;
	}

	/** ブロックのタイルかの判定 */
	private boolean blockCheak(int gid) {
		// Only GID 104 counts.
		boolean isBlock = false;
		if (gid == 104) {
			isBlock = true;
		}
		return isBlock;
	}

	private TMXTile[] getCircumferenceObject(TMXLayer layer, int[][] Operation, int rows, int cols,
			int column, int row) {
		// Allocates 55 slots, enough for the largest window used here (10x5). Slots beyond
		// rows*cols stay null.
		TMXTile objectActionCheckTile[] = new TMXTile[55];
		objectActionCheckTile = getCircumferenceObject(layer, objectActionCheckTile, Operation,
				rows, cols, column, row);
		return objectActionCheckTile;
	}

	/**
	 * プレイヤーの周囲のタイルを rows x cols の範囲で取得する.
	 * 
	 * 範囲外のタイルは (0, 0) のタイルで代用する.
	 * 
	 * @param playerSurroundingsTile
	 * @param Operation
	 * @param rows
	 * @param cols
	 * @param length
	 * @param height
	 * @return 周囲のタイル
	 */
	public TMXTile[] getCircumferenceObject(TMXLayer layer,
			TMXTile[] playerSurroundingsTile, int[][] Operation, int rows, int cols,
			int length, int height) {
		// Starting pixel: length tiles left of and height tiles above the sprite's real position.
		// A negative height moves the start below the sprite.
		int pstx = this.getSprite().getRealX() - layer.getTileWidth() * length;
		int psty = this.getSprite().getRealY() - layer.getTileHeight() * height;
		int x;
		int y;
		int count = 0;
		y = 0;
		// Fills row by row, so slot = y*cols + x, and the array must hold at least rows*cols
		// entries. Example with rows 3, cols 5, length 2, height 1: slot 7 is row 1, column 2, the
		// sprite's own tile.
		while (y < rows) {
			x = 0;
			while (x < cols) {
				try {
					int pointX = this.mapObject.signCheck(this.mapObject.mapIndexX(x
							* layer.getTileWidth() + pstx, layer.getX(), Operation[NOW][DIRECTION]));
					int pointY = this.mapObject.signCheck(this.mapObject.mapIndexY(y
							* layer.getTileHeight() + psty, layer.getY()));
					playerSurroundingsTile[count] = layer.getTileAt(pointX, pointY);
					// Off-map positions and failed lookups are filled with tile (0, 0), so filled
					// slots are null only if that tile itself is null.
					if (playerSurroundingsTile[count] == null) {
						playerSurroundingsTile[count] = layer.getTileAt(0, 0);
					}
				} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
					playerSurroundingsTile[count] = layer.getTileAt(0, 0);
				}
				count++;
				x = x + 1;
			}
			y = y + 1;
		}

		return playerSurroundingsTile;
	}

	/**
	 * ジャンプワンドの着地点を探す.
	 * 
	 * 見つかった場合は着地点を設定して true を返す.
	 * 
	 * @param moveTile
	 * @return 着地点が見つかったか
	 */
	boolean jumpPointCheck(boolean[] moveTile) {
		// Looks for a landing spot for the jump wand on the last-facing side, and only when
		// wallCheck reports a wall there. It scans up from one tile above the sprite for GID 104
		// or 207, steps one column toward the facing, then walks down looking for two vertically
		// adjacent movable tiles. Example: start row 10, hit at row 6, and rows 8 and 9 movable in
		// the side column give landing row 8.
		boolean jumpOn = false;
		int checkPoint = objectCheckPoint(PREVIOUS, DIRECTION);
		if (wallCheck(moveTile, checkPoint)) {
			ArrayList<TMXLayer> mapLayers = this.mapObject.getMapLayers();
			TMXLayer tmxlayer = mapLayers.get(0);

			int pstx = this.getSprite().getRealX();
			int psty = this.getSprite().getRealY();
			int[][] Operation1 = getOperation();
			int x = this.mapObject.mapIndexX(pstx, tmxlayer.getX(), Operation1[NOW][DIRECTION]);
			int y = this.mapObject.mapIndexY(psty - this.mapObject.getTiledMapheight(),
					tmxlayer.getY());
			x = this.mapObject.signCheck(x);
			y = this.mapObject.signCheck(y);

			try {
				int sY = y;
				TMXTile checkTile;
				int space;
				// The only exits are finding GID 104 or 207 or an exception from the lookup, and
				// the catch reports an exception as false.
				while (true) {
					checkTile = tmxlayer.getTileAt(x, y);
					if (checkTile.getGID() == 104
							|| checkTile.getGID() == 207) {
						break;
					} else {
						y = y - 1;
					}
				}

				// The step uses PREVIOUS[DIRECTION], which keeps the last facing even while NOW is
				// 0.
				if (Operation1[PREVIOUS][DIRECTION] == LEFT) {
					pstx = pstx - this.mapObject.getTiledMapWidth();
				} else {
					pstx = pstx + this.mapObject.getTiledMapWidth();
				}

				x = this.mapObject.mapIndexX(pstx, tmxlayer.getX(), Operation1[NOW][DIRECTION]);
				y = y + 1;

				// Counts consecutive movable tiles from the row just below the tile that was
				// found; any non-movable tile resets the count to 0.
				space = 0;
				while (true) {
					checkTile = tmxlayer.getTileAt(x, y);

					if (this.mapObject.getMapProperty(
							mapObject.getMapObjectStatus().getTileProperties(checkTile.getGID()),
							checkTile, this.XML_TAG_INDEX.get("MOVE"))) {
						space = space + 1;
						if (space == 2) {
							// Steps back to the upper of the two movable tiles, which becomes the
							// landing row.
							y = y - 1;
							int locationX = this.mapObject.mapPointX(x,
									this.mapObject.getPlayerLocationX());
							int locationY = this.mapObject.mapPointY(y,
									this.mapObject.getPlayerLocationY());
							setJumpPointX(locationX);
							setJumpPointY(locationY);

							jumpOn = true;
							break;
						}
					} else {
						space = 0;
					}
					// The downward walk stops after testing the starting row sY, so the landing
					// row is always above that row.
					if (y >= sY) {
						break;
					}
					y = y + 1;
				}
			} catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
				jumpOn = false;
			}
		}
		return jumpOn;
	}

	/** 進行方向の壁の有無チェック */
	private boolean wallCheck(boolean[] moveTile, int checkPoint) {
		// True when the tile one row above the facing-side neighbour is not movable, and either
		// that neighbour or the tile below it is not movable. With checkPoint 6 or 8 in the 6x3
		// window, checkPoint-3 and checkPoint+3 are the tiles above and below it.
		boolean jumpOn = false;
		if (!moveTile[checkPoint - 3]) {
			if (!moveTile[checkPoint] || !moveTile[checkPoint + 3]) {
				jumpOn = true;
			}
		}
		return jumpOn;
	}

	public int objectCheckPoint(int time, int content) {
		// Maps a stored direction to the neighbour slot in the 6x3 window: -1 gives 6 (left), and
		// any other value, 0 included, gives 8 (right).
		int checkPoint = 0;
		if (this.Operation[time][content] == -1) {
			checkPoint = 6;
		} else {
			checkPoint = 8;
		}
		return checkPoint;
	}

	/**
	 * Returns the array itself, not a copy, so writes by callers change this player's state
	 * directly.
	 */
	public int[][] getOperation() {
		return this.Operation;
	}

	// アニメーション指定 getter
	public int getAnimation() {
		return this.Animation;
	}

	public void setAnimationIndexReSet(boolean animationIndexReSet) {
		this.animationIndexReSet = animationIndexReSet;
	}

	public boolean isAnimationIndexReSet() {
		return this.animationIndexReSet;
	}

	// ActionClassName getter
	public String[] getActionClassName() {
		return this.ActionClassName;
	}

	public void setMove(boolean move) {
		this.move = move;
	}

	public boolean isMove() {
		return this.move;
	}

	/**
	 * Called from keyInput when a wand is out of stock, recording which wand was pressed.
	 */
	public void setShop(boolean shop, int selectedWand) {
		this.shop = shop;
		this.selectedWand = selectedWand;
	}

	public boolean isShop() {
		return this.shop;
	}

	private boolean shop;

	public void setObjectBreakCheck(boolean flag) {
		this.objectBreakCheck = flag;
	}

	public boolean isObjectBreakCheck() {
		return this.objectBreakCheck;
	}

	/**
	 * In this class the flag only feeds the beer inversion in keyInput, which clears it after
	 * negating the input once.
	 */
	public void setDirection(boolean rightLeft) {
		this.direction = rightLeft;
	}

	public boolean isDirection() {
		return this.direction;
	}

	/**
	 * Affects ladder climbing and the box-carrying animation offset in setPlayerAction.
	 */
	public void setInhales(boolean inhales) {
		this.inhales = inhales;
	}

	public boolean isInhales() {
		return this.inhales;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public boolean isRetry() {
		return this.retry;
	}

	/**
	 * Sets only the flag; setDoorSpriteVisibleChange also updates the sprites' visibility.
	 */
	public void setDoor(boolean door) {
		this.door = door;
	}

	private boolean isDoor() {
		return this.door;
	}

	public static boolean flgExectingThrough;
	private boolean playerActionCheck;
	/**
	 * Cleared by keyInput on each frame that is not falling. While true, objectActionCheck runs
	 * the foot-level scan instead of the side scans.
	 */
	public boolean underCheck;
	/**
	 * Set to true for centred input, poison, no applicable movement and a ladder top; while true,
	 * the side scan covers both sides. This class only ever sets it to true.
	 */
	public boolean sideAllCheck;

	// プレイヤースプライトの周辺tile
	public TMXTile[] getPlayerSurroundingsTile() {
		return this.playerSurroundingsTile;
	}

	public TMXTile[] getPlayerSurroundingsTileCopy() {
		return this.playerSurroundingsTileCopy;
	}

	/**
	 * Holds the slot-0 sprite of the two-sided wand row that was last shown.
	 */
	public void setSummonWand(AnimatedSprite coolierWandSprite) {
		this.summonWand = coolierWandSprite;
	}

	public AnimatedSprite getSummonWand() {
		return this.summonWand;
	}

	public int getSelectedWand() {
		return this.selectedWand;
	}

	public void setWandSprite(AnimatedSprite wandSprite, int row, int no) {
		this.wandSprite[row][no] = wandSprite;
	}

	public AnimatedSprite getWandSprite(int row, int no) {
		return this.wandSprite[row][no];
	}

	public void setWandAction(boolean flag) {
		this.wandAction = flag;
	}

	public boolean isWandAction() {
		return this.wandAction;
	}

	public void setCoolierWand(boolean flag) {
		this.coolierWand = flag;
	}

	private boolean isCoolierWand() {
		return this.coolierWand;
	}

	public AnimatedSprite getCoolierWandSprite(int rl, int no) {
		return this.coolierWandSprite[rl][no];
	}

	public void setCoolierWandSprite(AnimatedSprite coolierWandSprite, int rl, int no) {
		this.coolierWandSprite[rl][no] = coolierWandSprite;
	}

	private void setJumpPointX(int x) {
		this.jumpPointX = x;
	}

	public int getJumpPointX() {
		return this.jumpPointX;
	}

	private void setJumpPointY(int y) {
		this.jumpPointY = y;
	}

	public int getJumpPointY() {
		return this.jumpPointY;
	}

	/**
	 * Switches ActionDecide between normal input handling and horizontal-only steering.
	 */
	public void setThroughWand(boolean throughWand) {
		this.throughWand = throughWand;
	}

	public boolean isThroughWand() {
		return this.throughWand;
	}

	public void setFpsChange(boolean fpsChange) {
		this.fpsChange = fpsChange;
	}

	public boolean isFpsChange() {
		return this.fpsChange;
	}

	public void setDoorSprite(AnimatedSprite doorSprite, int enex, int no) {
		this.doorSprite[enex][no] = doorSprite;
	}

	public AnimatedSprite getDoorSprite(int enex, int no) {
		return this.doorSprite[enex][no];
	}

	public void setDummy(boolean dummy) {
		this.dummy = dummy;
	}

	public boolean isDummy() {
		return this.dummy;
	}

	public void setDoorLeft(boolean doorLeft) {
		this.doorLeft = doorLeft;
	}

	private boolean isDoorLeft() {
		return this.doorLeft;
	}

	public void setPlaydata(PlayerData playdata) {
		this.playdata = playdata;
	}

	public PlayerData getPlaydata() {
		return this.playdata;
	}

	public void setButtonAction(boolean buttonAction) {
		this.buttonAction = buttonAction;
	}

	public boolean isButtonAction() {
		return this.buttonAction;
	}

	public void setPointDraw(boolean pointDraw) {
		this.pointDraw = pointDraw;
	}

	public boolean isPointDraw() {
		return this.pointDraw;
	}

	/**
	 * Must be called before ActionDecide, because every tile window is positioned from this
	 * sprite.
	 */
	public void setSprite(AnimatedSprite sprite) {
		this.Sprite = sprite;
	}

	public AnimatedSprite getSprite() {
		return this.Sprite;
	}

	/**
	 * Static and zeroed by each constructor.
	 */
	public static long autoStopWandCancelTime;

	public ArrayList<AnimatedSprite.Frame>[] OnLoadResources() {

		// Builds one frame list per animation index, 63 slots in total. Each AnimatedSprite.Frame
		// varies its first argument through the animation and keeps its second argument fixed.
		// Slots 28 and 29 (NULL1, NULL2) stay null. Index lookups go through
		// activity.playerObject, which must already be set. The array is returned but not stored
		// in Frames.
		ArrayList<AnimatedSprite.Frame>[] Frames = new ArrayList[63];

		// TiledTexture receives a tile size of 20 by 40 for player.png.
		this.playerTiledTexture = new TiledTexture("player.png", 20, 40, 0, 0, 0, this.context);

		// For animation indices 0 to 11 the second argument equals the animation index itself; for
		// example STOP_L uses 1.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R")]
				.add(new AnimatedSprite.Frame(4, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L")]
				.add(new AnimatedSprite.Frame(4, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("STOP_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_R")));
		// Tile 2 is listed twice, so it is shown for two animation steps.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("RUNNING_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_R")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_R")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_R")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_L")]
				.add(new AnimatedSprite.Frame(0, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_L")]
				.add(new AnimatedSprite.Frame(1, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB2_L")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("CLIMB2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")]
				.add(new AnimatedSprite.Frame(0,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")]
				.add(new AnimatedSprite.Frame(1,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")]
				.add(new AnimatedSprite.Frame(2,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")]
				.add(new AnimatedSprite.Frame(2,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")]
				.add(new AnimatedSprite.Frame(0,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")]
				.add(new AnimatedSprite.Frame(1,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")]
				.add(new AnimatedSprite.Frame(2,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")]
				.add(new AnimatedSprite.Frame(2,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R")]
				.add(new AnimatedSprite.Frame(0,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R")]
				.add(new AnimatedSprite.Frame(1,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L")]
				.add(new AnimatedSprite.Frame(0,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L")]
				.add(new AnimatedSprite.Frame(1,
						this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L")));
		// The falling and fall-end variants reuse JUMPOFF2's second argument with tiles 2 and 3,
		// instead of using their own index.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L")]
				.add(new AnimatedSprite.Frame(2, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_L")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_R")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_R")));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_L")]
				.add(new AnimatedSprite.Frame(3, this.activity.playerObject.ANIMATION_TEXTURE_INDEX
						.get("JUMPOFF2_L")));
		// From here the second argument is a literal from 12 to 38. All ladder animations use 12,
		// and the down animations play the up tiles in reverse order.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_END_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_UP_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_END_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 12));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("LADDER_DOWN_END_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 12));
		// Break-box animations use 13 (right) and 14 (left) as the second argument.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_R")]
				.add(new AnimatedSprite.Frame(0, 13));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_R")]
				.add(new AnimatedSprite.Frame(1, 13));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_R")]
				.add(new AnimatedSprite.Frame(2, 13));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_L")]
				.add(new AnimatedSprite.Frame(0, 14));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_L")]
				.add(new AnimatedSprite.Frame(1, 14));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("BREAKBOX_L")]
				.add(new AnimatedSprite.Frame(2, 14));
		// Box-carrying variants use 15 to 20 and 23 to 26 as the second argument, one value per
		// animation.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")]
				.add(new AnimatedSprite.Frame(0, 15));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")]
				.add(new AnimatedSprite.Frame(1, 15));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 15));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")]
				.add(new AnimatedSprite.Frame(3, 15));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_R_BOX")]
				.add(new AnimatedSprite.Frame(4, 15));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")]
				.add(new AnimatedSprite.Frame(0, 16));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")]
				.add(new AnimatedSprite.Frame(1, 16));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 16));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")]
				.add(new AnimatedSprite.Frame(3, 16));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_L_BOX")]
				.add(new AnimatedSprite.Frame(4, 16));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R_BOX")]
				.add(new AnimatedSprite.Frame(0, 17));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R_BOX")]
				.add(new AnimatedSprite.Frame(1, 17));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 17));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 17));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L_BOX")]
				.add(new AnimatedSprite.Frame(0, 18));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L_BOX")]
				.add(new AnimatedSprite.Frame(1, 18));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 18));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RUNNING_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 18));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R_BOX")]
				.add(new AnimatedSprite.Frame(0, 19));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R_BOX")]
				.add(new AnimatedSprite.Frame(1, 19));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 19));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_R_BOX")]
				.add(new AnimatedSprite.Frame(3, 19));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L_BOX")]
				.add(new AnimatedSprite.Frame(0, 20));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L_BOX")]
				.add(new AnimatedSprite.Frame(1, 20));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 20));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("CLIMB_L_BOX")]
				.add(new AnimatedSprite.Frame(3, 20));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R_BOX")]
				.add(new AnimatedSprite.Frame(0, 23));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R_BOX")]
				.add(new AnimatedSprite.Frame(1, 23));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 23));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 23));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L_BOX")]
				.add(new AnimatedSprite.Frame(0, 24));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L_BOX")]
				.add(new AnimatedSprite.Frame(1, 24));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 24));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 24));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R_BOX")]
				.add(new AnimatedSprite.Frame(0, 25));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_R_BOX")]
				.add(new AnimatedSprite.Frame(1, 25));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L_BOX")]
				.add(new AnimatedSprite.Frame(0, 26));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_L_BOX")]
				.add(new AnimatedSprite.Frame(1, 26));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 25));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_R_BOX")]
				.add(new AnimatedSprite.Frame(2, 25));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 26));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALLING_L_BOX")]
				.add(new AnimatedSprite.Frame(2, 26));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_R_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_R_BOX")]
				.add(new AnimatedSprite.Frame(3, 25));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_L_BOX")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPOFF2_FALL_END_L_BOX")]
				.add(new AnimatedSprite.Frame(3, 26));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_R")]
				.add(new AnimatedSprite.Frame(0, 27));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_R")]
				.add(new AnimatedSprite.Frame(1, 27));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_R")]
				.add(new AnimatedSprite.Frame(2, 27));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_L")]
				.add(new AnimatedSprite.Frame(0, 28));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_L")]
				.add(new AnimatedSprite.Frame(1, 28));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES1_L")]
				.add(new AnimatedSprite.Frame(2, 28));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_R")]
				.add(new AnimatedSprite.Frame(0, 29));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_R")]
				.add(new AnimatedSprite.Frame(1, 29));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_R")]
				.add(new AnimatedSprite.Frame(2, 29));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_R")]
				.add(new AnimatedSprite.Frame(3, 29));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_L")]
				.add(new AnimatedSprite.Frame(0, 30));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_L")]
				.add(new AnimatedSprite.Frame(1, 30));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_L")]
				.add(new AnimatedSprite.Frame(2, 30));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS1_L")]
				.add(new AnimatedSprite.Frame(3, 30));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_R")]
				.add(new AnimatedSprite.Frame(0, 31));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_R")]
				.add(new AnimatedSprite.Frame(1, 31));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_R")]
				.add(new AnimatedSprite.Frame(2, 31));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_L")]
				.add(new AnimatedSprite.Frame(0, 32));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_L")]
				.add(new AnimatedSprite.Frame(1, 32));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("INHALES2_L")]
				.add(new AnimatedSprite.Frame(2, 32));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_R")]
				.add(new AnimatedSprite.Frame(0, 33));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_R")]
				.add(new AnimatedSprite.Frame(1, 33));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_R")]
				.add(new AnimatedSprite.Frame(2, 33));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_L")]
				.add(new AnimatedSprite.Frame(0, 34));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_L")]
				.add(new AnimatedSprite.Frame(1, 34));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("VOMITS2_L")]
				.add(new AnimatedSprite.Frame(2, 34));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 35));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 35));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 35));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 35));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("RETRY_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 35));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND_WALK_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND_WALK_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 36));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND_WALK_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 36));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND_WALK_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 36));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND_WALK_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 36));

		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_R")]
				.add(new AnimatedSprite.Frame(0, 37));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_R")]
				.add(new AnimatedSprite.Frame(1, 37));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_L")]
				.add(new AnimatedSprite.Frame(0, 38));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SPEED_UP_L")]
				.add(new AnimatedSprite.Frame(1, 38));

		this.playerTiledTexture.recycleBitmap(true);

		// Setting TiledTextures!
		this.doorTexture = new TiledTexture("player_door.png", 40, 60, 0, 0, 0, this.context);

		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("START_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(6, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(6, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(7, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(8, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(9, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(10, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("DUMMY_ANIMATION")]
				.add(new AnimatedSprite.Frame(11, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(5, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("SHOP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 4));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_START_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 5));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(0, 6));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(1, 6));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(2, 6));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(3, 6));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 6));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("WARP_GOAL_ANIMATION")]
				.add(new AnimatedSprite.Frame(4, 6));
		// Sets the door flag on activity.playerObject while the resources are being built.
		this.activity.playerObject.setDoor(true);

		this.doorTexture.recycleBitmap(true);

		// Setting TiledTextures!
		this.coolierWandTexture = new TiledTexture("player_wand_001.png", 40, 40, 0, 0, 0,
				this.context);

		// The two-sided wand animations use player_wand_001.png (tile size 40 by 40): 0 for right,
		// 1 for left.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(0, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(1, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(2, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(3, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(4, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_R")]
				.add(new AnimatedSprite.Frame(5, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(0, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(1, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(2, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(3, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(4, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("COOLIERWAND_L")]
				.add(new AnimatedSprite.Frame(5, 1));

		this.coolierWandTexture.recycleBitmap(true);

		// Setting TiledTextures!
		this.wandTexture = new TiledTexture("player_wand_000.png", 20, 60, 0, 0, 0, this.context);

		// The other wand animations use player_wand_000.png (tile size 20 by 60) with second
		// arguments 0 to 3.
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(0, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(1, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(2, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(3, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(4, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(5, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(6, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_R")]
				.add(new AnimatedSprite.Frame(7, 0));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(0, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(1, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(2, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(3, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(4, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(5, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(6, 1));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("JUMPWAND_L")]
				.add(new AnimatedSprite.Frame(7, 1));

		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(0, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(1, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(2, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(3, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(4, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(5, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(6, 2));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("STOP_WAND")]
				.add(new AnimatedSprite.Frame(7, 2));

		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")] = new ArrayList<AnimatedSprite.Frame>();
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")]
				.add(new AnimatedSprite.Frame(0, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")]
				.add(new AnimatedSprite.Frame(1, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")]
				.add(new AnimatedSprite.Frame(2, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")]
				.add(new AnimatedSprite.Frame(3, 3));
		Frames[this.activity.playerObject.ANIMATION_TEXTURE_INDEX.get("TRANSPARENCY_WAND")]
				.add(new AnimatedSprite.Frame(4, 3));

		this.wandTexture.recycleBitmap(true);
		return Frames;
	}

	/** スプライトを生成し、描画対象のリストを返す. */
	public ArrayList<Drawable> OnLoadScene() {

		// Creates every sprite at positions derived from the status WIDTH and HEIGHT and the
		// texture tile sizes, so OnLoadResources must run first. activity.playerObject.Frames must
		// also be assigned, because the player sprite is animated here. It finishes by setting
		// START, showing the door, and returning the drawables.
		ArrayList<Drawable> drawable_list = new ArrayList<Drawable>();
		// スピード速度設定
		this.activity.statusObject.setSPEED(10);
		// Example: WIDTH 480 with 20-pixel-wide tiles puts the player at x = 240 + 10 = 250; y is
		// HEIGHT/2.
		this.activity.mapObject.setPlayerLocationX(this.activity.statusObject.getWIDTH() / 2
				+ (this.playerTiledTexture.getTileWidth() / 2));
		this.activity.mapObject.setPlayerLocationY(this.activity.statusObject.getHEIGHT() / 2);
		this.activity.playerObject.setSprite(new AnimatedSprite(this.playerTiledTexture,
				this.activity.mapObject.getPlayerLocationX(),
				this.activity.mapObject.getPlayerLocationY()));
		this.activity.playerObject.getSprite().animate(this.activity.statusObject.getSPEED(),
				this.activity.playerObject.Frames[this.activity.playerObject.getAnimation()]);
		// Door offsets are a quarter tile right for the entrance, a quarter tile left for the
		// exit, and a third of the tile height up. Example with 40x60 tiles on a 480x320 screen:
		// entrance x 250, exit x 230, y 160 - 20 = 140.
		this.activity.mapObject.setDoorPlayerLocationX(this.activity.statusObject.getWIDTH() / 2
				+ (this.doorTexture.getTileWidth() / 4));
		this.activity.mapObject.setDoorPlayerLocationY(this.activity.statusObject.getHEIGHT() / 2
				- (this.doorTexture.getTileHeight() / 3));
		this.activity.mapObject.setExitDoorPlayerLocationX(this.activity.statusObject.getWIDTH()
				/ 2 - (this.doorTexture.getTileWidth() / 4));
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.ENTRANCEDOOR, 0);
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.ENTRANCEDOOR, 1);
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.ENTRANCEDOOR, 2);
		// Only slot 0 of each door row starts visible; setDoorSpriteVisibleChange at the end
		// resets every door slot.
		this.activity.playerObject.getDoorSprite(this.activity.playerObject.ENTRANCEDOOR, 1)
				.setVisible(false);
		this.activity.playerObject.getDoorSprite(this.activity.playerObject.ENTRANCEDOOR, 2)
				.setVisible(false);
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getExitDoorPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.EXITDOOR, 0);
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getExitDoorPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.EXITDOOR, 1);
		this.activity.playerObject.setDoorSprite(
				new AnimatedSprite(this.doorTexture, this.activity.mapObject
						.getExitDoorPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), this.activity.playerObject.EXITDOOR, 2);
		this.activity.playerObject.getDoorSprite(this.activity.playerObject.EXITDOOR, 1)
				.setVisible(false);
		this.activity.playerObject.getDoorSprite(this.activity.playerObject.EXITDOOR, 2)
				.setVisible(false);

		// The wand positions are quarter-tile offsets from the screen centre, based on each wand
		// texture's tile size.
		this.activity.mapObject.setSummonWandPlayerLocationX(this.activity.statusObject.getWIDTH()
				/ 2 + (this.coolierWandTexture.getTileWidth() / 4));
		this.activity.mapObject.setSummonWandPlayerLocationY(this.activity.statusObject.getHEIGHT()
				/ 2 + (this.coolierWandTexture.getTileHeight() / 4));
		this.activity.mapObject.setWandPlayerLocationX(this.activity.statusObject.getWIDTH() / 2
				+ (this.wandTexture.getTileWidth() / 4));
		this.activity.mapObject
				.setWandPlayerLocationY(this.activity.statusObject.getHEIGHT() / 2
						+ (this.wandTexture.getTileHeight() / 4));
		this.activity.playerObject.setWandSprite(
				new AnimatedSprite(this.wandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), 0, 0);
		this.activity.playerObject.setWandSprite(
				new AnimatedSprite(this.wandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), 0, 1);
		this.activity.playerObject.setWandSprite(
				new AnimatedSprite(this.wandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject
						.getDoorPlayerLocationY()), 0, 2);
		// Left-facing two-sided wand sprites sit one map tile left of the right-facing ones.
		this.activity.playerObject
				.setCoolierWandSprite(new AnimatedSprite(this.coolierWandTexture,
						this.activity.mapObject.getBoxPlayerLocationX()
								- this.activity.mapObject.getTiledMapWidth(),
						this.activity.mapObject.getPlayerLocationY()),
						this.activity.playerObject.ANIME_LEFT, 0);
		this.activity.playerObject
				.setCoolierWandSprite(new AnimatedSprite(this.coolierWandTexture,
						this.activity.mapObject.getBoxPlayerLocationX()
								- this.activity.mapObject.getTiledMapWidth(),
						this.activity.mapObject.getPlayerLocationY()),
						this.activity.playerObject.ANIME_LEFT, 1);
		this.activity.playerObject
				.setCoolierWandSprite(new AnimatedSprite(this.coolierWandTexture,
						this.activity.mapObject.getBoxPlayerLocationX()
								- this.activity.mapObject.getTiledMapWidth(),
						this.activity.mapObject.getPlayerLocationY()),
						this.activity.playerObject.ANIME_LEFT, 2);
		this.activity.playerObject.setCoolierWandSprite(
				new AnimatedSprite(this.coolierWandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject.getPlayerLocationY()),
				this.activity.playerObject.ANIME_RIGHT, 0);
		this.activity.playerObject.setCoolierWandSprite(
				new AnimatedSprite(this.coolierWandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject.getPlayerLocationY()),
				this.activity.playerObject.ANIME_RIGHT, 1);
		this.activity.playerObject.setCoolierWandSprite(
				new AnimatedSprite(this.coolierWandTexture, this.activity.mapObject
						.getBoxPlayerLocationX(), this.activity.mapObject.getPlayerLocationY()),
				this.activity.playerObject.ANIME_RIGHT, 2);

		// Each point popup sits above the player by its own texture height and starts hidden.
		this.itemPointTexture = new AssetTexture("no_5.png", this.context);
		this.activity.itemObject.setItemPointSprite(new Sprite(this.itemPointTexture,
				this.activity.mapObject.getPlayerLocationX(),
				(this.activity.mapObject.getPlayerLocationY() - this.itemPointTexture.getHeight())));
		this.itemPointTexture.recycleBitmap(true);
		this.activity.itemObject.getItemPointSprite().setVisible(false);

		this.wandPointTexture = new AssetTexture("point_20.png", this.context);
		this.activity.itemObject.setWandPointSprite(new Sprite(this.wandPointTexture,
				this.activity.mapObject.getPlayerLocationX() - (this.wandPointTexture.getWidth() / 4),
				(this.activity.mapObject.getPlayerLocationY() - this.wandPointTexture.getHeight())));
		this.wandPointTexture.recycleBitmap(true);
		this.activity.itemObject.getWandPointSprite().setVisible(false);

		this.hintBuyPointTexture = new AssetTexture("point_30.png", this.context);
		this.activity.itemObject.setHintBuyPointSprite(new Sprite(this.hintBuyPointTexture,
				this.activity.mapObject.getPlayerLocationX() - (this.wandPointTexture.getWidth() / 4),
				(this.activity.mapObject.getPlayerLocationY() - this.wandPointTexture.getHeight())));
		this.hintBuyPointTexture.recycleBitmap(true);
		this.activity.itemObject.getHintBuyPointSprite().setVisible(false);

		// START is set before the door is shown, so the scene opens with the door sprites visible
		// and the player sprite hidden.
		this.activity.setAction(this.activity.playerObject.ACTION_INDEX.get("START"));
		this.activity.playerObject.setDoorSpriteVisibleChange(true);

		// 描画リストへの登録.
		drawable_list.add(this.activity.itemObject.getItemPointSprite());
		drawable_list.add(this.activity.itemObject.getWandPointSprite());
		drawable_list.add(this.activity.itemObject.getHintBuyPointSprite());
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.ENTRANCEDOOR, 0));
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.ENTRANCEDOOR, 1));
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.ENTRANCEDOOR, 2));
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.EXITDOOR, 0));
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.EXITDOOR, 1));
		drawable_list.add(this.activity.playerObject.getDoorSprite(
				this.activity.playerObject.EXITDOOR, 2));
		drawable_list.add(this.activity.playerObject.getWandSprite(0, 0));
		drawable_list.add(this.activity.playerObject.getWandSprite(0, 1));
		drawable_list.add(this.activity.playerObject.getWandSprite(0, 2));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_RIGHT, 0));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_RIGHT, 1));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_RIGHT, 2));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_LEFT, 0));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_LEFT, 1));
		drawable_list.add(this.activity.playerObject.getCoolierWandSprite(
				this.activity.playerObject.ANIME_LEFT, 2));
		// The player sprite is added to the list last.
		drawable_list.add(this.activity.playerObject.getSprite());
		return drawable_list;
	}
}
