// Stand-in for LocalizationActivity (not served by the registry): LocalizationActivityDelegate, applies and changes an activity's language.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Used by an activity: gives it contexts and resources in the app's language and recreates it when that changes. */
public class LocalizationActivityDelegate {

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The language the activity was created in. */
    private Locale createdLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate() {
        createdLanguage = LanguageSetting.getLanguage(activity);
    }

    /** The language was changed while the activity was in the background: it is recreated in the new one. */
    public void onResume(Context context) {
        Locale language = LanguageSetting.getLanguage(context);
        if (createdLanguage != null && !createdLanguage.equals(language)) {
            createdLanguage = language;
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        LanguageSetting.apply(applicationContext, applicationContext.getResources());
        return applicationContext;
    }

    public Resources getResources(Resources resources) {
        return LanguageSetting.apply(activity.getBaseContext(), resources);
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, LanguageSetting.toLocale(language));
    }

    public void setLanguage(Context context, String language, String country) {
        setLanguage(context, new Locale(language, country));
    }

    /** Saves the language and recreates the activity in it; the listeners are told before and after. */
    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(LanguageSetting.getLanguage(context))) return;
        for (OnLocaleChangedListener listener : listeners) listener.onBeforeLocaleChanged();
        LanguageSetting.setLanguage(context, locale);
        Locale.setDefault(locale);
        createdLanguage = locale;
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) listener.onAfterLocaleChanged();
    }

    public Locale getLanguage(Context context) {
        return LanguageSetting.getLanguage(context);
    }
}
