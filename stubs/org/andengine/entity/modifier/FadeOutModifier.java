// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Alpha from 1 to 0. */
public class FadeOutModifier extends EntityModifier {
	public FadeOutModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float p) {
		pItem.setAlpha(1 - p);
	}
}
