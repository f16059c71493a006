// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen pad: a base sprite with a knob centred on it. There is no touch input, so the knob
 * stays in the middle and the listener is told (0, 0) every pTimeBetweenUpdates seconds.
 */
public class BaseOnScreenControl extends HUD {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion,
			final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates,
			final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.refreshControlKnobPosition();
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, 0, 0);
			}
		}));
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	/** Puts the knob's centre on the base's centre (in scene space). */
	public void refreshControlKnobPosition() {
		final float[] center = this.mControlBase.getSceneCenterCoordinates();
		this.mControlKnob.setPosition(center[0] - this.mControlKnob.getWidth() / 2, center[1] - this.mControlKnob.getHeight() / 2);
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
