package com.galmevio.shifu.data.net.rxjava

import io.reactivex.disposables.Disposable

/**
 * One app-wide set of subscriptions; dispose() cancels whatever any caller has added.
 */
object DisposableManager {

    private val disposables = RxCompositeDisposable()

    @JvmStatic
    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmStatic
    fun dispose() {
        disposables.dispose()
    }
}
