package com.galmevio.shifu.view.utils.constants

import androidx.collection.ArrayMap
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AddressLocation
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MenuType
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable

/**
 * The settings holder behind Constants. The first block is the build flavor's own values (a
 * flavor overrides serverType); everything below it is written at start from the Firebase
 * settings and the user's city (SplashLoadingPresenter) and keeps its default until then.
 */
open class BaseConstants {

    // ---- flavor settings ----

    open val serverType: ServerTypes = ServerTypes.POSTER

    /**
     * Base URL of the POS back end (iiko, FastOperator, R-Keeper) and prefix of Poster photos.
     * Read from the system property "shifu.domainAPI"; without it, a server on this machine.
     */
    var domainAPI: String = System.getProperty("shifu.domainAPI", "http://127.0.0.1:8089/")

    /** FrontPad secret. */
    var tokenAPI: String = ""

    /** Basic-auth user and password of R-Keeper and SmartTouch. */
    var login: String = ""
    var password: String = ""

    var iikoUserId: String = ""
    var iikoPassword: String = ""

    var plaziusUserId: String = ""
    var plaziusPassword: String = ""
    var organizationPlazius: String = ""

    var ucsProductGuid: String = ""
    var ucsRestCode: String = ""
    var ucsUserName: String = ""
    var ucsPassword: String = ""
    var ucsToken: String = ""

    /** Google Analytics tracker id; empty turns statistics off (see isSaveStatisticToGAI). */
    var analyticsId: String = ""

    var phoneNumberMask: String = "+380 (##) ###-##-##"
    var phoneNumberCountryCode: String = "+380"

    var mapCoordinateStore: String = ""

    var removeProductsWithModifiers: Boolean = false

    var isMonoIcons: Boolean = false

    /** Whether cash stays offered for a "don't call me" delivery below the cash sum. */
    open fun showCashNotCall(): Boolean = false

    /**
     * The app's language: the flavor's default (null = follow the device) until the Firebase
     * settings name one.
     */
    var defaultLanguage: String? = null

    // ---- values of the app settings ----

    var androidUpdateURL: String? = null
    var discountOnOrder: Double = 0.0
    var cardPayment: Boolean = false
    var authentication: Boolean = false
    var pushHistoryOn: Boolean = false
    var showCallButton: Boolean = false
    var telegramJobLink: String = ""
    @get:JvmName("isTerminalsForPickupEnabled")
    var terminalsForPickupEnabled: Boolean = false
    @get:JvmName("isTerminalsForDeliveryEnabled")
    var terminalsForDeliveryEnabled: Boolean = false
    var showIikoOrderStatus: Boolean = false
    var promotionCategoryId: String? = null
    var blockModifiers: Boolean = false
    var orderForFutureDaysAllowed: Int = 0
    var offerAgreement: Boolean = false
    var offerAgreementLink: String = ""
    var wantThisApp: Boolean = false
    var storageLeftovers: Boolean = false
    var errorAlertDescription: String = ""
    var pickupDiscount: Double = 0.0
    var pickupDiscountID: String = ""
    var deliveryDiscount: Double = 0.0
    var deliveryDiscountId: String = ""
    var giftProductId: String? = null
    @get:JvmName("isGiftForNewUser")
    var giftForNewUser: Boolean = false
    var productScreenAnimUrl: String = ""
    var productScreenAnimEnable: Boolean = false
    var staticBonusPercent: Double = 0.0
    var showPlacedOrderDeliveryInfo: Boolean = false
    var enableDiscountForCard: Boolean = false
    var addPointToComment: Boolean = false
    var loadRating: Boolean = false
    var citySwitcher: Boolean = false
    var canChangeBirthday: Boolean = false
    var hideProfileImage: Boolean = false
    var discounts: List<CategoryDiscount> = emptyList()
    var bonusWalletId: String? = null
    var blockCurrentDayOrder: Boolean = false
    var branchLink: String = ""
    var numberOfSticks: Boolean = false
    var numberTrainingSticks: Boolean = false
    var allowBonusesForCardPayment: Boolean = false
    var bannersCategoryId: String? = null
    var loyaltyConditionsLink: String? = null
    var awardsEnable: Boolean = false
    var cashForDelivery: Boolean = false
    var customBonuses: Boolean = false
    var bonusesOrPickupDiscount: Boolean = false
    var priceRounding: Int = 0
    var bonusRounding: Int = 0
    var sumRounding: Int = 0
    var rateAppFrequency: Int = 0
    var orderReviewScreenType: Int = 1
    var authenticationSkipButtonEnable: Boolean = false
    @get:JvmName("isAdditionalAddressFieldsEnabled")
    var additionalAddressFieldsEnabled: Boolean = false
    var bonusSystem: BonusSystems = BonusSystems.NONE
    var hideBonusesReceived: Boolean = false
    var citiesAvailable: ArrayList<CitiesAvailable> = arrayListOf()

    /** Product id to description, read by the product screen as getProductDescription(). */
    @get:JvmName("getProductDescription")
    var descriptionProducts: ArrayMap<String, String> = ArrayMap()

    var awardsInfo: AwardsInfo? = null
    var userAwardsInfo: UserAwardsInfo? = null

    // ---- values of the user's city ----

    var orderLimit: Double = 0.0
    var delivery: Double = 0.0
    var deliveryFreeLimit: Double = 0.0
    var deliveryLimit: Double = 0.0
    var showDeliveryInfo: Boolean = false
    var cash: Boolean = false
    var cashOrCardForPickup: Boolean = false
    var street: String = ""
    var home: String = ""
    var address: String = ""
    var spotId: String = ""
    @get:JvmName("isCallMeCheckBoxEnabled")
    var callMeCheckBoxEnabled: Boolean = false
    var addressLocation: ArrayList<AddressLocation> = arrayListOf()
    var lat: Double = 0.0
    var long: Double = 0.0
    var zoom: Float = 0f
    var telegramSettings: TelegramSettings? = null
    var firNotificationKey: String? = null
    var workingHours: ArrayList<WorkingHours> = arrayListOf()
    var brandId: String = ""
    var checkStreet: Boolean = false
    var hideCardPaymentForCategoriesId: List<String>? = null
    var mapDeliveryZone: String? = null
    var menuTypes: List<MenuType>? = null
    var deliveryZones: List<DeliveryZone>? = null
    var categoriesStock: List<String>? = null
    var sendOrderEmail: String = ""
    var pointsStore: ArrayList<DeliveryId> = arrayListOf()
    var pointStoreList: List<DeliveryTerminal> = emptyList()
    var showPointsOnProductsScreen: Boolean = false
    var selectedTerminal: DeliveryTerminal? = null
    var storagesIds: List<String>? = null
}
