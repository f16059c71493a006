/*
 * Loads one stage's tiled map into an AndEngine scene and runs the tile mechanics that the game
 * loop calls: tiles that appear, vanish or sink after a countdown, boxes that fall or shift at
 * random, item pickups, thunder flashes, and music, instruction and warp triggers placed on the
 * map. The constructor sets the stage number display. onCreateResources then loads the thunder
 * textures. onCreateScene loads the map, reads its properties and layers, builds item sprites and
 * allocates the per-tile counter arrays that every later method relies on. The code reaches layers
 * by index, treating 0 as doors, 1 as items, 2 as blocks and 3 as fade-in tiles. Reservation
 * methods fill three HashSets of tiles, each with its own wait counter. objectFadeIn,
 * objectFadeOut and objectCrumble then step each reserved tile one animation frame at a time by
 * raising its global tile ID.
 */
package jp.co.renravia.rennoria;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennoria.blue_sky.co.jp.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.rennoria.app_config.Url;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.TMXTiledMapProperty;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class TMap {
    private static final String TAG = "TMap";
    /**
     * Source of the views, the engine, the current scene and the update thread used throughout
     * this class.
     */
    private GreatMission2SimpleLayoutGameActivity mActivity;
    //マップ編集のデータ
    private String pMapEditData;
    //tmxファイルからセットするデータ
    //BGM番号
    private static final String BGMNO = "BGMNo";
    //背景
    private static final String BACKGROUND = "BackGround";
    //暗くする
    private static final String DARKNESS = "Darkness";
    //フェードアニメーションスピード
    private static final String ANIMATIONSPEED = "AnimationSpeed";
    //制限時間
    private static final String TARGETTIME = "TargetTime";
    //ステージ名
    private static final String MAPNAME = "MapName";
    //マップのバージョン
    private static final String MAPVERSION = "MapVersion";
    //魔法の杖
    private static final String MagicWAND = "MagicWand";

    /**
     * Tile property names below are matched by checkValue, which counts a property only when its
     * value is exactly the text true.
     */
    public static final String SPACE = "space";
    //当たり判定
    public static final String COLLISION = "collision";
    //移動する
    public static final String MOVE = "move";
    //はしご(上)
    public static final String LADDER_UP = "ladder_up";
    //はしご(下)
    public static final String LADDER_DOWN = "ladder_down";
    //はしご
    public static final String LADDER = "ladder";
    //出現
    public static final String FADEIN = "fadein";
    //透明化
    public static final String FADEOUT = "fadeout";
    //水没
    public static final String CRUMBLE = "crumble";
    //櫓
    public static final String DUMMY = "dummy";
    //吸い込まれる
    public static final String INHALABLE = "inhalable";
    //落下する
    public static final String FALL = "fall";
    //壊す
    public static final String BREAK = "break";
    //最後の出現
    public static final String LAST_FADEIN = "last_fadein";
    //最後の透明化
    public static final String LAST_FADEOUT = "last_fadeout";
    //最後の水没
    public static final String LAST_CRUMBLE = "last_crumble";



    /**
     * Passed in by the caller and sent unchanged in the play log.
     */
    private int retry;
    /**
     * Sent in the play log only.
     */
    private int mGameMode;
    /**
     * Chooses the stage letter image, hides the number row for modes 2 and 3, and decides whether
     * the map comes from an asset or from the edit string.
     */
    private int mStageMode;
    /**
     * Keeps its sign, unlike the displayed digits, and names the asset file tmx/<number>.tmx.
     */
    private int mInternalStageNo;

    /**
     * Per-tile wait counters for the three reservation sets, indexed [column][row]. The box arrays
     * use [row][column] instead. All three are sized in onCreateScene.
     */
    private int[][] fadeInOperationTileCount;
    private int[][] fadeOutOperationTileCount;
    private int[][] crumbleOperationTileCount;

    /**
     * On a last_fadein tile, the value of this property is parsed as a global tile ID and written
     * into the block layer at the same spot when the fade-in ends.
     */
    public static final String CHANGE_TILE = "change_tile";
    /**
     * Global tile ID the code writes wherever it clears a tile from a layer.
     */
    public static final int SPACE_ID = 1;

    /** 予約処理の種類 */
    public static final int PFADEIN = 0;
    /**
     * Values of the no argument to lookUpDown and checkYoko, selecting which reservation set a
     * tile joins.
     */
    public static final int PFADEOUT = 1;
    public static final int PCRUMBLE = 2;

    //前回ログ出力した棒人間の位置
    private int oCol;
    /**
     * Together with oCol, holds the foot tile last logged, so getTileAround logs only when the
     * stick man reaches a new tile.
     */
    private int oRow;
    /**
     * Set in onCreateScene. Item sprites, fade checks, objectFall, objectMove and warpDoorCheck
     * all read the player's state through it.
     */
    private StickMan mStickMan;

    //スタート扉
    private int[] mStartDoor = new int[2];
    /**
     * Entries are {column, row, 0}, added in the row-by-row order that checkDoorLayer scans the
     * door layer.
     */
    private ArrayList<int[]> mDummyDoor = new ArrayList<int[]>();
    private ArrayList<int[]> mWarpExitDoor = new ArrayList<int[]>();
    private BitmapTextureAtlas mBackgroundBitmapTextureAtlas;
    private ITextureRegion mBackgroundITextureRegion;
    private String mBackGroundNo;
    /**
     * Sets of tiles waiting to fade in, fade out or sink. HashSet.add returns false for a tile
     * already present, so reserving it again does not restart its countdown.
     */
    private HashSet<TMXTile> fadeInOperationTile;
    private HashSet<TMXTile> fadeOutOperationTile;
    private HashSet<TMXTile> crumbleOperationTile;
    //フェード待ち時間
    private int fadeWaitValue;
    //雷
    private static final int THUNDER = 6;
    /**
     * Reassigned for each thunder region in onCreateResources, so each of the six regions gets an
     * atlas of its own.
     */
    private BitmapTextureAtlas mThunderBitmapTextureAtlas;
    /**
     * Six regions and sprites. onCreateScene attaches sprites 0 to 2 behind the map layers and 3
     * to 5 in front of them.
     */
    private ITextureRegion[] mThunderITextureRegion = new ITextureRegion[6];
    private Sprite[] mThunderSprite = new Sprite[6];
    //箱の耐久力
    private int[][] boxDurability;
    //箱の落下カウント
    private int[][] boxFallCount;
    //箱の種類ごとの耐久力
    private int HARD_WOODEN_BOX_DURABILITY = 2;
    /**
     * Hit counts that checkBlockLayer assigns per breakable tile: the hard wooden value for
     * STURDY_WOODEN_BOX_ID, the soft iron value for BROKEN_IRON_BOX, and NORMAL_DURABILITY for
     * every other breakable tile.
     */
    private int NORMAL_DURABILITY = 1;
    private int SOFT_IRON_BOX_DURABILITY = 3;

    /**
     * Parsed from the BGMNo map property. It stays 0 when the map has none.
     */
    private int mBGMNo;

    /**
     * Global tile IDs, compared against getGlobalTileID when items and boxes are scanned.
     */
    public static final int WOODEN_BOX_ID = 55;
    public static final int INHALES_WOODEN_BOX_ID = 55;
    public static final int STURDY_WOODEN_BOX_ID = 57;
    public static final int BROKEN_IRON_BOX = 58;
    public static final int KEY_ID = 169;
    public static final int COIN_ID = 170;
    public static final int COINS_ID = 171;
    public static final int LIQUOR_ID = 172;
    //しびれ
    public static final int NUMBNESS_ID = 173;
    public static final int POISON_ID = 174;
    //魔法の杖
    public static final int MAGIC_WAND_ID = 176;
    //靴
    public static final int SHOES_ID = 177;
    //時計
    public static final int CLOCK_ID = 178;
    public static final int WANDBLINK_ID = 179;
    //雷
    public static final int THUNDER_ID = 180;
    //アイテムのスプライトリスト
    private ArrayList<Sprite> mItemSpriteList = new ArrayList<Sprite>();
    /**
     * Used when a box lands after falling and when thunder flashes.
     */
    private MySound mMySound;
    private MyVibrator mMyVibrator;

    public static final int GOAL_DOOR_UNDER_LEFT = 87;
    public static final int GOAL_DOOR_UNDER_RIGHT = 88;

    public static final int DUMMY_DOOR_UNDER_LEFT = 91;
    public static final int DUMMY_DOOR_UNDER_RIGHT = 92;
    public static final int WARP_ENTRANCE_DOOR_UNDER_LEFT = 93;
    public static final int WARP_ENTRANCE_DOOR_UNDER_RIGHT = 94;

    private TextView mStageNameTextView;
    /**
     * Stays -1 unless the map has a MapVersion property. sendPlayLog sends nothing while it is -1.
     */
    private int mMapVersion = -1;
    //魔法の杖ストップタイム
    protected static final int STOPWAND_TIME = 300;


    //魔法の杖ストップON/OFF
    private boolean mStopWand;
    private int mStopWandCount;

    /**
     * Parsed from the MagicWand map property. It stays 0 when the map has none.
     */
    private int mPickUpMagicWand = 0;
    //オブジェクトの動き
    private int objectMove = 0;

    /**
     * SOUNDNo values of the SOUND objects in the Music object group, collected once by soundCheck.
     */
    private ArrayList<Integer> soundList;
    /**
     * Parsed from the TargetTime map property. It stays 0 when the map has none.
     */
    private int mTargetTime;

    /**
     * Reset in onCreateScene. It is set only when the Darkness property parses to exactly 1.
     */
    private boolean mDarkness = false;
    private TMXTiledMap mTMXTiledMap;
    /**
     * Index 2 shows the mode letter, index 1 the tens digit and index 0 the units digit.
     */
    private ImageView[] stageImageView = new ImageView[3];


    /**
     * ステージ番号とステージ名の表示を設定する
     * @param activity
     * @param gameMode
     * @param stageMode
     * @param stageNo
     * @param mapEditData
     * @param retry
     */
    public TMap(GreatMission2SimpleLayoutGameActivity activity, int gameMode, int stageMode, int stageNo, String mapEditData, int retry) {
        this.mActivity = activity;
        this.retry = retry;
        this.pMapEditData = mapEditData;
        this.mGameMode = gameMode;
        this.mStageMode = stageMode;
        this.mInternalStageNo = stageNo;

        //ステージ番号
        stageImageView[2] = (ImageView) activity.findViewById(R.id.stageImageView2);
        stageImageView[1] = (ImageView) activity.findViewById(R.id.stageImageView1);
        stageImageView[0] = (ImageView) activity.findViewById(R.id.stageImageView0);
        //ステージ名
        mStageNameTextView = (TextView) activity.findViewById(R.id.stageNameTextView);

        // The mode picks the letter image. Modes 2 and 3 also hide the whole number row, but the
        // digit images below are still set.
        switch (stageMode) {
            case 0:
                stageImageView[2].setImageResource(R.drawable.game_no_t);
                // Tutorial stage numbers are negative. The field mInternalStageNo set above keeps
                // the sign and only the displayed digits drop it. For example, -12 becomes 12 and
                // the drawables looked up are game_no_1 and game_no_2.
                stageNo = -stageNo;
                break;
            case 1:
                stageImageView[2].setImageResource(R.drawable.game_no_m);

                break;
            case 2:
                stageImageView[2].setImageResource(R.drawable.game_no_e);
                ((LinearLayout) activity.findViewById(R.id.stageNoLinearLayout)).setVisibility(View.GONE);
                break;
            case 3:
                stageImageView[2].setImageResource(R.drawable.game_no_e);
                ((LinearLayout) activity.findViewById(R.id.stageNoLinearLayout)).setVisibility(View.GONE);
                break;
        }

        // Digit images are found by resource name. For example, stage 7 gives game_no_0 and
        // game_no_7, and stage 23 gives game_no_2 and game_no_3.
        stageImageView[1].setImageResource(activity.getResources().getIdentifier("game_no_"+(stageNo/10), "drawable", activity.getPackageName()));
        stageImageView[0].setImageResource(activity.getResources().getIdentifier("game_no_"+(stageNo%10), "drawable", activity.getPackageName()));
    }

    /**
     * Must run before onCreateScene, which builds the thunder sprites from these regions.
     */
    public void onCreateResources() {
        // i % 3 maps the six slots onto the files thunder0, thunder1, thunder2, thunder0,
        // thunder1, thunder2. Each is placed at the origin of its own 512 by 512 atlas and loaded
        // at once.
        for (int i = 0; i < 6; i++) {
            //雷用BitmapTextureAtlas作成
            mThunderBitmapTextureAtlas = new BitmapTextureAtlas(mActivity.getEngine().getTextureManager(),
                    512, 512);
            mThunderITextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mThunderBitmapTextureAtlas, mActivity, "thunder"+i % 3+".png", 0, 0);
            mThunderBitmapTextureAtlas.load();
        }
    }


    /**
     * Returns false when the map cannot be loaded, before the scene is changed. Only a true result
     * makes the per-tick methods usable, because they need the map and the counter arrays set up
     * here.
     */
    public boolean onCreateScene(Scene scene, final Context context, Engine engine, StickMan stickman, MySound mySound, MyVibrator myVibrator) {
        Log.d(TAG, "onCreateScene スタート");
        mStickMan = stickman;
        mMySound = mySound;
        mMyVibrator = myVibrator;
        mDarkness = false;

        try {
            // The tile-properties listener is empty. Properties are read later on demand through
            // getTMXTileProperties.
            final TMXLoader tmxLoader = new TMXLoader(context.getAssets(), engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
                    engine.getVertexBufferObjectManager(), new TMXLoader.ITMXTilePropertiesListener() {
                @Override
                public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
                                                           TMXProperties<TMXTileProperty> pTMXTileProperties) {
                }
            });
            // Modes 2 and 3 parse the map from the edit string given to the constructor, encoded
            // as UTF-8. All other modes load the bundled asset named after the signed internal
            // stage number.
            if (mStageMode != 2 && mStageMode != 3) {
                //タイルマップを読み込む
                mTMXTiledMap = tmxLoader.loadFromAsset("tmx/" + mInternalStageNo + ".tmx");
            } else {
                try {
                    Log.d(TAG, "変数からマップを読み込む");
                    InputStream file = new ByteArrayInputStream(pMapEditData.getBytes("utf-8"));
                    mTMXTiledMap = tmxLoader.load(file);
                } catch (Exception e) {
                    // Any failure while reading the string, not only a TMXLoadException, ends
                    // scene creation with false.
                    Log.d(TAG, "変数からマップ読込失敗!");
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (final TMXLoadException tmxle) {
            Debug.e(tmxle);
            Log.d(TAG, "マップの読込失敗です!!!!");
            return false;
        }

        //木の箱の配列作成
        int[] boxDurabilitySize = {mTMXTiledMap.getTileRows(), mTMXTiledMap.getTileColumns()};
        // Box arrays are indexed [row][column], matching the tiles[y][x] scans in checkBlockLayer
        // and objectFall.
        boxDurability = (int[][])Array.newInstance(int.class, boxDurabilitySize);
        int[] boxFallCountSize = {mTMXTiledMap.getTileRows(), mTMXTiledMap.getTileColumns()};
        boxFallCount = (int[][])Array.newInstance(int.class, boxFallCountSize);

        //マップのプロパティ
        TMXProperties<TMXTiledMapProperty> pTMXTiledMapProperties = mTMXTiledMap.getTMXTiledMapProperties();
        // Properties are matched by exact name. A numeric property whose value is not an integer
        // makes parseInt throw NumberFormatException, which is not caught here.
        for (int i = 0; i < pTMXTiledMapProperties.size(); i++) {
            TMXTiledMapProperty pTMXTiledMapProperty = pTMXTiledMapProperties.get(i);
            if (pTMXTiledMapProperty.getName().equals(BGMNO)) {
                mBGMNo = Integer.parseInt(pTMXTiledMapProperty.getValue());
            } else if (pTMXTiledMapProperty.getName().equals(BACKGROUND)) {
                //背景設定
                mBackGroundNo = pTMXTiledMapProperty.getValue();
            } else if (pTMXTiledMapProperty.getName().equals(DARKNESS)) {
                //暗くするか
                int darkness = Integer.parseInt(pTMXTiledMapProperty.getValue());
                if (darkness == 1) {
                    mDarkness = true;
                }
            } else if (pTMXTiledMapProperty.getName().equals(ANIMATIONSPEED)) {
                //点滅速度
                fadeWaitValue = Integer.parseInt(pTMXTiledMapProperty.getValue());
                Log.d(TAG, "出現消滅ウェイト " + fadeWaitValue);
            } else if (pTMXTiledMapProperty.getName().equals(TARGETTIME)) {
                //クリアーターゲット時間
                mTargetTime = Integer.parseInt(pTMXTiledMapProperty.getValue());
            } else if (pTMXTiledMapProperty.getName().equals(MAPNAME)) {
                //マップネーム
                String mapname = pTMXTiledMapProperty.getValue();
                Ce2Convert mCe2Convert = new Ce2Convert(0);
                mapname = mCe2Convert.convertUnsanitize(mapname);
                mStageNameTextView.setText(mapname);
            } else if (pTMXTiledMapProperty.getName().equals(MAPVERSION)) {
                mMapVersion = Integer.parseInt(pTMXTiledMapProperty.getValue());
            } else if (pTMXTiledMapProperty.getName().equals(MagicWAND)) {
                mPickUpMagicWand = Integer.parseInt(pTMXTiledMapProperty.getValue());
            }
        }

        //マップのレイヤー情報
        for (int i = 0; i < mTMXTiledMap.getTMXLayers().size(); i++) {
            // Layers are dispatched by name, so a map without one of these layers just skips that
            // scan. checkDummyLayer creates sprites and redraws tiles, so mTMXTiledMap must
            // already be set, as it is here.
            TMXLayer pTMXLayer = mTMXTiledMap.getTMXLayers().get(i);
            if (pTMXLayer.getName().equals("Door")) {
                checkDoorLayer(pTMXLayer);
            } else if (pTMXLayer.getName().equals("Block")) {
                checkBlockLayer(pTMXLayer);
            } else if (pTMXLayer.getName().equals("Dummy")) {
                checkDummyLayer(pTMXLayer);
            }
        }

        //背景
        if (mBackGroundNo != null) {
            //背景のBitmapTextureAtlasを作成
            mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(),
                    1024, 1024);
            // Built only when the BackGround property is present. The file name is play_back_00
            // followed by that value, so the value 3 loads play_back_003.png, placed at (480,
            // CAMERA_HEIGHT) inside a 1024 by 1024 atlas.
            mBackgroundITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundBitmapTextureAtlas, context, "play_back_00"+mBackGroundNo+".png", 480, MyConstants.CAMERA_HEIGHT);

            mBackgroundBitmapTextureAtlas.load();
            //ParralexBagroundの設定
            final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
            // All parallax rates are 0 and the single entity has factor -1, so the background does
            // not scroll on its own.
            VertexBufferObjectManager vertexBufferObjectManager = engine.getVertexBufferObjectManager();
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1f, new Sprite(0, 0, mBackgroundITextureRegion, vertexBufferObjectManager)));
            scene.setBackground(autoParallaxBackground);
        }

        //雷スプライトの作成　初期状態は非表示にしておく
        for (int i = 0; i < 3; i++) {
            // Sprites attached before the map layers are drawn behind them. All six start hidden
            // and appear only through thunderFlash.
            mThunderSprite[i] = new Sprite(0, 0, mThunderITextureRegion[i], engine.getVertexBufferObjectManager());
            mThunderSprite[i].setScale(2f);
            mThunderSprite[i].setVisible(false);
            scene.attachChild(mThunderSprite[i]);
        }

        //マップを表示させる
        for (int i = 0; i < mTMXTiledMap.getTMXLayers().size(); i++) {
            // Layers are attached in map order, so later layers draw on top of earlier ones.
            TMXLayer mTMXLayer = mTMXTiledMap.getTMXLayers().get(i);
            scene.attachChild(mTMXLayer);
        }

        for (int i = 3; i < 6; i++) {
            mThunderSprite[i] = new Sprite(0, 0, mThunderITextureRegion[i], engine.getVertexBufferObjectManager());
            mThunderSprite[i].setScale(2f);
            mThunderSprite[i].setVisible(false);
            scene.attachChild(mThunderSprite[i]);
        }

        // The counter arrays are allocated only here, after the layer scans. Reservation methods
        // therefore must not be called before onCreateScene has returned true.
        fadeInOperationTile = new HashSet<TMXTile>();
        int[] fadeInCountSize = {mTMXTiledMap.getTileColumns(), mTMXTiledMap.getTileRows()};
        fadeInOperationTileCount = (int[][])Array.newInstance(int.class, fadeInCountSize);
        fadeOutOperationTile = new HashSet<TMXTile>();
        int[] fadeOutCountSize = {mTMXTiledMap.getTileColumns(), mTMXTiledMap.getTileRows()};
        fadeOutOperationTileCount = (int[][])Array.newInstance(int.class, fadeOutCountSize);
        crumbleOperationTile = new HashSet<TMXTile>();
        int[] crumbleCountSize = {mTMXTiledMap.getTileColumns(), mTMXTiledMap.getTileRows()};
        crumbleOperationTileCount = (int[][])Array.newInstance(int.class, crumbleCountSize);

        //サウンドチェック
        soundList = soundCheck();

        //プレイログの送信を行う
        sendPlayLog(context);

        return true;
    }



    /**
     * プレイログ送信処理
     * @param context */
    private void sendPlayLog(Context context) {
        // Runs on the calling thread, so onCreateScene waits for the HTTP round trip, or for its
        // failure, before returning. Only maps with a MapVersion property are logged.
        if (mMapVersion != -1) {
            HttpURLConnection connection = null;

            int game_mode = mGameMode;
            int stage_mode = mStageMode;
            int stage_no = mInternalStageNo;
            int map_version = mMapVersion;
            String param = null;
            try {
                // Form-encoded body. Only game_mode and stage_mode pass through URLEncoder. The
                // rest are integers whose decimal text needs no escaping, giving for example
                // data[Play][game_mode]=1&data[Play][stage_mode]=0&data[Play][stage_no]=5 and so
                // on.
                param = "data[Play][game_mode]" + "=" + URLEncoder.encode(Integer.toString(game_mode), "UTF-8") +
                        "&data[Play][stage_mode]" + "=" + URLEncoder.encode(Integer.toString(stage_mode), "UTF-8") +
                        "&data[Play][stage_no]" + "=" + stage_no +
                        "&data[Play][map_version]" + "=" + map_version +
                        "&data[Play][retry]" + "=" + retry+
                        // バージョンコードを取得
                        "&data[Play][app_version_code]" + "=" + SkyLib.getVersionCode(context);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                // The target address is the second entry of Url.PLAYLOG.
                String targetURL = Url.PLAYLOG[1];

                //コネクション
                URL url = new URL(targetURL);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The declared length counts param's bytes. writeBytes below sends one byte per
                // character.
                connection.setRequestProperty("Content-Length", "" + Integer.toString(param.getBytes().length));
                connection.setRequestProperty("Content-Language", "ja-JP");

                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // パラメータの送信
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // Writing to the output stream sends the request. getResponseCode then waits for
                // the server's reply.
                wr.writeBytes(param);

                wr.flush();
                wr.close();

                int responseCode = connection.getResponseCode();
                Log.d(TAG, "responseCode "+responseCode);
                InputStream is;
                // 4xx and 5xx replies are read from the error stream, because getInputStream
                // throws for those codes.
                if ((responseCode / 100 == 4) || (responseCode / 100 == 5)) {
                    is = connection.getErrorStream();
                } else {
                    is = connection.getInputStream();
                }

                /* レスポンスを取り出す */
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                // The whole reply is read line by line and joined with carriage returns.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                String res = response.toString();

            } catch (Exception e) {
                // Any network or I/O failure is only printed, so a failed log never stops scene
                // creation.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, releasing the connection either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Scans the Dummy layer row by row and turns each tile whose global ID is a known item into an
     * animated sprite, passing a point value: 10 for a coin, 100 for coins, 5 for liquor,
     * numbness, poison and clock, and 0 for wand and shoes. Only the clock uses the swinging
     * pattern 1. Tiles with any other ID are left as they are.
     */
    private void checkDummyLayer(TMXLayer pTMXLayer) {
        TMXTile[][] tiles = pTMXLayer.getTMXTiles();
        for (int y = 0; y < pTMXLayer.getTileRows(); y++) {
            for (int x = 0; x < pTMXLayer.getTileColumns(); x++) {
                TMXTile pTile = tiles[y][x];
                int pItemId = pTile.getGlobalTileID();
                switch (pItemId) {
                    case COIN_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 10, 0);
                        break;
                    case COINS_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 100, 0);
                        break;
                    case LIQUOR_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 5, 0);
                        break;
                    case NUMBNESS_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 5, 0);
                        break;
                    case POISON_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 5, 0);
                        break;
                    case MAGIC_WAND_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 0, 0);
                        break;
                    case SHOES_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 0, 0);
                        break;
                    case CLOCK_ID:
                        //スプライトを生成して動きを加える
                        createItemSprite(pTile, pItemId, 5, 1);
                        break;
                }
            }
        }
    }


    /** アイテムを作成して　スプライトに登録する */
    private void createItemSprite(final TMXTile pTile, final int pItemId, final int pItemPoint, int animationPattern) {

        // The sprite is placed at the tile's pixel origin, column times tile width and row times
        // tile height. getItem(TMXTile) and removeItem(TMXTile) find it again by comparing that
        // position with getTileX and getTileY. After the sprite is attached and listed, the tile
        // is redrawn as SPACE_ID in layer 1, so only the animated sprite shows there.
        Sprite pSprite = new Sprite(pTile.getTileColumn() * pTile.getTileWidth(), pTile.getTileRow() * pTile.getTileHeight(), pTile.getTextureRegion(), mActivity.getEngine().getVertexBufferObjectManager()) {

            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
                // Collision with the first stick man sprite is tested on every frame. getItem
                // therefore runs on each frame the two overlap, for as long as the sprite stays
                // attached.
                if (mStickMan.getStickman()[0].collidesWith(this)) {
                    //当たった時の処理をする
                    getItem(this, pItemId, pItemPoint, pTile);
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        // The user data records the ID, points and tile position, so a lookup by tile can rebuild
        // the pickup call.
        ItemUserData pUserData = new ItemUserData();
        pUserData.setmItemId(pItemId);
        pUserData.setmItemPoint(pItemPoint);
        pUserData.setmTileColumn(pTile.getTileColumn());
        pUserData.setmTileRow(pTile.getTileRow());
        pSprite.setUserData(pUserData);

        switch (animationPattern) {
            case 0:
                // Pattern 0 pulses the scale from 0.8 to 1 and back, one cycle every 0.5 seconds.
                pSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 0.8f, 1f), new ScaleModifier(0.25f, 1f, 0.8f))));
                break;
            case 1:
                // Pattern 1 swings by 25, -50, 50, -50, 50, -25 and 0 degrees, which add up to
                // zero, so each loop ends at the starting angle. Seven 0.25-second steps plus a
                // 0.5-second pause make a 2.25-second cycle.
                pSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationByModifier(0.25f, 25f), new RotationByModifier(0.25f, -50f), new RotationByModifier(0.25f, 50f), new RotationByModifier(0.25f, -50f), new RotationByModifier(0.25f, 50f), new RotationByModifier(0.25f, -25f), new RotationByModifier(0.25f, 0f), new DelayModifier(0.5f))));
                pSprite.setScale(0.75f);
                break;

        }

        //スプライトをシーンに登録する
        mActivity.getmScene().attachChild(pSprite);
        //アイテムのスプライトのリストにも登録する
        mItemSpriteList.add(pSprite);
        //アイテム格納タイルを１へ変更する
        changeTile(1, pTile, SPACE_ID);
    }


    /**
     * アイテムを手に入れたときの処理
     * @param pItemId
     * @param pTile */
    private void getItem(Sprite sprite, final int pItemId, final int pItemPoint, TMXTile pTile) {
        // A KEY_ID item goes past the stick man's item-hit flag. Every other ID is handled only
        // while ismItemHitCheck is true.
        if (mStickMan.ismItemHitCheck() || pItemId == KEY_ID) {
            // Each case hands the sprite to the matching StickMan method. Coins and liquor also
            // pass their point value, and several pass the tile.
            switch (pItemId) {
                case COIN_ID:
                case COINS_ID:
                    mStickMan.getCoin(sprite, pItemPoint, pTile);
                    break;
                case KEY_ID:
                    break;
                case LIQUOR_ID:
                    mStickMan.getLiquor(sprite, pItemPoint, pTile);
                    break;
                case NUMBNESS_ID:
                    mStickMan.getNumbness(sprite, pTile);
                    break;
                case POISON_ID:
                    mStickMan.getPoison(sprite, pTile);
                    break;
                case MAGIC_WAND_ID:
                    mStickMan.getMagicWand(sprite);
                    break;
                case SHOES_ID:
                    mStickMan.getShoes(sprite);
                    break;
                case CLOCK_ID:
                    mStickMan.getClock(sprite, pTile);
                    break;
            }
        }
    }

    /**
     * Drops the sprite from the item list, then defers detach and dispose to the update thread so
     * the scene graph is not changed while the engine is updating it.
     */
    public void removeItem(final Sprite pSprite) {
        for (int i = 0; i < mItemSpriteList.size(); i++) {
            Log.d(TAG, mItemSpriteList.get(i).getX()+","+mItemSpriteList.get(i).getY());
            if (pSprite.equals(mItemSpriteList.get(i))) {
                mItemSpriteList.remove(i);
            }
        }
        Log.d(TAG, "mItemSpriteList.size() = " + mItemSpriteList.size());
        //updateThreadに登録して　Spriteを終了させる
        mActivity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                pSprite.detachSelf();
                pSprite.dispose();
            }
        });
    }




    /**
     * @param pTMXLayer ブロックレイヤーのタイル情報から壊すことが出来るブロックの耐久度と場所を配列にセットする
     */
    private void checkBlockLayer(TMXLayer pTMXLayer) {
        TMXTile[][] tiles = pTMXLayer.getTMXTiles();
        for (int y = 0; y < pTMXLayer.getTileRows(); y++) {
            for (int x = 0; x < pTMXLayer.getTileColumns(); x++) {
                TMXProperties<TMXTileProperty> pTMXProperty = tiles[y][x].getTMXTileProperties(mTMXTiledMap);
                if (pTMXProperty != null) {
                    for (int j = 0; j < pTMXProperty.size(); j++) {
                        TMXTileProperty pTMXTileProperty = pTMXProperty.get(j);
                        // Only tiles whose break property is the text true get a durability. All
                        // other cells keep the 0 they had when the array was created.
                        if (pTMXTileProperty.getName().equals(BREAK) && pTMXTileProperty.getValue().equals("true")) {
                            if (tiles[y][x].getGlobalTileID() == STURDY_WOODEN_BOX_ID) {
                                boxDurability[y][x] = HARD_WOODEN_BOX_DURABILITY;
                            } else if (tiles[y][x].getGlobalTileID() == BROKEN_IRON_BOX) {
                                boxDurability[y][x] = SOFT_IRON_BOX_DURABILITY;
                            } else {
                                boxDurability[y][x] = NORMAL_DURABILITY;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param pTMXLayer ドアレイヤーのスタート扉、ダミー扉、ワープ出口扉の位置を取得する
     */
    private void checkDoorLayer(TMXLayer pTMXLayer) {
        TMXTile[][] tiles = pTMXLayer.getTMXTiles();
        for (int y = 0; y < pTMXLayer.getTileRows(); y++) {
            for (int x = 0; x < pTMXLayer.getTileColumns(); x++) {
                TMXProperties<TMXTileProperty> pTMXProperty = tiles[y][x].getTMXTileProperties(mTMXTiledMap);
                if (pTMXProperty != null) {
                    for (int j = 0; j < pTMXProperty.size(); j++) {
                        TMXTileProperty pTMXTileProperty = pTMXProperty.get(j);
                        // Only the ObjectName property is read. If several tiles name StartDoor_4,
                        // the last one in row-major order wins, while every DummyDoor_4 and
                        // WarpExitDoor_4 tile is appended to its list.
                        if (pTMXTileProperty.getName().equals("ObjectName") && pTMXTileProperty.getValue().equals("StartDoor_4")) {
                            mStartDoor[0] = x;
                            mStartDoor[1] = y;
                            Log.d(TAG, "スタートドア " + x + "," + y);
                        } else if (pTMXTileProperty.getName().equals("ObjectName") && pTMXTileProperty.getValue().equals("DummyDoor_4")) {
                            int[] dummyDoorLocation = {x, y, 0};
                            mDummyDoor.add(dummyDoorLocation);
                        } else if (pTMXTileProperty.getName().equals("ObjectName") && pTMXTileProperty.getValue().equals("WarpExitDoor_4")) {
                            int[] warpExitDoorLocation = {x, y, 0};
                            mWarpExitDoor.add(warpExitDoorLocation);
                        }
                    }
                }
            }
        }

    }

    /**
     * 棒人間の足元にあるタイルを取得する
     *
     * */
    public TMXTile getPresentLocation(StickMan stickman, int layerNo) {
        // Chooses a local point inside the stick man sprite's foot tile: its left edge, or its
        // right edge when getCrossDirection is 1. With 32-pixel tiles the point is (0, 63) or (31,
        // 63), two tile heights down minus one, so it falls inside the second tile row and not on
        // a boundary.
        int adjX = 0;
        if (stickman.getCrossDirection() == 1) {
            adjX = mTMXTiledMap.getTileWidth() - 1;
        }
        float[] stickmanFootCordinates = stickman.getStickman()[0].convertLocalToSceneCoordinates(adjX, mTMXTiledMap.getTileHeight() + mTMXTiledMap.getTileHeight() - 1);
        TMXTile pTile = mTMXTiledMap.getTMXLayers().get(layerNo).getTMXTileAt(stickmanFootCordinates[0], stickmanFootCordinates[1]);
		return pTile;
	}

    /**
     * 棒人間の周囲ブロックを取得する
     *
     * @param stickman
     * @param rows
     * @param cols
     * @param adjX
     * @param aroundstarty
     * @return
     */
    public ArrayList<TMXTile[][]> getTileAround(StickMan stickman, int rows, int cols, int adjX, int aroundstarty) {
        // The window origin is relative to the foot tile on layer 0: aroundstarty - 1 rows below
        // it and adjX columns to the right. With aroundstarty 0 and adjX 0, as objectFall passes,
        // the window starts one row above the foot tile.
        TMXTile pTile = getPresentLocation(stickman, 0);
        // Logging happens only for the standard AROUNDROWS by AROUNDCOLS window, and only when the
        // foot tile differs from the last one logged.
        if (rows == StickMan.AROUNDROWS && cols == StickMan.AROUNDCOLS && (oCol != pTile.getTileColumn() || oRow != pTile.getTileRow())) {
            Log.d(TAG, "棒人間現在地 " + pTile.getTileColumn() + "," + pTile.getTileRow());
            oCol = pTile.getTileColumn();
            oRow = pTile.getTileRow();
		}
        int tileRow = pTile.getTileRow() + aroundstarty - 1;
		int tileCol = pTile.getTileColumn() + adjX;
		return getTileAround(tileRow, tileCol, rows, cols);
	}

    /**
     * 指定位置から周囲のタイルをレイヤーごとに取得する
     *
     * @param tileRow
     * @param tileCol
     * @param rows
     * @param cols
     * @return */
    public ArrayList<TMXTile[][]> getTileAround(int tileRow, int tileCol, int rows, int cols) {
        // Returns one rows-by-cols array per map layer, in layer order. Each array is indexed
        // [row][col] and starts at (tileRow, tileCol), so callers use get(2) for blocks and get(3)
        // for fade-in tiles.
        ArrayList<TMXTile[][]> resultTMXTile = new ArrayList<TMXTile[][]>();
        //レイヤー分　周りのタイルを取得する
        for (int i = 0; i < mTMXTiledMap.getTMXLayers().size(); i++) {
            //周りのタイル格納用配列
            int[] is = {rows, cols};
            TMXTile[][] tmxTile = (TMXTile[][])Array.newInstance(TMXTile.class, is);
            //マップの周囲ブロックを得る
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    int getCol = tileCol + col;
                    int getRow = tileRow + row;
                    // When a lookup throws ArrayIndexOutOfBoundsException or NullPointerException,
                    // the slot is filled with that layer's tile (0, 0). Callers therefore always
                    // receive a tile object, even for positions off the map.
                    try {
                        tmxTile[row][col] = mTMXTiledMap.getTMXLayers().get(i).getTMXTile(getCol, getRow);
                    } catch (final ArrayIndexOutOfBoundsException e) {
                        tmxTile[row][col] = mTMXTiledMap.getTMXLayers().get(i).getTMXTile(0, 0);
                    } catch (final NullPointerException e) {
                        tmxTile[row][col] = mTMXTiledMap.getTMXLayers().get(i).getTMXTile(0, 0);
                    }
                }
            }
            resultTMXTile.add(tmxTile);
        }
        return resultTMXTile;
    }




    /**
     * 障害　数値化　から　値がtrue　のところを１として算出する
     *
     * @param mTileAroundTMXTile
     * @param searchName
     * @return */
    public int[] numericalObstacle(ArrayList<TMXTile[][]> mTileAroundTMXTile, String searchName) {
        // Merges block, fade-in and door tiles of a window into one bit mask per column. Bit row
        // of result[col] is set when any of the three layers has searchName true at that cell. For
        // example, matches in rows 0 and 3 of one column give 1 + 8 = 9.
        TMXTile[][] tmxTileBlockLayer = mTileAroundTMXTile.get(2);
        TMXTile[][] tmxTileFadeInLayer = mTileAroundTMXTile.get(3);
        TMXTile[][] tmxTileDoorLayer = mTileAroundTMXTile.get(0);

        int[] result = new int[tmxTileBlockLayer[0].length];
        //当たり判定の場合、この行より上のはしご(上)は数えない
        int checkRow = 4;

        for (int row = 0; row < tmxTileBlockLayer.length; row++) {
            for (int col = 0; col < tmxTileBlockLayer[0].length; col++) {
                if (checkValue(tmxTileBlockLayer[row][col], searchName) || checkValue(tmxTileFadeInLayer[row][col], searchName) || checkValue(tmxTileDoorLayer[row][col], searchName)) {
                    boolean calc = true;
                    // For COLLISION, a ladder_up tile on the block or fade-in layer in rows 0 to 3
                    // is left out of the mask.
                    if (searchName.equals(COLLISION)) {
                        if (checkRow > row && (checkValue(tmxTileBlockLayer[row][col], LADDER_UP) || checkValue(tmxTileFadeInLayer[row][col], LADDER_UP))) {
                            calc = false;
                        }
                    }
                    if (calc == true) {
                        result[col] += (int) Math.pow(2, row);
                    }
                }
            }
        }

        return result;
    }



    /**
     * タイルのIDを変更してレイヤーに描画し直す
     *
     * @param no
     * @param mTMXTile
     * @param mGlobalIndex
     */

    public void changeTile(int no, TMXTile mTMXTile, int mGlobalIndex) {
        // Sets the tile's ID, then overwrites that tile's own quad in the chosen layer's buffer.
        // setIndex moves the write position to row * columns + column, so row 2, column 5 in a
        // 40-column map is quad 85. drawWithoutChecks writes the new texture region there in
        // white, and submit uploads it. The tile object may come from a different layer; only no
        // decides which buffer is written.
        TMXLayer mTMXLayer = mTMXTiledMap.getTMXLayers().get(no);
        mTMXTile.setGlobalTileID(mTMXTiledMap, mGlobalIndex);
        int TileHeight = mTMXTiledMap.getTileHeight();
        int TileWidth = mTMXTiledMap.getTileWidth();
        //ここからテキスタイルの登録
        mTMXLayer.setIndex(mTMXTile.getTileRow() * mTMXTiledMap.getTileColumns() + mTMXTile.getTileColumn());

        mTMXLayer.drawWithoutChecks(mTMXTile.getTextureRegion(), mTMXTile.getTileX(), mTMXTile.getTileY(), TileWidth, TileHeight, Color.WHITE_ABGR_PACKED_FLOAT);
        mTMXLayer.submit();
	}

    /**
     * タイルのプロパティを検索して
     * @param mTMXTile
     * @param searchName
     * @return */
    public boolean checkValue(TMXTile mTMXTile, String searchName) {
        // A property counts only when present and exactly the text true. A null tile, a missing
        // property or any other value gives false.
        String check = getValue(mTMXTile, searchName);
        if (check != null && check.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 探したいプロパティの値を返す
     * @param mTMXTile
     * @param searchName
     * @return */
    private String getValue(TMXTile mTMXTile, String searchName) {
        // The loop does not stop at the first match, so if a tile repeats a name, the last value
        // wins. The result is null for a null tile, a tile without properties or no match.
        String result = null;
        if (mTMXTile != null) {
            TMXProperties<TMXTileProperty> tmxProperty = mTMXTile.getTMXTileProperties(mTMXTiledMap);

            if (tmxProperty != null) {
                for (int i = 0; i < tmxProperty.size(); i++) {
                    String name = tmxProperty.get(i).getName();
                    String value = tmxProperty.get(i).getValue();
                    if (name.equals(searchName)) {
                        result = value;
                    }
                }
            }
        }
        return result;
    }


    /**
     * すけすけ予約、プレイヤーとキー入力で調べる
     *
     * @param mStickMan
     */
    public void objectFadeReserve(StickMan mStickMan) {
        //フェード用　周りのタイルを得る
        mStickMan.setmTileFade(getTileAround(mStickMan, StickMan.FADEROWS, StickMan.FADECOLS, StickMan.FADESTARTX, StickMan.FADESTARTY));
        //頭から
        examineTheObjectOverhead(mStickMan);
        //左右振りわけ
        examineTheObjectyoko(mStickMan);
        //足下
        examineTheObjectFoot(mStickMan);
    }


    /** 頭上のオブジェクトの出現・消滅を予約する */
    private void examineTheObjectOverhead(StickMan mStickMan) {
        // Reads the fade window that objectFadeReserve has just stored on the stick man, so it
        // only works after that call.
        ArrayList<TMXTile[][]> mTileFade = mStickMan.getmTileFade();
        TMXTile[][] FadeInTMXTile = mTileFade.get(3);
        TMXTile[][] BlockTMXTile = mTileFade.get(2);
        // For each of the five window columns, walks rows 5 up to 0, starting just above the HEAD
        // row used by the side checks. A column stops at the first tile with collision on the
        // fade-in or block layer, after that tile has itself been considered, so nothing beyond a
        // solid tile is reserved.
        for (int x = 0; x < 5; x++) {
            for (int y = Math.abs(-6) - 1; y > -1; y--) {
                TMXTile pFadeInTMXTile = FadeInTMXTile[y][x];
                if (checkValue(pFadeInTMXTile, FADEIN)) {
                    // A fading ladder tile reserves the whole ladder run through lookUpDown, not
                    // just itself.
                    if (checkValue(pFadeInTMXTile, LADDER)) {
                        lookUpDown(PFADEIN, pFadeInTMXTile, 3);
                    } else {
                        objectFadeInReservation(pFadeInTMXTile);
                    }
                }

                TMXTile pBlockTMXTile = BlockTMXTile[y][x];
                if (checkValue(pBlockTMXTile, FADEOUT)) {
                    if (checkValue(pBlockTMXTile, LADDER)) {
                        lookUpDown(PFADEOUT, pBlockTMXTile, 2);
                    } else {
                        objectFadeOutReservation(pBlockTMXTile);
                    }
                }
                //どちらかにcollisionなら抜ける
                if (checkValue(pFadeInTMXTile, COLLISION) || checkValue(pBlockTMXTile, COLLISION)) {
                    break;
                }
            }
        }
    }

    /**
     * 左右手前のオブジェクト操作をする
     *
     * */
    private void examineTheObjectyoko(StickMan mStickMan) {
        int LEFT2 = 0;
        int LEFT1 = 1;
        int RIGHT1 = 3;
        int RIGHT2 = 4;
        int HEAD = Math.abs(-6);
        int BODY = HEAD + 1;
        // Entries are {column, row} in the fade window, with the inner column before the outer
        // one, at HEAD row 6 and BODY row 7, left side first. Stepping by two pairs each inner
        // entry with its outer one. The outer tile is checked only when the inner tile has no
        // collision, so a wall beside the player hides what lies behind it. Fade-in on layer 3 and
        // fade-out on layer 2 are judged separately.
        int[][] sequenceFade = {{LEFT1, HEAD}, {LEFT2, HEAD}, {LEFT1, BODY}, {LEFT2, BODY}, {RIGHT1, HEAD}, {RIGHT2, HEAD}, {RIGHT1, BODY}, {RIGHT2, BODY}};
        for (int i = 0; i < sequenceFade.length; i += 2) {
            if (!checkYoko(3, FADEIN, sequenceFade[i])) {
                checkYoko(3, FADEIN, sequenceFade[i + 1]);
            }
            if (!checkYoko(2, FADEOUT, sequenceFade[i])) {
                checkYoko(2, FADEOUT, sequenceFade[i + 1]);
            }
		}
	}

    /**
     * 足下
     *
     * @param mStickMan
     */

    private void examineTheObjectFoot(StickMan mStickMan) {
        int LEFT1 = 1;
        int CENTER = 2;
        int RIGHT1 = 3;

        int HEAD = Math.abs(-6);
        int FOOT1 = HEAD + 2;
        // The foot row is HEAD + 2 = 8. The three columns from left of centre to right of centre
        // are each checked, with nothing blocking between them.
        int[][] sequenceFade = {{LEFT1, FOOT1}, {CENTER, FOOT1}, {RIGHT1, FOOT1}};
        for (int i = 0; i < sequenceFade.length; i++) {
            checkYoko(3, FADEIN, sequenceFade[i]);
            checkYoko(2, FADEOUT, sequenceFade[i]);
        }

    }

    /* 指定されたレイヤーのオブジェクト をチェックする */
    private boolean checkYoko(int layerNo, String searchName, int[] sequence) {
        // Maps the property name to a reservation kind. Any other name leaves no at -1, so a
        // matching non-ladder tile is then not reserved.
        boolean result = false;
        int no = -1;
        if (searchName.equals(FADEOUT)) {
            no = PFADEOUT;
        } else if (searchName.equals(FADEIN)) {
            no = PFADEIN;
        }
        ArrayList<TMXTile[][]> mTileFade = mStickMan.getmTileFade();

        // sequence is {column, row}, while the window is indexed [row][column].
        TMXTile pTMXTile = mTileFade.get(layerNo)[sequence[1]][sequence[0]];

        if (checkValue(pTMXTile, searchName)) {
            if (checkValue(pTMXTile, LADDER)) {
                lookUpDown(no, pTMXTile, layerNo);
            } else {
                switch (no) {
                    case PFADEIN :
                        objectFadeInReservation(pTMXTile);
                        break;
                    case PFADEOUT :
                        objectFadeOutReservation(pTMXTile);
                        break;
                }
            }
        }
        // The result reports collision on the checked tile, whether or not anything was reserved.
        if (checkValue(pTMXTile, COLLISION)) {
            result = true;
        }
        return result;
    }


    /**
     * はしごの上下を予約する
     *
     * @param no
     * @param pTMXTile
     * @param layerNo
     */

    public void lookUpDown(int no, TMXTile pTMXTile, int layerNo) {
        // Finds the top of the ladder by searching up for ladder_up and the bottom by searching
        // down for ladder_down, then reserves every tile of this column in between on the given
        // layer. For example, a tile at row 5 with ladder_up at row 3 and ladder_down at row 7
        // reserves rows 3 to 7.
        int[] result = new int[2];
        result[0] = lookup(pTMXTile, layerNo, LADDER_UP);
        result[1] = lookdown(pTMXTile, layerNo, LADDER_DOWN);

        TMXLayer pTMXLayer = mTMXTiledMap.getTMXLayers().get(layerNo);

        int pTileColumn = pTMXTile.getTileColumn();
        // When lookup returns -1 because no ladder_up was found, the run starts at the tile's own
        // row.
        for (int i = result[0] == -1 ? pTMXTile.getTileRow() : result[0]; i <= result[1]; i++) {
            switch (no) {
                case PFADEIN :
                    objectFadeInReservation(pTMXLayer.getTMXTile(pTileColumn, i));
                    break;
                case PFADEOUT :
                    objectFadeOutReservation(pTMXLayer.getTMXTile(pTileColumn, i));
                    break;
                case PCRUMBLE :
                    objectCrumbleReserveReservation(pTMXLayer.getTMXTile(pTileColumn, i));
                    break;
            }
        }
    }

	/*
     * 上　検索
	 * 下　検索
	 * 
	 * */
    /* 検索 */
    private int lookup(TMXTile pTile, int layerNo, String property) {
        // Walks up from the tile's own row, testing that row first, and returns the first row
        // whose tile has ladder_up, or -1 after passing row 0.
        int pTileRow = pTile.getTileRow();
        int pTileColumn = pTile.getTileColumn();
        TMXLayer pTMXLayer = mTMXTiledMap.getTMXLayers().get(layerNo);

        while (pTileRow > -1) {
            TMXTile pTMXTile = pTMXLayer.getTMXTile(pTileColumn, pTileRow);
            if (checkValue(pTMXTile, LADDER_UP)) {
                break;
            }
            pTileRow--;
        }
        return pTileRow;
    }

    /* 検索 */
    private int lookdown(TMXTile pTile, int layerNo, String property) {
        // Walks down from the tile's own row, looking for the given property, and returns its row.
        // The loop ends at the layer's last row index without testing it, so that index is
        // returned when nothing matched above it.
        int pTileRow = pTile.getTileRow();
        int pTileColumn = pTile.getTileColumn();
        while (pTileRow < mTMXTiledMap.getTMXLayers().get(layerNo).getTileRows() - 1) {
            TMXTile pTMXTile = mTMXTiledMap.getTMXLayers().get(layerNo).getTMXTile(pTileColumn, pTileRow);
            if (checkValue(pTMXTile, property)) {
                break;
            }
            pTileRow++;
        }
        return pTileRow;
    }


    /**
     * 出現予約処理
     *
     * @param pTMXTile
     */

    public void objectFadeInReservation(TMXTile pTMXTile) {
        // The counter is set only for a tile newly added to the set. Reserving a tile already
        // waiting keeps its current countdown.
        if (fadeInOperationTile.add(pTMXTile)) {
            fadeInOperationTileCount[pTMXTile.getTileColumn()][pTMXTile.getTileRow()] = fadeWaitValue;
        }
    }

    /**
     * HashSeatのブロック出現操作
     */
    public void objectFadeIn() {
        // Each call moves every reserved fade-in tile one step.
        for (Iterator<TMXTile> it = fadeInOperationTile.iterator(); it.hasNext(); ) {
            TMXTile pTMXTile = it.next();
            int col = pTMXTile.getTileColumn();
            int row = pTMXTile.getTileRow();

            // Stepping the ID eventually reaches a tile without the fadein property. That tile
            // leaves the set through the iterator, so removal during the loop is allowed, and it
            // is cleared on layer 3.
            if (checkValue(pTMXTile, FADEIN) == false) {
                it.remove();
                changeTile(3, pTMXTile, SPACE_ID);
                continue;
            }

            // Countdown: with fadeWaitValue 3 the counter goes 3, 2, 1, 0, -1 over four calls, and
            // the fifth call acts. Each frame therefore lasts fadeWaitValue + 2 calls.
            if (fadeInOperationTileCount[col][row] < 0) {
                // On the last frame, the block-layer tile at the same pixel position takes the ID
                // held in change_tile, then the fade-in tile is cleared. If change_tile is
                // missing, getValue returns null and parseInt throws.
                if (checkValue(pTMXTile, LAST_FADEIN)) {
                    TMXTile pBlockTMXTile = mTMXTiledMap.getTMXLayers().get(2).getTMXTileAt(pTMXTile.getTileX(), pTMXTile.getTileY());
                    changeTile(2, pBlockTMXTile, Integer.parseInt(getValue(pTMXTile, CHANGE_TILE)));
                    it.remove();
                    changeTile(3, pTMXTile, SPACE_ID);
                } else {
                    fadeInOperationTileCount[col][row] = fadeWaitValue;
                    // Otherwise the next frame is the next global tile ID, and the countdown
                    // starts again.
                    changeTile(3, pTMXTile, pTMXTile.getGlobalTileID() + 1);
                }
            } else {
                fadeInOperationTileCount[col][row]--;
            }
        }
    }

    /**
     * 消滅予約
     *
     * @param pTMXTile
     **/
    public void objectFadeOutReservation(TMXTile pTMXTile) {
        // Same rule as the fade-in reservation: only a newly added tile gets a fresh countdown.
        boolean result = fadeOutOperationTile.add(pTMXTile);
        if (result) {
            fadeOutOperationTileCount[pTMXTile.getTileColumn()][pTMXTile.getTileRow()] = fadeWaitValue;
        }

    }

    /** HashSeatのブロック消滅操作　 */
    public void objectFadeOut() {
        //消滅
        for (Iterator<TMXTile> it = fadeOutOperationTile.iterator(); it.hasNext(); ) {
            TMXTile pTMXTile = it.next();
            int col = pTMXTile.getTileColumn();
            int row = pTMXTile.getTileRow();

            // Works like objectFadeIn but on block layer 2. A tile whose stepped ID has lost
            // fadeout is dropped and cleared.
            if (checkValue(pTMXTile, FADEOUT) == false) {
                // fadeoutオブジェクトから除外して
                it.remove();
                // Block削除
                changeTile(2, pTMXTile, SPACE_ID);
                //そのあとcontinue
                continue;
            }

            // The timing matches objectFadeIn. On a last_fadeout frame the block tile is simply
            // cleared, with no replacement tile.
            if (fadeOutOperationTileCount[col][row] < 0) {
                if (checkValue(pTMXTile, LAST_FADEOUT)) {
                    //fadeoutオブジェクトから除外して
                    it.remove();
                    //Block削除
                    changeTile(2, pTMXTile, SPACE_ID);
                } else {
                    fadeOutOperationTileCount[col][row] = fadeWaitValue;
                    changeTile(2, pTMXTile, pTMXTile.getGlobalTileID() + 1);
                }

            } else {
                fadeOutOperationTileCount[col][row]--;
            }
        }
    }


    /**
     *
     * 沈む予約 */
    public void objectCrumbleReserve(StickMan mStickMan) {
        // Starts from the foot tile on block layer 2 and looks one row below it. Only a crumble
        // tile that is not a ladder and has ladder_down or inhalable gets reserved. Any exception
        // from the lookup is printed and ignored.
        TMXTile pTMXTile = getPresentLocation(mStickMan, 2);
        int pTileRow = pTMXTile.getTileRow();
        int pTileColumn = pTMXTile.getTileColumn();
        try {
            TMXTile pTMXTile2 = mTMXTiledMap.getTMXLayers().get(2).getTMXTile(pTileColumn, pTileRow + 1);
            if (checkValue(pTMXTile2, CRUMBLE)) {
                if (!checkValue(pTMXTile2, LADDER) && (checkValue(pTMXTile2, LADDER_DOWN) || checkValue(pTMXTile2, INHALABLE))) {
                    objectCrumbleReserveReservation(pTMXTile2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 沈む予約
     *
     * @param pTMXTile
     */
    private void objectCrumbleReserveReservation(TMXTile pTMXTile) {
        // Same rule as the other reservations: only a newly added tile gets a fresh countdown.
        boolean result = crumbleOperationTile.add(pTMXTile);
        if (result) {
            crumbleOperationTileCount[pTMXTile.getTileColumn()][pTMXTile.getTileRow()] = fadeWaitValue;
        }

    }

    /** HashSeatの水没操作 */
    public void objectCrumble() {
        //沈む
        for (Iterator<TMXTile> it = crumbleOperationTile.iterator(); it.hasNext(); ) {
            // Same step and countdown rules as objectFadeIn, on block layer 2, keyed by the
            // crumble property.
            TMXTile pTMXTile = it.next();
            int col = pTMXTile.getTileColumn();
            int row = pTMXTile.getTileRow();

            if (checkValue(pTMXTile, CRUMBLE) == false) {
                it.remove();
                // Block削除
                changeTile(2, pTMXTile, SPACE_ID);
                continue;
            }
            if (crumbleOperationTileCount[col][row] < 0) {
                if (checkValue(pTMXTile, LAST_CRUMBLE)) {
                    it.remove();
                    // A sinking tile marked both ladder and dummy clears the door-layer tile at
                    // its pixel position, not the block tile.
                    if (checkValue(pTMXTile, LADDER) && checkValue(pTMXTile, DUMMY)) {
                        TMXTile pDoorTMXTile = mTMXTiledMap.getTMXLayers().get(0).getTMXTileAt(pTMXTile.getTileX(), pTMXTile.getTileY());
                        changeTile(0, pDoorTMXTile, SPACE_ID);
                    } else {
                        // Block削除
                        changeTile(2, pTMXTile, SPACE_ID);
                    }
                } else {
                    crumbleOperationTileCount[col][row] = fadeWaitValue;
                    changeTile(2, pTMXTile, pTMXTile.getGlobalTileID() + 1);
                }
            } else {
                crumbleOperationTileCount[col][row]--;
            }
        }
    }

    /**
     * ボックス落下判定　適用範囲はブロックレイヤー */
    public void objectFall() {
        //左右のブロックを検索して下に空きがあれば落下させる
        final TMXLayer[] pTMXLayer = {mTMXTiledMap.getTMXLayers().get(0), mTMXTiledMap.getTMXLayers().get(1), mTMXTiledMap.getTMXLayers().get(2), mTMXTiledMap.getTMXLayers().get(3)};
        // Only columns within 13 of the player are simulated. The range is clamped to start at
        // column 1, and the right bound is exclusive, so the last column is not scanned.
        int cols = pTMXLayer[2].getTileColumns();
        int rows = pTMXLayer[2].getTileRows();
        int checkScope = 13;
        // A window of 2 rows by 1 column starts one row above the foot tile. Its block-layer tile
        // gives the player's column.
        ArrayList<TMXTile[][]> pTileAround = getTileAround(mStickMan, 2, 1, 0, 0);
        TMXTile pTile = pTileAround.get(2)[0][0];
        int playerX = pTile.getTileX() / pTile.getTileWidth();
        int leftX = playerX - checkScope;
        if (leftX < 1) {
            leftX = 1;
        }
        int rightX = playerX + checkScope;
        if (rightX > cols - 1) {
            rightX = cols - 1;
        }
        // Rows run from the second-to-last up to 1, bottom first. A box just moved down to row y
        // is not visited again in this pass, so each box drops at most one row per call.
        for (int x = leftX; x < rightX; x++) {
            //下から順に空きがあれば上のブロックを移動する
            for (int y = rows - 2; y > 0; y--) {
                TMXTile[] pTMXTile2 = new TMXTile[4];

                pTMXTile2[0] = pTMXLayer[0].getTMXTile(x, y);
                pTMXTile2[2] = pTMXLayer[2].getTMXTile(x, y);
                pTMXTile2[3] = pTMXLayer[3].getTMXTile(x, y);

                // A cell counts as empty only when the door, block and fade-in layers all have
                // space there. The item layer is not checked.
                if (checkValue(pTMXTile2[0], SPACE) && checkValue(pTMXTile2[2], SPACE) && checkValue(pTMXTile2[3], SPACE)) {
                    TMXTile[] pTMXTileUpper = new TMXTile[2];
                    pTMXTileUpper[0] = pTMXLayer[2].getTMXTile(x, y - 1);
                    // The block ID, item-layer tile, durability and fall count all move down
                    // together. The count grows by one per row fallen, so a box that drops three
                    // rows arrives with count 3.
                    if (checkValue(pTMXTileUpper[0], FALL)) {
                        //ブロック
                        changeTile(2, pTMXTile2[2], pTMXTileUpper[0].getGlobalTileID());
                        changeTile(2, pTMXTileUpper[0], SPACE_ID);
                        //アイテム
                        pTMXTile2[1] = pTMXLayer[1].getTMXTile(x, y);
                        pTMXTileUpper[1] = pTMXLayer[1].getTMXTile(x, y - 1);
                        changeTile(1, pTMXTile2[1], pTMXTileUpper[1].getGlobalTileID());
                        changeTile(1, pTMXTileUpper[1], SPACE_ID);
                        // Any item sprite sitting at the destination cell is removed.
                        removeItem(pTMXTile2[1]);
                        //耐久力移動
                        boxDurability[y][x] = boxDurability[y - 1][x];
                        // The cell above is reset so that durability and fall count follow the box
                        // and are not left behind.
                        boxDurability[y - 1][x] = 0;
                        //カウント移動
                        boxFallCount[y][x] = boxFallCount[y - 1][x] + 1;
                        boxFallCount[y - 1][x] = 0;
                    }
                }
            }
            // Landing pass: a cell with a fall count, whose cell below has none and whose block
            // tile below has collision, has landed.
            for (int y = rows - 2; y > 0; y--) {
                if (boxFallCount[y][x] > 0 && boxFallCount[y + 1][x] == 0) {
                    // 落ちたカウントはあるが　次　空きがないマスのとき
                    // 落ちたカウントリセットして　音を出す 2以上のときだけ
                    TMXTile pTMXTile = pTMXLayer[2].getTMXTile(x, y + 1);
                    // Only falls of two rows or more play the landing sound and a 100 ms
                    // vibration. Once collision is found below, the count is reset either way.
                    if (checkValue(pTMXTile, COLLISION)) {
                        if (boxFallCount[y][x] > 1) {
                            mMySound.playSound(MySound.BOX_LANDING);
                            mMyVibrator.vibrate(100);
                        }
                        boxFallCount[y][x] = 0;
                    }
                }
            }
		}
	}


    public void getItem(TMXTile pTMXTile) {
        // Finds item sprites whose position equals the tile's pixel origin, as set in
        // createItemSprite, and runs the normal pickup path with the sprite's stored ID and
        // points.
        int xi = pTMXTile.getTileX();
        int yi = pTMXTile.getTileY();
        for (int i = 0; i < mItemSpriteList.size(); i++) {
            if (mItemSpriteList.get(i).getX() == xi && mItemSpriteList.get(i).getY() == yi) {
                Sprite pSprite = mItemSpriteList.get(i);
                ItemUserData pItemUserData = (ItemUserData) pSprite.getUserData();
                getItem(pSprite, pItemUserData.getmItemId(), pItemUserData.getmItemPoint(), pTMXTile);
            }
        }
    }

    public void removeItem(TMXTile pTMXTile) {
        // Matches sprites by the tile's pixel origin, as getItem(TMXTile) does, and hands each
        // match to removeItem(Sprite).
        int xi = pTMXTile.getTileX();
        int yi = pTMXTile.getTileY();
        for (int i = 0; i < mItemSpriteList.size(); i++) {
            if (mItemSpriteList.get(i).getX() == xi && mItemSpriteList.get(i).getY() == yi) {
                removeItem(mItemSpriteList.get(i));
            }
        }
    }

    /**
     * 動くオブジェクトを10回に1回ランダムに左右へ移動させる */
    public void objectMove() {
        // Work happens only on every tenth call. The counter is an instance field, so all callers
        // share the same count.
        objectMove++;
        if (objectMove >= 10) {
            objectMove = 0;
            final TMXLayer[] pTMXLayer = {mTMXTiledMap.getTMXLayers().get(0), mTMXTiledMap.getTMXLayers().get(1), mTMXTiledMap.getTMXLayers().get(2), mTMXTiledMap.getTMXLayers().get(3)};
            int cols = pTMXLayer[2].getTileColumns();
            int rows = pTMXLayer[2].getTileRows();
            int checkScope = 13;
            ArrayList<TMXTile[][]> pTileAround = getTileAround(mStickMan, 2, 1, 0, 0);
            TMXTile[][] pTMXTile = pTileAround.get(2);
            TMXTile pTile = pTMXTile[0][0];

            int playerX = pTile.getTileX() / pTile.getTileWidth();
            int playerY = pTile.getTileY() / pTile.getTileHeight();
            int leftX = playerX - checkScope;
            if (leftX < 1) {
                leftX = 1;
            }
            int rightX = playerX + checkScope;
            if (rightX > cols - 1) {
                rightX = cols - 1;
            }
            for (int x = leftX; x < rightX; x++) {
                // Tiles in the 3 by 3 square centred on the player are never moved.
                for (int y = 0; rows > y; y++) {
                    //プレイヤーのすぐ周りは動かさない
                    if (!(x > playerX - 2 && x < playerX + 2 && y > playerY - 2 && y < playerY + 2)) {
                        TMXTile[] pTMXTile2 = new TMXTile[4];

                        pTMXTile2[0] = pTMXLayer[0].getTMXTile(x, y);
                        pTMXTile2[2] = pTMXLayer[2].getTMXTile(x, y);
                        pTMXTile2[3] = pTMXLayer[3].getTMXTile(x, y);

                        // A move flag on the door, block or fade-in layer selects the cell, but
                        // only the block-layer tile is moved.
                        if (checkValue(pTMXTile2[0], MOVE) || checkValue(pTMXTile2[2], MOVE) || checkValue(pTMXTile2[3], MOVE)) {

                            // A random value of 1 leaves the tile in place. Any other value is
                            // lowered by one and used as the column step, so 0 steps left and 2
                            // steps right.
                            int lr = SkyLib.createRandomNumber(3);
                            switch (lr){
                                //動かない
                                case 1:
                                    break;
                                //左右
                                default:
                                    lr--;
                                    TMXTile[] pTMXTileMove = new TMXTile[2];
                                    pTMXTileMove[0] = pTMXLayer[2].getTMXTile(x + lr, y);
                                    // The move happens only when the target block tile has space.
                                    // A sprite showing the old tile is left on the old spot and
                                    // fades out over 0.2 seconds, then is detached and disposed on
                                    // the update thread.
                                    if (checkValue(pTMXTileMove[0], SPACE)) {

                                        ITextureRegion pITextureRegion = pTMXTile2[2].getTextureRegion();
                                        final Sprite pSprite = new Sprite(pTMXTile2[2].getTileColumn() * pTMXTile2[2].getTileWidth(), pTMXTile2[2].getTileRow() * pTMXTile2[2].getTileHeight(), pITextureRegion, mActivity.getEngine().getVertexBufferObjectManager());

                                        pSprite.registerEntityModifier(new FadeOutModifier(0.2f, new IEntityModifier.IEntityModifierListener() {

                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                                                mActivity.runOnUpdateThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pItem.detachSelf();
                                                        pItem.dispose();
                                                    }
                                                });
                                            }
                                        }));

                                        mActivity.getmScene().attachChild(pSprite);

                                        // The target gets the ID before the source is cleared.
                                        // Swapping the two calls would copy SPACE_ID instead of
                                        // the moving tile.
                                        changeTile(2, pTMXTileMove[0], pTMXTile2[2].getGlobalTileID());
                                        changeTile(2, pTMXTile2[2], SPACE_ID);

                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one of the six sprites at random and centres it horizontally on x, with its top at y.
     * After a 0.2-second fade it is hidden again on the update thread but stays attached, so the
     * same six sprites serve every flash. The sound ID is THUNDER0 plus a random offset.
     */
    public void thunderFlash(float x, float y) {
        int no = SkyLib.createRandomNumber(6);
        mThunderSprite[no].setPosition(x - mThunderSprite[no].getWidth() / 2, y);
        mThunderSprite[no].setVisible(true);
        mThunderSprite[no].registerEntityModifier(new FadeOutModifier(0.2f, new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                mActivity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        pItem.setVisible(false);
                    }
                });
            }
        }));
        mMySound.playSound(SkyLib.createRandomNumber(4)+MySound.THUNDER0);
    }

// オブジェクトレイヤーの取得
    private int getObjectLayerNo(String mLayerName) {
        // Returns the index of the first object group with the given name, or -1 when none matches
        // or the map has no object groups.
        int size = mTMXTiledMap.getTMXObjectGroups().size();
        int no = -1;
        if (size >= 1) {
            boolean find = false;
            for (int i = 0; i < size; i++) {
                TMXObjectGroup pTMXObjectGroup = mTMXTiledMap.getTMXObjectGroups().get(i);
                String name = pTMXObjectGroup.getName();
                if (name.equals(mLayerName)) {

                    find = true;
                    no = i;
                    break;
                }
            }
            if (find == false) {
                no = -1;
            }
        }
        return no;
    }

    /**
     * 曲とサウンドをチェック
     * @return
     */
    private ArrayList<Integer> soundCheck() {
        // Collects every SOUNDNo value from SOUND objects in the Music group, in object order. A
        // map without a Music group yields an empty list.
        ArrayList<Integer> result = new ArrayList<Integer>();
        int mLayerNo = getObjectLayerNo("Music");
        if (mLayerNo != -1) {
            TMXObjectGroup pTMXObjectGroup = mTMXTiledMap.getTMXObjectGroups().get(mLayerNo);
            ArrayList<TMXObject> pArrayTMXObject = pTMXObjectGroup.getTMXObjects();
            for (int j = 0; j < pArrayTMXObject.size(); j++) {
                TMXObject pTMXObject = pArrayTMXObject.get(j);
                if (pTMXObject.getName().equals("SOUND")) {
                    TMXProperties<TMXObjectProperty> pTMXProperties = pTMXObject.getTMXObjectProperties();
                    for (int k = 0; k < pTMXProperties.size(); k++) {
                        if (pTMXProperties.get(k).getName().equals("SOUNDNo")) {
                            result.add(Integer.parseInt(pTMXProperties.get(k).getValue()));
                        }
                    }
                }
            }
        }
        return result;
    }




    //タイルが乗っかっているオブジェクトレイヤーの還元
    public void objectLayerCheck(TMXTile pTile, MyMusic mMyMusic) {
        // Converts pixel positions to tile cells on both sides, so an object anywhere inside a
        // cell matches that cell. With 32-pixel tiles, an object at (70, 40) matches cell (2, 1).
        int x = pTile.getTileX() / pTile.getTileWidth();
        int y = pTile.getTileY() / pTile.getTileHeight();
        int mLayerNo = getObjectLayerNo("Music");
        if (mLayerNo != -1) {
            TMXObjectGroup pTMXObjectGroup = mTMXTiledMap.getTMXObjectGroups().get(mLayerNo);
            ArrayList<TMXObject> pArrayTMXObject = pTMXObjectGroup.getTMXObjects();
            for (int j = 0; j < pArrayTMXObject.size(); j++) {
                TMXObject pTMXObject = pArrayTMXObject.get(j);
                int objectX = pTMXObject.getX() / pTile.getTileWidth();
                int objectY = pTMXObject.getY() / pTile.getTileHeight();

                if (x == objectX && y == objectY) {
                    // BGM and SOUND objects play nothing here. They pass the next number and its
                    // delay to MyMusic or MySound.
                    if (pTMXObject.getName().equals("BGM")) {
                        TMXProperties<TMXObjectProperty> pTMXProperties = pTMXObject.getTMXObjectProperties();
                        for (int k = 0; k < pTMXProperties.size(); k++) {
                            if (pTMXProperties.get(k).getName().equals(BGMNO)) {
                                mMyMusic.setmNextBGMNo(Integer.parseInt(pTMXProperties.get(k).getValue()));
                            } else if (pTMXProperties.get(k).getName().equals("Delay")) {
                                int delay = Integer.parseInt(pTMXProperties.get(k).getValue());
                                Log.d(TAG, "Delay " + pTMXProperties.get(k).getValue() + "," + delay);
                                Log.d("MyMusic", "StickMan Delay " + pTMXProperties.get(k).getValue() + "," + delay);
                                mMyMusic.setmNextBGMDelay(delay);
                            }
                        }
                        // Removing the object makes each trigger fire only once per loaded map.
                        pArrayTMXObject.remove(j);
                        Log.d(TAG, "BGM変更");
                    }

                    if (pTMXObject.getName().equals("SOUND")) {
                        TMXProperties<TMXObjectProperty> pTMXProperties = pTMXObject.getTMXObjectProperties();
                        for (int k = 0; k < pTMXProperties.size(); k++) {
                            if (pTMXProperties.get(k).getName().equals("SOUNDNo")) {
                                mMySound.setmNextSOUNDNo(Integer.parseInt(pTMXProperties.get(k).getValue()));
                            } else if (pTMXProperties.get(k).getName().equals("Delay")) {
                                int delay = Integer.parseInt(pTMXProperties.get(k).getValue());
                                Log.d(TAG, "Delay " + pTMXProperties.get(k).getValue() + "," + delay);
                                Log.d("MyMusic", "StickMan Delay " + pTMXProperties.get(k).getValue() + "," + delay);
                                mMySound.setmNextSOUNDDelay(delay);
                            }
                        }
                        pArrayTMXObject.remove(j);
                        Log.d(TAG, "SOUND変更");
                    }

                }

            }
        }
    }

    /**
     * タイルが乗っているインストラクションレイヤーに応じて説明を表示する
     */
    public void instructionLayerCheck(TMXTile pTile, int crossDirection) {
        int x = pTile.getTileX() / pTile.getTileWidth();
        int y = pTile.getTileY() / pTile.getTileHeight();
        int mLayerNo = getObjectLayerNo("Instruction");
        if (mLayerNo != -1) {
            TMXObjectGroup pTMXObjectGroup = mTMXTiledMap.getTMXObjectGroups().get(mLayerNo);
            // オブジェクトレイヤーは複数持たせることが出来るので　foreachをする
            ArrayList<TMXObject> pArrayTMXObject = pTMXObjectGroup.getTMXObjects();
            for (int j = 0; j < pArrayTMXObject.size(); j++) {
                TMXObject pTMXObject = pArrayTMXObject.get(j);
                int objectX = pTMXObject.getX() / pTile.getTileWidth();
                int objectY = pTMXObject.getY() / pTile.getTileHeight();

                if (x == objectX && y == objectY) {
                    // x、yが同じ場合
                    //表示するimageのNo
                    if (pTMXObject.getName().equals("VIEW")) {
                        // Direction 0 shows the instruction whichever way the stick man faces.
                        // Directions -1 and 1 show it only when crossDirection matches, otherwise
                        // no becomes -1. Any other direction value leaves no as read.
                        int no = -1;
                        TMXProperties<TMXObjectProperty> pTMXProperties = pTMXObject.getTMXObjectProperties();
                        int instructionDirection = 0;
                        for (int k = 0; k < pTMXProperties.size(); k++) {
                            if (pTMXProperties.get(k).getName().equals("Direction")) {
                                instructionDirection = Integer.parseInt(pTMXProperties.get(k).getValue());
                                Log.d("説明", "説明番号 " + no + " 指示向き " + instructionDirection + " 棒向き " + crossDirection);
                            } else if (pTMXProperties.get(k).getName().equals("No")) {
                                no = Integer.parseInt(pTMXProperties.get(k).getValue());
                                Log.d("説明", "説明番号 " + no);
                            }
                        }
                        switch (instructionDirection) {
                            case 0:
                                break;
                            case -1:
                                if (crossDirection != -1) {
                                    no = -1;
                                }
                                break;
                            case 1:
                                if (crossDirection != 1) {
                                    no = -1;
                                }
                                break;
                        }
                        // 処理...方向と内容
                        if (no != -1) {
                            // The message reaches the activity's instruction handler after 100 ms,
                            // with what 0 and the number in arg1. Only a shown instruction is
                            // removed, so one skipped because of the facing can still appear
                            // later.
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = no;
                            GreatMission2SimpleLayoutGameActivity.getInstructionHandler().sendMessageDelayed(message, 100);
                            pArrayTMXObject.remove(j);
                            Log.d("説明", "説明表示 " + x + "," + y + " : 棒人間の向き " + crossDirection);
                        }
                    }
                }
            }
        }

    }


    /**
     * ワープレイヤーが乗っているのかを判定する
     *
     * @param pTile
     * @return 出口の番号(なければ-1)と　残回数を返す
     */
    public int[] warpDoorCheck(TMXTile pTile) {

        // The defaults mean no warp: exit -1 and 0 uses left. The stick man's exit number is reset
        // on every call, before any match is looked for.
        int[] result = new int[2];
        result[0] = -1;
        result[1] = 0;
        //ワープドア出口をリセット
        mStickMan.setmWarpDoorExitNo(-1);


        int x = pTile.getTileX() / pTile.getTileWidth();
        int y = pTile.getTileY() / pTile.getTileHeight();

        int mLayerNo = getObjectLayerNo("WarpDoor");
        if (mLayerNo != -1) {
            TMXObjectGroup pTMXObjectGroup = mTMXTiledMap.getTMXObjectGroups().get(mLayerNo);
            ArrayList<TMXObject> pArrayTMXObject = pTMXObjectGroup.getTMXObjects();
            int pTileWidth = pTile.getTileWidth();
            int pTileHeight = pTile.getTileHeight();
            for (int j = 0; j < pArrayTMXObject.size(); j++) {
                TMXObject pTMXObject = pArrayTMXObject.get(j);
                int objectX = pTMXObject.getX() / pTileWidth;
                int objectY = pTMXObject.getY() / pTileHeight;

                if (x == objectX && y == objectY) {
                    // Exit and Remaining are read from the In object on the player's cell.
                    if (pTMXObject.getName().equals("In")) {
                        TMXProperties<TMXObjectProperty> pTMXProperties = pTMXObject.getTMXObjectProperties();
                        for (int k = 0; k < pTMXProperties.size(); k++) {
                            if (pTMXProperties.get(k).getName().equals("Exit")) {
                                result[0] = Integer.parseInt(pTMXProperties.get(k).getValue());
                            } else if (pTMXProperties.get(k).getName().equals("Remaining")) {
                                result[1] = Integer.parseInt(pTMXProperties.get(k).getValue());
                                // When Remaining is 0, the door-layer tiles in columns x to x+1
                                // and rows y-2 to y are cleared. For example, an object at cell
                                // (10, 8) clears columns 10 to 11 and rows 6 to 8.
                                if (result[1] == 0) {
                                    for (int h = y - 2; h <= y; h++) {
                                        for (int w = x; w <= x + 1; w++) {
                                            Log.d(TAG, "h = " + h + " w " + w);
                                            TMXTile tile = mTMXTiledMap.getTMXLayers().get(0).getTMXTile(w, h);
                                            changeTile(0, tile, SPACE_ID);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public TMXTiledMap getmTMXTiledMap() {
        return mTMXTiledMap;
    }

    public void setmTMXTiledMap(TMXTiledMap mTMXTiledMap) {
        this.mTMXTiledMap = mTMXTiledMap;
    }

    /**
     * Returns the field itself, {column, row} of the last StartDoor_4 tile found, or {0, 0} if
     * there was none.
     */
    public int[] getmStartDoor() {
        return mStartDoor;
    }

    public boolean ismStopWand() {
        return mStopWand;
    }

    public void setmStopWand(boolean mStopWand) {
        this.mStopWand = mStopWand;
    }

    public int getmStopWandCount() {
        return mStopWandCount;
    }

    public void setmStopWandCount(int mStopWandCount) {
        this.mStopWandCount = mStopWandCount;
    }

    /**
     * Returns the live list of {column, row, 0} entries built by checkDoorLayer.
     */
    public ArrayList<int[]> getmDummyDoor() {
        return mDummyDoor;
    }

    public void setmDummyDoor(ArrayList<int[]> mDummyDoor) {
        this.mDummyDoor = mDummyDoor;
    }

    public ArrayList<int[]> getmWarpExitDoor() {
        return mWarpExitDoor;
    }

    public void setmWarpExitDoor(ArrayList<int[]> mWarpExitDoor) {
        this.mWarpExitDoor = mWarpExitDoor;
    }

    public int getmBGMNo() {
        return mBGMNo;
    }

    public void setmBGMNo(int mBGMNo) {
        this.mBGMNo = mBGMNo;
    }

    /**
     * Returns the array itself, indexed [row][column], so changes by the caller are seen by
     * objectFall.
     */
    public int[][] getBoxDurability() {
        return boxDurability;
    }

    public void setBoxDurability(int[][] boxDurability) {
        this.boxDurability = boxDurability;
    }

    public boolean ismDarkness() {
        return mDarkness;
    }

    public int getmTargetTime() {
        return mTargetTime;
    }

    public void setmTargetTime(int mTargetTime) {
        this.mTargetTime = mTargetTime;
    }

    /**
     * Returns the array itself, indexed [column][row] like the other reservation counters.
     */
    public int[][] getCrumbleOperationTileCount() {
        return crumbleOperationTileCount;
    }

    public void setCrumbleOperationTileCount(int[][] crumbleOperationTileCount) {
        this.crumbleOperationTileCount = crumbleOperationTileCount;
    }

    public ArrayList<Integer> getSoundList() {
        return soundList;
    }

    public void setSoundList(ArrayList<Integer> soundList) {
        this.soundList = soundList;
    }

    public int getmPickUpMagicWand() {
        return mPickUpMagicWand;
    }

    public void setmPickUpMagicWand(int mPickUpMagicWand) {
        this.mPickUpMagicWand = mPickUpMagicWand;
    }

}
