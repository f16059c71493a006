// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.opengl.texture.region;

/** getWidth()/getHeight() are those of one tile. */
public interface ITiledTextureRegion extends ITextureRegion {
}
