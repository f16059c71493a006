// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float p) {
	}
}
