// Stand-in for Google Analytics for Android, play-services-analytics (not served by the registry): GoogleAnalytics, hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics entry point; its trackers record nothing remotely. */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
