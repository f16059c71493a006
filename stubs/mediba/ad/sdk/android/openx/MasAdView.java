// Plain stand-in for the mediba ad SDK (MasAdView): an empty view that "receives" an ad without any
// network, reporting onReceiveAd on the main looper when started with a site id.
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

    /** Starts fetching: the first start reports an ad received, or a failure without a site id. */
    public void start() {
        if (started || destroyed) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (sid == null || sid.length() == 0) {
                    listener.onFailedToReceiveAd();
                } else {
                    listener.onReceiveAd();
                }
            }
        });
    }

    public void stop() {
    }

    public void destroy() {
        destroyed = true;
    }
}
