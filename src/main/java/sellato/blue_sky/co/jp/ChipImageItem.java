/*
 * Catalogue of item chips: 13 drawables, with one ID per drawable in cnt1 and one list value per
 * drawable in cnt2. getChipImage decodes the drawables at their own size. getChipImageToView
 * decodes them again and copies each one through the instance's matrix, which setMatrix scales.
 * itemcnt extends the numbering that ChipImageObject starts, and the function chips continue from
 * it.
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

public class ChipImageItem extends ChipImage{

	//アイテムの種類
		public static int BEER = 196;
		public static int NUMBNESS = 197;
		public static int POISON = 198;
		public static int COIN_000 = 194;
		public static int COIN_001 = 195;
		public static int COOLIER_WAND = 200;
		public static int JUMP_WAND = 201;
		public static int STOP_WAND = 203;
		public static int TRANSPARENCY_WAND = 202;
		
		public static int KEY_OBJ = 193;
			
     public static int HINT_BOOK = 199;
	 
	 public static int MAP_BOOK = 208;
	 public static int GUIDE_BOOK = 209;
	 
	 
	 public static int[] chip = {R.drawable.item_beer_001,R.drawable.item_numbness_000,R.drawable.item_poison_000,
			 R.drawable.item_coin_000,R.drawable.item_coin_001,
			 R.drawable.coolier_wand,R.drawable.jump_wand,R.drawable.stop_wand,R.drawable.transparency_wand,
			 R.drawable.item_key_001,
			 R.drawable.hint_book,
			 R.drawable.map_000,R.drawable.guidebook64};
	 
	 
	 
	/**
	 * 13 item drawables plus ChipImageObject.objcnt (65) gives 78, which ChipImageFunctionObject
	 * takes as CUT.
	 */
	public static int itemcnt = chip.length + ChipImageObject.objcnt;
	private Resources res;
	private int[] cnt1 = {BEER,NUMBNESS,POISON,COIN_000,COIN_001,COOLIER_WAND,JUMP_WAND,STOP_WAND,TRANSPARENCY_WAND
	                      ,KEY_OBJ,HINT_BOOK,MAP_BOOK,GUIDE_BOOK};

	 /**
	  * The values 65 to 77 run on from objcnt (65) up to itemcnt - 1 (77). These are literals, so
	  * they match only while ChipImageObject.chip has 65 entries.
	  */
	 private int[] cnt2 = {65,66,67,68,69,70,71,72,73,74,75,76,77};
	 private Matrix matrix  = new Matrix();

	public ChipImageItem(Context context){
	    this.res=context.getResources();

	}

	public Matrix getMatrix() {
		return matrix;
	}
	@Override
	public void setMatrix(int flg) {
	    // postScale compounds on each call. Calling with flg 0 twice gives a scale of 0.64, so a
	    // 100-pixel image comes out 64 pixels in getChipImageToView. Any flg other than 0 or 2
	    // scales by 1.2.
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
		return chip.length;
	}
	@Override
	public Bitmap[] getChipImage() {
		Bitmap itemChip_image[] = new Bitmap[chip.length];
	    for(int i=0; i<chip.length;i++ ){
			  itemChip_image[i]=BitmapFactory.decodeResource(res, chip[i]);
	    }
		return itemChip_image;
	}
	@Override
    public Bitmap[] getChipImageToView() {
           Bitmap[] itemChip_image = new Bitmap[chip.length];
            Bitmap bmp;
            for (int i=0; i<chip.length;i++) {
                    bmp=BitmapFactory.decodeResource(res, chip[i]);
                    itemChip_image[i]=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);
            }
            return itemChip_image;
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
		// Only the exact, case-sensitive "LIST" selects cnt2. A null flg throws
		// NullPointerException.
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
