// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.ui.activity;

/** The content view is the layout getLayoutID(); getRenderSurfaceViewID() names the GL view in it (nothing is drawn there). */
public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
	}
}
