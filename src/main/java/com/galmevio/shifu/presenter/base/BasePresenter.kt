/*
 * Presenter contract that attaches a fragment view with setView and detaches it with unbindView.
 */
package com.galmevio.shifu.presenter.base

import androidx.fragment.app.Fragment

interface BasePresenter<in T : Fragment> {

    fun setView(view: T)
    fun unbindView()
}
