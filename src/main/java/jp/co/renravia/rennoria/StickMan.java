/*
 * Keeps the player figure's position, facing, action flags, item counters and sprites for a
 * tile-map game built on AndEngine. Callers run the constructor, then onCreateResources to load
 * the textures, then onCreateScene to build the sprites and start the start-door action, and
 * finally destroy. The four figure sprites share one position and are told apart by drawAdjust
 * offsets. Each move goes through changeAnimate, which hides and stops the four figure sprites and
 * then calls, by reflection, the "action" method of the class that ActionClassName names for that
 * action number. Those action classes read and change this object's state through its public
 * accessors and call back into animationStart, setPosition and the check methods.
 */
package jp.co.renravia.rennoria;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import rennoria.blue_sky.co.jp.MagicWand;
import rennoria.blue_sky.co.jp.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/**
 * Work posted from here through runOnUiThread, runOnUpdateThread and the instruction handler runs
 * later on those queues and reads fields such as coinCount as they are at that moment.
 */
public class StickMan {
    /**
     * Both are per-frame durations in milliseconds for AnimatedSprite.animate; ANIMATION_SPEED
     * holds whichever one is current.
     */
    public static final long ANIMATION_SPEED_NORMAL = 50;
    public static final long ANIMATION_SPEED_SLOW = 150;

    private static final String TAG = "StickMan";

    private DigitalController mDigitalController;
    private MyMusic mMyMusic;
    private MySound mMySound;
    private GameButton mButton;

    /**
     * The index is the sprite number (spNo) and matches the rows of drawAdjust: 0 is the figure, 1
     * is the door version, and WAND0 and WAND1 are the two wand versions.
     */
    private BitmapTextureAtlas[] mBitmapTextureAtlas = new BitmapTextureAtlas[4];
    private TiledTextureRegion[] mStickmanTextureRegion = new TiledTextureRegion[4];

    private boolean running = false;
    private int coinCount = 0;
    private int beerCount = 0;
    private int drugCount = 0;
    private int poisonCount = 0;
    private int clockCount = 0;
    // Wand
    private MagicWand mMagicWand;
    private int wandCount = 0;

    /**
     * 0はステイックマン
     * 1はドア入り
     * 2はwand0(シルエット)
     * 3はwand1
     */
    private int[][] drawAdjust = {{0, 0}, {0, -1}, {0, -1}, {-1, 0}};
    /**
     * Each entry is one map layer's grid of tiles around the figure, indexed [row][column]. The
     * check methods read layers 2 and 3, so the list needs at least four entries before they run.
     */
    private ArrayList<TMXTile[][]> mTileAround = new ArrayList<TMXTile[][]>();
    private ArrayList<TMXTile[][]> mTileFade = new ArrayList<TMXTile[][]>();
    /**
     * The window starts one column left of the figure and two rows above it, and is 3 columns by 7
     * rows. Column 1 is the figure's own column, so crossDirection + 1 gives column 0 when facing
     * left and column 2 when facing right.
     */
    public static final int AROUNDSTARTX = -1;
    public static final int AROUNDSTARTY = -2;
    public static final int AROUNDCOLS = 3;
    public static final int AROUNDROWS = 6 + 1;

    /**
     * A wider 5-column by 10-row window that starts two columns left and six rows above the
     * figure, kept in mTileFade.
     */
    public static final int FADESTARTX = -2;
    public static final int FADESTARTY = -6;
    public static final int FADECOLS = 5;
    public static final int FADEROWS = 9 + 1;;

    // ステイックマンの縦のタイル数
    public static final int STATURE = 2;
    /**
     * Because the window starts two rows up, row 2 of the grid is the head: abs(-2) = 2. The body
     * row is 2 + 2 - 1 = 3, the lower of the figure's two tiles.
     */
    public static final int HEADROW = Math.abs(AROUNDSTARTY);
    public static final int BODYROW = Math.abs(AROUNDSTARTY) + STATURE - 1;

    /**
     * The sprite index given to the last animationStart call.
     */
    private int spNo;
    /**
     * The pixel position of the figure before the drawAdjust offsets are added. setPosition copies
     * it to the sprites.
     */
    private float x;
    private float y;
    // oldx
    private float oldx;
    private float oldy;
    // ステイックマン番号
    public static final int STOP = 0;
    public static final int TURNROUND = 1;
    public static final int WALK = 2;
    public static final int RUNNING = 3;
    public static final int CLIMB1 = 4;
    public static final int CLIMB2 = 5;
    public static final int JUMPOFF1 = 6;
    public static final int JUMPOFF2 = 7;
    public static final int FALL = 8;
    public static final int LANDING = 9;

    /**
     * These are status codes, separate from the action numbers. GOAL and DOOR are both 1, so their
     * values alone cannot tell them apart.
     */
    public static final int ENOUGH_WAND = -2;
    public static final int NOCHANGE = -1;
    public static final int NORMAL = 0;;
    public static final int GOAL = 1;
    public static final int DOOR = 1;
    public static final int RETRY = 2;
    // ステイックマン番号の最大値
    public static final int SPMAX = 4;

    public static final int LADDER = 10;
    public static final int LADDER_UP = 11;
    public static final int LADDER_UP_END = 12;
    public static final int LADDER_DOWN = 13;

    public static final int KICK = 14;
    public static final int INHALE = 15;
    public static final int VOMIT = 16;
    public static final int CRASH = 17;
    public static final int THROUGH_WAND_WALK = 18;

