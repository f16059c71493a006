// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class ParallaxBackground extends Background {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	/**
	 * Only stored here; AndEngine draws each entity every frame, shifted by its factor.
	 */
	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {
		final float mParallaxFactor;
		final Sprite mSprite;

		public ParallaxEntity(final float pParallaxFactor, final Sprite pSprite) {
			this.mParallaxFactor = pParallaxFactor;
			this.mSprite = pSprite;
		}
	}
}
