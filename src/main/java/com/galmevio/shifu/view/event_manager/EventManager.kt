/*
 * Gives the app one shared entry point for raising UI and basket notifications through
 * greenrobot's default EventBus. Each method wraps its arguments, if any, in a new event object
 * from the callback package and posts it to subscribers registered for that event class. The
 * single instance is created lazily by a private holder object and reached through the companion.
 */
package com.galmevio.shifu.view.event_manager

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.view.event_manager.callback.AwardClickEvent
import com.galmevio.shifu.view.event_manager.callback.BtnAllReviewsClickEvent
import com.galmevio.shifu.view.event_manager.callback.CheckBasket
import com.galmevio.shifu.view.event_manager.callback.CheckBranchLink
import com.galmevio.shifu.view.event_manager.callback.DeleteSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EditSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EventCategoriesId
import com.galmevio.shifu.view.event_manager.callback.EventClearBusket
import com.galmevio.shifu.view.event_manager.callback.EventFAB
import com.galmevio.shifu.view.event_manager.callback.EventModiffire
import com.galmevio.shifu.view.event_manager.callback.EventPositiveButtonClick
import com.galmevio.shifu.view.event_manager.callback.EventProductAdded
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventToFabric
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged
import com.galmevio.shifu.view.event_manager.callback.HideTabBar
import com.galmevio.shifu.view.event_manager.callback.ItemClickEvent
import com.galmevio.shifu.view.event_manager.callback.SetPromotions
import com.galmevio.shifu.view.event_manager.callback.ShowAdditionalFragmentGalereya
import com.galmevio.shifu.view.event_manager.callback.ShowTabBar
import com.galmevio.shifu.view.event_manager.callback.Streets

import org.greenrobot.eventbus.EventBus

/**
 * The private constructor leaves SingletonHolder as the only place an instance is made, so all
 * callers share one object, which holds no state of its own.
 */
class EventManager private constructor() {

    /**
     * Every method below builds a fresh event and posts it on the default bus; marker events carry
     * no data, so subscribers tell them apart only by class.
     */
    fun hideTabBar() {
        EventBus.getDefault().post(HideTabBar())
    }

    fun showTabBar() {
        EventBus.getDefault().post(ShowTabBar())
    }

    fun sendPositiveButtonClickEvent() {
        EventBus.getDefault().post(EventPositiveButtonClick())
    }

    fun notifyTotalSumHasChanged() {
        EventBus.getDefault().post(EventTotalSumHasChanged())
    }

    fun notifyCheck() {
        EventBus.getDefault().post(CheckBasket())
    }

    fun setStreets(streetsIiko: MutableList<StreetsIiko>) {
        EventBus.getDefault().post(Streets(streetsIiko))
    }

    fun notifyThatProductAdded() {
        EventBus.getDefault().post(EventProductAdded())
    }

    /**
     * The position travels beside the categories unchanged; no range check happens here.
     */
    fun setCategoriesId(categoriesId: SelectedCategories, position: Int) {
        EventBus.getDefault().post(EventCategoriesId(categoriesId, position))
    }

    fun showOrHideFABDelivery(show: Boolean) {
        EventBus.getDefault().post(EventFAB(show))
    }

    fun clearBasket() {
        EventBus.getDefault().post(EventClearBusket())
    }

    /**
     * The flag passes through as is; the subscriber decides what true and false mean.
     */
    fun showAlert(flag: Boolean) {
        EventBus.getDefault().post(EventShowAlert(flag))
    }

    fun eventToFabric() {
        EventBus.getDefault().post(EventToFabric())
    }

    fun checkBranchLink() {
        EventBus.getDefault().post(CheckBranchLink())
    }

    fun setPromotions(mDiscountProductList: List<Product>) {
        EventBus.getDefault().post(SetPromotions(mDiscountProductList))
    }

    fun editSavedAddress(saveAddressItem: SaveAddressItem) {
        EventBus.getDefault().post(EditSaveAddress(saveAddressItem))
    }

    fun deleteSavedAddress(saveAddressItem: SaveAddressItem) {
        EventBus.getDefault().post(DeleteSaveAddress(saveAddressItem))
    }

    fun selectModifire(productGroupModifiers: ProductGroupModifiers) {
        EventBus.getDefault().post(EventModiffire(productGroupModifiers))
    }

    fun showAdditionalFragmentGalereya() {
        EventBus.getDefault().post(ShowAdditionalFragmentGalereya())
    }

    fun onBtnAllReviewsClick(product: Product) {
        EventBus.getDefault().post(BtnAllReviewsClickEvent(product))
    }

    fun onItemClick(product: Product) {
        EventBus.getDefault().post(ItemClickEvent(product))
    }

    fun onAwardClick(award: Award) {
        EventBus.getDefault().post(AwardClickEvent(award))
    }

    /**
     * The property getter already compiles to getInstance() for Java, so JvmName renames the extra
     * function to avoid a JVM signature clash while Kotlin callers can use either form.
     */
    companion object {

        /**
         * Returns the holder's value, so the instance is built on the first read.
         */
        val instance: EventManager
            get() = SingletonHolder.INSTANCE

        /** The spelling Kotlin callers use for [instance]. */
        @JvmName("instanceForKotlin") fun getInstance(): EventManager = instance
    }

    /**
     * A Kotlin object is initialized on first access, and the JVM runs that once, so INSTANCE is
     * created lazily and only once even with concurrent first calls.
     */
    private object SingletonHolder {
        internal val INSTANCE = EventManager()
    }
}
