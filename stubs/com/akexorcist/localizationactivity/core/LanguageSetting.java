// Stand-in for LocalizationActivity (not served by the registry): the chosen and default language kept in SharedPreferences, applied to a context's configuration.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Keeps the app's language in SharedPreferences and puts it into contexts and resources. */
final class LanguageSetting {

    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";

    private LanguageSetting() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** "uk", "uk_UA" or "uk-UA" as a Locale. */
    static Locale toLocale(String language) {
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    static void setDefaultLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_DEFAULT_LANGUAGE, locale.toString()).apply();
    }

    static void setLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
    }

    /** The language the user chose, else the default language, else the device's. */
    static Locale getLanguage(Context context) {
        SharedPreferences preferences = preferences(context);
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) language = preferences.getString(KEY_DEFAULT_LANGUAGE, null);
        return language != null ? toLocale(language) : Locale.getDefault();
    }

    /** A context whose configuration carries the app's language. */
    static Context wrap(Context base) {
        Locale locale = getLanguage(base);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** Puts the app's language into the resources' configuration if it isn't there yet. */
    @SuppressWarnings("deprecation")
    static Resources apply(Context context, Resources resources) {
        Locale locale = getLanguage(context);
        Configuration current = resources.getConfiguration();
        if (!locale.equals(current.locale)) {
            Locale.setDefault(locale);
            Configuration configuration = new Configuration(current);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
