package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.view.fragment.impl.MyOrdersFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the order history: loads the signed-in user's orders from the back end when the
 * view is set and on pull-to-refresh.
 */
class MyOrdersPresenter(
    val basketUseCase: BasketUseCase,
    private val preferencesManager: IPreferencesManager
) {

    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val disposable = RxCompositeDisposable()

    var view: MyOrdersFragment? = null
        set(value) {
            field = value
            if (value != null) onRefresh()
        }

    fun onRefresh() {
        val phone = preferencesManager.userNumber
        view?.showProgress()
        disposable.add(
            dataRepository.getMyOrders(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders ->
                    view?.hideProgress()
                    view?.fillRecyclerView(orders)
                }, { error ->
                    AppLogger.e(error)
                    view?.hideProgress()
                })
        )
    }

    fun unbindView() {
        disposable.dispose()
        view = null
    }
}
