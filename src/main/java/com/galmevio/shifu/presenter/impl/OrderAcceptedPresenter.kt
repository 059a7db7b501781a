package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.impl.OrderAcceptedFragment
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Presenter of the "order accepted" screen: the order has been sent, so the basket is emptied.
 */
class OrderAcceptedPresenter(
    val preferencesManager: IPreferencesManager,
    private val basketUseCase: BasketUseCase
) : BasePresenter<OrderAcceptedFragment> {

    private var orderAcceptedFragment: OrderAcceptedFragment? = null

    override fun setView(view: OrderAcceptedFragment) {
        orderAcceptedFragment = view
    }

    override fun unbindView() {
        orderAcceptedFragment = null
    }

    /**
     * Removes every product from the basket and from the stored basket, and resets the products'
     * amounts on the menu.
     */
    fun cleanBasket() {
        for (product in ArrayList(basketUseCase.getProductList())) {
            product.amount = 0
            product.isCheck = false
            basketUseCase.removeProduct(product)
        }
        basketUseCase.removeAllPurchases()
        // The ordering screen has already emptied the basket in memory, so the stored basket is
        // emptied as a whole.
        KodeinX.kodein.instance<BasketDataBase>().clearSignOutWishList()
        markGiftsUsed()
        EventManager.getInstance().notifyTotalSumHasChanged()
        EventManager.getInstance().notifyThatProductAdded()
    }

    /**
     * The order is placed: the user has made a first order (so the first-order gift is not
     * offered again) and a promo code used in it is given up for this user.
     */
    private fun markGiftsUsed() {
        val constants: Constants = KodeinX.kodein.instance()
        val firebaseDataApi: IFirebaseDataApi = KodeinX.kodein.instance()
        val phone = preferencesManager.userNumber
        preferencesManager.isFirstOrderCreated = true
        if (phone.isNotEmpty()) {
            firebaseDataApi.setFirstOrderCreated(phone, true).subscribe({}, { AppLogger.e(it) })
            constants.promoCodeGift?.let { gift ->
                firebaseDataApi.disablePromoCodeForUser(phone, gift.id, runCatching { constants.city.name }.getOrNull() ?: "").subscribe({}, { AppLogger.e(it) })
            }
        }
        constants.firstOrderGift = null
        constants.promoCodeGift = null
    }
}
