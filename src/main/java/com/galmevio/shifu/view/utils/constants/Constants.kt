/*
 * Exposes the app's remote configuration, held in one Settings object, as typed properties. Most
 * values prefer the current city's entry, then the app-wide AppSettings, then a hard default.
 * Callers assign `settings` and `currentCityId`, and every getter reads back through `city` and
 * `app`, so nothing is cached and changes show up at once. Several getters also look at
 * selectedTerminal, serverType, bonusSystem and spotId, with terminal values taking priority over
 * city values. The companion gets the shared object from the Kodein container.
 */
package com.galmevio.shifu.view.utils.constants

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.PaymentTypesIds
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.extensions.TranslationExtensions

open class Constants : BaseConstants() {
    companion object {
        var PHONE_NUMBER_ARG: String? = null

        var PRODUCT_ID: String? = null

        /**
         * Runs a Kodein lookup on every access. Whether callers share one object depends on how
         * the container binds Constants.
         */
        val instance: Constants
            get() = KodeinX.kodein.instance()

        /** The spelling Kotlin callers use for [instance]. */
        @JvmName("instanceForKotlin") fun getInstance(): Constants = instance

        /** Department sent to FastOperator when no delivery point could be found. */
        const val NO_DELIVERY = ""
    }

    val domain: String
        get() = app.domain

    val token: String
        get() = app.token

    /**
     * A city-level value overrides the app-level one. For example, if the city's value is null and
     * the app's is "X", the result is "X".
     */
    val deliveryItemId: String?
        get() = city.deliveryItemId ?: app.deliveryItemId

    /**
     * Uses three-level resolution: the city's accessToDelivery, then the app's delivery flag, then
     * false when both are null.
     */
    val isDelivery: Boolean
        get() = city.accessToDelivery ?: app.delivery ?: false

    val freeDeliveryItemId: String?
        get() = app.freeDeliveryItemId

    val isFilter: Boolean
        get() = app.filter ?: false

    val androidMarketingSource: String?
        get() = city.androidMarketingSource

    val userBonusesRemoveAllOnCheck: Boolean
        get() = app.userBonusesRemoveAllOnCheck

    val productNameIncludeWeight: Boolean
        get() = app.productNameIncludeWeight

    val showHiddenGroupModifiers: Boolean
        get() = app.showHiddenGroupModifiers

    val posterAddressToOrder: Boolean
        get() = app.posterAddressToOrder

    val isFilterIngredients: Boolean
        get() = app.filterIngredients ?: false

    val isIiko: Boolean
        get() = serverType == ServerTypes.IIKO

    val isIikoCard: Boolean
        get() = bonusSystem == BonusSystems.IIKO_CARD

    val isPlazius: Boolean
        get() = bonusSystem == BonusSystems.PLAZIUS

    val isBonuses: Boolean
        get() = bonusSystem != BonusSystems.NONE

    val isDiscounts: Boolean
        get() = bonusSystem == BonusSystems.POSTER_DISCOUNT

    val isFrontPad: Boolean
        get() = serverType == ServerTypes.FRONTPAD

    /**
     * True for seven server types, including both FAST_OPERATOR variants. So isFirebase and
     * isFastOperator can both be true for the same configuration.
     */
    val isFirebase: Boolean
        get() = serverType == ServerTypes.FIREBASE
                || serverType == ServerTypes.FAST_OPERATOR
                || serverType == ServerTypes.FAST_OPERATOR_V2
                || serverType == ServerTypes.FIREBASE_PANDA
                || serverType == ServerTypes.R_KEEPER
                || serverType == ServerTypes.SQUARE
                || serverType == ServerTypes.SMART_TOUCH

    val isFastOperator: Boolean
        get() = serverType == ServerTypes.FAST_OPERATOR
                || serverType == ServerTypes.FAST_OPERATOR_V2

    /**
     * Counts every character of phoneNumberMask, not only the digit positions.
     */
    val numberLength: Int
        get() = phoneNumberMask.length


    /**
     * Inverts numberOfSticks: a false flag means sticks are not needed.
     */
    val isDontNeedSticks: Boolean
        get() = !numberOfSticks

    val isTrainingSticks: Boolean
        get() = numberTrainingSticks

    /**
     * Replaced as a whole when new configuration arrives. Until then it holds an empty Settings,
     * and `city` would find nothing in it.
     */
    var settings: Settings = Settings()

