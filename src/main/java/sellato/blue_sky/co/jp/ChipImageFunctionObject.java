/*
 * Supplies the five editing-function chips, cut, copy, paste, insert and delete. getChipImage
 * returns their bitmaps and getCnt returns their IDs, both in the same order, so index i of one
 * pairs with index i of the other. The IDs are numbered after every object and item chip. There is
 * no scaling and no message data.
 */
package sellato.renravia.co.jp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rennoria.blue_sky.co.jp.R;

import java.util.ArrayList;
import java.util.List;

public class ChipImageFunctionObject extends ChipImage{
	/**
	 * ChipImageItem.itemcnt is 13 + 65 = 78, so CUT through DELETE take 78 to 82. Reading it first
	 * initializes ChipImageItem and ChipImageObject.
	 */
	static int fcncnt=ChipImageItem.itemcnt;
	static final int CUT = fcncnt;
	static final int  COPY = fcncnt+1;
	static final int  PASTE = fcncnt+2;
	static final int  INSERT = fcncnt+3;
	static final int  DELETE = fcncnt+4;


	private Resources res;
	private int dataLength = 5;
	
	public ChipImageFunctionObject(Context context){
	    this.res=context.getResources();
	}

	@Override
	public int getDataLength() {
		return dataLength;
	}

	@Override
	public Bitmap[] getChipImage() {
		Bitmap mapChip_image[] = new Bitmap[dataLength];
		mapChip_image[0]=BitmapFactory.decodeResource(res, R.drawable.function_cut);
		mapChip_image[1]=BitmapFactory.decodeResource(res, R.drawable.function_copy);
		mapChip_image[2]=BitmapFactory.decodeResource(res, R.drawable.function_paste);
		mapChip_image[3]=BitmapFactory.decodeResource(res, R.drawable.function_insert);
		mapChip_image[4]=BitmapFactory.decodeResource(res, R.drawable.function_delete);

	return mapChip_image;

	}
	
	@Override
	List<String> getMessageDataQ() {
		 List<String> setMasseage  = new ArrayList<String>();

		return setMasseage;
	}

	@Override
	List<Integer> getCnt(String flg) {
		  // The flg argument is ignored. The same five IDs come back in a new list on each call.
		  List<Integer> setCnt = new ArrayList<Integer>();
		  setCnt.add(CUT);
		  setCnt.add(COPY);
		  setCnt.add(PASTE);
		  setCnt.add(INSERT);
		  setCnt.add(DELETE);



	return setCnt;
	}
	
	@Override
	void setMatrix(int flg) {}
}
