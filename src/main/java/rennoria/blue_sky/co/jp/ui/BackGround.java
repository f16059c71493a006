/*
 * Builds a full-size background drawable from one of five stage images, chosen by stage order, and
 * returns it for the caller to add to a scene.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

import com.e3roid.drawable.Background;
import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.texture.TiledTexture;

public class BackGround {
	private Context context;
	Background background;
	private String picture="";

	public BackGround(Context context) {
		this.context = context;
	}

	public Drawable onLoadScene(int width, int height, int imageNumber) {
		setPicture(imageNumber);
		background = new Background(new TiledTexture(
				picture, width, height, context));
		background.moveX(0);
		return background;
	}

	/**
	 * ステージ順番毎の背景画像設定
	 * @param imageNumber	表示するステージの順番(0～4)
	 */
	private void setPicture(int imageNumber){
		// Any number outside 0 to 4 falls back to the first stage image, so picture is never left
		// empty when onLoadScene uses it.
		switch(imageNumber){
		case 0:
			picture="play_back_000.png";
			break;
		case 1:
			picture="play_back_001.png";
			break;
		case 2:
			picture="play_back_002.png";
			break;
		case 3:
			picture="play_back_003.png";
			break;
		case 4:
			picture="play_back_004.png";
			break;
		default:
			picture="play_back_000.png";
			break;
		}
	}
}
