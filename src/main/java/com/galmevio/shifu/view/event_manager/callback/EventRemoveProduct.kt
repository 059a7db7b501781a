/*
 * Singleton that publishes a separate removal event to the main activity bus for each product in a
 * purchase list.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.event_manager.RxBus
import io.reactivex.Observable
import timber.log.Timber

class EventRemoveProduct private constructor() {

    fun eventRemoveAllProduct(purchases: List<Product>) {
        // fromIterable emits on the subscribing thread, so every product is published before
        // dispose runs. An empty list publishes nothing, and errors are logged rather than thrown.
        Observable.fromIterable(purchases)
                .subscribe(
                    {product ->
                        RxBus.publishMainActivity(EventRemoveProductDB(product))
                    }, { e -> Timber.e(e)})
                .dispose()
    }

    /**
     * The holder object creates the single instance lazily and thread-safely on first access.
     */
    private object HOLDER {
        val INSTANCE = EventRemoveProduct()
    }

    companion object {
        /**
         * @return This class's instance
         */
        val instance: EventRemoveProduct
            get() = HOLDER.INSTANCE

        /** The spelling Kotlin callers use for [instance]. */
        @JvmName("instanceForKotlin") fun getInstance(): EventRemoveProduct = instance
    }
}
