/*
 * Application subclass that starts the app's SDKs when the process starts and, when Constants
 * supplies a default language, routes the base context, configuration changes and the application
 * context through a localization delegate. Kodein is set up during construction, so
 * attachBaseContext can already read Constants from it. onCreate then initializes Branch,
 * MultiDex, preferences, Firebase, Flurry and AppsFlyer, unsubscribes city notification topics,
 * and logs a one-time first-launch event.
 */
package com.galmevio.shifu;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.notification.pushToTopic.TopicsForCity;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.branch.referral.Branch;

import java.util.Map;

public class App extends MultiDexApplication {
    /**
     * Shared by attachBaseContext, onConfigurationChanged and
     * getApplicationContext(Configuration); each of them uses it only when a default language is
     * set.
     */
    private final LocalizationApplicationDelegate mDelegate = new LocalizationApplicationDelegate();

    {
        // The instance initializer runs in the constructor, before the framework calls
        // attachBaseContext, so the Kodein lookup in getConstants() works there; moving this into
        // onCreate would be too late.
        KodeinX.INSTANCE.init(this);
    }

    private Constants getConstants() {
        // Resolves Constants from Kodein on every call; nothing is cached in a field.
        return KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    }

    public void onCreate() {
        super.onCreate();
        Branch.getAutoInstance(this);
        MultiDex.install(this);
        // Initializes the preferences singleton with the application context before anything later
        // in onCreate reads preferences.
        PreferencesManager.getInstance().initialize(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // The AppsFlyer and Flurry keys come from string resources, so each build variant can
        // supply its own.
        String appsFlyerKey = getResources().getString(R.string.apps_flyer_key);

        String flurry_key = getResources().getString(R.string.flurry_key);
        new FlurryAgent
                .Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, flurry_key);


        // The listener keeps no state: success callbacks log each map entry as name = value, and
        // failure callbacks log the error message.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " +
                            conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " +
                            attributionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and listener; start must follow it to begin tracking.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, this);
        AppsFlyerLib.getInstance().start(this);

        // Runs on every launch, so topic unsubscription repeats on each process start.
        initNotificationTopics();


        IPreferencesManager preferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);

        // The flag is cleared before the event is logged, so "firstLogin" is sent once for as long
        // as the stored preferences survive.
        if (preferencesManager.isFirstInit()) {
            preferencesManager.setFirstInit(false);
            FirebaseAnalytics.getInstance(this).logEvent("firstLogin", null);
        }

    }

    protected void attachBaseContext(Context base) {
        // With no default language the base context is passed through unchanged and the delegate
        // is never used.
        if (getConstants().getDefaultLanguage() != null) {
            mDelegate.setDefaultLanguage(base, getConstants().getDefaultLanguage());
            super.attachBaseContext(mDelegate.attachBaseContext(base));
            return;
        }
        super.attachBaseContext(base);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getConstants().getDefaultLanguage() != null) {
            mDelegate.onConfigurationChanged(this);
        }
    }

    /**
     * The config argument is ignored; only whether a default language exists decides if the
     * context is wrapped.
     */
    public Context getApplicationContext(Configuration config) {
        if (getConstants().getDefaultLanguage() != null) {
            return mDelegate.getApplicationContext(super.getApplicationContext());
        }
        return super.getApplicationContext();
    }


    private void initNotificationTopics() {
        TopicsForCity topicsForCity = new TopicsForCity(getApplicationContext());
        topicsForCity.setUnsubscribe();
    }
}
