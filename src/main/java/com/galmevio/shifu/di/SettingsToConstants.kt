/*
 * Maps any Settings to the Constants given at construction and discards the Settings value itself.
 */
package com.galmevio.shifu.di

import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.functions.Function

internal class SettingsToConstants(private val constants: Constants) : Function<Settings, Constants> {
    override fun apply(t: Settings): Constants = constants
}
