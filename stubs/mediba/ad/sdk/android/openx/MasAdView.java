// Plain stand-in for the mediba ad SDK (MasAdView): an empty view that "receives" its ad without
// any network on the first start() and reports onReceiveAd on the main looper.
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MasAdView extends FrameLayout {
    private String sid;
    private MasAdListener listener;
    private boolean started;
    private boolean received;
    private boolean destroyed;

    public MasAdView(Context context) {
        super(context);
    }

    public MasAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setAdListener(MasAdListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (destroyed || started) {
            return;
        }
        started = true;
        if (received) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && !received && listener != null) {
                    received = true;
                    listener.onReceiveAd();
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        destroyed = true;
        started = false;
    }
}
