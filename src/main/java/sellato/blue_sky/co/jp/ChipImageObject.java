/*
 * Catalogue of map-object chips. Numeric IDs cover terrain, boxes, ladders, doors, notes and sound
 * chips. It keeps two image tables: the full table chip, paired by position with the IDs in cnt1,
 * and a shorter list table chip2, paired with the values in cnt2. getChipImage and getDataLength
 * use the list table (23 entries). getChipImageToView and the non-"LIST" branch of getCnt use the
 * full table (65 entries), scaled by a per-instance matrix that setMatrix changes. objcnt starts
 * the numbering that ChipImageItem and ChipImageFunctionObject continue.
 */
package sellato.renravia.co.jp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import rennoria.blue_sky.co.jp.R;

import java.util.ArrayList;
import java.util.List;

public class ChipImageObject extends ChipImage{

		/**
		 * These IDs are not in numeric order (BOX1_004_OBJ is 133, BOX1_005_OBJ is 107). Each ID
		 * is paired with its image only by its position in cnt1.
		 */
		public static int EARTH_OBJ = 103;
		public static int BRICK_OBJ = 104;
		public static int BOX1_001_OBJ = 105;
		public static int BOX2_001_OBJ = 106;
		public static int BOX1_002_OBJ = 121;
		public static int BOX1_003_OBJ = 109;
		public static int BOX1_004_OBJ = 133;
		public static int BOX1_005_OBJ = 107;
		public static int BOX2_002_OBJ = 127;
		public static int BOX2_003_OBJ = 115;
		public static int BOX2_004_OBJ = 108;

		/**
		 * Each ladder variant has a top, center and under ID. Variants 001 and 004 step by 1
		 * (1,2,3 and 7,8,9). Variants 002, 003 and 005 step by 6 (31,37,43; 13,19,25; 49,55,61).
		 */
		public static int LAD_TOP_001_OBJ = 1;
		public static int LAD_TOP_002_OBJ = 31;
		public static int LAD_TOP_003_OBJ = 13;
		public static int LAD_TOP_004_OBJ = 7;
		public static int LAD_TOP_005_OBJ = 49;
		public static int LAD_CENTER_001_OBJ = 2;
		public static int LAD_CENTER_002_OBJ = 37;
		public static int LAD_CENTER_003_OBJ = 19;
		public static int LAD_CENTER_004_OBJ = 8;
		public static int LAD_CENTER_005_OBJ = 55;
		public static int LAD_UNDER_001_OBJ = 3;
		public static int LAD_UNDER_002_OBJ = 43;
		public static int LAD_UNDER_003_OBJ = 25;
		public static int LAD_UNDER_004_OBJ = 9;
		public static int LAD_UNDER_005_OBJ = 61;

		/**
		 * Each door group holds six consecutive IDs in the order start, goal, dummy, shop, warp
		 * entrance, warp exit. Group n begins at 67 + 6*(n-1), so START_4_001_OBJ is 67 + 18 = 85.
		 */
		public static int START_1_001_OBJ = 67;
		public static int GOAL_1_001_OBJ = 68;
		public static int DUMMY_1_001_OBJ = 69;
		public static int SHOP_1_001_OBJ = 70;
		public static int WARP_ENTRANCE_1_001_OBJ = 71;
		public static int WARP_EXIT_1_001_OBJ = 72;

		public static int START_2_001_OBJ = 73;
		public static int GOAL_2_001_OBJ = 74;
		public static int DUMMY_2_001_OBJ = 75;
		public static int SHOP_2_001_OBJ = 76;
		public static int WARP_ENTRANCE_2_001_OBJ = 77;
		public static int WARP_EXIT_2_001_OBJ = 78;

		public static int START_3_001_OBJ = 79;
		public static int GOAL_3_001_OBJ = 80;
		public static int DUMMY_3_001_OBJ = 81;
		public static int SHOP_3_001_OBJ = 82;
		public static int WARP_ENTRANCE_3_001_OBJ = 83;
		public static int WARP_EXIT_3_001_OBJ = 84;

		public static int START_4_001_OBJ = 85;
		public static int GOAL_4_001_OBJ = 86;
		public static int DUMMY_4_001_OBJ = 87;
		public static int SHOP_4_001_OBJ = 88;
		public static int WARP_ENTRANCE_4_001_OBJ = 89;
		public static int WARP_EXIT_4_001_OBJ = 90;

		public static int START_5_001_OBJ = 91;
		public static int GOAL_5_001_OBJ = 92;
		public static int DUMMY_5_001_OBJ = 93;
		public static int SHOP_5_001_OBJ = 94;
		public static int WARP_ENTRANCE_5_001_OBJ = 95;
		public static int WARP_EXIT_5_001_OBJ = 96;

		public static int START_6_001_OBJ = 97;
		public static int GOAL_6_001_OBJ = 98;
		public static int DUMMY_6_001_OBJ = 99;
		public static int SHOP_6_001_OBJ = 100;
		public static int WARP_ENTRANCE_6_001_OBJ = 101;
		public static int WARP_EXIT_6_001_OBJ = 102;

