/*
 * Stores each received Settings into the Constants given at construction.
 */
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.functions.Consumer

internal class SettingsConsumer(private val constants: Constants) : Consumer<Settings> {
    override fun accept(t: Settings?) {
        // A null value throws NullPointerException, and that error ends the stream.
        constants.settings = t!!
    }
}
