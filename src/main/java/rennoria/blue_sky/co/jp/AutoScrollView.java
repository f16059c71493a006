package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that scrolls its content up by itself while it is shown: FRAME_DELTA pixels every
 * FRAME_INTERVAL milliseconds (the staff roll of StaffRollSelectViewActivity).
 */
public class AutoScrollView extends ScrollView {
	private static final int FRAME_DELTA = 2;
	private static final int FRAME_INTERVAL = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			scrollBy(0, FRAME_DELTA);
			handler.postDelayed(this, FRAME_INTERVAL);
		}
	};

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.postDelayed(step, FRAME_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(step);
		super.onDetachedFromWindow();
	}
}
