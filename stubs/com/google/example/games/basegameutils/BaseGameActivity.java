// Plain stand-in for Google Play Games sign-in (BaseGameUtils' BaseGameActivity); it never reaches Google.
//
// Signing in: the stand-in cannot reach Google, so every sign-in attempt (the automatic one in
// onStart and beginUserInitiatedSignIn) fails and calls onSignInFailed() -- unless a test sets
// the static flag BaseGameActivity.signInForTest = true beforehand; then the attempt succeeds,
// the client connects and onSignInSucceeded() is called. onStop disconnects, as the real helper does.
// Scores and achievements the game sends afterwards are kept in com.google.android.gms.games.Games.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
    /** Test hook: when true, sign-in attempts succeed. The only way to sign in. */
    public static boolean signInForTest = false;

    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private final GamesClient mGamesClient = new GamesClient(mApiClient);

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The real helper tries to sign in automatically whenever the activity starts.
        attemptSignIn();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mApiClient.disconnect();
    }

    public boolean isSignedIn() {
        return mApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    public void beginUserInitiatedSignIn() {
        if (isSignedIn()) {
            // The real helper reports success again when already connected.
            onSignInSucceeded();
            return;
        }
        attemptSignIn();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }

    private void attemptSignIn() {
        if (isSignedIn()) {
            return;
        }
        if (signInForTest) {
            mApiClient.connect();
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }
}
