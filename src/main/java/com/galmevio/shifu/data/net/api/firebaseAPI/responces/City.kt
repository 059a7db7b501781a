/*
 * Holds one city's settings from the backend: contacts, social links, address and coordinates,
 * working hours, payment and delivery flags, money limits, discount and bonus exclusion lists
 * keyed by category or product id, and promo codes. It is a plain mutable holder with a
 * no-argument constructor, so Gson can fill it through the SerializedName keys, and the Realtime
 * Database mapper can fill it through property names and PropertyName. Any key missing from the
 * input keeps its initializer, so lists start empty and most flags start null or false.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmName

class City {
    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("id")
    var id: List<String> = listOf()

    @Expose
    @SerializedName("phone")
    var phone: List<String> = listOf()

    @Expose
    @SerializedName("street")
    var street: String? = null

    @Expose
    @SerializedName("home")
    var home: String? = null

    @Expose
    @SerializedName("lat")
    var lat: Double? = null

    @Expose
    @SerializedName("long")
    var long: Double? = null

    @Expose
    @SerializedName("externalId")
    var externalId: String? = null

    @Expose
    @SerializedName("sendOrderEmail")
    var sendOrderEmail: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("firNotificationKey")
    var firNotificationKey: String? = null

    @Expose
    @SerializedName("workingHours")
    var workingHours: ArrayList<WorkingHours>? = null

    @Expose
    @SerializedName("instagram")
    var instagram: String? = null

    @Expose
    @SerializedName("facebook")
    var facebook: String? = null

    @Expose
    @SerializedName("vkontakte")
    var vkontakte: String? = null

    @Expose
    @SerializedName("cash")
    var cash: Boolean? = null

    @Expose
    @SerializedName("telegram")
    var telegram: String? = null

    /**
     * Gson reads this from the capitalised key "Category". It has no Expose, so a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it.
     */
    @SerializedName("Category")
    var category: Category? = null

    @Expose
    @SerializedName("accessToDelivery")
    var accessToDelivery: Boolean? = null

    @Expose
    @SerializedName("accessToPickup")
    var accessToPickup: Boolean? = null

    /**
     * This and several later fields have no Gson annotations. Gson therefore uses the Kotlin
     * property name as the key, and an Expose-only Gson leaves them at their defaults.
     */
    var card: Boolean = false

    var cardPaymentSystem: CardPaymentSystem? = null

    /**
     * Defaults to true, so a city counts as open for orders unless the input sets false.
     */
    var orderAvailable: Boolean = true

    var cardPaymentAtPickupPoint: Boolean = false

    var cardTerminalCourier: Boolean? = null

    /**
     * The getter is renamed and the database key pinned so that the database mapper keeps the "is"
     * prefix in the key. Otherwise it could derive the name callMeCheckBoxEnabled from an is-style
     * getter.
     */
    @get:JvmName("getIsCallMeCheckBoxEnabled")
    @PropertyName("isCallMeCheckBoxEnabled")
    @Expose
    @SerializedName("isCallMeCheckBoxEnabled")
    var isCallMeCheckBoxEnabled: Boolean? = null

    @Expose
    @SerializedName("menuTypes")
    var menuTypes: List<MenuType>? = null

    @Expose
    @SerializedName("cashOrCardForPickup")
    var cashOrCardForPickup: Boolean? = null

    @Expose
    @SerializedName("spot_name")
    var spot_name: String? = null

    @Expose
    @SerializedName("spot_id")
    var spot_id: String? = null

    @Expose
    @SerializedName("deliveryTerminals")
    var deliveryTerminals: List<DeliveryTerminal> = listOf()

    /**
     * The Gson key "noDiscountForCategorieIds" is spelled differently from the property. The
     * database mapper ignores SerializedName and uses the Kotlin name.
     */
    @SerializedName("noDiscountForCategorieIds")
    var noDiscountForCategoriesIds: List<String> = listOf()

    var noDiscountForProductIds: List<String> = listOf()

    var noBonusesForCategoriesId: List<String> = listOf()

    var noBonusesForProductsId: List<String> = listOf()

    var hideBonusPaymentForCategoriesId: List<String> = listOf()

    var hideCardPaymentForCategoriesId: List<String>? = null

    @SerializedName("brandId")
    @Expose
    var brandId: String? = null

    var organizationId: String? = null

    var googlePayButtonEnable: Boolean = false

    var systemDiscounts: List<SystemDiscount>? = null

    var categoriesStock: List<String>? = null

    @SerializedName("addressLocation")
    @Expose
    var addressLocation: ArrayList<AddressLocation> = arrayListOf()

    var deliveryZone: List<DeliveryZone>? = null

    /**
     * Money values default to 0.0 when their keys are absent, not to null.
     */
    var delivery: Double = 0.0

    var deliveryLimit: Double = 0.0

    var deliveryFreeLimit: Double = 0.0

    var orderLimit: Double = 0.0

    /**
     * Each City builds its own Gift, so changing one city's first-order sale does not touch
     * another city's.
     */
    var saleFirstOrder = Gift()

    /**
     * Gson reads this map from the lowercase key "promocodes"; each entry maps a string key to a
     * Gift.
     */
    @SerializedName("promocodes")
    var promoCodes: Map<String, Gift> = mapOf()

    var storagesIds: List<String>? = null

    /**
     * Declared val, so it has no setter and callers can only read it. The empty map stays unless a
     * mapper writes the field directly.
     */
    val pushNotifications: Map<String, List<String>> = mapOf()

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("telegramSettings")
    var telegramSettings: TelegramSettings? = null

    @Expose
    @SerializedName("mapImage")
    var mapImage: String? = null

    var bonusForAppInstall: Double = 0.0

    var zoom: Float? = null

    var deliveryConditions: String? = null

    var deliveryZoneAutoSelectEnable: Boolean = false

    @Expose
    @SerializedName("showDeliveryInfo")
    var showDeliveryInfo: Boolean? = null

    var deliveryInfoText: String? = null

    var androidMarketingSource: String? = null

    var deliveryItemId: String? = null

    var mapDeliveryZone: String? = null

    var checkStreet: Boolean? = null

    var viber: String? = null

    var orderTimeIntervalPickup: Int? = null

    var orderTimeIntervalDelivery: Int? = null
}
