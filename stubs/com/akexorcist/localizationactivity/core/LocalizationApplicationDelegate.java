// Stand-in for LocalizationActivity (not served by the registry): LocalizationApplicationDelegate, puts the app's language into the Application's context.
package com.akexorcist.localizationactivity.core;

import android.content.Context;

/** Used by the Application: sets the default language and applies the app's language to its context. */
public class LocalizationApplicationDelegate {

    /** The language used while the user has chosen none. */
    public void setDefaultLanguage(Context context, String language) {
        LanguageSetting.setDefaultLanguage(context, LanguageSetting.toLocale(language));
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context);
    }

    /** A configuration change (e.g. the device's language) resets the resources: the app's language is put back. */
    public void onConfigurationChanged(Context context) {
        LanguageSetting.apply(context, context.getResources());
    }

    public Context getApplicationContext(Context applicationContext) {
        LanguageSetting.apply(applicationContext, applicationContext.getResources());
        return applicationContext;
    }
}
