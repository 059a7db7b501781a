// Stand-in for Google Analytics for Android, play-services-analytics (not served by the registry): Tracker, drops the hits it is given.
package com.google.android.gms.analytics;

import java.util.Map;

/** A tracker for one tracking id; hits are dropped, nothing is sent anywhere. */
public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen name later hits are counted under. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Takes a hit built by HitBuilders and sends nothing. */
    public void send(Map<String, String> params) {
    }
}
