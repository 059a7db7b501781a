/*
 * Drives a loyalty screen: on binding it loads the stored user, gives the user a card number if
 * none is set, and loads loyalty levels alongside when that feature is on. Both results meet in
 * one zipped callback that caches the user in preferences and shows the bonus balance, the QR code
 * and the matching level. If enabled, that callback also registers the user with the CardPr
 * service, whose returned link the CardPr button later opens. All subscriptions go into one
 * composite that unbindView disposes, and bindView must run before any click handler because it
 * sets the lateinit contract.
 */
package com.galmevio.shifu.presenter.impl

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi
import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserRequest
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelContract
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class BonusLevelPresenter : IBonusLevelPresenter {

    private lateinit var contract: BonusLevelContract
    /**
     * Link returned by a successful CardPr call; it stays null until then, and the CardPr button
     * is shown only after it is assigned.
     */
    private var url: String? = null

    private val constants: Constants = KodeinX.kodein.instance()
    private val cardPrApi: CardPrApi = KodeinX.kodein.instance()
    internal val dataRepository: IDataRepository = KodeinX.kodein.instance()
    internal val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    override fun bindView(contract: BonusLevelContract) {
        this.contract = contract

        val userNumber = preferencesManager.userNumber

        // With no stored user number nothing is loaded and no progress indicator is shown.
        if (userNumber.isNotEmpty()) {
            contract.showProgress()

            // When levels are disabled, an empty list stands in so the zip below still gets its
            // second value and fires.
            val loyaltyLevels = if (constants.app.bonusesLevelsEnable)
                dataRepository.getLoyaltyLevelsForUser(userNumber)
            else
                Single.just(listOf())


            // Any error while loading, updating or combining only hides the progress indicator.
            disposables.add(dataRepository.getUser(userNumber)
                    .flatMap {
                        if (it.cardNumber.isNullOrEmpty()) {
                            // a user without a card number gets a generated one, then is reloaded
                            it.cardNumber = System.currentTimeMillis().toString()

                            // The zip receives the user as returned by getUser after the update,
                            // not the locally edited object.
                            dataRepository.updateUser(it, preferencesManager.userCityName)
                                    .flatMap { dataRepository.getUser(userNumber) }
                        } else
                            Single.just(it)
                    }
                    .zipWith(loyaltyLevels, BiFunction<User, List<BonusLevel>, Unit> { user, levels: List<BonusLevel> ->
                        contract.hideProgress()

                        // This callback runs only once both the user and the levels have emitted.
                        preferencesManager.user = user
                        preferencesManager.discountPercent = user.discountPercent

                        if (!constants.isDiscounts && constants.isBonuses) {
                            val bonus = user.bonus
                            // Bonus text that is not a number is shown as 0.0.
                            contract.showBonuses(bonus.toDoubleOrNull() ?: 0.0)
                        }

                        if (constants.app.useCardPr)
                            checkCardPr(user)

                        val cardNumber = user.cardNumber
                        contract.showQrCode(cardNumber)

                        // Only level matching is skipped here; progress, bonuses, CardPr and QR
                        // code were already handled above.
                        if (!constants.app.bonusesLevelsEnable)
                            return@BiFunction

                        // Exact double equality: a level with percent 5 matches a discount of 5.0,
                        // but a discount of 5.5 matches no level and nothing is shown.
                        val userLoyalLevel = levels.firstOrNull { it.percent.toDouble() == user.discountPercent }

                        if (userLoyalLevel != null) {
                            contract.showBonusLevel(userLoyalLevel)
                        }
                    })
                    .subscribe({ }, { contract.hideProgress() }))
        }
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnBonusLevelsClick() {
        contract.showBonusLevels()
    }

    override fun onBtnCardPrClick() {
        // Relies on url being set; the button that triggers this is revealed in checkCardPr's
        // success path only after url is assigned.
        contract.showUrl(url!!)
    }

    @SuppressLint("SimpleDateFormat")
    private fun checkCardPr(user: User) {
        contract.showProgressCardPr()
        // Reformats the date, e.g. 1990-03-15 becomes 15.03.1990; a missing or unparsable date
        // gives a null birthday.
        val birthDate: String? = user.dbo?.let {
            try {
                val date = SimpleDateFormat("yyyy-MM-dd").parse(it)
                val formatter = SimpleDateFormat("dd.MM.yyyy")
                formatter.format(date!!)
            } catch (ex: Exception) {
                null
            }
        }

        disposables.add(cardPrApi.createOrUpdateUser(CreateOrUpdateUserRequest(
                appKey = "YOUR_CARDPR_TOKEN",
                phone = "+" + TextHelper.formatPhoneNumber(user.phone),
                name = user.firstName,
                customerId = user.id,
                birthday = birthDate,
                discount = user.discountPercent.toString(),
                bonus = user.bonus,
                link = "https://form.cardpr.com/YOUR_FORM_ID"
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The URL is stored before the button is shown, so the click handler finds it
                    // set.
                    url = it.cardGPayURL

                    contract.showBtnCardPr()
                    contract.hideProgressCardPr()
                }, {
                    // On failure the error is logged and reported, and the button is hidden so
                    // there is no link to open.
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)

                    contract.hideBtnCardPr()
                    contract.hideProgressCardPr()
                }))
    }
}
