/*
 * Makes an activity follow the app's chosen language by routing its context, resources and
 * lifecycle through a LocalizationActivityDelegate, but only when Constants holds a default app
 * language. Without one, every override passes straight to AppCompatActivity, while setLanguage
 * and currentLanguage still go through the delegate. The delegate is built lazily on first use.
 */
package com.galmevio.shifu.view.activity.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Locale

abstract class LocaleActivity : AppCompatActivity(), OnLocaleChangedListener {
    /**
     * Read once at construction, before attachBaseContext runs, so every hook sees the same answer
     * for the life of the activity.
     */
    private val hasDefaultLanguage: Boolean = Constants.getInstance().defaultLanguage != null
    private val localizationDelegate: LocalizationActivityDelegate by lazy {
        LocalizationActivityDelegate(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is registered and the delegate set up before super.onCreate, so this
        // happens ahead of any setContentView in subclasses.
        if (hasDefaultLanguage) {
            localizationDelegate.addOnLocaleChangedListener(this)
            localizationDelegate.onCreate()
        }

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (hasDefaultLanguage) {
            localizationDelegate.onResume(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        if (hasDefaultLanguage) {
            super.attachBaseContext(localizationDelegate.attachBaseContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun getApplicationContext(): Context = if (hasDefaultLanguage) {
        localizationDelegate.getApplicationContext(super.getApplicationContext())
    } else {
        super.getApplicationContext()
    }

    override fun getResources(): Resources = if (hasDefaultLanguage) {
        localizationDelegate.getResources(super.getResources())
    } else {
        super.getResources()
    }

    fun setLanguage(language: String) {
        localizationDelegate.setLanguage(this, language)
    }

    fun setLanguage(language: String, country: String) {
        localizationDelegate.setLanguage(this, language, country)
    }

    fun setLanguage(locale: Locale) {
        localizationDelegate.setLanguage(this, locale)
    }

    val currentLanguage: Locale
        get() = localizationDelegate.getLanguage(this)

    /**
     * Empty hooks from OnLocaleChangedListener; subclasses may override them to act around a
     * language change.
     */
    override fun onBeforeLocaleChanged() {

    }

    override fun onAfterLocaleChanged() {

    }
}