    public static final int START_DOOR = 19;
    public static final int GOAL_DOOR = 20;
    public static final int DUMMY_DOOR = 21;
    public static final int WARP_ENTRANCE_DOOR = 22;
    public static final int WARP_EXIT_DOOR = 23;
    public static final int JUMP_WAND = 24;
    public static final int STOP_WAND = 25;
    public static final int THROUGH_WAND = 26;
    public static final int COOLIER_WAND = 27;
    /**
     * Static, so it is shared by every instance. getNumbness switches it to the slow value and
     * unlockItemStatus switches it back. onCreateScene reads it once to set the drunkard's frame
     * time.
     */
    public static long ANIMATION_SPEED = ANIMATION_SPEED_NORMAL;

    /**
     * アクションのクラス名（actionパッケージ）
     */
    public static final String[] ActionClassName = { "STOP", "TURNROUND", "WALK", "RUNNING", "CLIMB1", "CLIMB2"
            , "JUMPOFF1", "JUMPOFF2", "FALL", "LANDING", "LADDER", "LADDER_UP", "LADDER_UP_END", "LADDER_DOWN", "KICK"
            , "INHALE", "VOMIT", "CRASH", "THROUGH_WAND_WALK", "START_DOOR", "GOAL_DOOR", "DUMMY_DOOR", "WARP_ENTRANCE_DOOR", "WARP_EXIT_DOOR"
            , "JUMP_WAND", "STOP_WAND", "THROUGH_WAND", "COOLIER_WAND"
    };

    /**
     * An overlay shown while the liquor effect is on. setPosition moves it with the figure, and
     * changeAnimate does not hide it.
     */
    private AnimatedSprite mDrunkardAnimatedSprite;
    private TiledTextureRegion mDrunkardTextureRegion;
    private BitmapTextureAtlas mBitmapTextureAtlas2;

    /**
     * Loaded into itemWait each time liquor, numbness or poison is picked up. Here it is only set
     * and exposed through getItemWait and setItemWait.
     */
    private static final int ITEMWAITTIME = 100;
    // コリジョン用配列
    private int[] mCollision;
    // ラダー用配列
    private int[] mLadder;
    // 縦方向
    private int longitudinalDirection;

    // 動作フラグ
    private boolean kick;
    private boolean inhale;
    private boolean carryBox;
    private boolean vomit;
    // Wand
    private boolean coolierWand;
    private boolean jumpWand;
    private boolean stopWand;
    private boolean throughWand;
    private boolean mClimbDummy;
    // 飲酒
    private boolean liquor;
    // 薬物
    private boolean numbness;
    // 毒物
    private boolean poison;

    private int itemWait;
    // ボタンリピート禁止
    private boolean cancellation;
    // 1:right,-1:left
    private int crossDirection;

    private boolean crush;
    private boolean throughWandProcessed;
    private int finish;
    private int jumpWandRow;
    private int jumpWandCol;
    private int nowAnimationNo;

    /**
     * Stays null until onCreateScene runs. destroy uses that null to tell whether there is
     * anything to release.
     */
    private AnimatedSprite[] stickman;

    private GreatMission2SimpleLayoutGameActivity mActivity;
    private Engine mEngine;
    private Scene mScene;
    private TMap mTMap;
    public static final int WAND0 = 2;
    public static final int WAND1 = 3;
    /**
     * Index i shows the 10^i digit of coinCount: 0 is the ones, 1 the tens and 2 the hundreds.
     */
    private ImageView[] mCoinImageView = new ImageView[3];

    /** ワープドアの出口番号（toの番号） */
    private int mWarpDoorExitNo;

    /**
     * Only the wand helper is built here. The textures, sprites, map and sound references come
     * later from onCreateResources and onCreateScene.
     */
    public StickMan(final GreatMission2SimpleLayoutGameActivity pActivity, final Context pContext, final MyPreference mMyPreference) {
        mMagicWand = new MagicWand(pActivity, mMyPreference);
    }

