/*
 * Background service that asks Firebase Instance ID for the current registration each time it
 * handles an intent, and logs the token when the lookup succeeds.
 */
package com.galmevio.shifu.notification.notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

@SuppressLint("Registered")
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The lookup is asynchronous: onHandleIntent returns before the listener runs, and a
        // failed lookup logs nothing.
        FirebaseInstanceId
                .getInstance()
                .getInstanceId()
                .addOnSuccessListener(instanceIdResult -> Log.e(TAG, "FCM Registration Token: " +
                        instanceIdResult.getToken()));
    }
}
