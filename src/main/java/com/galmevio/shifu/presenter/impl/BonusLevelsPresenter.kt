/*
 * Loads the loyalty levels for the stored user number as soon as a view binds and hands the list
 * to that view. The request runs on the IO scheduler and its result is delivered on the main
 * thread, and the subscription sits in a composite that unbindView disposes. A failed load hides
 * the progress indicator and closes the screen instead of showing an empty list.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelsPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BonusLevelsPresenter : IBonusLevelsPresenter {

    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    private lateinit var contract: BonusLevelsContract

    override fun bindView(contract: BonusLevelsContract) {
        this.contract = contract

        contract.showProgress()

        disposables.add(dataRepository.getLoyaltyLevelsForUser(preferencesManager.userNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.contract.hideProgress()
                    this.contract.showBonusLevels(it)
                }, {
                    this.contract.hideProgress()
                    this.contract.close()
                }))
    }

    /**
     * Disposing stops a pending load, so its callbacks do not reach a view that is going away.
     */
    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }
}