    /**
     * Must match a city's spot_id. The empty default matches only a city whose spot_id is also
     * empty, so usually `city` falls into its logging path.
     */
    var currentCityId: String = ""

    // Falls back to the user's saved city name, then to the first non-null city
    val city: City
        get() = (settings.city.find { it?.spot_id == currentCityId } ?: kotlin.run {
            // Runs on every access while no match exists, so each read logs once to Crashlytics
            // and once to Telegram. If every fallback also finds nothing, including the case of an
            // empty city list, the trailing !! throws a NullPointerException.
            val errText = "currentCityId not found $currentCityId, cities count ${settings.city.size}"
            AppLogger.toCrashlytics(errText)
            KodeinX.kodein.instance<TelegramLogger>().forceLog(errText)
            val name = KodeinX.kodein.instance<IPreferencesManager>().userCityName
            settings.city.find {
                name == it?.name
            } ?: settings.city.find { it != null }
        })!!

    val app: AppSettings
        get() = settings.appSettings

    val hiddenModifierGroups: List<String>?
        get() = settings.category.hiddenModifierGroups

    val paymentTypesIds: PaymentTypesIds
        get() = app.paymentTypesIds

    val customCategory: String
        get() = app.customCategory

    val defaultProductsZero: List<String>
        get() = settings.category.defaultProductsZero

    val surnameFieldEnable: Boolean
        get() = app.surnameField.active

    /**
     * Requires the field to be enabled, so a required flag on an inactive field yields false.
     */
    val surnameFieldRequired: Boolean
        get() = surnameFieldEnable && app.surnameField.required

    val emailFieldEnable: Boolean
        get() = app.emailFieldEnable

    /**
     * Returns 0 when neither the city nor the app sets an interval. The pickup interval below
     * resolves the same way.
     */
    val orderTimeIntervalDelivery: Int
        get() = city.orderTimeIntervalDelivery ?: app.orderTimeIntervalDelivery ?: 0

    val orderTimeIntervalPickup: Int
        get() = city.orderTimeIntervalPickup ?: app.orderTimeIntervalPickup ?: 0

    val closedSpotAlertDescription: String
        get() = app.closedSpotAlertDescription ?: ""

    val countryValue: String
        get() = app.countryValue ?: "app"

    /**
     * The getter prefers the selected terminal's order. The stored value is only returned when
     * there is no terminal or its categoriesOrder is null, so assigning this property can have no
     * visible effect.
     */
    var categoriesOrder: List<String> = emptyList()
        get() = selectedTerminal?.categoriesOrder ?: field

    /**
     * Works like categoriesOrder, but the override comes from city.category. It applies to this
     * property and the four category-driven properties below it.
     */
    var defaultProducts: List<String> = emptyList()
        get() = city.category?.defaultProducts ?: field

    var additionalProducts: List<String> = emptyList()
        get() = city.category?.additionalProducts ?: field

    var hiddenProducts: List<String> = emptyList()
        get() = city.category?.hiddenProducts ?: field

    var hiddenCategories: List<String> = emptyList()
        get() = city.category?.hiddenCategories ?: field

    var categoriesDrawable: HashMap<String, String> = HashMap()
        get() = city.category?.categoriesDrawable ?: field

    /**
     * These two lists are plain stored state with no override from the city or terminal.
     */
    var wrongIngredientsList: List<String> = emptyList()

    var filterIngredientsList: List<String> = emptyList()

    val cardPaymentSystem: CardPaymentSystem?
        get() = city.cardPaymentSystem

    val isCard: Boolean
        get() = city.card

    val googlePayButtonEnable: Boolean
        get() = city.googlePayButtonEnable

    var firstOrderGift: Gift? = null

    var promoCodeGift: Gift? = null

    var needShowGift: Boolean = true

    /**
     * Returns 0 when no awards info is loaded.
     */
    val awardsBalance: Int
        get() = userAwardsInfo?.balance ?: 0

    var isPointShowed = false
    /**
     * Gives this getter a custom name for Java callers.
     */
    @JvmName("showMenuTerminalPickerOnStart")
    fun getShowMenuTerminalPickerOnStart() = app.showMenuTerminalPickerOnStart

    /**
     * A city's organizationId wins, otherwise the app-wide one is used.
     */
    val organizationIiko: String
        get() = city.organizationId ?: app.organizationId

