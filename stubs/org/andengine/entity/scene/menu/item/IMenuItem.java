// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	int getID();
}
