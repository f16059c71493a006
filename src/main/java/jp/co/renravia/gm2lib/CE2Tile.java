/*
 * Defines the tile and item codes a map editor can place, loads one bitmap for each placeable
 * code, and redraws a single cell when its code changes. mPlacedTileID and the resource array in
 * the constructor run in parallel: the bitmap at index i of mPlacedTileBitmap belongs to the code
 * at index i of mPlacedTileID. tileChange writes a new code into the MapEditorData layer, finds
 * the bitmap by looking up that code's index, puts it on the cell's ImageView and plays a short
 * pop-in animation. The getters hand out the live lists, so callers that change them change this
 * mapping.
 */
package jp.co.renravia.gm2lib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.example.greatmission2lib.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CE2Tile extends MapEditorTile {
	private static final String TAG = "CE2Tile";
	
	public static final int WIDTH = 20;
	public static final int HEIGHT = 20;
	
	/**
	 * タイルインデックス
	 */
	public static final int SPACE = 1;
	public static final int GROUND = 53;
	public static final int BRICK = 54;
	public static final int WOODEN_BOX = 55;
	public static final int WOODEN_BOX_FADE_IN = 109;
	public static final int WOODEN_BOX_FADE_OUT = 97;
	public static final int BRITTLE_WOODEN_BOX = 121;// 崩せる木の箱
	public static final int STURDY_WOODEN_BOX = 57;
	public static final int IRON_BOX = 56;
	public static final int IRON_BOX_FADE_IN = 114;
	public static final int IRON_BOX_FADE_OUT = 102;
	public static final int IRON_BOX_CAN_BREAK = 58;
	public static final int LADDER_TOP = 2;
	public static final int LADDER_TOP_FADE_IN = 23;
	public static final int LADDER_TOP_FADE_OUT = 8;
	public static final int DUMMY_LADDER_TOP = 5;
	public static final int BRITTLE_LADDER_TOP = 38;
	public static final int LADDER_CENTER = 3;
	public static final int LADDER_CENTER_FADE_IN = 28;
	public static final int LADDER_CENTER_FADE_OUT = 13;
	public static final int DUMMY_LADDER_CENTER = 6;
	public static final int BRITTLE_LADDER_CENTER = 43;
	public static final int LADDER_UNDER = 4;
	public static final int LADDER_UNDER_FADE_IN = 33;
	public static final int LADDER_UNDER_FADE_OUT = 18;
	public static final int DUMMY_LADDER_UNDER = 7;
	public static final int BRITTLE_LADDER_UNDER = 48;
	public static final int START_DOOR_0 = 61;
	public static final int GOAL_DOOR_0 = 63;
	public static final int DUMMY_DOOR_0 = 65;
	public static final int SHOP_1_001_OBJ = 67;
	public static final int WARP_DOOR_ENTRANCE_0 = 69;
	public static final int EXIT_WARP_DOOR_0 = 71;
	public static final int START_DOOR_1 = 62;
	public static final int GOAL_DOOR_1 = 64;
	public static final int DUMMY_DOOR_1 = 66;
	public static final int SHOP_2_001_OBJ = 68;
	public static final int WARP_DOOR_ENTRANCE_1 = 70;
	public static final int EXIT_WARP_DOOR_1 = 72;
	public static final int START_DOOR_2 = 73;
	public static final int GOAL_DOOR_2 = 75;
	public static final int DUMMY_DOOR_2 = 77;
	public static final int SHOP_3_001_OBJ = 79;
	public static final int WARP_DOOR_ENTRANCE_2 = 81;
	public static final int EXIT_WARP_DOOR_2 = 83;
	public static final int START_DOOR_3 = 74;
	public static final int GOAL_DOOR_3 = 76;
	public static final int DUMMY_DOOR_3 = 78;
	public static final int SHOP_4_001_OBJ = 80;
	public static final int WARP_DOOR_ENTRANCE_3 = 82;
	public static final int EXIT_WARP_DOOR_3 = 84;
	public static final int START_DOOR_4 = 85;
	public static final int GOAL_DOOR_4 = 87;
	public static final int DUMMY_DOOR_4 = 89;
	public static final int SHOP_5_001_OBJ = 91;
	public static final int WARP_DOOR_ENTRANCE_4 = 93;
	public static final int EXIT_WARP_DOOR_4 = 95;
	public static final int START_DOOR_5 = 86;
	public static final int GOAL_DOOR_5 = 88;
	public static final int DUMMY_DOOR_5 = 90;
	public static final int SHOP_6_001_OBJ = 92;
	public static final int WARP_DOOR_ENTRANCE_5 = 94;
	public static final int EXIT_WARP_DOOR_5 = 96;
	/**
	 * OUTSIDE_BOX_OBJ, OUTSIDE_BRICK_OBJ and SE_OBJ are not in mPlacedTileID, so no bitmap is
	 * loaded for them and tileChange cannot display them.
	 */
	public static final int OUTSIDE_BOX_OBJ = 59;
	public static final int OUTSIDE_BRICK_OBJ = 60;
	public static final int NOTE_OBJ = 204;
	public static final int SE_OBJ = 205;
	
	// アイテム
	public static final int BEER = 172;
	public static final int NUMBING_AGENT = 173;
	public static final int POISON = 174;
	public static final int MAGIC_WAND = 176;
	public static final int KEY = 169;
	
	/**
	 * タイルID
	 */
	private ArrayList<Integer> mPlacedTileID = new ArrayList<Integer>(Arrays.asList(
			SPACE, GROUND, BRICK, WOODEN_BOX, IRON_BOX, WOODEN_BOX_FADE_IN,
			WOODEN_BOX_FADE_OUT, BRITTLE_WOODEN_BOX, STURDY_WOODEN_BOX,
			IRON_BOX_FADE_IN, IRON_BOX_FADE_OUT, IRON_BOX_CAN_BREAK,
			LADDER_TOP, LADDER_TOP_FADE_IN, LADDER_TOP_FADE_OUT, DUMMY_LADDER_TOP, BRITTLE_LADDER_TOP,
			LADDER_CENTER, LADDER_CENTER_FADE_IN, LADDER_CENTER_FADE_OUT, DUMMY_LADDER_CENTER, BRITTLE_LADDER_CENTER,
			LADDER_UNDER, LADDER_UNDER_FADE_IN, LADDER_UNDER_FADE_OUT, DUMMY_LADDER_UNDER, BRITTLE_LADDER_UNDER,
			START_DOOR_0, GOAL_DOOR_0, DUMMY_DOOR_0, SHOP_1_001_OBJ, WARP_DOOR_ENTRANCE_0, EXIT_WARP_DOOR_0,
			START_DOOR_1, GOAL_DOOR_1, DUMMY_DOOR_1, SHOP_2_001_OBJ, WARP_DOOR_ENTRANCE_1, EXIT_WARP_DOOR_1,
			START_DOOR_2, GOAL_DOOR_2, DUMMY_DOOR_2, SHOP_3_001_OBJ, WARP_DOOR_ENTRANCE_2, EXIT_WARP_DOOR_2,
			START_DOOR_3, GOAL_DOOR_3, DUMMY_DOOR_3, SHOP_4_001_OBJ, WARP_DOOR_ENTRANCE_3, EXIT_WARP_DOOR_3,
			START_DOOR_4, GOAL_DOOR_4, DUMMY_DOOR_4, SHOP_5_001_OBJ, WARP_DOOR_ENTRANCE_4, EXIT_WARP_DOOR_4,
			START_DOOR_5, GOAL_DOOR_5, DUMMY_DOOR_5, SHOP_6_001_OBJ, WARP_DOOR_ENTRANCE_5, EXIT_WARP_DOOR_5,
			NOTE_OBJ,
			// アイテム
			BEER, NUMBING_AGENT, POISON, MAGIC_WAND, KEY
	));
	
	/**
	 * Filled by the constructor in mPlacedTileID order; a bitmap is chosen by list index, not by
	 * code, so GROUND (53) sits at index 1, right after SPACE.
	 */
	private ArrayList<Bitmap> mPlacedTileBitmap = new ArrayList<Bitmap>();
	
	/**
	 * 拡大縮小マトリックス
	 */
	private Matrix matrix = new Matrix();
	
	/**
	 * コンストラクタ
	 */
	public CE2Tile(
			Resources res
	) {
		//カスタムタイル
		final int[] mPlacedTileResourceID = new int[]{
	        R.drawable.object_001_space,
	        R.drawable.object_053_ground,
	        R.drawable.object_054_brick,
	        R.drawable.object_055_wooden_box,
	        R.drawable.object_056_iron_box,
	        R.drawable.object_109_wooden_box_fadein,
	        R.drawable.object_097_wooden_box_fadeout,
	        R.drawable.object_121_brittle_wooden_box,
	        R.drawable.object_057_sturdy_wooden_box,
	        R.drawable.object_114_iron_box_fadein,
	        R.drawable.object_102_iron_box_fadeout,
	        R.drawable.object_058_iron_box_can_break,
	        R.drawable.object_002_ladder_top,
	        R.drawable.object_023_ladder_top_fadein,
	        R.drawable.object_008_ladder_top_fadeout,
	        R.drawable.object_005_dummy_ladder_top,
	        R.drawable.object_038_brittle_ladder_top,
	        R.drawable.object_003_ladder_center,
	        R.drawable.object_028_ladder_center_fadein,
	        R.drawable.object_013_ladder_center_fadeout,
	        R.drawable.object_006_dummy_ladder_center,
	        R.drawable.object_043_brittle_ladder_center,
	        R.drawable.object_004_ladder_under,
	        R.drawable.object_033_ladder_under_fadein,
	        R.drawable.object_018_ladder_under_fadeout,
	        R.drawable.object_007_dummy_ladder_under,
	        R.drawable.object_048_brittle_ladder_under,
	        R.drawable.object_061_start_door_0,
	        R.drawable.object_063_goal_door_0,
	        R.drawable.object_065_dummy_door_0,
	        R.drawable.object_067_shop_door_0,
	        R.drawable.object_069_warp_door_entrance_0,
	        R.drawable.object_071_exit_warp_door_0,
	        R.drawable.object_062_start_door_1,
	        R.drawable.object_064_goal_door_1,
	        R.drawable.object_066_dummy_door_1,
	        R.drawable.object_068_shop_door_1,
	        R.drawable.object_070_warp_door_entrance_1,
	        R.drawable.object_072_exit_warp_door_1,
	        R.drawable.object_073_start_door_2,
	        R.drawable.object_075_goal_door_2,
	        R.drawable.object_077_dummy_door_2,
	        R.drawable.object_079_shop_door_2,
	        R.drawable.object_081_warp_door_entrance_2,
	        R.drawable.object_083_exit_warp_door_2,
	        R.drawable.object_074_start_door_3,
	        R.drawable.object_075_goal_door_3,
	        R.drawable.object_078_dummy_door_3,
	        R.drawable.object_080_shop_door_3,
	        R.drawable.object_082_warp_door_entrance_3,
	        R.drawable.object_084_exit_warp_door_3,
	        R.drawable.object_085_start_door_4,
	        R.drawable.object_087_goal_door_4,
	        R.drawable.object_089_dummy_door_4,
	        R.drawable.object_091_shop_door_4,
	        R.drawable.object_093_warp_door_entrance_4,
	        R.drawable.object_095_exit_warp_door_4,
	        R.drawable.object_086_start_door_5,
	        R.drawable.object_088_goal_door_5,
	        R.drawable.object_090_dummy_door_5,
	        R.drawable.object_092_shop_door_5,
	        R.drawable.object_094_warp_door_entrance_5,
	        R.drawable.object_096_warp_door_5,
	        R.drawable.object_note,
	        // アイテム
	        R.drawable.item_beer_001,
	        R.drawable.item_numbing_agent_000,
	        R.drawable.item_poison_000,
	        R.drawable.magic_wand,
	        R.drawable.item_key_001
		};
		
		/**
		 * タイル画像を読み込んでmPlacedTileBitmapに保存
		 */
		for (int i = 0; i < mPlacedTileID.size(); i++) {
			// The loop bound is mPlacedTileID's size, so adding a code without a drawable at the
			// same position in the resource array either throws ArrayIndexOutOfBoundsException or
			// pairs later codes with the wrong images. Decoding runs on the calling thread, once
			// for each new instance.
			mPlacedTileBitmap.add(BitmapFactory.decodeResource(res, mPlacedTileResourceID[i]));
		}
		/**
		 * マトリックス処理
		 */
		setMatrix(0);
		
	}
	
	/**
	 * マトリックス拡大縮小
	 */
	public void setMatrix(float mScale) {
		// postScale multiplies onto the matrix's current scale instead of replacing it, so calls
		// compound: scaling by 2 and then by 0.5 leaves the net scale where it began.
		matrix.postScale(mScale, mScale);
	}
	
	/**
	 * タイル変更
	 * @param mMapEditorData
	 * @param tilerows
	 * @param tilecols
	 * @param which
	 */
	public void tileChange(MapEditorData mMapEditorData, int tilerows, int tilecols, int which) {
		/* タイル配列データ変更 */
		try {
			// tilerows picks the row list and tilecols the entry within it; an index outside the
			// layer throws, the exception is only printed, and the method still goes on to read
			// the same cell.
			mMapEditorData.getTileLayerData().get(tilerows).set(tilecols, which);
		} catch (Exception e) { // 配列への挿入
			e.printStackTrace();
		}
		/* ImageView設定 */
		ImageView mImageView = mMapEditorData.getmRowsLinearLayoutImageView(tilerows, tilecols);
		// The cell's code is read back from the layer and mapped through indexOf: GROUND (53)
		// gives index 1 and the ground bitmap, while a code missing from mPlacedTileID gives -1,
		// and get then throws IndexOutOfBoundsException.
		mImageView.setImageBitmap(mPlacedTileBitmap.get(mPlacedTileID.indexOf(mMapEditorData.getTileLayerData().get(tilerows).get(tilecols))));
		/* アニメーション */
		PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 1.0f);
		PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 1.0f);
		// Both axes shrink from 1.8 to 1.0 while alpha rises from 0 to 1, so the new tile seems to
		// drop in from a larger size and fade in together.
		PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mImageView, holderX, holderY, holderAlpha);
		// Over 125 ms, BounceInterpolator lets each value reach its end, fall back and return a
		// few times before settling, which gives the tile a brief bounce.
		objectAnimator.setDuration(125);
		BounceInterpolator bounce = new BounceInterpolator();
		objectAnimator.setInterpolator(bounce);
		objectAnimator.start();
	}

	/**
	 * Returns the live list, not a copy; reordering or editing it changes which bitmap tileChange
	 * shows for each code.
	 */
	public ArrayList<Integer> getmPlacedTileID() {
		return mPlacedTileID;
	}

	/**
	 * Live list whose order must stay aligned with getmPlacedTileID, since tileChange indexes both
	 * with the same position.
	 */
	public ArrayList<Bitmap> getmPlacedTileBitmap() {
		return mPlacedTileBitmap;
	}
}
