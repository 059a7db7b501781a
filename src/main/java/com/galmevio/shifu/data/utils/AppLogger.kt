package com.galmevio.shifu.data.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder

/**
 * The app's log: debug lines and errors go to logcat, toCrashlytics also reports to Crashlytics.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: Any?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun d(message: Any?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun logErr(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /**
     * Logs the object as JSON under the title.
     */
    @JvmStatic
    fun asJson(title: String, value: Any?) {
        log("$title ${GsonBuilder().setPrettyPrinting().create().toJson(value)}")
    }

    @JvmStatic
    fun asJson(value: Any?) {
        asJson("", value)
    }

    @JvmStatic
    fun toCrashlytics(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        report { it.recordException(throwable) }
    }

    @JvmStatic
    fun toCrashlytics(message: String) {
        Log.e(TAG, message)
        report { it.log(message) }
    }

    @JvmStatic
    fun toCrashlytics(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
        report {
            it.log(message)
            it.recordException(throwable)
        }
    }

    /**
     * A failing report (e.g. Firebase not initialised) must not break the caller: it is only
     * written to logcat.
     */
    private fun report(block: (FirebaseCrashlytics) -> Unit) {
        try {
            block(FirebaseCrashlytics.getInstance())
        } catch (t: Throwable) {
            Log.w(TAG, "Crashlytics report failed", t)
        }
    }
}
