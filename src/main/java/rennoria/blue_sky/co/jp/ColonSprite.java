/*
 * Loads a texture and places it as a sprite at a given position on a scene's top layer.
 * onLoadResources must run before onLoadScene, because the sprite is built from that texture.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Layer;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;

public class ColonSprite {

	private Sprite colonSprite;

	private Texture colonTexture;
	private Context context;

	/**
	 * @param context
	 */
	public ColonSprite(Context context) {
		this.context = context;
	}

	public void onLoadResources(int stageNum) {
		colonTexture = new AssetTexture("Balloon_000.png", context);
	}

	/**
	 * @param scene
	 * @param x
	 * @param y
	 */
	public void onLoadScene(E3Scene scene, int x, int y) {
		colonSprite = new Sprite(colonTexture, x, y);
		Layer layer = scene.getTopLayer();
		layer.add(colonSprite);
	}

}
