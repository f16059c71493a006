/*
 * TextSprite subclass that overrides clone so TextSpriteDrawUtil, in the same package, can copy
 * pooled sprites before placing them.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;

import com.e3roid.drawable.sprite.TextSprite;

public class TextSpriteCloneable extends TextSprite implements Cloneable {

	public TextSpriteCloneable(String text, int textSize, Context context) {
		super(text, textSize, context);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
