package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.utils.AppLogger
import io.reactivex.functions.Consumer

/**
 * Logs a failure to load the product descriptions; products then keep their own descriptions.
 */
internal object DescriptionsForProductsErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        AppLogger.e(it)
    }
}
