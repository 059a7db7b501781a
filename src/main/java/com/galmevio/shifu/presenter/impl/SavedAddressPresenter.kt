/*
 * Feeds the saved-address screen with the stored addresses and the street list for the configured
 * spot, and writes address changes to the local database. setView must be called first, since
 * every method reaches the activity through the lateinit field it sets, and it starts the first
 * load. Update, save and delete each reload the list on success and show an error toast on
 * failure. Their subscriptions go to DisposableManager, loads go to the presenter's own composite,
 * and unbindView disposes both.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.rxjava.DisposableManager
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.BaseActivityPresenter
import com.galmevio.shifu.view.activity.impl.SavedAddressActivity
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction

class SavedAddressPresenter (private val iSaveAddressDataBase: ISaveAddressDataBase,
                             val preferencesManager: IPreferencesManager,
                             val apiIiko: APIIikoObservers
) : BaseActivityPresenter<SavedAddressActivity> {

    private val mDisposables = RxCompositeDisposable()
    private lateinit var savedAddressActivity: SavedAddressActivity
    /**
     * Provides the spot id passed to the street request.
     */
    private val mConstants = KodeinX.kodein.instance<Constants>()
    private val mDataRepository: IDataRepository = KodeinX.kodein.instance()

    override fun setView(t: SavedAddressActivity) {
        savedAddressActivity = t
        loadAddresses()
    }

    fun updateAddress(saveAddressItem: SaveAddressItem) {
        // The subscriber does nothing but start the update; the reaction to the result sits in
        // doOnSuccess and doOnError.
        DisposableManager.add(iSaveAddressDataBase.updateAddress(saveAddressItem).doOnSuccess {
            loadAddresses()
        }.doOnError {
            AppLogger.logErr(it.toString())
            savedAddressActivity.errorToast("\u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0430\u0434\u0440\u0435\u0441\u0430")
        }.subscribe(BiConsumer { _, _ -> }))
    }

    fun saveAddress(saveAddressItem: SaveAddressItem) {
        // A failed save shows the toast without logging, unlike a failed update or delete.
        DisposableManager.add(iSaveAddressDataBase.saveAddress(saveAddressItem).doOnError {
            savedAddressActivity.errorToast("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f \u0430\u0434\u0440\u0435\u0441\u0430")
        }.doOnSuccess {
            loadAddresses()
        }.subscribe({ }, { }))
    }

    fun deleteAddress(saveAddressItem: SaveAddressItem) {
        DisposableManager.add(iSaveAddressDataBase.deleteAddress(saveAddressItem).doOnSuccess {
            loadAddresses()
        }.doOnError {
            AppLogger.logErr(it.toString())
            savedAddressActivity.errorToast("\u041e\u0448\u0438\u0431\u043a\u0430 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u044f \u0430\u0434\u0440\u0435\u0441\u0430")
        }.subscribe(BiConsumer { _, _ -> }))
    }

    private fun loadAddresses() {
        savedAddressActivity.showProgress()
        // A failed street request becomes an empty list, so the zip still emits the stored
        // addresses.
        mDisposables.add(mDataRepository.getStreets(mConstants.spotId).onErrorReturn { listOf() }
                .zipWith<MutableList<SaveAddressItem>, List<SaveAddressItem>>(
                        iSaveAddressDataBase.getSaveAddressList(),
                        BiFunction { streets, addresses ->
                            savedAddressActivity.setStreets(streets);
                            // Streets reach the activity here as a side effect, before the
                            // addresses are passed on to the subscriber.
                            addresses
                        }
                )
                .subscribe({
                    // Reached only when both sources succeed; an error from the address list goes
                    // to the error branch, and the shown list is not refilled.
                    savedAddressActivity.hideProgress()
                    savedAddressActivity.fillRecyclerView(it)
                }, {
                    savedAddressActivity.hideProgress()
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                }))
    }

    override fun unbindView() {
        // Ends the write subscriptions held by DisposableManager as well as the load
        // subscriptions.
        DisposableManager.dispose()
        mDisposables.dispose()
    }
}
