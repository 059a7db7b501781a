/*
 * Runs the user profile screen: it loads the user when a view is attached, validates and saves
 * edited profile fields, and signs the user out. setView must be called first, because it assigns
 * the lateinit contract that every other method uses. All Rx subscriptions go into one shared
 * composite that unbindView disposes. The fetched user is kept in memory and reused as the base
 * for a save, so fields the form does not edit keep their loaded values. A successful save or a
 * sign-out also clears the cached product lists and the basket, and changes the push topic
 * subscriptions.
 */
package com.galmevio.shifu.presenter.impl

import android.text.TextUtils

import com.github.salomonbrys.kodein.instance
import com.google.firebase.messaging.FirebaseMessaging
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProduct
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.ServerTypes

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserProfilePresenter : BasePresenter<UserProfileFragment> {
    val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val firebaseMessaging: FirebaseMessaging = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()
    private val productListSingleton: ProductListSingleton = KodeinX.kodein.instance()
    private val wishListDataBase: WishListDataBase = KodeinX.kodein.instance()
    private val basketDataBase: BasketDataBase = KodeinX.kodein.instance()
    private val basket: BasketUseCase = KodeinX.kodein.instance()
    private lateinit var contract: UserProfileFragment
    private val disposables = RxCompositeDisposable()

    /**
     * Set only when getUserData succeeds. If it is still null at save time, a new User is built
     * instead.
     */
    private var user: User? = null

    /**
     * The load starts right after contract is assigned, because getUserData calls showProgress on
     * it at once.
     */
    override fun setView(t: UserProfileFragment) {
        contract = t
        getUserData()
    }

    override fun unbindView() {
        // Disposes the user fetch, the nested loyalty request and any pending update together,
        // since all of them were added to this one composite.
        disposables.dispose()
    }

    /**
     * Clears gift state, the local wish list and basket tables, the cached catalog lists and the
     * basket purchases before the view is told to log out.
     */
    fun signOut() {
        constants.needShowGift = true
        constants.promoCodeGift = null
        constants.firstOrderGift = null
        wishListDataBase.clearSignOutWishList()
        basketDataBase.clearSignOutWishList()
        productListSingleton.productList = null
        productListSingleton.categoriesList = null
        basket.removeAllPurchases()
        val formattedPhone = TextHelper.formatPhoneNumber(preferencesManager.userNumber)
        val spotId = constants.spotId
        // If the stored number formats to an empty string, neither the phone topic nor the spot
        // topic is unsubscribed.
        if ("" != formattedPhone) {
            firebaseMessaging.unsubscribeFromTopic("/topics/$formattedPhone")
            firebaseMessaging.unsubscribeFromTopic("/topics/$spotId")
        }
        contract.logout()
    }

    private fun getUserData() {
        contract.showProgress()
        // On success the user is cached in memory and in preferences, its discount is stored and
        // it is shown. On failure the error is logged and reported, progress is hidden and an
        // error message is shown.
        disposables.add(dataRepository.getUser(preferencesManager.userNumber).subscribe({ user ->
            this.user = user
            contract.hideProgress()
            preferencesManager.user = user
            preferencesManager.discountPercent = user.discountPercent
            contract.setUser(user)

            // Only for POSTER servers. The level list is flattened and each level whose percent,
            // as a double, equals discountPercent is shown; for example, percent 10 matches 10.0.
            // Several matches call showUserLevel once each, and no match calls it not at all.
            // Errors here are only logged.
            if (constants.serverType == ServerTypes.POSTER) {
                disposables.add(dataRepository.getLoyaltyLevelsForUser(preferencesManager.userNumber)
                        .subscribeOn(Schedulers.io())
                        .toObservable()
                        .flatMap { Observable.fromIterable(it) }
                        .filter { it.percent.toDouble() == user.discountPercent }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bonusLevel -> contract.showUserLevel(bonusLevel) },
                                { throwable -> AppLogger.e(throwable) }))
            }

        }, { throwable ->
            AppLogger.e(throwable)
            AppLogger.toCrashlytics(throwable)
            contract.hideProgress()
            contract.showErrorLoadingDataMsg()
        }))
    }

    /**
     * Checks run in order: date of birth, name, email format (only when an email is entered), then
     * surname if required. The first failure shows a message and stops before any request is sent.
     */
    fun onSaveButtonClick() {
        if (!TextUtils.isEmpty(contract.dateOfBirth)) {
            if (!TextUtils.isEmpty(contract.userName)) {
                val email = contract.email
                // return@onSaveButtonClick leaves the whole method from inside the inline run
                // block, not just the block.
                if (!TextUtils.isEmpty(email)) run { if (!TextHelper.isEmail(email)) {
                    contract.showIncorrectEmailMsg(); return@onSaveButtonClick
                } }
                val surname = contract.surname_2
                if (constants.surnameFieldRequired && surname.isEmpty()) {
                    contract.showFillDataMsg()
                    return
                }

                contract.showProgress()
                // Edits the cached instance in place, so the in-memory user keeps the new values
                // even if the update later fails.
                val updateUser: User = if (this.user == null) User() else this.user!!
                updateUser.id = preferencesManager.userIdIiko
                updateUser.phone = contract.phoneNumber
                updateUser.firstName = contract.userName
                updateUser.lastName = surname
                updateUser.email = email
                updateUser.dbo = contract.dateOfBirth

                disposables.add(dataRepository.updateUser(updateUser, contract.getCity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            contract.hideProgress()
                            val userCityName = contract.getCity()
                            val spotId = constants.spotId
                            // Push subscription moves from the spot topic to the topic of the
                            // chosen city. If no available city has that name, no new topic is
                            // subscribed.
                            firebaseMessaging.unsubscribeFromTopic("/topics/$spotId")
                            preferencesManager.userCityName = userCityName

                            val userCity = constants.citiesAvailable.find { it.cityName == userCityName }
                            userCity?.let { firebaseMessaging.subscribeToTopic("/topics/${it.cityIdIiko}") }

                            productListSingleton.productList = null
                            // basket.productList is passed before removeAllPurchases runs, so
                            // listeners hear about every product that was in the basket.
                            EventRemoveProduct.getInstance().eventRemoveAllProduct(basket.productList)
                            basket.removeAllPurchases()
                            EventManager.getInstance().notifyThatProductAdded()

                            contract.showSuccessMessage()
                        }, {
                            // Update errors only hide progress and show a message; unlike load
                            // errors, they are not logged.
                            contract.hideProgress()
                            contract.showErrorUpdatingMsg()
                        }))

            } else contract.showFillDataMsg()
        } else {
            contract.showFillDataMsg()
        }
    }

}
