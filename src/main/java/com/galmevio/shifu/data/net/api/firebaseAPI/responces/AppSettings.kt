/*
 * Holds app-wide settings parsed from a JSON response, with Gson filling its mutable properties
 * through reflection. Gson constructs the class with its no-argument constructor, so every
 * initializer runs first. Only keys present in the JSON then overwrite those values; missing keys
 * leave null, false, an empty string or the stated default. Nullable Booleans therefore keep three
 * states, with null meaning the key was absent, while non-null properties fall back to their
 * initial value. Callers read the properties after parsing, and nothing in the class checks or
 * links one value to another.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.HashMap

class AppSettings {
    @SerializedName("allowBonusesForDelivery") @Expose
    var allowBonusesForDelivery: Boolean? = null
    @SerializedName("orderForFutureDaysAllowed") @Expose
    var orderForFutureDaysAllowed: Int? = null
    /**
     * The JSON key drops the "is" prefix, so "showCallButton" fills isShowCallButton.
     */
    @SerializedName("showCallButton") @Expose
    var isShowCallButton: Boolean? = null
    @SerializedName("openAppAlert") @Expose
    var openAppAlert: Boolean? = null
    @SerializedName("search") @Expose
    var search: Boolean? = null
    @SerializedName("filterIngredients") @Expose
    var filterIngredients: Boolean? = null
    var cashForDelivery: Boolean? = null
    @SerializedName("cardTerminalCourier") @Expose
    var cardTerminalCourier: Boolean? = null
    @SerializedName("orderTimeIntervalDelivery") @Expose
    var orderTimeIntervalDelivery: Int? = null
    @SerializedName("reviewNotifPostpone") @Expose
    var reviewNotifPostpone: Int? = null
    @SerializedName("basketReminderPushPostpone")
    @Expose
    var basketReminderPushPostpone: Int? = null
    var loadRating: Boolean? = null
    @SerializedName("defaultLanguage") @Expose
    var defaultLanguage: String? = null
    /**
     * Accepts either "domain" or "domen". When both appear, the value read last wins. The
     * empty-string default gives callers a String even when neither key is sent.
     */
    @SerializedName(value = "domain", alternate = ["domen"])
    var domain: String = ""
    @SerializedName("sumDeliveryCash") @Expose
    var sumDeliveryCash: Int? = null
    /**
     * Parsed from a JSON array of CategoryDiscount objects; it stays null, not empty, when the key
     * is missing.
     */
    var discounts: List<CategoryDiscount>? = null
    @SerializedName("offerAgreement") @Expose
    var offerAgreement: Boolean? = null
    @SerializedName("offerAgreementLink") @Expose
    var offerAgreementLink: String? = null
    var productScreenAnimUrl: String? = null
    var productScreenAnimEnable: Boolean? = null
    @SerializedName("orderBelowLimitAvailableToOrderWithPhone") @Expose
    var orderBelowLimitAvailableToOrderWithPhone: Boolean? = null
    @SerializedName("saveStatisticToGAI") @Expose
    var saveStatisticToGAI: Boolean? = null
    @SerializedName("tipsByBonusEnabled") @Expose
    var tipsByBonusEnabled: Boolean? = null
    @SerializedName("bonusProcent") @Expose
    var bonusProcent: Double? = null
    var deliveryDiscount: Double? = null
    var deliveryDiscountId: String? = null
    /**
     * A string-to-string map taken from a JSON object; null when the key is absent.
     */
    var deliveryDiscountDescription: HashMap<String, String>? = null
    @SerializedName("pickupDiscount") @Expose
    var pickupDiscount: Double? = null
    @SerializedName("pickupDiscountID") @Expose
    var pickupDiscountID: String? = null
    var pickupDiscountDescription: HashMap<String, String>? = null
    @SerializedName("orderTimeIntervalPickup") @Expose
    var orderTimeIntervalPickup: Int? = null
    /**
     * Has a plain false default, so an absent key and an explicit false read the same, unlike the
     * nullable flags around it.
     */
    var enablePushNotifications = false
    @SerializedName("promotion") @Expose
    var promotion: Boolean? = null
    var storageLeftovers = false
    var useServerForSendOrders = false
    @SerializedName("sendTelegramMessage")
    @Expose
    var sendTelegramMessage: Boolean? = null
    var priceAsInt = false
    var terminalAsNullToIiko = false
    @SerializedName("sendOrdersToMail") @Expose
    var sendOrdersToMail: Boolean? = null
    var autoDeliveryZonePrice = false
    var deliveryPriceWithBonuses = false
    var bonusesSystem: Int? = null
    @SerializedName("deliveryItemId") @Expose
    var deliveryItemId: String? = null
    @SerializedName("freeDeliveryItemId") @Expose
    var freeDeliveryItemId: String? = null
    var cacheServerData = false
    var bonusesOrPickupDiscount: Boolean? = null
    var prediction = false
    @SerializedName("isAdditionalAddressFieldsEnabled")
    @Expose
    @get:JvmName("getIsAdditionalAddressFieldsEnabled")
    var isAdditionalAddressFieldsEnabled: Boolean? = null
    var rateAppFrequency = 0
    @SerializedName("orderList") @Expose
    var orderList: Boolean? = null
    @SerializedName("orderPostpone") @Expose
    var orderPostpone: Boolean? = null
    @SerializedName("wishList") @Expose
    var wishList: Boolean? = null
    @SerializedName("pushHistoryOn") @Expose
    var isPushHistoryOn: Boolean? = null
    @SerializedName("delivery") @Expose
    var delivery: Boolean? = null
    @SerializedName("pickup") @Expose
    var pickup: Boolean? = null
    @SerializedName("filter") @Expose
    var filter: Boolean? = null
    /**
     * The same getter renaming applies here, and this JSON key keeps the "is" prefix.
     */
    @SerializedName("isPushSettings") @Expose
    @get:JvmName("getIsPushSettings")
    var isPushSettings: Boolean? = null
    /**
     * The empty-string default keeps the property non-null when the response carries no token.
     */
    var token: String = ""
    @SerializedName("isShareApp") @Expose
    @get:JvmName("getIsShareApp")
    var isShareApp: Boolean? = null
    @SerializedName("wantSameApp") @Expose
    var wantSameApp: Boolean? = null
    @SerializedName("telegramJobLink")
    @Expose
    var telegramJobLink: String? = null
    @SerializedName("orderAutoTime") @Expose
    var orderAutoTime: Boolean? = null
    var productIdForSticks: String? = null
    var productIdForTrainingSticks: String? = null
    @SerializedName("bonusForNewUser") @Expose
    var bonusForNewUser: Boolean? = null
    @SerializedName("newClientGroupId") @Expose
    var newClientGroupId: String? = null
    @SerializedName("blockModifiers") @Expose
    var blockModifiers: Boolean? = null
    var citySwitcher: Boolean? = null
    var sendOrderReviewInTelegram = false
    var sendOrderBeforeApproving = false
    /**
     * Reads either spelling of the key, and the property name follows the upper-case alternate.
     */
    @SerializedName(value = "defaultFoSelfServiceDuration", alternate = ["defaultFOSelfServiceDuration"])
    var defaultFOSelfServiceDuration = false
    var defaultIikoSelfServiceDuration = false
    var iikoDeliveryDurationInMinutes = false
    @SerializedName("showIikoOrderStatus")
    @Expose
    var showIikoOrderStatus: Boolean? = null
    var staticBonusPercent: Double? = null
    var customCategory: String = ""
    @SerializedName("isTerminalsForPickupEnabled")
    @Expose
    @get:JvmName("getIsTerminalsForPickupEnabled")
    var isTerminalsForPickupEnabled: Boolean? = null
    @get:JvmName("getIsTerminalsForDeliveryEnabled")
    var isTerminalsForDeliveryEnabled = false
    /**
     * Starts as true, so the setting stays on unless the JSON sends false.
     */
    var showNearestOrderTime = true
    @get:JvmName("getIsGiftForNewUserEnabled")
    var isGiftForNewUserEnabled: Boolean? = null
    var giftProductId: String? = null
    @SerializedName("isProductFeedbackPushEnabled")
    @Expose
    @get:JvmName("getIsProductFeedbackPushEnabled")
    var isProductFeedbackPushEnabled: Boolean? = null
    var blockCurrentDayOrder: Boolean? = null
    @SerializedName("bonusesAvailableToPay")
    @Expose
    var bonusesAvailableToPay: Double? = null
    var showPlacedOrderDeliveryInfo: Boolean? = null
    /**
     * These Int rounding settings start at 0 and keep that value when the JSON omits them.
     */
    var priceRounding = 0
    var bonusRounding = 0
    var bannersCategoryId: String? = null
    var posterOrderPayStateZero = false
    var fastOperatorOrderPayStateZero = false
    var posterAddressToOrder = false
    var userBonusesRemoveAllOnCheck = false
    @SerializedName("promotionsProductCategoryId") @Expose
    var promotionsProductCategoryId: String? = null
    @SerializedName("hideBonusesReceived")
    @Expose
    var hideBonusesReceived: Boolean? = null
    @SerializedName("bonusesHidden")
    @Expose
    var bonusesHidden: Boolean? = null
    var customBonuses: Boolean? = null
    @SerializedName("countryValue") @Expose
    var countryValue: String? = null
    /**
     * Filled from the key "enableProhibitedToSale", not from the property name, and stays true
     * when that key is absent.
     */
    @SerializedName("enableProhibitedToSale")
    var iikoProhibitedToSaleEnable = true
    /**
     * Starts as a fresh PaymentTypesIds instance. That instance stays when the key is missing and
     * is replaced by the parsed object when it is present.
     */
    var paymentTypesIds = PaymentTypesIds()
    var addPointToComment: Boolean? = null
    var organizationId = ""
    var reservationTable = false
    @SerializedName("errorAlertDescription") @Expose
    var errorAlertDescription: String? = null
    @SerializedName("closedSpotAlertDescription")
    @Expose
    var closedSpotAlertDescription: String? = null
    var sumRounding = 0
    var reservationTableInfo = false
    var numberTrainingSticks: Boolean? = null
    var clearTimePickerDuringPointSwitching = false
    var canChangeBirthday: Boolean? = null
    var hideProfileImage: Boolean? = null
    var bonusesLevelsEnable = false
    var allowBonusesForCardPayment: Boolean? = null
    var authenticationSkipButtonEnable: Boolean? = null
    @SerializedName("isSaveAddresses")
    @Expose
    @get:JvmName("getIsSaveAddresses")
    var isSaveAddresses: Boolean? = null
    var loyaltyConditionsLink: String? = null
    var awardsEnable: Boolean? = null
    var bonusWalletId: String? = null
    var enableDiscountForCard: Boolean? = null
    /**
     * Works the same way: the default RequiredAddressFields instance is kept unless the JSON
     * supplies one.
     */
    var requiredAddressFields = RequiredAddressFields()
    var qrCodeEnable: Boolean = false
    var emailFieldEnable: Boolean = true
    @SerializedName("isCityAlertEnable") @Expose
    @get:JvmName("getIsCityAlertEnable")
    var isCityAlertEnable: Boolean? = null
    @SerializedName("callMeCheckBoxEnabled") @Expose
    var isCallMeCheckBoxEnabled: Boolean? = null
    var showHiddenGroupModifiers = false
    @SerializedName("isHowToWorkAppEnable") @Expose
    @get:JvmName("getIsHowToWorkAppEnable")
    var isHowToWorkAppEnable: Boolean? = null
    var numberOfSticks: Boolean? = null
    @get:JvmName("getIsSticksRequired")
    var isSticksRequired = false
    var useCardPr = false
    /**
     * Both Ints start at 1, so an absent key yields 1 rather than null or 0.
     */
    var orderReviewScreenType = 1
    var loyaltyType = 1
    var forbidOrderSentToStreetOutOfDelivery = false
    var showMenuTerminalPickerOnStart = false
    var showNotChangeableProductAmount = false
    /**
     * Defaults to FieldState(false, false) when the JSON has no surnameField object.
     */
    var surnameField: FieldState = FieldState(false, false)

    /**
     * An immutable pair read from a JSON object with keys "active" and "required". It has no
     * no-argument constructor, so Gson creates it without running a constructor, and a key missing
     * inside the object reads as false.
     */
    data class FieldState(val active: Boolean, val required: Boolean)

    /**
     * The callMePromotion properties are parsed independently of one another, and the discount
     * arrives as a String rather than a number.
     */
    @SerializedName("callMePromotionId") @Expose
    var callMePromotionId: String? = null

    /**
     * Defaults to true, so the setting stays allowed unless the JSON sends false.
     */
    var allowBonusesForPickup: Boolean = true
    @SerializedName("callMePromotionDiscount") @Expose
    var callMePromotionDiscount: String? = null
    @SerializedName("callMePromotionAlertEnabled") @Expose
    var callMePromotionAlertEnabled: Boolean? = null

    var branchLink: String? = null

    /**
     * A non-null Double that stays 1.0 when the key is absent; any JSON number replaces it.
     */
    var debugPayCardSum: Double = 1.0

    /**
     * Starts as true, so only an explicit false in the JSON turns it off.
     */
    var productNameIncludeWeight: Boolean = true
}
