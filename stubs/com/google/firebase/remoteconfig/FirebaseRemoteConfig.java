// Plain stand-in for Firebase Remote Config (pre-v20 API). There is no server: the values published
// with publish() (the console's part, used by tests) are what fetch() gets and activateFetched()
// makes active; keys without an active value give the defaults the app sets with setDefaults().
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
    private static final Map<String, String> published = new HashMap<String, String>();
    private final Map<String, String> fetched = new HashMap<String, String>();
    private final Map<String, String> active = new HashMap<String, String>();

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

    /** Sets a value on the (absent) server, as the console would. */
    public static synchronized void publish(String key, String value) {
        published.put(key, value);
    }

    /** Gets the published values; completes successfully, its listener runs on the main looper. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            fetched.putAll(published);
        }
        return Tasks.forResult(null);
    }

    /** Makes the fetched values active; false when nothing was fetched. */
    public synchronized boolean activateFetched() {
        boolean any = !fetched.isEmpty();
        active.putAll(fetched);
        fetched.clear();
        return any;
    }

    public synchronized String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }
}
