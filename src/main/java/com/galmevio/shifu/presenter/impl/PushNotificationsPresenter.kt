/*
 * Loads push notifications for a screen and hands them to the view, showing a progress indicator
 * while loading and closing the screen on failure. bindView must be called before the other
 * methods because contract is lateinit, and unbindView disposes what bindView added to
 * disposables.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.contracts.PushNotificationsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PushNotificationsPresenter : IPushNotificationsPresenter {

    private lateinit var contract : PushNotificationsContract

    private val api : PushNotificationsApi = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    override fun bindView(contract: PushNotificationsContract) {
        this.contract = contract

        contract.showProgress()
        // The request runs on the io scheduler and its results arrive on the Android main thread,
        // where the contract calls are made.
        disposables.add(api.getNotifications()
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribe(
                Consumer {
                    contract.hideProgress()
                    contract.showBonusLevels(it)
                },
                Consumer {
                    // On error the screen is closed rather than left empty, and the error is both
                    // logged and passed to AppLogger.toCrashlytics.
                    contract.hideProgress()
                    contract.close()
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                }))
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

}
