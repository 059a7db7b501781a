/*
 * Decides, from a Boolean flag in an Rx chain, whether to load the user by phone through the
 * presenter's repository. Either way the chain continues with true.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.utils.AppLogger
import io.reactivex.Single
import io.reactivex.functions.Function

internal class GetProductsBranch(private val presenter: SplashLoadingPresenter, private val phone: String) : Function<Boolean, Single<Boolean>> {
    override fun apply( it: Boolean): Single<Boolean> {
        return if (it) {
            presenter.mDataRepository!!.getUser(phone)
                    .map { true }
                    .doOnError { presenter.mSplashLoading.toLoginActivity() }
                    .doOnError { throwable ->
                        AppLogger.e(throwable)
                        AppLogger.toCrashlytics(throwable)
                    }
                    .onErrorReturn { true }
        } else {
            Single.just(true)
        }
    }
}
