/*
 * Abstract contract shared by the item, map-object and function chip sets: each subclass supplies
 * its bitmaps, its count, its ID lists chosen by a flag string, a message list and a scale setter.
 */
package sellato.renravia.co.jp;

import android.graphics.Bitmap;

import java.util.List;

abstract public class ChipImage {
	
	static final int IMAGE_Object = 1;
    static final int IMAGE_ITEM = IMAGE_Object+1;
   
    public static final int COMMENT_ACTIVITY = 2;

 

    abstract int getDataLength() ;
 
    abstract Bitmap[] getChipImage() ;
    public Bitmap[] getChipImageToView() {return null;}
	abstract List<String> getMessageDataQ();
	abstract List<Integer> getCnt(String flg) ;
	abstract void setMatrix(int flg);
	
}
