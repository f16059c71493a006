// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.controls;

import android.view.MotionEvent;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Shape;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.Texture;
import com.e3roid.event.ControllerEventListener;
import com.e3roid.event.SceneUpdateListener;

/**
 * An on-screen stick: the base texture with a knob the finger drags. While the knob is off centre,
 * or just after it moved, the listener is told on each update where it stands; getDirection gives
 * the way it points.
 */
public class StickController extends Sprite implements SceneUpdateListener {

	public static final int CENTER = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;

	/** Update interval of a controller, in milliseconds. */
	protected static final int UPDATE_INTERVAL = 100;

	private final ControllerEventListener listener;
	private int knobX;
	private int knobY;
	private boolean changed;

	public StickController(Texture base, Texture knob, int x, int y, E3Scene scene,
			ControllerEventListener listener) {
		super(base, x, y);
		this.listener = listener;
		this.knobX = getKnobCenterX();
		this.knobY = getKnobCenterY();
		scene.registerUpdateListener(UPDATE_INTERVAL, this);
	}

	public int getKnobCenterX() {
		return getRealX() + getWidth() / 2;
	}

	public int getKnobCenterY() {
		return getRealY() + getHeight() / 2;
	}

	public void setKnobPosition(int x, int y) {
		if (x != knobX || y != knobY) {
			changed = true;
		}
		knobX = x;
		knobY = y;
	}

	public int getRelativeX() {
		return knobX - getKnobCenterX();
	}

	public int getRelativeY() {
		return knobY - getKnobCenterY();
	}

	/** The knob within a quarter of the base's width of the centre points nowhere. */
	public int getDirection() {
		int dx = getRelativeX();
		int dy = getRelativeY();
		if (Math.max(Math.abs(dx), Math.abs(dy)) < getWidth() / 4) {
			return CENTER;
		}
		if (Math.abs(dx) >= Math.abs(dy)) {
			return dx < 0 ? LEFT : RIGHT;
		}
		return dy < 0 ? UP : DOWN;
	}

	/** Lifting the finger anywhere puts the knob back in the centre. */
	@Override
	public boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setKnobPosition(getKnobCenterX(), getKnobCenterY());
			return false;
		}
		return super.onSceneTouchEvent(scene, motionEvent);
	}

	/** A finger on the base drags the knob. */
	@Override
	public boolean onTouchEvent(E3Scene scene, Shape shape, MotionEvent motionEvent, int localX, int localY) {
		setKnobPosition(getRealX() + localX, getRealY() + localY);
		return true;
	}

	@Override
	public void onUpdateScene(E3Scene scene, long elapsedMsec) {
		boolean hasChanged = changed;
		changed = false;
		if (hasChanged || getRelativeX() != 0 || getRelativeY() != 0) {
			listener.onControlUpdate(this, getRelativeX(), getRelativeY(), hasChanged);
		}
	}
}
