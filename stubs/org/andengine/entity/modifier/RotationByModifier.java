// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity by pRotation degrees from the rotation it has when the modifier starts. */
public class RotationByModifier extends EntityModifier {
	private final float mRotation;
	private float mFromRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration, null);
		this.mRotation = pRotation;
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
		this.mFromRotation = pItem.getRotation();
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float p) {
		pItem.setRotation(this.mFromRotation + this.mRotation * p);
	}
}
