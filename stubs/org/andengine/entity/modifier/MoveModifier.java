// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float p) {
		pItem.setPosition(this.mFromX + (this.mToX - this.mFromX) * p, this.mFromY + (this.mToY - this.mFromY) * p);
	}
}
