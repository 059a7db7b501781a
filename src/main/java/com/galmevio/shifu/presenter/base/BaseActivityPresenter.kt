/*
 * Presenter contract that attaches an activity view with setView and detaches it with unbindView.
 */
package com.galmevio.shifu.presenter.base

import androidx.appcompat.app.AppCompatActivity

interface BaseActivityPresenter<in T : AppCompatActivity> {

    fun setView(view: T)
    fun unbindView()
}
