// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

/** Holds the decorated item as its child; the scales only matter for drawing. */
public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mMenuItem;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		this.mMenuItem = pMenuItem;
		this.attachChild(pMenuItem);
	}

	@Override
	public int getID() {
		return this.mMenuItem.getID();
	}
}