		public static int NOTE_OBJ = 204;
		public static int SE_OBJ = 205;
		public static int OUTSIDE_BOX_OBJ = 206;
		public static int OUTSIDE_BRICK_OBJ = 207;
	
	 public static int KEY_OBJ = 193;
		
		public static  int BACK_OBJ = 0;

		/**
		 * The full table has 65 drawables, and position i is the image for ID cnt1[i]. Position
		 * 27, object_door_start_1_001, pairs with START_1_001_OBJ (67).
		 */
		public static int chip[] ={R.drawable.object_back_001,R.drawable.object_earth_001,R.drawable.object_brick_001,
			R.drawable.object_box1_001,R.drawable.object_box2_001,R.drawable.object_box1_002,R.drawable.object_box1_003,
			R.drawable.object_box1_004,R.drawable.object_box1_005,R.drawable.object_box2_002,R.drawable.object_box2_003,
			R.drawable.object_box2_004,R.drawable.object_lad_top_001,R.drawable.object_lad_top_002,R.drawable.object_lad_top_003,
			R.drawable.object_lad_top_004,R.drawable.object_lad_top_005,R.drawable.object_lad_center_001,
			R.drawable.object_lad_center_002,R.drawable.object_lad_center_003,R.drawable.object_lad_center_004,
			R.drawable.object_lad_center_005,R.drawable.object_lad_under_001,R.drawable.object_lad_under_002,
			R.drawable.object_lad_under_003,R.drawable.object_lad_under_004,R.drawable.object_lad_under_005,
			R.drawable.object_door_start_1_001,R.drawable.object_door_goal_1_001,R.drawable.object_door_dummy_1_001,
			R.drawable.object_door_shop_1_001,R.drawable.object_door_warp_entrance_1_001,R.drawable.object_door_warp_exit_1_001,
			R.drawable.object_door_start_2_001,R.drawable.object_door_goal_2_001,R.drawable.object_door_dummy_2_001,
			R.drawable.object_door_shop_2_001,R.drawable.object_door_warp_entrance_2_001,R.drawable.object_door_warp_exit_2_001,
			R.drawable.object_door_start_3_001,R.drawable.object_door_goal_3_001,R.drawable.object_door_dummy_3_001,
			R.drawable.object_door_shop_3_001,R.drawable.object_door_warp_entrance_3_001,R.drawable.object_door_warp_exit_3_001,
			R.drawable.object_door_start_4_001,R.drawable.object_door_goal_4_001,R.drawable.object_door_dummy_4_001,
			R.drawable.object_door_shop_4_001,R.drawable.object_door_warp_entrance_4_001,R.drawable.object_door_warp_exit_4_001,
			R.drawable.object_door_start_5_001,R.drawable.object_door_goal_5_001,R.drawable.object_door_dummy_5_001,
			R.drawable.object_door_shop_5_001,R.drawable.object_door_warp_entrance_5_001,R.drawable.object_door_warp_exit_5_001,
			R.drawable.object_door_start_6_001,R.drawable.object_door_goal_6_001,R.drawable.object_door_dummy_6_001,
			R.drawable.object_door_shop_6_001,R.drawable.object_door_warp_entrance_6_001,R.drawable.object_door_warp_exit_6_001,
			R.drawable.object_note,R.drawable.object_se};

	    /**
	     * objcnt is 65. ChipImageItem adds its 13 chips to reach 78, so adding or removing entries
	     * here shifts every function ID.
	     */
	    public static int objcnt = chip.length;


		private Resources res;
		/**
		 * This array must keep the same length and order as chip. It copies the static ID values
		 * as they stand when each instance is built.
		 */
		private int[] cnt1={BACK_OBJ,EARTH_OBJ, BRICK_OBJ,BOX1_001_OBJ,BOX2_001_OBJ, BOX1_002_OBJ,BOX1_003_OBJ,
				BOX1_004_OBJ, BOX1_005_OBJ,BOX2_002_OBJ,BOX2_003_OBJ,BOX2_004_OBJ,LAD_TOP_001_OBJ,LAD_TOP_002_OBJ, 
				LAD_TOP_003_OBJ,LAD_TOP_004_OBJ, LAD_TOP_005_OBJ,LAD_CENTER_001_OBJ,LAD_CENTER_002_OBJ, 
				LAD_CENTER_003_OBJ, LAD_CENTER_004_OBJ, LAD_CENTER_005_OBJ,LAD_UNDER_001_OBJ, LAD_UNDER_002_OBJ, 
				LAD_UNDER_003_OBJ,LAD_UNDER_004_OBJ, LAD_UNDER_005_OBJ,START_1_001_OBJ,GOAL_1_001_OBJ,DUMMY_1_001_OBJ, 
				SHOP_1_001_OBJ,WARP_ENTRANCE_1_001_OBJ,WARP_EXIT_1_001_OBJ,START_2_001_OBJ,GOAL_2_001_OBJ,DUMMY_2_001_OBJ,				 
				SHOP_2_001_OBJ,WARP_ENTRANCE_2_001_OBJ,WARP_EXIT_2_001_OBJ,START_3_001_OBJ,GOAL_3_001_OBJ,DUMMY_3_001_OBJ, 
				SHOP_3_001_OBJ,WARP_ENTRANCE_3_001_OBJ,WARP_EXIT_3_001_OBJ,START_4_001_OBJ,GOAL_4_001_OBJ,DUMMY_4_001_OBJ, 
				SHOP_4_001_OBJ,WARP_ENTRANCE_4_001_OBJ,WARP_EXIT_4_001_OBJ, START_5_001_OBJ,GOAL_5_001_OBJ,DUMMY_5_001_OBJ,
				SHOP_5_001_OBJ,WARP_ENTRANCE_5_001_OBJ,WARP_EXIT_5_001_OBJ,START_6_001_OBJ,GOAL_6_001_OBJ,DUMMY_6_001_OBJ,
				SHOP_6_001_OBJ,WARP_ENTRANCE_6_001_OBJ, WARP_EXIT_6_001_OBJ,NOTE_OBJ,SE_OBJ};

