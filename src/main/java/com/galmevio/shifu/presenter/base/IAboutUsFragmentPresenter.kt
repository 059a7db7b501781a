/*
 * Presenter for an about-us screen. It handles map readiness, close and map-image taps, and phone
 * taps that lead to a confirmed call.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.AboutUsContract

interface IAboutUsFragmentPresenter {

    fun setView(aboutUsActivity: AboutUsContract)
    fun unbindView()
    fun onMapReady()
    fun onBtnCloseClick()
    fun onMapImageClick()
    fun onCallConfirmed(number: String)
    fun onPhoneItemClick(number: String)
}
