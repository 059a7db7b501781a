package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Presenter of the basket list. The list's rows change the basket themselves and then tell the
 * presenter; it keeps the order's gift (first-order gift or promo-code gift) in line with the basket.
 */
class OrdersBasketPresenter {

    private val constants: Constants = KodeinX.kodein.instance()
    private val basketUseCase: BasketUseCase = KodeinX.kodein.instance()

    /**
     * The user confirmed dropping the gift: its product leaves the basket and the gift is given up.
     */
    fun onBtnDeletePromoCodeGiftClick() {
        val gift = constants.firstOrderGift ?: constants.promoCodeGift ?: return
        if (gift.type == 1) {
            basketUseCase.getProductList().filter { it.id == gift.parameter }.forEach {
                it.amount = 0
                it.isCheck = false
                basketUseCase.removeProduct(it)
            }
        }
        if (constants.firstOrderGift != null) constants.firstOrderGift = null else constants.promoCodeGift = null
        notifyBasketChanged()
    }

    fun onItemBtnRemoveClick(product: Product) {
        releaseGiftWithoutProduct()
    }

    fun onItemBtnMinusClick(product: Product) {
        releaseGiftWithoutProduct()
    }

    fun onItemBtnPlusClick(product: Product) {
        notifyBasketChanged()
    }

    /**
     * A product gift whose product is no longer in the basket is given up.
     */
    private fun releaseGiftWithoutProduct() {
        val gift = constants.firstOrderGift ?: constants.promoCodeGift ?: return
        if (gift.type == 1 && basketUseCase.getProductList().none { it.id == gift.parameter }) {
            if (constants.firstOrderGift != null) constants.firstOrderGift = null else constants.promoCodeGift = null
            notifyBasketChanged()
        }
    }

    private fun notifyBasketChanged() {
        EventManager.getInstance().notifyCheck()
    }
}
