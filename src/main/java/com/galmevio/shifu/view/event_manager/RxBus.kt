package com.galmevio.shifu.view.event_manager

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event stream of the main activity: events published here reach whoever listens at that moment;
 * nothing is kept for later listeners.
 */
object RxBus {

    private val mainActivity = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun publishMainActivity(event: Any) {
        mainActivity.onNext(event)
    }

    @JvmStatic
    fun listenMainActivity(): Observable<Any> = mainActivity
}
