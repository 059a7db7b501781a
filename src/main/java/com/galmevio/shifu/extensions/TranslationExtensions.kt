/*
 * Picks one display text out of a map from language code to text. It tries the device language,
 * then the language set in Constants, then English, and finally any entry with non-empty text.
 */
package com.galmevio.shifu.extensions

import android.annotation.SuppressLint

import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Locale

object TranslationExtensions {

    @JvmName("translationOrNull")
    fun getTranslationOrNull(map: Map<String, String>?): String? = map.getTranslationOrNull()

    @SuppressLint("DefaultLocale")
    fun Map<String, String>?.getTranslationOrNull(): String? {
        // The device language is lowercased because the map lookups below are exact key matches.
        val currentLanguage = Locale.getDefault().language.toLowerCase()

        val textLanguage = Constants.instance.defaultLanguage
        val englishLanguage = "en"

        // An entry that exists but holds an empty string is still returned here, because get gives
        // "" rather than null and so the elvis chain stops.
        val currentTranslation = this?.get(currentLanguage) // check current
            ?: this?.get(textLanguage) // check basic language
            ?: this?.get(englishLanguage) // check english language

        // Entries are sorted by key so the fallback is stable. For example,
        // {"fr":"Bonjour","de":""} with no earlier match yields "Bonjour", since "de" sorts first
        // but is empty.
        return currentTranslation
            ?: this
                ?.toList()
                ?.sortedBy { it.first }
                ?.firstOrNull { it.second.isNotEmpty() } // try to find any, which exist and not empty
                ?.second
    }
}