    /**
     * Has to run before onCreateScene, which builds the sprites from these tiled regions. NEAREST
     * filtering keeps the scaled pixel art sharp.
     */
    public void onCreateResources(final Context pContext, final Engine pEngine, final GreatMission2SimpleLayoutGameActivity pActivity) {
        mActivity = pActivity;

        // Stickman
        mBitmapTextureAtlas[0] = new BitmapTextureAtlas(pEngine.getTextureManager(), 256, 256, TextureOptions.NEAREST);
        // A 12-by-6 frame grid, so this sprite's frame indices run from 0 to 71.
        mStickmanTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas[0], pContext, "stickman.png", 0, 0, 12, 6);
        mBitmapTextureAtlas[0].load();
        // Stickman(Door)
        mBitmapTextureAtlas[1] = new BitmapTextureAtlas(pEngine.getTextureManager(), 256, 256, TextureOptions.NEAREST);
        // A 6-by-4 grid, so frames 0 to 23.
        mStickmanTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas[1], pContext, "stickman_door.png", 0, 0, 6, 4);
        mBitmapTextureAtlas[1].load();
        // Stickman(Wand0)シルエット
        mBitmapTextureAtlas[2] = new BitmapTextureAtlas(pEngine.getTextureManager(), 128, 256, TextureOptions.NEAREST);
        // A 6-by-3 grid, so frames 0 to 17.
        mStickmanTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas[2], pContext, "stickman_wand_000.png", 0, 0, 6, 3);
        mBitmapTextureAtlas[2].load();
        // Stickman(Wand1)
        mBitmapTextureAtlas[3] = new BitmapTextureAtlas(pEngine.getTextureManager(), 128, 128, TextureOptions.NEAREST);
        // A 2-by-3 grid, so frames 0 to 5.
        mStickmanTextureRegion[3] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas[3], pContext, "stickman_wand_001.png", 0, 0, 2, 3);
        mBitmapTextureAtlas[3].load();
        // Drunkard
        mBitmapTextureAtlas2 = new BitmapTextureAtlas(pEngine.getTextureManager(), 64, 64, TextureOptions.NEAREST);
        // Three frames in one row. onCreateScene loops only frames 0 and 1.
        mDrunkardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, pContext, "drunkard.png", 0, 0, 3, 1);
        mBitmapTextureAtlas2.load();
    }

    /**
     * Releases the four figure sprites and the drunkard, with their atlases, nulling them.
     * onCreateResources must run again before another onCreateScene. Does nothing if onCreateScene
     * never ran.
     */
    public void destroy() {
        // mScene is set in the same onCreateScene call that creates stickman, so the null check
        // also covers the detachChild calls.
        if (stickman != null) {
            // StickMan
            mScene.detachChild(stickman[0]);
            stickman[0].dispose();
            stickman[0] = null;
            // Unloading releases the texture from the texture manager, and clearing the sources
            // drops the asset references held by the atlas.
            mBitmapTextureAtlas[0].unload();
            mBitmapTextureAtlas[0].clearTextureAtlasSources();
            mBitmapTextureAtlas[0] = null;
            // Door
            mScene.detachChild(stickman[1]);
            stickman[1].dispose();
            stickman[1] = null;
            mBitmapTextureAtlas[1].unload();
            mBitmapTextureAtlas[1].clearTextureAtlasSources();
            mBitmapTextureAtlas[1] = null;
            // Wand0(Silhouette)
            mScene.detachChild(stickman[2]);
            stickman[2].dispose();
            stickman[2] = null;
            mBitmapTextureAtlas[2].unload();
            mBitmapTextureAtlas[2].clearTextureAtlasSources();
            mBitmapTextureAtlas[2] = null;
            // Wand1
            mScene.detachChild(stickman[3]);
            stickman[3].dispose();
            stickman[3] = null;
            mBitmapTextureAtlas[3].unload();
            mBitmapTextureAtlas[3].clearTextureAtlasSources();
            mBitmapTextureAtlas[3] = null;
            // Drunkard
            mScene.detachChild(mDrunkardAnimatedSprite);
            mDrunkardAnimatedSprite.dispose();
            mDrunkardAnimatedSprite = null;
            mBitmapTextureAtlas2.unload();
            mBitmapTextureAtlas2.clearTextureAtlasSources();
            mBitmapTextureAtlas2 = null;
        }
    }

    /**
     * Keeps the references that invoke later passes to every action class. Call it only once per
     * instance, because the offset scaling below multiplies drawAdjust in place.
     */
    public void onCreateScene(final Scene pScene, final Engine pEngine, final TMap pTMap, final MyMusic pMyMusic, final MySound pMySound, final GameButton pButton) {
        mScene = pScene;
        mEngine = pEngine;
        mTMap = pTMap;
        mMyMusic = pMyMusic;
        mMySound = pMySound;
        mButton = pButton;

        /** アニメーション画像についてくる空白を埋める */
        int w = pTMap.getmTMXTiledMap().getTileWidth();
        int h = pTMap.getmTMXTiledMap().getTileHeight();
        for (int i = 0; i < drawAdjust.length; i++) {
            for (int j = 0; j < drawAdjust[j].length; j++) {
                if (j == 0) {
                    drawAdjust[i][j] *= w;
                } else if (j == 1) {
                    drawAdjust[i][j] *= h;
                }
            }
        }
        // StartDoorの座標から始める（縦のsize分上げる）
        x = pTMap.getmStartDoor()[0] * w;
        y = pTMap.getmStartDoor()[1] * h - h;

        // All four sprites start at the same point and hidden. The action chosen by changeAnimate
        // decides what is drawn.
        stickman = new AnimatedSprite[4];
        stickman[0] = new AnimatedSprite(x, y, mStickmanTextureRegion[0], pEngine.getVertexBufferObjectManager());
        stickman[1] = new AnimatedSprite(x, y, mStickmanTextureRegion[1], pEngine.getVertexBufferObjectManager());
        stickman[2] = new AnimatedSprite(x, y, mStickmanTextureRegion[2], pEngine.getVertexBufferObjectManager());
        stickman[3] = new AnimatedSprite(x, y, mStickmanTextureRegion[3], pEngine.getVertexBufferObjectManager());
        stickman[0].setVisible(false);
        stickman[1].setVisible(false);
        stickman[2].setVisible(false);
        stickman[3].setVisible(false);
        mDrunkardAnimatedSprite = new AnimatedSprite(x, y, mDrunkardTextureRegion, pEngine.getVertexBufferObjectManager());
        mDrunkardAnimatedSprite.setVisible(false);
        // Two frames, each lasting ANIMATION_SPEED * 5 milliseconds (250 ms at the normal speed).
        // The value is read only here, so a later speed change does not affect this sprite.
        mDrunkardAnimatedSprite.animate(new long[]{ANIMATION_SPEED * 5, ANIMATION_SPEED * 5}, 0, 1, true);

        pScene.attachChild(stickman[0]);
        pScene.attachChild(stickman[1]);
        pScene.attachChild(stickman[2]);
        pScene.attachChild(stickman[3]);
        pScene.attachChild(mDrunkardAnimatedSprite);

        // アクション初期処理
        invoke("check", StickMan.START_DOOR);
        changeAnimate(StickMan.START_DOOR);

        // こんがらないように右にする
        crossDirection = 1;

        // getCoin needs these views, so a coin picked up before this point would fail.
        mCoinImageView[2] = (ImageView) mActivity.findViewById(R.id.coinImageView2);
        mCoinImageView[1] = (ImageView) mActivity.findViewById(R.id.coinImageView1);
        mCoinImageView[0] = (ImageView) mActivity.findViewById(R.id.coinImageView0);

        // Wand
        mMagicWand.setPickUpMagicWand(pTMap.getmPickUpMagicWand());
    }

    /**
     * Saves the current position into oldx and oldy before the action moves the figure, so actions
     * can measure how far the figure has moved. The drunkard overlay is not hidden here.
     */
    public void changeAnimate(final int no) {
        Log.d(TAG, "アニメーション変更 " + nowAnimationNo + " --> " + no);
        nowAnimationNo = no;
        // 移動量
        setOldx(x);
        setOldy(y);
        // 一旦すべてinvisibleにする
        stickman[0].setVisible(false);
        stickman[1].setVisible(false);
        stickman[2].setVisible(false);
        stickman[3].setVisible(false);
        stickman[0].stopAnimation();
        stickman[1].stopAnimation();
        stickman[2].stopAnimation();
        stickman[3].stopAnimation();
        // ステイックマンのアクション処理
        invoke("action", no);
    }

    /**
     * Each call loads the class by name and makes a fresh instance through its public no-argument
     * constructor, so nothing is kept in action objects between calls. For example,
     * invoke("action", 2) calls WALK.action(mTMap, this, controller, music, sound, button). Any
     * exception, including a bad index into ActionClassName, is printed and the method returns
     * null. mDigitalController is passed as it stands, so it is null until setmDigitalController
     * is called.
     */
    public Object invoke(final String pMethodName, final int no) {
        Object resultObject = null;
        try {
            Class<?> c = Class.forName("jp.co.renravia.rennoria.action." + StickMan.ActionClassName[no]);
            Constructor<?> constructor = c.getConstructor();
            Object o = constructor.newInstance();
            Method method = c.getMethod(pMethodName, TMap.class, StickMan.class, DigitalController.class, MyMusic.class, MySound.class, GameButton.class);
            resultObject = method.invoke(o, mTMap, this, mDigitalController, mMyMusic, mMySound, mButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultObject;
    }

    /**
     * Records which sprite is animating and starts it. Visibility is not changed here.
     */
    public void animationStart(final int spNo, final long[] pFrameDurations, final int[] pFrames, final boolean loop, final AnimatedSprite.IAnimationListener pAnimationListener) {
        this.spNo = spNo;
        stickman[spNo].animate(pFrameDurations, pFrames, loop, pAnimationListener);
    }

    /**
     * 向きに合わせて反転し、箱を持っている場合は2番目のフレーム列でアニメーションする
     */
    public void animationStart(final int spNo, final long[] pFrameDurations, final int[][] pFrames, final boolean loop, final AnimatedSprite.IAnimationListener pAnimationListener) {
        // Only sprites 0, 2 and 3 get flipped to match the facing, so the door sprite 1 keeps its
        // drawn orientation. Row 1 of pFrames is used only when sprite 0 is animating and a box is
        // carried. For example, with spNo 0, crossDirection -1 and a box, the sprite is flipped
        // and pFrames[1] is played. That means frame arrays for sprite 0 need two rows whenever a
        // box can be carried.
        int carryBox = 0;
        if (crossDirection == -1) {
            if (spNo == 0) {
                stickman[0].setFlippedHorizontal(true);
            } else if (spNo == 2) {
                stickman[2].setFlippedHorizontal(true);
            } else if (spNo == 3) {
                stickman[3].setFlippedHorizontal(true);
            }
        } else {
            if (spNo == 0) {
                stickman[0].setFlippedHorizontal(false);
            } else if (spNo == 2) {
                stickman[2].setFlippedHorizontal(false);
            } else if (spNo == 3) {
                stickman[3].setFlippedHorizontal(false);
            }
        }
        if (spNo == 0) {
            if (isCarryBox()) {
                carryBox = 1;
            }
        }
        Log.d(TAG, "carryBox " + carryBox);
        animationStart(spNo, pFrameDurations, pFrames[carryBox], loop, pAnimationListener);
    }

    /**
     * 移動先の座標に映像も移動する
     */
    public void setPosition() {
        // Each sprite is placed at the shared position plus its own pixel offset. The drunkard is
        // repositioned on every pass, so it ends up with no x offset and the y offset of the last
        // row, drawAdjust[3][1].
        for (int i = 0; i < stickman.length; i++) {
            int cx = drawAdjust[i][0];
            int cy = drawAdjust[i][1];
            stickman[i].setPosition(x + cx, y + cy);
            mDrunkardAnimatedSprite.setPosition(x, y + cy);
        }
    }

    /**
     * Returns -1 when a box is already carried or nothing can be taken, 0 when the inhalable tile
     * is at head height, and 1 when it is at body height. Head is checked before body, and layer 2
     * before layer 3. For example, when facing left (column 0) with only a layer-3 body tile
     * inhalable, the result is 1.
     */
    public int inhaleCheck() {
        TMXTile mTMXTile;
        int returnNumber = 0;
        if (carryBox == true) {
            // 持っている
            returnNumber = -1;
        } else {
            // 進行方向に吸い込めるタイルがあるかどうかで反応
            int direction = crossDirection + 1;// -1..1 を 0..2 に調整
            mTMXTile = mTileAround.get(2)[HEADROW][direction];
            if (mTMap.checkValue(mTMXTile, "inhalable")) {
                returnNumber = 0;
            } else {
                mTMXTile = mTileAround.get(3)[HEADROW][direction];
                if (mTMap.checkValue(mTMXTile, "inhalable")) {
                    returnNumber = 0;
                } else {
                    mTMXTile = mTileAround.get(2)[BODYROW][direction];
                    if (mTMap.checkValue(mTMXTile, "inhalable")) {
                        returnNumber = 1;
                    } else {
                        mTMXTile = mTileAround.get(3)[BODYROW][direction];
                        if (mTMap.checkValue(mTMXTile, "inhalable")) {
                            returnNumber = 1;
                        } else {
                            returnNumber = -1;
                        }

                    }
                }
            }
        }
        return returnNumber;
    }

    /**
     * Uses the same codes as inhaleCheck but reads only layer 2 and checks the body row first. A
     * free body cell returns 1, a free head cell returns 0, and -1 means no box is carried or both
     * cells are occupied.
     */
    public int vomitCheck() {
        TMXTile mTMXTile;
        int returnNumber = 0;
        if (carryBox == false) {
            // 持っていない
            returnNumber = -1;
        } else {
            // 進行方向のタイルに空きがあるかどうかで反応
            int direction = crossDirection + 1;// -1..1 を 0..2 に調整
            mTMXTile = mTileAround.get(2)[BODYROW][direction];
            if (mTMap.checkValue(mTMXTile, "space")) {
                returnNumber = 1;
            } else {
                mTMXTile = mTileAround.get(2)[HEADROW][direction];
                if (mTMap.checkValue(mTMXTile, "space")) {
                    returnNumber = 0;
                } else {
                    returnNumber = -1;
                }
            }
        }
        return returnNumber;
    }

    /**
     * Looks only at the body row in the facing column and returns true if a breakable tile is on
     * layer 2 or layer 3.
     */
    public boolean kickCheck() {
        TMXTile mTMXTile;
        boolean returnNumber = false;
        // 進行方向に壊せるタイルがあるかどうかで反応
        int direction = crossDirection + 1;// -1..1 を 0..2 に調整
        mTMXTile = mTileAround.get(2)[BODYROW][direction];
        if (mTMap.checkValue(mTMXTile, "break")) {
            returnNumber = true;
        } else {
            mTMXTile = mTileAround.get(3)[BODYROW][direction];
            if (mTMap.checkValue(mTMXTile, "break")) {
                returnNumber = true;
            }
        }
        return returnNumber;
    }

    /**
     * For each of the figure's two rows in column 0 of the grid this call returns, a layer-2 tile
     * with global ID 1 makes the layer-1 tile in the same cell go to the two-argument overload,
     * then to the map's object and instruction checks. When no layer-2 tile has global ID 1,
     * nothing happens.
     */
    public void itemGetCheck(final GreatMission2SimpleLayoutGameActivity pActivity) {
        // アイテムチェック
        ArrayList<TMXTile[][]> pTileAround = mTMap.getTileAround(this, 2, 1, 0, 0);
        for (int i = 0; i < 2; i++) {
            TMXTile pTile = pTileAround.get(2)[i][0];
            int itemID = pTile.getGlobalTileID();
            //　ラッキーパネルブロック用
            if (itemID == 1) {
                pTile = pTileAround.get(1)[i][0];
                itemID = pTile.getGlobalTileID();
                itemGetCheck(pTile, itemID);
                mTMap.objectLayerCheck(pTile, mMyMusic);
                mTMap.instructionLayerCheck(pTile, crossDirection);
            }
        }
    }

    /**
     * ラッキーパネルブロックからアイテムを取得
     *
     * @param pTile
     * @param itemID
     */
    public boolean itemGetCheck(TMXTile pTile, int itemID) {
        boolean result = true;
        switch (itemID) {
            case 169: // 鍵
                keyGet(pTile);
                break;
            /** Wand begin */
            case 179: // 杖
                getWandBlink(pTile);
                break;
            case 180: // 雷
                getThunder(pTile);
                break;
            /** Wand end */
            default:
                result = false;
        }
        return result;
    }

    /**
     * アイテムを取得したときの処理
     */
    public void itemGetCheckthroughWandProcess() {
        // Unlike itemGetCheck, this reads layer 1 directly, with no global-ID-1 test on layer 2,
        // and reacts only to the key ID.
        ArrayList<TMXTile[][]> pTileAround = mTMap.getTileAround(this, 2, 1, 0, 0);
        for (int i = 0; i < 2; i++) {
            TMXTile pTile = pTileAround.get(1)[i][0];
            int itemID = pTile.getGlobalTileID();
            switch (itemID) {
                case 169: // 鍵
                    keyGet(pTile);
                    break;
                default:

            }
        }
    }

    /**
     * Setting the layer-1 tile to SPACE_ID removes the key, so later checks of that cell no longer
     * find it.
     */
    private void keyGet(final TMXTile pTile) {
        mMySound.playSound(MySound.KEY_GET);
        mButton.setVisibilityImageView(mButton.getIconKeyImageView(), ImageView.VISIBLE);
        mTMap.changeTile(1, pTile, TMap.SPACE_ID);
    }

    /**
     * Acts only while sprite 0 is visible, so nothing is collected while the door or wand sprites
     * are showing. A 10-point coin adds 1 and a 100-point coin adds 10; any other value is added
     * as it is. The digit update runs on the UI thread because it changes ImageViews. With
     * coinCount 123, i = 2 gives 1, i = 1 gives 2 and i = 0 gives 3, and totals above 999 show
     * only their last three digits.
     */
    public void getCoin(final Sprite pSprite, int point, final TMXTile pTile) {
        if (stickman[0].isVisible()) {
            mMySound.playSound(MySound.ITEM_GET);
            showPoint(String.valueOf(point), pTile);
            // 10点は1枚、100点は10枚に換算
            switch (point) {
                case 10:
                    point = 1;
                    break;
                case 100:
                    point = 10;
                    break;
            }
            coinCount += point;
            mTMap.removeItem(pSprite);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 2; i > -1; i--) {
                        final int number = (coinCount / (int) Math.pow(10, i)) % 10;
                        mCoinImageView[i].setImageResource(mActivity.getResources().getIdentifier("game_no_" + number, "drawable", mActivity.getPackageName()));
                    }
                }
            });
        }
    }

    /**
     * unlockItemStatus has to run first, because it hides the drunkard and the status icons. The
     * lines after it then show this effect's overlay and icon.
     */
    public void getLiquor(Sprite pSprite, int beeritempoint, TMXTile pTile) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            // 他の効果と共存しない
            unlockItemStatus();
            mDrunkardAnimatedSprite.setVisible(true);

            mButton.setVisibilityImageView(mButton.getIconLiquorImageView(), ImageView.VISIBLE);
            itemWait = ITEMWAITTIME;
            liquor = true;
            beerCount++;
            // 獲得ポイント表示
            showPoint(String.valueOf(5), pTile);
        }
    }

    /**
     * The slower speed applies to frame arrays that actions build from ANIMATION_SPEED after this
     * point. Animations already running keep their durations.
     */
    public void getNumbness(final Sprite pSprite, final TMXTile pTile) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            // 他の効果と共存しない
            unlockItemStatus();
            mButton.setVisibilityImageView(mButton.getIconNumbnessImageView(), ImageView.VISIBLE);
            // アニメーションを遅くする
            itemWait = ITEMWAITTIME;
            numbness = true;
            ANIMATION_SPEED = ANIMATION_SPEED_SLOW;
            drugCount++;
            // 獲得ポイント表示
            showPoint(String.valueOf(5), pTile);
        }
    }

    /**
     * Follows the same pattern as getLiquor: clear the other effects, show the icon, start
     * itemWait and count the pickup.
     */
    public void getPoison(final Sprite pSprite, final TMXTile pTile) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            // 他の効果と共存しない
            unlockItemStatus();
            mButton.setVisibilityImageView(mButton.getIconPoisonImageView(), ImageView.VISIBLE);
            itemWait = ITEMWAITTIME;
            poison = true;
            poisonCount++;
            // 獲得ポイント表示
            showPoint(String.valueOf(5), pTile);
        }
    }

    /**
     * Adds one wand through the wand helper. Unlike the status items, this neither changes other
     * effects nor shows points.
     */
    public void getMagicWand(final Sprite pSprite) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            mMagicWand.pickUpMagicWand(1);
        }
    }

    /**
     * Switches to running at once and hides the run button. After 3000 ms the button is shown
     * again. If the figure was walking before the pickup, a second delayed task switches back to
     * walking at the same time. isRunning is read before setRun, so it reflects the state before
     * the pickup.
     */
    public void getShoes(final Sprite pSprite) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            if (isRunning() == false) {
                // 歩いていた場合は3秒後に歩きに戻す
                GreatMission2SimpleLayoutGameActivity.getInstructionHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mActivity.getmGameButton().setWalk();
                    }
                }, 3000);
            }
            // 3秒後に走りボタンを再表示する
            GreatMission2SimpleLayoutGameActivity.getInstructionHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mActivity.getmGameButton()
                            .objectVisible(mActivity.getmGameButton().getRunCompoundButton(), ImageView.VISIBLE);
                }
            }, 3000);
            mActivity.getmGameButton().setRun();
            mActivity.getmGameButton()
                    .objectVisible(mActivity.getmGameButton().getRunCompoundButton(),
                            ImageView.INVISIBLE);
        }
    }

    /**
     * Shows the "+5 sec" label and adds 6000 to the timer view's start time.
     */
    public void getClock(final Sprite pSprite, final TMXTile pTile) {
        if (stickman[0].isVisible()) {
            mTMap.removeItem(pSprite);
            mMySound.playSound(MySound.ITEM_GET);
            showSecond("+" + String.valueOf(5) + " sec", pTile);
            long startTime = mActivity.getmGameButton().mTimerView.getStartTime();
            mActivity.getmGameButton().mTimerView
                    .setStartTime(6000L + startTime);
            clockCount++;
        }
    }

    /** 指定されたtileをグローバルtileのindex=1に変更 */
    private void getThunder(final TMXTile pTile) {
        // Clears the tile on layer 1 and flashes the map at the figure's current pixel position.
        mTMap.changeTile(1, pTile, TMap.SPACE_ID);
        mTMap.thunderFlash(x, y);
    }

    /** 指定されたtileをグローバルtileのindex=1に変更 */
    private void getWandBlink(final TMXTile pTile) {
        // Acts only when the wand helper reports no wands left; otherwise the tile stays. The
        // blink runs 1 + 25 times at 200 ms each, alternating direction, which is about 5.2
        // seconds.
        if(mMagicWand.getTotalWand() <= 0){
            mTMap.changeTile(1, pTile, TMap.SPACE_ID);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View pView = mActivity.getmJumpWandFrameLayout();
                    // アニメーション設定
                    AlphaAnimation aanim1 = new AlphaAnimation(1.0f, 0.2f);
                    aanim1.setDuration(200);
                    aanim1.setRepeatCount(25);               // -1：無限
                    aanim1.setRepeatMode(Animation.REVERSE); // 繰り返すときに逆再生
                    pView.startAnimation(aanim1);

                }
            });
        }
    }
    /**
     * The text starts two tile rows above the tile and rises by one tile height. With row 10 and
     * 32-pixel tiles, it moves from y = 256 to y = 224. Detaching and disposing are deferred with
     * runOnUpdateThread so the scene graph is not changed from inside the modifier callback.
     */
    public void showPoint(final String point, final TMXTile pTile) {
        int x = pTile.getTileColumn() * pTile.getTileWidth();
        int y = (pTile.getTileRow() - 2) * pTile.getTileHeight();

        Text text = new Text(x, y, mActivity.getmFont(), point, point.length(), new TextOptions(
                HorizontalAlign.LEFT), mEngine.getVertexBufferObjectManager());
        // 倍率で小さくすること
        text.setScale(0.6f);
        // 0.5秒かけて上に移動しつつ2倍に拡大し、フェードアウトさせる
        text.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, y,
                y - pTile.getTileHeight()), new ScaleModifier(0.5f, 1, 2), new FadeOutModifier(
                0.5f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(
                    final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(
                    IModifier<IEntity> pModifier, final IEntity pItem) {
                mActivity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pItem.detachSelf();
                        pItem.dispose();
                    }
                });
            }
        })));
        mScene.attachChild(text);
    }

    /**
     * Drawn two tiles to the left of the point text, at a fixed 0.5 scale with no grow step.
     * Removal is deferred to the update thread in the same way.
     */
    public void showSecond(final String point, final TMXTile pTile) {
        // 秒数は他と比べて小さく
        int x = pTile.getTileColumn() * pTile.getTileWidth();
        int y = (pTile.getTileRow() - 2) * pTile.getTileHeight();

        Text text = new Text(x - (pTile.getTileWidth() * 2), y, mActivity.getmFont(), point,
                point.length(), new TextOptions(
                HorizontalAlign.LEFT), mEngine.getVertexBufferObjectManager());
        text.setScale(0.5f);
        // 0.5秒かけて上に移動しつつ、フェードアウトさせる
        text.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, y,
                y - pTile.getTileHeight()), new FadeOutModifier(
                0.5f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(
                    final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(
                    IModifier<IEntity> pModifier, final IEntity pItem) {
                mActivity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pItem.detachSelf();
                        pItem.dispose();
                    }
                });
            }
        })));
        mScene.attachChild(text);
    }

    /**
     * Clears only the one-shot action requests. carryBox, running and the item effects are kept.
     */
    public void buttonReset() {
        inhale = false;
        vomit = false;
        kick = false;
        coolierWand = false;
        jumpWand = false;
        stopWand = false;
        throughWand = false;
    }

    /**
     * Also restores the shared animation speed and hides every status icon through the button.
     * itemWait is left as it is.
     */
    public void unlockItemStatus() {
        // 酔っぱらい解除
        mDrunkardAnimatedSprite.setVisible(false);
        liquor = false;
        // 薬物解除
        numbness = false;
        ANIMATION_SPEED = ANIMATION_SPEED_NORMAL;
        // 毒物解除
        poison = false;
        mButton.statusIconInVisible();
    }

    /**
     * Has to be set before any action runs, because invoke passes this field to every action
     * method.
     */
    public void setmDigitalController(final DigitalController pDigitalController) {
        mDigitalController = pDigitalController;
    }

    public AnimatedSprite[] getStickman() {
        return stickman;
    }

    public float getX() {
        return x;
    }

    public void setX(final float pX) {
        x = pX;
    }

    public float getY() {
        return y;
    }

    public void setY(final float pY) {
        y = pY;
    }

    public int[][] getDrawAdjust() {
        return drawAdjust;
    }

    /**
     * setPosition adds these values directly to pixel coordinates, so after onCreateScene they
     * must be in pixels, not tiles.
     */
    public void setDrawAdjust(final int[][] pDrawAdjust) {
        drawAdjust = pDrawAdjust;
    }

    public boolean isCancellation() {
        return cancellation;
    }

    public void setCancellation(boolean cancellation, int nowAnimationNo) {
        this.cancellation = cancellation;
    }

    public ArrayList<TMXTile[][]> getmTileAround() {
        return mTileAround;
    }

    public void setmTileAround(final ArrayList<TMXTile[][]> pTileAround) {
        mTileAround = pTileAround;
    }

    public int getNowAnimationNo() {
        return nowAnimationNo;
    }

    public void setNowAnimationNo(final int pNowAnimationNo) {
        nowAnimationNo = pNowAnimationNo;
    }

    public int getCrossDirection() {
        return crossDirection;
    }

    /**
     * Keep this at 1 or -1. Any other value would index outside the three-column grid in the check
     * methods.
     */
    public void setCrossDirection(final int pCrossDirection) {
        crossDirection = pCrossDirection;
    }

    public int[] getmCollision() {
        return mCollision;
    }

    public void setmCollision(final int pmCollision[]) {
        mCollision = pmCollision;
    }

    public int[] getmLadder() {
        return mLadder;
    }

    public void setmLadder(final int pmLadder[]) {
        mLadder = pmLadder;
    }

    public int getLongitudinalDirection() {
        return longitudinalDirection;
    }

    public void setLongitudinalDirection(final int pLongitudinalDirection) {
        longitudinalDirection = pLongitudinalDirection;
    }

    public boolean isKick() {
        return kick;
    }

    public void setKick(final boolean pKick) {
        kick = pKick;
    }

    public boolean isInhale() {
        return inhale;
    }

    public void setInhale(final boolean pInhale) {
        inhale = pInhale;
    }

    public boolean isCarryBox() {
        return carryBox;
    }

    public void setCarryBox(final boolean pCarryBox) {
        carryBox = pCarryBox;
    }

    public boolean isVomit() {
        return vomit;
    }

    public void setVomit(final boolean pVomit) {
        vomit = pVomit;
    }

    public ArrayList<TMXTile[][]> getmTileFade() {
        return mTileFade;
    }

    public void setmTileFade(final ArrayList<TMXTile[][]> pTileFade) {
        mTileFade = pTileFade;
    }

    public boolean isCoolierWand() {
        return coolierWand;
    }

    public void setCoolierWand(final boolean pCoolierWand) {
        coolierWand = pCoolierWand;
    }

    public boolean isJumpWand() {
        return jumpWand;
    }

    public void setJumpWand(final boolean pJumpWand) {
        jumpWand = pJumpWand;
    }

    public boolean isStopWand() {
        return stopWand;
    }

    public void setStopWand(final boolean pStopWand) {
        stopWand = pStopWand;
    }

    public boolean isThroughWand() {
        return throughWand;
    }

    public void setThroughWand(final boolean pThroughWand) {
        throughWand = pThroughWand;
    }

    public boolean isThroughWandProcessed() {
        return throughWandProcessed;
    }

    public void setThroughWandProcessed(final boolean pThroughWandProcessed) {
        throughWandProcessed = pThroughWandProcessed;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(final boolean pRunning) {
        running = pRunning;
    }

    public boolean isPoison() {
        return poison;
    }

    public int getItemWait() {
        return itemWait;
    }

    public void setItemWait(final int pItemWait) {
        itemWait = pItemWait;
    }

    public boolean isLiquor() {
        return liquor;
    }

    public void setLiquor(final boolean pLiquor) {
        liquor = pLiquor;
    }

    public void setNumbness(final boolean pNumbness) {
        numbness = pNumbness;
    }

    public boolean isCrush() {
        return crush;
    }

    public void setCrush(final boolean pCrush) {
        crush = pCrush;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(final int pFinish) {
        finish = pFinish;
    }

    public int getJumpWandRow() {
        return jumpWandRow;
    }

    public void setJumpWandRow(final int pJumpWandRow) {
        jumpWandRow = pJumpWandRow;
    }

    public int getJumpWandCol() {
        return jumpWandCol;
    }

    public void setJumpWandCol(final int pJumpWandCol) {
        jumpWandCol = pJumpWandCol;
    }

    public int getBeerCount() {
        return beerCount;
    }

    public int getDrugCount() {
        return drugCount;
    }

    public void setDrugCount(final int pDrugCount) {
        drugCount = pDrugCount;
    }

    public int getPoisonCount() {
        return poisonCount;
    }

    public int getWandCount() {
        return wandCount;
    }

    public void setWandCount(final int pWandCount) {
        wandCount = pWandCount;
    }

    public MagicWand getmMagicWand() {
        return mMagicWand;
    }

    public void setmMagicWand(final MagicWand pMagicWand) {
        mMagicWand = pMagicWand;
    }

    /**
     * A flag that the action classes set and read through this pair. The code here does not use
     * it.
     */
    public boolean ismClimbDummy() {
        return mClimbDummy;
    }

    public void setmClimbDummy(final boolean pClimbDummy) {
        mClimbDummy = pClimbDummy;
    }

    public float getOldx() {
        return oldx;
    }

    public void setOldx(final float pOldx) {
        oldx = pOldx;
    }

    public float getOldy() {
        return oldy;
    }

    public void setOldy(final float pOldy) {
        oldy = pOldy;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(final int pCoinCount) {
        coinCount = pCoinCount;
    }

    // アイテムをチェックのタイミング
    private boolean mItemHitCheck = true;

    public boolean ismItemHitCheck() {
        return mItemHitCheck;
    }

    public void setmItemHitCheck(final boolean pItemHitCheck) {
        mItemHitCheck = pItemHitCheck;
    }

    public int getClockCount() {
        return clockCount;
    }

    public void setClockCount(final int pClockCount) {
        clockCount = pClockCount;
    }

    /**
     * Holds the exit number of the warp door the figure is using. The code here only stores it and
     * returns it.
     */
    public int getmWarpDoorExitNo() {
        return mWarpDoorExitNo;
    }

    public void setmWarpDoorExitNo(int pmWarpDoorExitNo) {
        mWarpDoorExitNo = pmWarpDoorExitNo;
    }
}
