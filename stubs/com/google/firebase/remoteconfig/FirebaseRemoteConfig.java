// Plain stand-in for Firebase Remote Config (pre-v20 API). There is no server: fetch() always
// succeeds with nothing new, so the values are the defaults the app sets with setDefaults().
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** What the real getString returns for a key without a value. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<String, String>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Replaces the defaults; values are kept as strings, as the real SDK does. */
    public synchronized void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        if (defaultValues == null) {
            return;
        }
        for (Map.Entry<String, Object> e : defaultValues.entrySet()) {
            Object v = e.getValue();
            if (v != null) {
                defaults.put(e.getKey(), String.valueOf(v));
            }
        }
    }

    /** Completes successfully; its listener runs on the main looper. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    public synchronized String getString(String key) {
        String v = defaults.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }
}
