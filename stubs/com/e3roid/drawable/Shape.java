// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable;

import android.view.MotionEvent;

import com.e3roid.E3Scene;
import com.e3roid.drawable.modifier.ShapeModifier;
import com.e3roid.event.SceneEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rectangle on the scene: position, size, visibility, and the modifiers that change it over
 * time (alpha and scale are taken and not kept: nothing is drawn). A touch inside a visible shape
 * goes to onTouchEvent with the point relative to the shape.
 */
public class Shape implements Drawable, SceneEventListener {

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean visible = true;
	private final List<ShapeModifier> modifiers = new CopyOnWriteArrayList<ShapeModifier>();

	public Shape(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void move(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void moveX(int x) {
		this.x = x;
	}

	public void setPosition(int x, int y) {
		move(x, y);
	}

	public int getRealX() {
		return x;
	}

	public int getRealY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void show() {
		setVisible(true);
	}

	public void setAlpha(float alpha) {
	}

	public void scale(float scaleX, float scaleY) {
	}

	public void addModifier(ShapeModifier modifier) {
		modifiers.add(modifier);
		modifier.onStart(this);
	}

	public boolean contains(int sceneX, int sceneY) {
		return sceneX >= x && sceneX < x + width && sceneY >= y && sceneY < y + height;
	}

	/** Moves the modifiers on; a finished one is dropped. */
	@Override
	public void onUpdate(long elapsedMsec) {
		for (ShapeModifier modifier : modifiers) {
			modifier.onUpdate(this, elapsedMsec);
			if (modifier.isFinished()) {
				modifiers.remove(modifier);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(E3Scene scene, MotionEvent motionEvent) {
		int touchX = (int) motionEvent.getX();
		int touchY = (int) motionEvent.getY();
		if (!visible || !contains(touchX, touchY)) {
			return false;
		}
		return onTouchEvent(scene, this, motionEvent, touchX - x, touchY - y);
	}

	/** Overridden by shapes that take touches. */
	public boolean onTouchEvent(E3Scene scene, Shape shape, MotionEvent motionEvent, int localX, int localY) {
		return false;
	}
}
