/*
 * Builds a sprite at (0,0) from one PNG asset. The asset name depends on the device orientation at
 * the moment the texture opens its stream. DigitalController attaches the sprite to its HUD.
 */
package jp.co.renravia.rennoria;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class Darkness {
	private BitmapTexture mDarknessBitmapTexture;
	private TextureRegion mDarknessTextureRegion;
	private Sprite mDarknessSprite;

	public Darkness(Engine mEngine, final Context context, Camera pCamera) {
		try {
			// The opener reads the orientation inside open(), so the asset is chosen each time the
			// texture reads its stream, not fixed when this constructor starts.
			this.mDarknessBitmapTexture = new BitmapTexture(mEngine.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					String darkFileName = "";
					Resources resources = context.getResources();
					Configuration config = resources.getConfiguration();
					switch (config.orientation) {
						case Configuration.ORIENTATION_PORTRAIT:
							darkFileName = "gfx/kurayami_portrait.png";
							break;

						case Configuration.ORIENTATION_LANDSCAPE:
							darkFileName = "gfx/kurayami_landscape.png";
							break;

						default:
							break;
					}
					return context.getAssets().open(darkFileName);
				}
			});

			// load() hands the texture to the engine's texture manager before the region is cut
			// from it.
			mDarknessBitmapTexture.load();

			// The region spans the whole texture, so the sprite is drawn at the image's own size.
			this.mDarknessTextureRegion = TextureRegionFactory.extractFromTexture(this.mDarknessBitmapTexture);

		} catch (IOException e) {
			Debug.e(e);
		}
		this.mDarknessSprite = new Sprite(0, 0, this.mDarknessTextureRegion, mEngine.getVertexBufferObjectManager());
	}

	public Sprite getmDarknessSprite() {
		return mDarknessSprite;
	}

}
