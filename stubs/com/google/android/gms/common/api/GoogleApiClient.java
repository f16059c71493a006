// Plain stand-in for Google Play services (GoogleApiClient); it never reaches Google. It is
// connected only when the BaseGameActivity stand-in signs in (see BaseGameActivity.signInForTest).
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
