// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Regions of an image asset (base path + name) placed at (texX, texY) on an atlas; their size is the
 * image's, read from the asset. An image that does not fit the atlas throws IllegalArgumentException.
 * A missing or unreadable asset is logged and takes the rest of the atlas from (texX, texY).
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static final String TAG = "AndEngine";
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() > 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = imageSize(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final int[] size = imageSize(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] imageSize(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
			final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		int[] size;
		try {
			final InputStream in = pContext.getAssets().open(path);
			try {
				size = BitmapTexture.readImageSize(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			Log.w(TAG, "Failed loading image asset: " + path, e);
			size = new int[] { Math.max(0, pAtlas.getWidth() - pTextureX), Math.max(0, pAtlas.getHeight() - pTextureY) };
		}
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + size[0] > pAtlas.getWidth() || pTextureY + size[1] > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Supplied image '" + path + "' (" + size[0] + "x" + size[1] + " at " + pTextureX + ","
					+ pTextureY + ") exceeds the BitmapTextureAtlas (" + pAtlas.getWidth() + "x" + pAtlas.getHeight() + ").");
		}
		return size;
	}
}
