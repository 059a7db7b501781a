/*
 * Presenter for the settings screen. Binding a view either loads the stored user and shows their
 * data, or shows a login button when no user number is saved. The progress indicator is shown
 * before the request and hidden on both success and failure. The request's subscription is kept in
 * a composite disposable that unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.SettingsFragment

class SettingsFragmentPresenter(private val apiIiko: APIIikoObservers, val preferencesManager: IPreferencesManager, private val plaziusAPI: IPlaziusAPI) : BasePresenter<SettingsFragment>{
    override fun setView(t: SettingsFragment) {
        contract = t
        // An empty stored user number is treated as logged out, and no request is made.
        if(preferencesManager.userNumber.isNotEmpty()) {
            contract.showProgress()
            disposable.add(dataRepository.getUser(preferencesManager.userNumber)
                    .subscribe(
                            { user ->
                                contract.hideProgress()
                                // The discount percent is also stored in preferences as a string.
                                preferencesManager.bonusUser = user.discountPercent.toString()
                                contract.setUserData(user)
                            },
                            { error ->
                                contract.hideProgress()
                                AppLogger.e(error)
                                AppLogger.toCrashlytics(error)
                            }
                    ))
        }else{
            contract.showLoginButton()
        }
    }

    override fun unbindView() {
        disposable.dispose()
    }
    /**
     * Assigned at the start of setView, before the request whose callbacks use it.
     */
    private lateinit var contract: SettingsFragment
    /**
     * The repository comes from the global Kodein container, not from the constructor.
     */
    private val dataRepository : IDataRepository = KodeinX.kodein.instance()
    private val disposable = RxCompositeDisposable()
    fun getUserId() : Int{
        return preferencesManager.userId
    }
}
