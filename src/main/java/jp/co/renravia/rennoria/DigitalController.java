/*
 * Draws a translucent digital pad on the camera's HUD and turns its input into a pending
 * left/right or up/down step, which StickMan's poison and liquor states can suppress or reverse.
 * onCreateResources must run first, because onCreateScene sizes and places the pad from the
 * regions it loads. The listener writes a step only while leftright + updown is 0, so whoever
 * reads the step through the getters must clear it with the setters before new input is taken.
 * controllerChange moves the pad between two x positions and saves the choice in MyPreference.
 */
package jp.co.renravia.rennoria;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DigitalController extends HUD {
	private static final String TAG = "DigitalController";
	/**
	 * Input is taken only while no step is pending and the pad reports movement, and X wins over
	 * Y. With neither state, pValueX 1 gives leftright 1. With isLiquor true, the inverted value
	 * is written last, so 1 becomes -1 whether or not isPoison is true. With only isPoison true,
	 * nothing is written.
	 */
	public BaseOnScreenControl.IOnScreenControlListener mIOnScreenControlListener = new BaseOnScreenControl.IOnScreenControlListener() {
		@Override
		public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

			// 動いてないとき以外はスルー
			if (leftright + updown == 0 && pValueX + pValueY != 0) {
				if (pValueX != 0) {
					// 毒でないなら
					if (!mStickMan.isPoison()) {
						leftright = pValueX;
					}

					// 酒ならば逆にする
					if (mStickMan.isLiquor()) {
						leftright = pValueX * -1;
					}

				} else if (pValueY != 0) {
					// 毒でないなら
					if (!mStickMan.isPoison()) {
						updown = pValueY;
					}

					// 酒ならば逆にする
					if (mStickMan.isLiquor()) {
						updown = pValueY * -1;
					}
				}
				Log.d(TAG, "X = " + pValueX + " Y = " + pValueY);
			}
		}
	};
	private BitmapTextureAtlas mOnScreenControllTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private DigitalOnScreenControl mDigitalOnScreenControl;
	/**
	 * Pending step from the pad, 0 when none; the listener sets it and the getters and setters
	 * below read and reset it.
	 */
	private float leftright, updown;
	/**
	 * The x the base moves to when it leaves x 0; startPosition holds where onCreateScene first
	 * put it.
	 */
	private float controllerPosition;
	private float startPosition;
	private StickMan mStickMan;
	private ScreenOrientation mScreenOrientation;
	private MyPreference mMyPreference;

	public DigitalController(ScreenOrientation mScreenOrientation, MyPreference mMyefernce) {
		this.mScreenOrientation = mScreenOrientation;
		this.mMyPreference = mMyefernce;
	}

	public void onCreateResources(Context context, Engine mEngine, StickMan mStickMan) {

		boolean portrait = false;
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		switch (config.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				portrait = true;
				break;

			case Configuration.ORIENTATION_LANDSCAPE:
				break;

			default:
				break;
		}

		this.mStickMan = mStickMan;

		// Both images share this 256x256 atlas: the base at (0,0) and the knob at (knobX, knobY).
		this.mOnScreenControllTexture = new BitmapTextureAtlas(mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		String baseFileName = "controller_base_small.png";
		String knobFileName = "controller_knob_small.png";
		int knobX = 29;
		int knobY = 28;

		// ランドスケープ時(大きいバージョンが存在）でかつ設定で有効な場合大きいバージョンのコントローラーにする
		if (mMyPreference.getController() && !portrait) {
			baseFileName = "controller_base_big.png";
			knobFileName = "controller_knob_big.png";
			knobX = 46;
			knobY = 47;
		}

		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mOnScreenControllTexture, context, baseFileName, 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mOnScreenControllTexture, context, knobFileName, knobX, knobY);
		this.mOnScreenControllTexture.load();

	}

	public void onCreateScene(Scene mScene, Engine mEngine, ZoomCamera mZoomCamera, Darkness mDarkness) {
		HUD hud = new HUD();
		mZoomCamera.setHUD(hud);

		float position_x = 0;
		float position_y = 0;
		switch (mScreenOrientation) {
			case LANDSCAPE_FIXED:
			case LANDSCAPE_SENSOR:
				position_x = 0;
				// Puts the base's unscaled height above CAMERA_HEIGHT, which GameActivity sets for
				// the current orientation before this runs.
				position_y = MyConstants.CAMERA_HEIGHT - this.mOnScreenControlBaseTextureRegion.getHeight();
				// The other position puts the scaled base's right edge at the camera's edge.
				controllerPosition = mZoomCamera.getWidth() - this.mOnScreenControlBaseTextureRegion.getWidth() * 1.25f;
				break;

			case PORTRAIT_FIXED:
			case PORTRAIT_SENSOR:
				// 240 and CAMERA_HEIGHT / 2 match the portrait camera GameActivity builds, so the
				// scaled base starts flush with the right edge. The other position here is x 0.
				position_x = 240 - this.mOnScreenControlBaseTextureRegion.getWidth() * 1.25f;
				position_y = MyConstants.CAMERA_HEIGHT / 2 - this.mOnScreenControlBaseTextureRegion.getHeight();
				// Here startPosition equals controllerPosition, so a toggle to x 0 is stored as 1
				// and a toggle back is stored as 0.
				controllerPosition = position_x;
				break;

			default:
				break;
		}

		// Kept as the starting position, which controllerChange stores as 0.
		startPosition = position_x;

		// 0.1f is the interval in seconds between the control's reports to
		// mIOnScreenControlListener.
		this.mDigitalOnScreenControl = new DigitalOnScreenControl(position_x, position_y, mZoomCamera,
				this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f,
				mEngine.getVertexBufferObjectManager(), mIOnScreenControlListener);

		// コントローラー設定(透明度と拡大率）
		this.mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
		// Scaling about x 0 keeps the left edge fixed, so the base grows 1.25 times wider to the
		// right; the width * 1.25 offsets above rely on this.
		this.mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
		this.mDigitalOnScreenControl.getControlBase().setScale(1.25f);
		this.mDigitalOnScreenControl.getControlKnob().setScale(1.25f);
		this.mDigitalOnScreenControl.refreshControlKnobPosition();

		if (mDarkness != null) {
			attachChild(mDarkness.getmDarknessSprite());
		}
		setChildScene(this.mDigitalOnScreenControl);
		mZoomCamera.setHUD(this);

		// 陣地変更
		int controllerPositionPreference = mMyPreference.getControllerPosition();
		// The base always starts at startPosition here, so one toggle reaches the saved other side
		// and rewrites the stored 1.
		if (controllerPositionPreference != 0) {
			controllerChange(null);
		}
	}

	/**
	 * Toggles the base between x 0 and controllerPosition, storing 0 when it ends at its starting
	 * position and 1 otherwise. view is ignored, so null is accepted.
	 */
	public void controllerChange(View view) {
		float newPosition;
		// Landscape example: the base starts at x 0, so the first call moves it to
		// controllerPosition and stores 1. The second call returns it to 0 and stores 0.
		if (mDigitalOnScreenControl.getControlBase().getX() == 0) {
			newPosition = controllerPosition;
		} else {
			newPosition = 0;
		}
		mMyPreference.setControllerPosition(newPosition == startPosition ? 0 : 1);
		mDigitalOnScreenControl.getControlBase().setX(newPosition);
		mDigitalOnScreenControl.refreshControlKnobPosition();

	}

	public float getLeftright() {
		return leftright;
	}

	public void setLeftright(float leftright) {
		this.leftright = leftright;
	}

	public float getUpdown() {
		return updown;
	}

	public void setUpdown(float updown) {
		this.updown = updown;
	}

	public DigitalOnScreenControl getmDigitalOnScreenControl() {
		return mDigitalOnScreenControl;
	}

	public void setmDigitalOnScreenControl(DigitalOnScreenControl mDigitalOnScreenControl) {
		this.mDigitalOnScreenControl = mDigitalOnScreenControl;
	}

}