    /**
     * Returns null instead of a string when no translation is resolved. The delivery description
     * below behaves the same way.
     */
    val pickupDiscountDescription: String?
        get() = TranslationExtensions.getTranslationOrNull(app.pickupDiscountDescription)

    val deliveryDiscountDescription: String?
        get() = TranslationExtensions.getTranslationOrNull(app.deliveryDiscountDescription)

    val isCardTerminalCourier: Boolean
        get() = city.cardTerminalCourier ?: app.cardTerminalCourier ?: false

    val bonusForAppInstall: Double
        get() = city.bonusForAppInstall

    val isSaveAddresses: Boolean
        get() = app.isSaveAddresses ?: false

    /**
     * Converts a fraction to a percentage. For example, a bonusProcent of 0.05 gives 5.0, and a
     * missing value gives 0.0.
     */
    val bonusProcentForNewUser: Double
        get() = (app.bonusProcent ?: 0.0) * 100

    val isAllowBonusesForDelivery: Boolean
        get() = app.allowBonusesForDelivery ?: false

    val basketReminderPushPostpone: Int
        get() = app.basketReminderPushPostpone ?: 0

    val isBonusForNewUser: Boolean
        get() = app.bonusForNewUser ?: false

    val isBonusesHidden: Boolean
        get() = app.bonusesHidden ?: false

    val isProductFeedbackPushEnabled: Boolean
        get() = app.isProductFeedbackPushEnabled ?: false

    val isShareApp: Boolean
        get() = app.isShareApp ?: false

    val newClientGroupId: String?
        get() = app.newClientGroupId

    val isOrderAutoTime: Boolean
        get() = app.orderAutoTime ?: false

    val isOrderBelowLimitAvailableToOrderWithPhone: Boolean
        get() = app.orderBelowLimitAvailableToOrderWithPhone ?: false

    val isOrderList: Boolean
        get() = app.orderList ?: false

    val isOrderPostpone: Boolean
        get() = app.orderPostpone ?: false

    /**
     * Mirrors isDelivery: the city's accessToPickup, then the app's pickup flag, then false.
     */
    val isPickup: Boolean
        get() = city.accessToPickup ?: app.pickup ?: false

    val isPromotion: Boolean
        get() = app.promotion ?: false

    val reviewNotifPostpone: Int
        get() = app.reviewNotifPostpone ?: 0

    /**
     * Both conditions must hold. A true flag with an empty analyticsId still yields false.
     */
    val isSaveStatisticToGAI: Boolean
        get() = (app.saveStatisticToGAI ?: false) && analyticsId.isNotEmpty()

    val isSearch: Boolean
        get() = app.search ?: false

    val isSendOrdersToMail: Boolean
        get() = app.sendOrdersToMail ?: false

    val sumDeliveryCash: Int
        get() = app.sumDeliveryCash ?: 0

    val isWishList: Boolean
        get() = app.wishList ?: false

    val isSendTelegramMessage: Boolean
        get() = app.sendTelegramMessage ?: false

    val isHowToWorkAppEnable: Boolean
        get() = app.isHowToWorkAppEnable ?: false

    val isOpenAppAlert: Boolean
        get() = app.openAppAlert ?: false

    /**
     * Each contact getter returns the selected terminal's value when a terminal is chosen and that
     * value is non-null, otherwise the city's value.
     */
    fun getFacebook() = selectedTerminal?.facebook ?: city.facebook

    fun getTelegram() = selectedTerminal?.telegram ?: city.telegram

    fun getInstagram() = selectedTerminal?.instagram ?: city.instagram

    fun getVkontakte() = selectedTerminal?.vkontakte ?: city.vkontakte

    fun getViber() = selectedTerminal?.viber ?: city.viber

    /**
     * Unlike the other contact getters, this one never returns null: it falls back to an empty
     * string.
     */
    fun getEmail() = selectedTerminal?.email ?: city.email ?: ""

    fun getPhone(): List<String> = selectedTerminal?.phone ?: city.phone

    val allowBonusesForPickup get() = app.allowBonusesForPickup
    /**
     * With no terminal selected, this is spotId rather than currentCityId.
     */
    val currentSpotId: String get() = selectedTerminal?.id ?: spotId

    val autoDeliveryZonePrice get() = app.autoDeliveryZonePrice
    val iikoDeliveryDurationInMinutes get() = app.iikoDeliveryDurationInMinutes

    private object SingletonHolder {
        internal val INSTANCE = Constants()
    }
}
