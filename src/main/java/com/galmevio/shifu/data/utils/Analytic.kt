/*
 * Sends login, registration, cart, checkout and purchase events to AppsFlyer, Firebase Analytics
 * and the Facebook app events logger. The simple events go straight to logAppsFlyerEvent. The
 * checkout and purchase methods build an AppsFlyer map, a Firebase bundle and one Facebook event
 * per product, all from the same product list. The Firebase instance, the Facebook logger and the
 * Android Context are looked up in KodeinX.kodein on each call, so that container must be ready
 * before any method runs.
 */
package com.galmevio.shifu.data.utils

import android.content.Context
import android.os.Bundle
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.instance
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import java.math.BigDecimal
import java.util.Currency

object Analytic {

    /**
     * Every public method checks this gate, either directly or through logAppsFlyerEvent; when it
     * is false, calls return without sending anything.
     */
    private var logEnable = true

    init {
        logEnable = true
    }

    // EVENTS

    fun logLogin() {
        // These four events carry no parameters, so the helper passes a null map to AppsFlyer.
        logAppsFlyerEvent(AFInAppEventType.LOGIN)
    }

    fun logRegistration() {
        logAppsFlyerEvent(AFInAppEventType.COMPLETE_REGISTRATION)
    }

    fun logBasketOpened() {
        logAppsFlyerEvent("af_open_cart")
    }

    fun logBtnConfirmationClick() {
        logAppsFlyerEvent("af_pay_button_tap")
    }

    fun logInitiatedCheckout(products: List<Product>, sum: Double, currencyCode: String) {

        // This early return covers the Firebase and Facebook calls below, which do not go through
        // the helper's check.
        if (!logEnable) return

        val eventValue = HashMap<String,Any?>()
        eventValue["af_price"] = sum
        // The value's shape depends on the product count: one product sends its plain id, while
        // two products send a list such as [idA, idB]. An empty list sends an empty list, since
        // indexing only happens when the size is exactly 1.
        eventValue["af_content_id"] = if(products.size == 1) products[0].id else products.map { it.id }
        eventValue["af_content_type"] = if(products.size == 1) products[0].name else products.map { it.name }
        eventValue["af_currency"] = currencyCode
        eventValue["af_quantity"] = if(products.size == 1) products[0].amount else  products.map { it.amount }
        logAppsFlyerEvent(AFInAppEventType.INITIATED_CHECKOUT, eventValue)


        val bundleFirebase = Bundle()
        bundleFirebase.putString(FirebaseAnalytics.Param.COUPON, "")
        bundleFirebase.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        // Firebase gets the total as text here, so 12.5 is sent as "12.5"; the purchase event
        // below uses putDouble instead.
        bundleFirebase.putString(FirebaseAnalytics.Param.VALUE, sum.toString() + "")
        val firebaseAnalytics: FirebaseAnalytics = KodeinX.kodein.instance()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundleFirebase)



        // Facebook gets one event per product, valued at item.price and not multiplied by amount.
        // For example, 3 units at 4.0 log a value of 4.0 with a num-items of 3.
        for (item in products) {
            val paramsFb = Bundle()
            paramsFb.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.id)
            paramsFb.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item.categoryName)
            paramsFb.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, item.amount)
            paramsFb.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, item.name)
            paramsFb.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
            val logger = KodeinX.kodein.instance<AppEventsLogger>()
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, item.price, paramsFb)
        }
    }

    fun logECommercePurchase(orderId: String, products: List<Product>, sum: Double, currencyCode: String) {
        if (!logEnable) return



        val bundleFirebase = Bundle()

        // Builds one item bundle per product in list order; they are attached under ITEMS below.
        val arrBundleFirebase = Array(products.size) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, products[it].id)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, products[it].name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, products[it].categoryName)
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, products[it].price)
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, products[it].amount.toLong())
            bundle
        }

        bundleFirebase.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        bundleFirebase.putString(FirebaseAnalytics.Param.AFFILIATION, "AFFILIATION")
        bundleFirebase.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        bundleFirebase.putDouble(FirebaseAnalytics.Param.VALUE, sum)
        bundleFirebase.putDouble(FirebaseAnalytics.Param.TAX, 0.0)
        bundleFirebase.putDouble(FirebaseAnalytics.Param.SHIPPING, 0.0)
        bundleFirebase.putString(FirebaseAnalytics.Param.COUPON, "SUMMER_FUN")
        bundleFirebase.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrBundleFirebase)

        val firebaseAnalytics: FirebaseAnalytics = KodeinX.kodein.instance()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleFirebase)



        // Facebook purchases are logged per product, each tagged with the same orderId so they can
        // be grouped.
        for (item in products) {
            val params = Bundle()
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, item.amount)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, item.categoryName)
            params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, item.name)
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.id)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
            params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId)
            val logger = KodeinX.kodein.instance<AppEventsLogger>()
            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 currency. In that case the Firebase purchase has already been sent, and the
            // AppsFlyer purchase below is never reached.
            logger.logPurchase(BigDecimal.valueOf(item.price), Currency.getInstance(currencyCode), params)
        }


        val eventValue = HashMap<String,Any?>()
        eventValue["af_price"] = sum
        // Both price and revenue carry the full order sum, not a per-product amount.
        eventValue[AFInAppEventParameterName.REVENUE] = sum
        eventValue["af_content_id"] = if(products.size == 1) products[0].id else products.map { it.id }
        eventValue["af_content_type"] = if(products.size == 1) products[0].name else products.map { it.name }
        eventValue["af_currency"] = currencyCode
        eventValue["af_quantity"] = if(products.size == 1) products[0].amount else  products.map { it.amount }
        eventValue["af_receipt_id"] = orderId
        eventValue["af_order_id"] = orderId
        logAppsFlyerEvent(AFInAppEventType.PURCHASE, eventValue)


    }

    // HELPER FUNCTIONS
    private fun logAppsFlyerEvent(event: String, args: Map<String, Any?>? = null) {
        if (!logEnable) return
        // The Context comes from the Kodein container rather than a caller argument, so this works
        // from any class without passing a Context in.
        AppsFlyerLib.getInstance().logEvent(KodeinX.kodein.instance<Context>(), event, args)

    }
}
