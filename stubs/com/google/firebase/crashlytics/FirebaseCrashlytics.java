// Stand-in for Firebase Crashlytics, a crash-reporting service: the served versions (19.3.0 and up)
// need firebase-sessions, firebase-common 21 and Crashlytics' settings server at start, which the
// served Firebase 19/20 set this app builds on lacks. Reports go to logcat under the tag Crashlytics.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        Log.i(TAG, "user " + id);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
