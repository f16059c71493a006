package rennoria.renravia.co.jp.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * テキストスプライトを保持するプールクラス
 *
 */
public class TextSpritePool {

	// スプライトを格納するMap
	protected Map<Integer, TextSpriteCloneable> sprites = Collections.synchronizedMap(new HashMap<Integer, TextSpriteCloneable>());

    /**
     * テキストスプライトをプールに追加する
     * @param no	プールしているスプライトMap内のキー番号
     * @param sprite	プールするスプライト
     */
    public void putSprite(int no, TextSpriteCloneable sprite){
    	// Putting an existing key replaces the sprite held there.
    	sprites.put(no, sprite);
    }

    /**
     * テキストスプライトを取得する
     * @param no	プールしているスプライトMap内のキー番号
     * @return	指定キー内に保持するテキストスプライト
     */
    public TextSpriteCloneable getSprite(int no){
    	// Returns null for a key never put. This returns the pooled instance itself, so callers
    	// that place it should clone it first, as drawSpriteLine does.
    	return sprites.get(no);
    }
}
