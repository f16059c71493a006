/*
 * Draws a row of pooled text sprites into a scene's top layer and measures how wide such a row is.
 */
package rennoria.renravia.co.jp.ui;

import android.graphics.Color;
import android.graphics.Typeface;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Layer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class TextSpriteDrawUtil {

	/**
	 * TextSprite描画処理
	 * 指定した位置（x,y）から描画する
	 */
	public static void drawSpriteLine(E3Scene scene,
			List<TextSpriteCloneable> sprites, int x, int y) {
		int interval = 0;
		// TopLayerを取得
		Layer layer = scene.getTopLayer();
		layer.getDrawables();

		for (TextSpriteCloneable cloneable : sprites) {
			try {
				// Copies are added to the layer, so the pooled originals are never placed or
				// restyled here and can be drawn again.
				TextSpriteCloneable cpts = (TextSpriteCloneable) cloneable.clone();
				// Each copy starts where the previous one ended: widths 10 and 12 drawn from x 5
				// land at x 5 and x 15.
				cpts.setPosition(x + interval, y);
				cpts.setColor(Color.WHITE);
				cpts.setPaddingLeft(0);
				cpts.setPaddingRight(0);
				cpts.setTypeface(Typeface.create(Typeface.SANS_SERIF,
						Typeface.BOLD_ITALIC));
				layer.add(cpts);

				interval = interval + cpts.getWidth();

			} catch (Exception e) {
				// A failed clone is printed and skipped without advancing interval, so the next
				// sprite takes its place.
				e.printStackTrace();
			}

		}
	}

	/**
	 * 指定したリスト内の横幅全体の総和を返す
	 * @param sprites	計算したいリスト
	 * @return	横幅の総和
	 */
	public static int drawSpriteLineWidth(List<TextSpriteCloneable> sprites){
		int width = 0;

		for (TextSpriteCloneable ts : sprites) {
			// Sums the originals' widths; it matches the spacing drawSpriteLine uses as long as a
			// copy reports the same width as its source.
			width = width + ts.getWidth();
		}

		return width;
	}

	/**
	 * 指定されたオブジェクトを深くコピーする
	 * @param target	コピーしたいオブジェクト
	 * @return object	コピーしたオブジェクト
	 */
	private static Object deepCopy(Object target) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		oos = new ObjectOutputStream(baos);
		oos.writeObject(target);

		ObjectInputStream ois = new ObjectInputStream(
				new ByteArrayInputStream(baos.toByteArray()));

		return ois.readObject();
	}

}
