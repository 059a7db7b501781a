package com.galmevio.shifu.notification.pushToTopic;

import android.content.Context;

import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Keeps the device's FCM topic subscriptions in line with the push settings the user chose:
 * setUnsubscribe leaves the topic of every kind of push (stocks, news, new functions) that is
 * switched off in the preferences.
 */
public class TopicsForCity {

    private static final String TOPIC_STOCKS = "/topics/stocks";
    private static final String TOPIC_NEWS = "/topics/news";
    private static final String TOPIC_NEW_FUNCTIONAL = "/topics/newFunctional";

    private final IPreferencesManager mPreferencesManager;

    /**
     * The preferences are the app-wide PreferencesManager, which App initializes with this context
     * before it builds this object.
     */
    public TopicsForCity(Context context) {
        mPreferencesManager = PreferencesManager.getInstance();
    }

    public void setUnsubscribe() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        if (!mPreferencesManager.getPushNotificationStocks()) {
            firebaseMessaging.unsubscribeFromTopic(TOPIC_STOCKS);
        }
        if (!mPreferencesManager.getPushNotificationNews()) {
            firebaseMessaging.unsubscribeFromTopic(TOPIC_NEWS);
        }
        if (!mPreferencesManager.getPushNotificationNewFunctional()) {
            firebaseMessaging.unsubscribeFromTopic(TOPIC_NEW_FUNCTIONAL);
        }
    }
}
