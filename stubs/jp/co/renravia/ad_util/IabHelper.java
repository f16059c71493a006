// Plain stand-in for Google Play billing (the v3 sample helper IabHelper) that answers unpaid:
// setup succeeds, every inventory query succeeds with an empty Inventory (getPurchase
// returns null for every SKU), and every purchase flow ends unpaid, unless a test's own call to
// recordPurchase has paid for that one flow. Results are delivered on the main looper, as the
// real helper does.
package jp.co.renravia.ad_util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final String TAG = "IabHelper";

    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    private boolean mAsyncInProgress = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final java.util.List<String> sPaidByTest = new java.util.ArrayList<String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Context and key are ignored here, while the real helper keeps the key to verify purchase
     * signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDisposed) {
                    return;
                }
                mSetupDone = true;
                logDebug("Setup successful.");
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: queryInventory");
        }
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (refresh inventory) because another async operation is in progress.");
        }
        mAsyncInProgress = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAsyncInProgress = false;
                if (mDisposed) {
                    return;
                }
                logDebug("Inventory: nothing purchased.");
                if (listener != null) {
                    listener.onQueryInventoryFinished(
                            new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                            new Inventory());
                }
            }
        });
    }

    /** Only a test calls this: the next purchase flow of this SKU is paid, once. */
    public static void recordPurchase(String sku) {
        sPaidByTest.add(sku);
    }

    /** A purchase is made only where a test recorded it; else the listener hears that it was not. */
    public void launchPurchaseFlow(android.app.Activity act, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener) {
        checkNotDisposed();
        // Unlike the real helper, no setup or in-progress check is made here, and the result is
        // posted directly rather than coming back through handleActivityResult.
        final boolean paid = sPaidByTest.remove(sku);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDisposed || listener == null) {
                    return;
                }
                if (paid) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
                            "Purchase of " + sku + " made."), new Purchase("order-" + sku));
                } else {
                    // An unpaid flow reports response 1 here, while the real helper reports a user
                    // cancel with its own IABHELPER_USER_CANCELLED code.
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                            "Purchase of " + sku + " not made: unpaid."), null);
                }
            }
        });
    }

    public void dispose() throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't dispose because an async operation (refresh inventory) is in progress.");
        }
        mSetupDone = false;
        mDisposed = true;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
