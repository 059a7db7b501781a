// Stand-in for the AppsFlyer SDK, an ad-attribution service (not rebuilt): the served 6.9.0 needs
// Xiaomi's install-referrer library, which no registry serves, and reports to AppsFlyer's servers.
// This one keeps the dev key and writes each event to logcat under the tag AppsFlyer; nothing is sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.w(TAG, "not initialized: no dev key");
            return;
        }
        Log.i(TAG, "started");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + " " + eventValues);
    }
}
