/*
 * Loads one image asset, records its pixel width for callers, and later wraps it in a sprite on
 * its own layer at the top of a scene; onLoadResources must run before onLoadScene so the texture
 * exists.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Layer;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;

public class TimeSprite {

	private Sprite timeSprite;
	private Texture timeTexture;
	private Context context;
	private int timeWidth;

	public TimeSprite(Context context) {
		this.context = context;
	}

	public void onLoadResources(){
		// 「Time」画像
		timeTexture = new AssetTexture("Balloon_000.png",context);
		setTimeWidth(timeTexture.getWidth());

	}

	public void onLoadScene (E3Scene scene,int width,int height) {
		// 「Time」画像
		timeSprite = new Sprite(timeTexture,width,height);
		Layer layer = new Layer();
		layer.add(timeSprite);				// Time描画
		scene.getTopLayer().add (layer);
	}

	public void setTimeWidth(int timeWidth) {
		this.timeWidth = timeWidth;
	}

	public int getTimeWidth() {
		return timeWidth;
	}

}
