package com.galmevio.shifu.data.net.rxjava

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A holder of subscriptions that can be disposed and then used again: dispose() ends everything
 * added so far, and later add() calls are kept as usual (screens and presenters re-add after
 * disposing). A disposable may be added under an id, to ask later whether it is still running.
 */
class RxCompositeDisposable {

    private val disposables = CompositeDisposable()
    private val byId = HashMap<Int, Disposable>()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    @Synchronized
    fun add(disposable: Disposable, id: Int) {
        byId[id] = disposable
        disposables.add(disposable)
    }

    /**
     * True while the disposable added under this id is neither finished nor disposed.
     */
    @Synchronized
    fun contains(id: Int): Boolean = byId[id]?.isDisposed == false

    @Synchronized
    fun dispose() {
        byId.clear()
        disposables.clear()
    }
}
