/*
 * Fills the inherited sprite pool with the text pieces of an in-game readout: the ten digits, a
 * time label, a point label and a colon, all in one text size.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

public class TextSpriteForGameDisp extends TextSpritePool {

	/**
	 * Digit keys equal their digit value, so getSprite(d) for d in 0 to 9 returns the sprite
	 * showing d.
	 */
	public static final int NUMBER0 = 0;
	public static final int NUMBER1 = 1;
	public static final int NUMBER2 = 2;
	public static final int NUMBER3 = 3;
	public static final int NUMBER4 = 4;
	public static final int NUMBER5 = 5;
	public static final int NUMBER6 = 6;
	public static final int NUMBER7 = 7;
	public static final int NUMBER8 = 8;
	public static final int NUMBER9 = 9;
	/**
	 * Label keys continue after the digits at 10, 11 and 12, so they never collide with a digit
	 * key.
	 */
	public static final int TIME = 10;
	public static final int POINT = 11;
	public static final int COLON = 12;


	public void loadTextSprite(Context context, int textSize) {
		// Calling loadTextSprite again replaces each entry under the same key, for instance with a
		// new text size.
		this.sprites.put(NUMBER0, new TextSpriteCloneable(Integer.toString(0), textSize, context));
		this.sprites.put(NUMBER1, new TextSpriteCloneable(Integer.toString(1), textSize, context));
		this.sprites.put(NUMBER2, new TextSpriteCloneable(Integer.toString(2), textSize, context));
		this.sprites.put(NUMBER3, new TextSpriteCloneable(Integer.toString(3), textSize, context));
		this.sprites.put(NUMBER4, new TextSpriteCloneable(Integer.toString(4), textSize, context));
		this.sprites.put(NUMBER5, new TextSpriteCloneable(Integer.toString(5), textSize, context));
		this.sprites.put(NUMBER6, new TextSpriteCloneable(Integer.toString(6), textSize, context));
		this.sprites.put(NUMBER7, new TextSpriteCloneable(Integer.toString(7), textSize, context));
		this.sprites.put(NUMBER8, new TextSpriteCloneable(Integer.toString(8), textSize, context));
		this.sprites.put(NUMBER9, new TextSpriteCloneable(Integer.toString(9), textSize, context));
		this.sprites.put(TIME, new TextSpriteCloneable("タイム", textSize, context));
		this.sprites.put(POINT, new TextSpriteCloneable("ポイント", textSize, context));
		this.sprites.put(COLON, new TextSpriteCloneable(":", textSize, context));

	}


}