		 /**
		  * The 23 values match chip2 in count and are what getCnt("LIST") returns, pairing by
		  * index with getChipImage.
		  */
		 private int[] cnt2 = {2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,27,28,29,30,31,32,63,64};
		 private int[] chip2 = {R.drawable.object_brick_000,R.drawable.object_box1_000,R.drawable.object_box2_000,
				R.drawable.object_box1_002,R.drawable.object_box1_003, R.drawable.object_box1_004,R.drawable.object_box1_005,
				R.drawable.object_box2_002,R.drawable.object_box2_003,R.drawable.object_box2_004,R.drawable.object_lad_center_001,
				R.drawable.object_lad_center_002,R.drawable.object_lad_center_003,R.drawable.object_lad_center_004,R.drawable.object_lad_center_005,
				R.drawable.object_door_one_piece_start,R.drawable.object_door_one_piece_goal,R.drawable.object_door_one_piece_dummy,
				R.drawable.object_door_one_piece_shop_000,R.drawable.object_door_one_piece_warp_a_000,R.drawable.object_door_one_piece_warp_b_000,
				R.drawable.object_note,R.drawable.object_se};

		/**
		 * Each instance has its own matrix, which starts as identity. getMatrix hands out this
		 * same object, so changes a caller makes to it also affect later getChipImageToView
		 * results.
		 */
		private Matrix matrix  = new Matrix();

		public ChipImageObject(Context context){
		    this.res=context.getResources();

		}

		public Matrix getMatrix() {
			return matrix;
		}
		@Override
		public void setMatrix(int flg) {

		    // Scales compound, so setMatrix(0) followed by setMatrix(2) leaves 0.8/8 = 0.1. Any
		    // flg other than 0 or 2 enlarges by 1.2.
		    if(flg == 0 ){
		    	this.matrix.postScale(0.8f,0.8f);	    	
		    }else if(flg == 2){
		    	matrix.postScale(1f/8f,1f/8f);
		    }else{
		    	this.matrix.postScale(1.2f,1.2f);
		    }
			
		}
		@Override
		public int getDataLength() {
			// This counts chip2 (23), not the 65 images that getChipImageToView returns.
			return chip2.length;
		}
		@Override
		public Bitmap[] getChipImage() {
			Bitmap mapChip_image[] = new Bitmap[chip2.length];
		    for(int i=0; i<chip2.length;i++ ){
				  mapChip_image[i]=BitmapFactory.decodeResource(res, chip2[i]);
		    }
			return mapChip_image;
		}
		@Override
        public Bitmap[] getChipImageToView() {
               // The result has 65 entries, aligned with getCnt for any flag other than "LIST".
               // Each image is decoded and then copied through matrix with filtering on.
               Bitmap[] mapChip_image = new Bitmap[chip.length];
                Bitmap bmp;
                for (int i=0; i<chip.length;i++) {
                        bmp=BitmapFactory.decodeResource(res, chip[i]);
                        mapChip_image[i]=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);

                }
                return mapChip_image;
        }
		@Override
		List<String> getMessageDataQ() {
            List<String> setMasseage  = new ArrayList<String>();

				return setMasseage;

		}
		@Override
		public List<Integer> getCnt(String flg) {
			List<Integer> setCnt = new ArrayList<Integer>();
			int cnts[];
			// Only the exact, case-sensitive "LIST" picks cnt2, and a null flg throws
			// NullPointerException. The result is a new list, so callers can change it without
			// touching the arrays.
			if(flg.equals("LIST")){
				cnts=cnt2;
			}else{
				cnts=cnt1;
			}
			for(int i=0; i<cnts.length;i++ ){
				   setCnt.add(cnts[i]);
			}
				return setCnt;

		}
		

}
