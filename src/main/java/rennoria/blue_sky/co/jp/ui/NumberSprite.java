/*
 * Shows a single digit from 0 to 9 as an image, using ten overlapping sprites and making only the
 * chosen one visible. Calls must go in order: initilize stores the context, onLoadResources loads
 * the ten textures, and onLoadScene builds the sprites and returns them for the caller to add to a
 * scene. printPoint then switches the visible digit, and pointAllRecycleBitmap or finalize release
 * the texture bitmaps.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;

import java.util.ArrayList;

public class NumberSprite {
	private Context context;
	
	private Sprite point0Sprite;
    private Texture point0Texture;
    private Sprite point1Sprite;
    private Texture point1Texture;
    private Sprite point2Sprite;
    private Texture point2Texture;
    private Sprite point3Sprite;
    private Texture point3Texture;
    private Sprite point4Sprite;
    private Texture point4Texture;
    private Sprite point5Sprite;
    private Texture point5Texture;
    private Sprite point6Sprite;
    private Texture point6Texture;
    private Sprite point7Sprite;
    private Texture point7Texture;
    private Sprite point8Sprite;
    private Texture point8Texture;
    private Sprite point9Sprite;
    private Texture point9Texture;
    
    /**
     * Pixel width of one digit image, read from the 0 texture only, so it stands for every digit
     * as long as all ten images share that width.
     */
    private int pointWidth;
	
	/**
	 * Index equals the digit shown, so point[7] holds the sprite for 7; filled in onLoadScene.
	 */
	private Sprite[] point = new Sprite[10];
    
	public void initilize(Context context){
		this.context = context;
	}
	
    /**
     * 画像破棄処理
     */
    @Override
    public void finalize(){
    	// Needs onLoadResources to have run, or the texture fields are still null.
    	point0Texture.recycleBitmap(true);
    	point1Texture.recycleBitmap(true);
    	point2Texture.recycleBitmap(true);
    	point3Texture.recycleBitmap(true);
    	point4Texture.recycleBitmap(true);
    	point5Texture.recycleBitmap(true);
    	point6Texture.recycleBitmap(true);
    	point7Texture.recycleBitmap(true);
    	point8Texture.recycleBitmap(true);
    	point9Texture.recycleBitmap(true);

    	point0Sprite = null;
        point1Sprite = null;
        point2Sprite = null;
        point3Sprite = null;
        point4Sprite = null;
        point5Sprite = null;
        point6Sprite = null;
        point7Sprite = null;
        point8Sprite = null;
        point9Sprite = null;
        
        point = null;
    }
    
    /**
     * 画像リソース取得処理
     */
    public void onLoadResources() {
    	point0Texture = new AssetTexture("no_0.png",context);
    	point1Texture = new AssetTexture("no_1.png",context);
    	point2Texture = new AssetTexture("no_2.png",context);
    	point3Texture = new AssetTexture("no_3.png",context);
    	point4Texture = new AssetTexture("no_4.png",context);
    	point5Texture = new AssetTexture("no_5.png",context);
    	point6Texture = new AssetTexture("no_6.png",context);
    	point7Texture = new AssetTexture("no_7.png",context);
    	point8Texture = new AssetTexture("no_8.png",context);
    	point9Texture = new AssetTexture("no_9.png",context);

    	setPointWidth(point0Texture.getWidth());	//　数字の画像幅を取得する
    }
	
    /**
     * 画像インスタンス初期化処理
     */
    public ArrayList<Drawable> onLoadScene(int width, int height, boolean STAGE_NAME_FLG) {
    	ArrayList<Drawable> drawable_list = new ArrayList<Drawable>();
    	// All ten sprites are built from the same two arguments and differ only in texture, so
    	// visibility alone decides which digit shows.
    	point0Sprite = new Sprite(point0Texture, width, height);
        point1Sprite = new Sprite(point1Texture, width, height);
        point2Sprite = new Sprite(point2Texture, width, height);
        point3Sprite = new Sprite(point3Texture, width, height);
        point4Sprite = new Sprite(point4Texture, width, height);
        point5Sprite = new Sprite(point5Texture, width, height);
        point6Sprite = new Sprite(point6Texture, width, height);
        point7Sprite = new Sprite(point7Texture, width, height);
        point8Sprite = new Sprite(point8Texture, width, height);
        point9Sprite = new Sprite(point9Texture, width, height);
        
        this.point[0] = point0Sprite;
        this.point[1] = point1Sprite;
        this.point[2] = point2Sprite;
        this.point[3] = point3Sprite;
        this.point[4] = point4Sprite;
        this.point[5] = point5Sprite;
        this.point[6] = point6Sprite;
        this.point[7] = point7Sprite;
        this.point[8] = point8Sprite;
        this.point[9] = point9Sprite;

        // Returned in digit order 0 to 9, the same order as point.
        for(Sprite pointSprite:this.point){
        	drawable_list.add(pointSprite);
        }
        
        return drawable_list;
    }
    
    /**
     * 数字表示処理
     */
    public void printPoint(int pointNum){
    	// Hiding every digit first leaves exactly one visible; printPoint(3) hides 0 to 9 and then
    	// shows point[3]. pointNum must be 0 to 9, or the array index throws.
    	pointAllInvisible();
    	this.point[pointNum].setVisible(true);
    }
    
    /**
     * 画像表示不可設定
     */
    public void pointAllInvisible(){
        // Needs onLoadScene to have filled point; before that every slot is null.
        for(Sprite sprite: point){
        	sprite.setVisible(false);
        }
    }
    
    
    /**
     * 画像を破棄する
     */
    public void pointAllRecycleBitmap() {
    	// Same release as finalize performs, but leaves the sprite fields and the point array in
    	// place.
    	point0Texture.recycleBitmap(true);
    	point1Texture.recycleBitmap(true);
    	point2Texture.recycleBitmap(true);
    	point3Texture.recycleBitmap(true);
    	point4Texture.recycleBitmap(true);
    	point5Texture.recycleBitmap(true);
    	point6Texture.recycleBitmap(true);
    	point7Texture.recycleBitmap(true);
    	point8Texture.recycleBitmap(true);
    	point9Texture.recycleBitmap(true);
    }
    
    public void setPointWidth(int pointWidth) {
    	this.pointWidth = pointWidth;
    }
    
    public int getPointWidth() {
    	return pointWidth;
    }
}
