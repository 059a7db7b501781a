/*
 * Runs the splash screen's start-up sequence and fills the shared application state that later
 * screens read. The version check calls the view's loadData or stops on a block, error message or
 * update prompt, and getSettingsToProject copies remote settings into mConstants and
 * Constants.getInstance(). It then applies the user's city and pickup terminal and calls
 * getProducts. getProducts zips the catalogue with optional awards data, fills
 * ProductListSingleton, restores the basket from BasketDataBase and finally tells the
 * SplashLoading view to show products. setView must run before any result arrives, and every
 * subscription except one lives in mDisposable until unbindView.
 */
package com.galmevio.shifu.presenter.impl

import androidx.collection.ArrayMap
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MenuType
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.AwardsUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable
import com.galmevio.shifu.notification.utils.PushNotificationUtil
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import com.galmevio.shifu.view.utils.constants.BonusSystems
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.roundToInt

/**
 * Besides the constructor dependencies, the class resolves further dependencies from KodeinX and
 * keeps catalogue state in mProductList and ProductListSingleton. Both are rebuilt on every
 * product load.
 */
open class SplashLoadingPresenter(
    private val mDatabaseUseCase: IDataBaseUseCase,
    val mBasketUseCase: BasketUseCase,
    private val mApiIiko: APIIikoObservers,
    val preferencesManager: IPreferencesManager,
    private val mIDatabaseDelivery: IDatabaseDelivery,
    private val mIFirebasePanda: IFirebasePanda,
    internal val mWishListDataBase: WishListDataBase,
    private val mBasketDataBase: BasketDataBase,
    private val mFirebaseSettings: IFirebaseSettings

) : BasePresenter<SplashLoading> {

    /**
     * Set by setView. Every success and error callback calls the view through this field, so
     * setView has to run before any load delivers a result, or the lateinit access throws.
     */
    internal lateinit var mSplashLoading: SplashLoading
    /**
     * These dependencies are resolved from KodeinX.kodein when the presenter is constructed. They
     * are open so a subclass can supply its own instances.
     */
    protected open val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected open val awardsApi: IAwardsApi = KodeinX.kodein.instance()
    internal open val mConstants: Constants = KodeinX.kodein.instance()
    protected open val mEventManager: EventManager = KodeinX.kodein.instance()
    protected open val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    internal open val mDataRepository: IDataRepository = KodeinX.kodein.instance()
    /**
     * Most catalogue lists are read and written through this field. checkSelectedCategoryNotNull
     * also reads ProductListSingleton.getInstance() directly.
     */
    internal open val mProductListSingleton: ProductListSingleton = KodeinX.kodein.instance()

    /**
     * Holds every subscription this presenter starts except the setUserAwardsInfo call inside the
     * zip. The product load is added under PRODUCT_OBSERVABLE_ID so getProducts can see a load
     * already registered.
     */
    private val mDisposable = RxCompositeDisposable()
    /**
     * Emptied by getProductsSingle. checkInDatabase searches it together with the promotions list
     * when matching saved basket rows.
     */
    var mProductList = ArrayList<Product>()
    override fun setView(t: SplashLoading) {
        mSplashLoading = t
    }

    /**
     * Disposes every subscription held in mDisposable, cancelling any pending version, settings,
     * description or product load.
     */
    override fun unbindView() {
        mDisposable.dispose()
    }

    /**
     * Keeps the selected category valid after a reload. If nothing is selected, or the selected id
     * is missing from categoriesList, the first category is selected with flag true. For example,
     * selected "12" with list ["7","9"] selects "7". An empty list leaves the selection as it is.
     */
    private fun checkSelectedCategoryNotNull() {
        val selectedCategories = ProductListSingleton.getInstance().selectedCategories
        val isOkItem = mProductListSingleton.categoriesList.find {
            // The null check inside the predicate makes find return null when no category is
            // selected, which sends that case to the fallback below.
            selectedCategories != null && it.categoryId == selectedCategories.categoryId
        }

        if (isOkItem == null && mProductListSingleton.getCategoriesList().size > 0) {
            val chooseFirstCategoryItem = SelectedCategories(
                mProductListSingleton.categoriesList[0].categoryId,
                mProductListSingleton.categoriesList[0].categoryName,
                true
            )
            ProductListSingleton.getInstance().selectedCategories = chooseFirstCategoryItem
        }
    }

    // Восстанавливает корзину из сохранённых в базе товаров
    protected open fun checkInDatabase() {

        // The basket use case is emptied first, so afterwards it holds only the rows restored
        // below. A saved row whose product is no longer found is silently dropped.
        mBasketUseCase.removeAllPurchases()
        val productsFromDb = mBasketDataBase.getProductList()
        for (item in productsFromDb) {
            // The search list is rebuilt for every saved row from mProductList plus
            // promotionsList, so saved promotion products can be restored as well.
            val list = ArrayList(mProductList)
            list.addAll(mProductListSingleton.promotionsList)
            // item.id!! throws NullPointerException for a saved row with a null id.
            val selectedProduct = findProduct(item.id!!, list)
            if (selectedProduct != null) {
                val purchase = convertItem(item, selectedProduct)
                addProductToBasket(purchase)
            }
        }
    }

    /**
     * Walks the products in order and checks each product's variants before the product itself,
     * returning the first id match. A variant whose id equals a later product's id therefore wins.
     * Returns null for no match or an empty list.
     */
    protected open fun findProduct(
        id: String,
        products: ArrayList<Product>
    ): Product? {
        for (product in products) {
            if (product.productVariants != null && product.productVariants!!.isNotEmpty()) {
                for (variantProduct in product.productVariants!!) {
                    if (variantProduct.id == id) {
                        return variantProduct
                    }
                }
            }
            if (product.id == id)
                return product
        }
        return null
    }

    /**
     * Builds the basket product for one saved row. Saved modifiers are restored only when the row
     * has some and modifiers are not blocked. In that case a Product(p) copy has every plain and
     * group modifier amount zeroed, then gets the saved amounts written back. Otherwise p itself
     * is returned and its amount is set in place.
     */
    protected open fun convertItem(
        item: BasketDataBase.BasketItem,
        p: Product
    ): Product {
        var purchase = p
        if (item.modifiers.isNotEmpty() && !mConstants.blockModifiers) {
            purchase = Product(p)
            for (modifier in purchase.modifiers) {
                modifier.amount = 0
            }
            for (productGroupModifier in purchase.groupModifiers) {
                // modifiers!! throws for a group modifier whose inner list is null.
                for (modifier in productGroupModifier.modifiers!!) {
                    modifier.amount = 0
                }
            }
            // A saved modifier without a groupId is matched by modifierId among the plain
            // modifiers. A grouped one is matched first by group (the groupId against the group's
            // modifierId), then by modifierId inside it. Saved modifiers with no match are
            // ignored.
            for (modifier in item.modifiers) {
                val groupId = modifier.groupId
                if (groupId == null) {
                    purchase.modifiers.find {
                        it.modifierId == modifier.modifierId
                    }?.amount = modifier.amount
                } else {
                    purchase.groupModifiers.find {
                        it.modifierId == modifier.groupId
                    }?.modifiers?.find {
                        it.modifierId == modifier.modifierId
                    }?.amount = modifier.amount
                }
            }
        }

        // Caps the restored count by stock. A saved count of 5 with storageLeftovers 2.6 gives
        // min(3, 5) = 3. With leftovers 7.0 the count of 5 is kept.
        purchase.amount = if (item.count > purchase.storageLeftovers) {
            Math.min(purchase.storageLeftovers.roundToInt(), item.count)
        } else {
            item.count
        }
        return purchase
    }

    /**
     * Skips products whose amount is zero or less. Products without modifications, or any product
     * while modifiers are blocked, are marked checked. The amount is stored as one less before
     * addProduct, so a restored amount of 3 is handed over as 2. Listeners are then notified once
     * per product.
     */
    protected open fun addProductToBasket(product: Product) {
        val amount = product.amount
        if (amount > 0) {
            if (!product.hasModifications() || mConstants.blockModifiers) {
                product.isCheck = true
            }
            product.amount = amount - 1
            mBasketUseCase.addProduct(product, false)
            EventManager.getInstance().notifyThatProductAdded()
        }
    }

    /**
     * Collects descriptions into a fresh map handed to DescriptionsForProductsConsumer. The map is
     * published to mConstants.descriptionProducts only when the source completes, so an error
     * leaves the previous value in place.
     */
    fun getDescriptionsForProducts() {
        val descriptions = ArrayMap<String, String>()
        mDisposable.add(
            mIDatabaseDelivery.getDescriptionForProducts()
                .doOnComplete { mConstants.descriptionProducts = descriptions }
                .subscribe(DescriptionsForProductsConsumer(descriptions), DescriptionsForProductsErrorConsumer)

        )
    }


    /**
     * Reads the remote version record with a 40-second timeout and handles it on the main thread.
     * The checks run in a fixed order: a blocked app stops everything, then a non-empty Android
     * error message, then the version comparison. Only the version path, or an error other than a
     * timeout, reaches the view's loadData.
     */
    fun checkCurrentVersion() {
        mDisposable.add(
            mFirebaseSettings.currentVersion().timeout(40, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.blockApp) {
                        mSplashLoading.showAppBlockedView()
                        return@subscribe
                    }

                    if (it.androidErrorMessage != null && it.androidErrorMessage!!.isNotEmpty()) {
                        mSplashLoading.showErrorMsg(it.androidErrorMessage!!)
                        return@subscribe
                    }

                    try {
                        // Compares the remote android value with 1.1. "1.2" gives 1.2 > 1.1, so
                        // the update URL is stored and the update alert shown. "1.1" or "1.0"
                        // continues to loadData. A value that does not parse as a number is logged
                        // and loading also continues.
                        if ("1.1".toDouble() < it.android!!.toDouble()) {
                            mConstants.androidUpdateURL = it.androidUpdateURL
                            mSplashLoading.showAlertUpdateControl(it.descriptionAndroid)
                        } else {
                            mSplashLoading.loadData()
                        }
                    } catch (ex: NumberFormatException) {
                        AppLogger.toCrashlytics("Wrong android version field in firebase", ex)
                        mSplashLoading.loadData()
                    }

                }, { error ->
                    AppLogger.e(error)
                    AppLogger.toCrashlytics("Error loading version from firebase", error)
                    telegramLogger.forceLog("Error loading app version $error")
                    // Only a timeout stops start-up with the error alert. Any other failure to
                    // read the version is logged, reported, and loading goes on.
                    if (error is TimeoutException) {
                        mSplashLoading.showErrorAlert()
                    } else {
                        mSplashLoading.loadData()
                    }
                })


        )
    }


    /**
     * Takes the first settings emission, fails after 40 seconds without one, and copies the values
     * on the main thread. Most optional fields are copied only when present, so an absent one
     * keeps the earlier value. storageLeftovers, bonusWalletId, bannersCategoryId,
     * loyaltyConditionsLink, the rounding fields, rateAppFrequency, orderReviewScreenType and
     * isTerminalsForDeliveryEnabled are assigned as they come. It then applies the user's city and
     * starts the product load.
     */
    fun getSettingsToProject() {
        val settings = mFirebaseSettings.settings().firstOrError().timeout(40, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        mDisposable.add(
            settings
                .subscribe({ settings ->
                    preferencesManager.telegramLogFromInstance = settings?.telegramLogFromInstance

                    settings?.let { mConstants.settings = it }
                    // Any NullPointerException below, including one rethrown by setUserCity, ends
                    // in the catch that shows the error alert, and products are not loaded.
                    try {

                        // settings!! sends a null settings object straight to the catch below.
                        settings!!.appSettings?.bonusesAvailableToPay?.let { percentAvailableToPayWithBonusPoints ->
                            Constants.getInstance().discountOnOrder = percentAvailableToPayWithBonusPoints
                        }

                        settings.cardPayment?.let { cardPayment ->
                            mConstants.cardPayment = cardPayment
                        }

                        settings.authentication?.let { authentication ->
                            mConstants.authentication = authentication
                        }

                        settings.appSettings?.let {
                            it.isPushHistoryOn?.let { bool ->
                                mConstants.pushHistoryOn = bool
                            }

                            it.isShowCallButton?.let { bool ->
                                mConstants.showCallButton = bool
                            }

                            it.telegramJobLink?.let { telegramJobLink ->
                                mConstants.telegramJobLink = telegramJobLink
                            }

                            it.isTerminalsForPickupEnabled?.let { isTerminalsForPickupEnabled ->
                                mConstants.terminalsForPickupEnabled = isTerminalsForPickupEnabled
                            }

                            it.showIikoOrderStatus?.let { showIikoOrderStatus ->
                                mConstants.showIikoOrderStatus = showIikoOrderStatus
                            }

                            it.promotionsProductCategoryId?.let { promotionProductCategoryId ->
                                mConstants.promotionCategoryId = promotionProductCategoryId
                            }

                            it.blockModifiers?.let { blockModifiersBoolean ->
                                mConstants.blockModifiers = blockModifiersBoolean
                            }

                            it.orderForFutureDaysAllowed?.let { orderForFutureDaysAllowed ->
                                mConstants.orderForFutureDaysAllowed = orderForFutureDaysAllowed
                            }

                            it.defaultLanguage?.let {
                                mConstants.defaultLanguage = it
                            }

                            it.offerAgreement?.let {
                                Constants.getInstance().offerAgreement = it
                            }

                            it.offerAgreementLink?.let {
                                Constants.getInstance().offerAgreementLink = it
                            }

                            it.wantSameApp?.let {
                                mConstants.wantThisApp = it
                            }

                            // Assigned without a null check, unlike its neighbours, so a missing
                            // value replaces the previous one.
                            mConstants.storageLeftovers = it.storageLeftovers

                            it.errorAlertDescription?.let { errorAlertDescription ->
                                mConstants.errorAlertDescription = errorAlertDescription
                            }
                            it.pickupDiscount?.let { pickupDiscount ->
                                mConstants.pickupDiscount = pickupDiscount
                            }
                            it.deliveryDiscount?.let { deliveryDiscount ->
                                mConstants.deliveryDiscount = deliveryDiscount
                            }
                            it.pickupDiscountID?.let { pickupDiscountId ->
                                mConstants.pickupDiscountID = pickupDiscountId
                            }
                            it.deliveryDiscountId?.let { deliveryDiscountId ->
                                mConstants.deliveryDiscountId = deliveryDiscountId
                            }
                            it.giftProductId?.let { giftProductId ->
                                mConstants.giftProductId = giftProductId
                            }
                            it.isGiftForNewUserEnabled?.let { isGiftForNewUserEnabled ->
                                mConstants.giftForNewUser = isGiftForNewUserEnabled
                            }
                            it.productScreenAnimUrl?.let { productScreenAnimUrl ->
                                mConstants.productScreenAnimUrl = productScreenAnimUrl
                            }
                            it.productScreenAnimEnable?.let { productScreenAnimEnable ->
                                mConstants.productScreenAnimEnable = productScreenAnimEnable
                            }
                            // Assigned directly as well, so the settings value replaces whatever
                            // was there.
                            mConstants.terminalsForDeliveryEnabled = it.isTerminalsForDeliveryEnabled
                            it.staticBonusPercent?.let { staticBonusPercent ->
                                mConstants.staticBonusPercent = staticBonusPercent
                            }
                            it.showPlacedOrderDeliveryInfo?.let { showPlacedOrderDeliveryInfo ->
                                mConstants.showPlacedOrderDeliveryInfo = showPlacedOrderDeliveryInfo
                            }
                            it.enableDiscountForCard?.let { enableDiscountForCard ->
                                mConstants.enableDiscountForCard = enableDiscountForCard
                            }

                            it.addPointToComment?.let { addPointToComment ->
                                mConstants.addPointToComment = addPointToComment
                            }

                            it.loadRating?.let { loadRating ->
                                mConstants.loadRating = loadRating
                            }
                            it.citySwitcher?.let { citySwitcher ->
                                mConstants.citySwitcher = citySwitcher
                            }

                            it.canChangeBirthday?.let { value ->
                                mConstants.canChangeBirthday = value
                            }

                            it.hideProfileImage?.let { value ->
                                mConstants.hideProfileImage = value
                            }

                            it.discounts?.let { value ->
                                mConstants.discounts = value
                            }

                            // Assigned directly, so a null value from settings overwrites an
                            // earlier wallet id.
                            mConstants.bonusWalletId = it.bonusWalletId

                            it.blockCurrentDayOrder?.let { value ->
                                mConstants.blockCurrentDayOrder = value
                            }

                            it.branchLink?.let { value ->
                                mConstants.branchLink = value
                            }

                            it.numberOfSticks?.let { value ->
                                mConstants.numberOfSticks = value
                            }
                            it.numberTrainingSticks?.let { value ->
                                mConstants.numberTrainingSticks = value
                            }
                            it.allowBonusesForCardPayment?.let { value ->
                                mConstants.allowBonusesForCardPayment = value
                            }

                            // Both values are copied as they come. A null bannersCategoryId later
                            // turns off banner extraction in getProductsSingle.
                            mConstants.bannersCategoryId = it.bannersCategoryId
                            mConstants.loyaltyConditionsLink = it.loyaltyConditionsLink

                            it.awardsEnable?.let { value ->
                                mConstants.awardsEnable = value
                            }

                            it.cashForDelivery?.let { value ->
                                mConstants.cashForDelivery = value
                            }

                            it.customBonuses?.let { customBonuses ->
                                mConstants.customBonuses = customBonuses
                            }

                            it.bonusesOrPickupDiscount?.let { value ->
                                mConstants.bonusesOrPickupDiscount = value
                            }

                            // The three rounding values, rateAppFrequency and
                            // orderReviewScreenType are all copied without null checks.
                            mConstants.priceRounding = it.priceRounding

                            mConstants.bonusRounding = it.bonusRounding

                            mConstants.sumRounding = it.sumRounding

                            mConstants.rateAppFrequency = it.rateAppFrequency

                            mConstants.orderReviewScreenType = it.orderReviewScreenType

                            it.authenticationSkipButtonEnable?.let { authenticationSkipButtonEnable ->
                                mConstants.authenticationSkipButtonEnable = authenticationSkipButtonEnable
                            }
                            it.isAdditionalAddressFieldsEnabled?.let { additionalAddressFieldsEnabled ->
                                mConstants.additionalAddressFieldsEnabled = additionalAddressFieldsEnabled
                            }
                            // Maps the numeric code to a bonus system: 1 → POSTER_BONUSES, 2 →
                            // POSTER_DISCOUNT, 3 → IIKO_CARD, 4 → PLAZIUS. Any other number, such
                            // as 0 or 5, selects NONE, while a missing code leaves the current
                            // system unchanged.
                            it.bonusesSystem?.let { bonusSystem ->
                                mConstants.bonusSystem = when (bonusSystem) {
                                    1 -> BonusSystems.POSTER_BONUSES
                                    2 -> BonusSystems.POSTER_DISCOUNT
                                    3 -> BonusSystems.IIKO_CARD
                                    4 -> BonusSystems.PLAZIUS
                                    else -> {
                                        BonusSystems.NONE
                                    }
                                }

                            }
                        }

                        // Catalogue rules copied here (defaults, order, additional, hidden
                        // products and categories) are read later by getProductsSingle when it
                        // routes and filters products.
                        settings.category?.let {
                            it.defaultProducts?.let { defaultProducts ->
                                mConstants.defaultProducts = defaultProducts
                            }

                            it.categoriesOrder?.let { categoriesOrder ->
                                mConstants.categoriesOrder = categoriesOrder
                            }

                            it.additionalProducts?.let { additionalProducts ->
                                mConstants.additionalProducts = additionalProducts
                            }

                            it.hiddenProducts?.let { hiddenProducts ->
                                mConstants.hiddenProducts = hiddenProducts
                            }

                            it.hiddenCategories?.let { hiddenCategories ->
                                mConstants.hiddenCategories = hiddenCategories
                            }

                            it.filterIngredientsList?.let { filterIngredientsList ->
                                mConstants.filterIngredientsList = filterIngredientsList
                            }

                            it.wrongIngredientslist?.let { wrongIngredientsList ->
                                mConstants.wrongIngredientsList = wrongIngredientsList
                            }
                            it.categoriesDrawable?.let { categoriesDrawable ->
                                mConstants.categoriesDrawable = categoriesDrawable
                            }
                        }

                        (settings.appSettings)!!.hideBonusesReceived?.let { bool ->
                            Constants.getInstance().hideBonusesReceived = bool
                        }

                        // setUserCity for availability checkup
                        val citiesAvailable = ArrayList<CitiesAvailable>()

                        var cityFound = false
                        // Every city is added to citiesAvailable, and any city whose name equals
                        // the saved userCityName is applied through setUserCity. If several cities
                        // share that name, each is applied in turn and the last one's values
                        // remain.
                        for (city in settings.city) {
                            // A city's name and spot_id are required. A null in either raises a
                            // NullPointerException handled by the catch below.
                            val cityName = city!!.name!!
                            val orderAvailable = city.orderAvailable
                            val spotId = city.spot_id!!
                            citiesAvailable.add(
                                CitiesAvailable(
                                    cityName,
                                    orderAvailable,
                                    spotId
                                )
                            )
                            if (preferencesManager.userCityName == city.name) {
                                setUserCity(city)
                                cityFound = true
                            }

                        }
                        // With no name match, the first city in the list is applied. An empty city
                        // list makes this index access fail.
                        if (!cityFound) {
                            setUserCity(settings.city[0]!!)
                        }

                        // Every branch of this chain calls getProducts, so the product load starts
                        // whichever backend flag is set.
                        if (mConstants.isIiko) {
                            getProducts()

                        } else if (mConstants.isFirebase) {
                            getProducts()
                        } else if (mConstants.isFrontPad) {
                            getProducts()
                        } else
                            getProducts()
                        // Set after getProducts has been called, so it is not yet assigned while
                        // getProducts and getProductsSingle run their synchronous set-up.
                        Constants.getInstance().citiesAvailable = citiesAvailable
                    } catch (exception: NullPointerException) {
                        AppLogger.e(exception)
                        AppLogger.toCrashlytics("Some important app settings are null", exception)
                        // Settings are treated as unusable here: the alert is shown and no
                        // products are loaded.
                        mSplashLoading.showErrorAlert()
                    }
                }, { _error ->
                    AppLogger.e(_error)
                    AppLogger.toCrashlytics("Error loading settings from firebase", _error)
                    telegramLogger.forceLog("Error loading app settings $_error")
                    // Any failure to read settings, including the 40-second timeout, stops
                    // start-up with the error alert.
                    mSplashLoading.showErrorAlert()
                })

        )

    }

    /**
     * Copies the chosen city's delivery, payment, location and terminal settings into the shared
     * constants. Required fields use !!, so a missing one throws. The exception is logged,
     * reported and rethrown to the settings handler. Fields assigned before the failing one keep
     * their new values.
     */
    private fun setUserCity(city: City) {
        try {
            Constants.getInstance().orderLimit = city.orderLimit
            Constants.getInstance().delivery = city.delivery
            Constants.getInstance().deliveryFreeLimit = city.deliveryFreeLimit
            Constants.getInstance().deliveryLimit = city.deliveryLimit
            Constants.getInstance().showDeliveryInfo = city.showDeliveryInfo!!

            city.cash?.let { Constants.getInstance().cash = it }
            city.cashOrCardForPickup?.let { Constants.getInstance().cashOrCardForPickup = it }
            city.street?.let { Constants.getInstance().street = it }
            city.home?.let { Constants.getInstance().home = it }
            Constants.getInstance().spotId = city.spot_id!!
            Constants.getInstance().callMeCheckBoxEnabled = city.isCallMeCheckBoxEnabled!!

            Constants.getInstance().addressLocation = city.addressLocation
            Constants.getInstance().lat = city.lat!!
            Constants.getInstance().long = city.long!!
            Constants.getInstance().telegramSettings = city.telegramSettings!!
            Constants.getInstance().firNotificationKey = city.firNotificationKey

            city.workingHours?.let { Constants.getInstance().workingHours = it }
            city.brandId?.let { mConstants.brandId = it }
            // spot_id is stored both as spotId above and here as currentCityId.
            mConstants.currentCityId = city.spot_id!!
            city.checkStreet?.let { mConstants.checkStreet = it }
            city.zoom?.let { mConstants.zoom = it }
            mConstants.hideCardPaymentForCategoriesId =city.hideCardPaymentForCategoriesId
            mConstants.mapDeliveryZone = city.mapDeliveryZone
            mConstants.menuTypes = city.menuTypes
            mConstants.deliveryZones = city.deliveryZone
            mConstants.categoriesStock = city.categoriesStock
            city.sendOrderEmail?.let{ Constants.getInstance().sendOrderEmail = it }
            Constants.getInstance().address = city.address!!
            // Terminals are copied twice: as DeliveryId entries in pointsStore and unchanged in
            // pointStoreList.
            val pointStoreId = ArrayList<DeliveryId>()
            for (terminal in city.deliveryTerminals) {
                pointStoreId.add(DeliveryId(terminal.id, terminal.address, terminal.active))
            }

            Constants.getInstance().pointsStore = pointStoreId
            mConstants.pointStoreList = city.deliveryTerminals
            // Terminals appear on the products screen only when at least one is active and every
            // active one has storagesIds. Terminal A active with storages plus B inactive without
            // them gives true; making B active gives false. A terminal whose active flag is null
            // throws.
            mConstants.showPointsOnProductsScreen =
                mConstants.pointStoreList.find { it.active!! } != null &&
                    mConstants.pointStoreList.all { !it.active!! || it.storagesIds != null }

            if (mConstants.showPointsOnProductsScreen) {
                val savedSelectedTerminalId = preferencesManager.pointStoreId
                val savedTerminal = savedSelectedTerminalId?.let { id ->
                    mConstants.pointStoreList.firstOrNull {
                        it.active!! && it.id == id
                    }
                }
                // Uses the saved terminal if it is still active, otherwise the first active
                // terminal with storages. The check above guarantees such a terminal exists, so
                // the !! below holds. The chosen id is written back to preferences.
                mConstants.selectedTerminal =
                    savedTerminal
                        ?: mConstants.pointStoreList.firstOrNull { it.active!! && it.storagesIds != null }
                val selectedId = mConstants.selectedTerminal!!.storagesIds
                mConstants.storagesIds = selectedId
                preferencesManager.pointStoreId = mConstants.selectedTerminal!!.id
            } else {
                // Without terminal selection, stock comes from the city-level storagesIds and any
                // saved terminal id is cleared.
                mConstants.selectedTerminal = null
                mConstants.storagesIds = city.storagesIds
                preferencesManager.pointStoreId = null
            }

        } catch (exception: NullPointerException) {
            AppLogger.e(exception)
            AppLogger.toCrashlytics("Some important city settings are null", exception)
            throw exception
        }
    }


    /**
     * Loads the catalogue with optional awards data and finishes start-up. Awards info, the user's
     * awards and order history are requested only when awards are enabled and a phone number is
     * saved; otherwise empty values stand in. Each of the three recovers through onErrorReturn
     * with its fallback, so a failure there does not fail the zip.
     */
    private fun getProducts() {
        // Returns early while mDisposable reports a subscription under PRODUCT_OBSERVABLE_ID, so a
        // repeated call does not start a second load.
        if (mDisposable.contains(PRODUCT_OBSERVABLE_ID)) return

        val phone = preferencesManager.userNumber

        val awardsInfo: Single<AwardsInfo> =
            if (mConstants.awardsEnable && phone.isNotEmpty()) {
                awardsApi.getInfo().onErrorReturn(GetProductsMedalsInfoFallback)
            } else {
                Single.just(AwardsInfo())
            }

        val userAwardsInfo: Single<UserAwardsInfo> =
            if (mConstants.awardsEnable && phone.isNotEmpty()) {
                awardsApi.getUserAwardsInfo(phone).onErrorReturn(GetProductsUserInfoFallback)
            } else {
                Single.just(UserAwardsInfo())
            }

        val myOrders: Single<List<MyOrdersParentModel>> =
            if (mConstants.awardsEnable && phone.isNotEmpty()) {
                mDataRepository.getMyOrders(phone).onErrorReturn(GetProductsOrdersFallback)
            } else {
                Single.just(emptyList())
            }


        // Single.zip waits for all four sources. getProductsSingle() is called right here, so the
        // singleton lists it resets are cleared as soon as getProducts runs, before anything
        // subscribes.
        val productsSingle = Single.zip(
            getProductsSingle(),
            awardsInfo,
            userAwardsInfo,
            myOrders,
            Function4<List<Product>, AwardsInfo, UserAwardsInfo, List<MyOrdersParentModel>, List<Product>> { products,

                                                                                                              awardsInfoModel,
                                                                                                              userAwardsInfoModel,
                                                                                                              ordersModel ->
                if (awardsInfoModel.availableAwards.isNotEmpty() && ordersModel.isNotEmpty()) {
                    mConstants.awardsInfo = awardsInfoModel
                    mConstants.userAwardsInfo = AwardsUtil.calculateAwards(awardsInfoModel, userAwardsInfoModel, ordersModel)

                    awardsApi.setUserAwardsInfo(phone, mConstants.userAwardsInfo!!).subscribe({ }, { error ->
                        AppLogger.e(error)
                    })
                }

                products
            }
        )

        // Starts from whether a phone is saved, passes that to GetProductsBranch with the phone,
        // then hands the outcome to GetProductsConstantSingle, which was built around
        // productsSingle.
        mDisposable.add(
            Single.just(phone.isNotEmpty())
                .flatMap(GetProductsBranch(this, phone))
                .flatMap(GetProductsConstantSingle(productsSingle))
                .doOnSuccess { checkSelectedCategoryNotNull() }
                .observeOn(Schedulers.io())
                .doOnSuccess {
                    // Runs on the io scheduler after the catalogue and promotions lists have been
                    // filled, because checkInDatabase matches saved rows against them.
                    checkInDatabase()
                }
                .doOnSuccess { products ->
                    mConstants.awardsInfo?.productsPrices?.let {
                        for (product in products) {
                            it[product.id]?.let { requiredMedal ->
                                product.needAwardsCount = requiredMedal
                            }
                        }
                    }
                }
                .toObservable()
                .flatMap(GetProductsWishList(this))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The order-not-available message is shown in addition to the product list,
                    // not instead of it.
                    if (!mConstants.city.orderAvailable) {
                        mSplashLoading.showOrderNotAvailableMsg()
                    }
                    mSplashLoading.showProductList()

                    // A product id left by a push notification is opened once and then cleared,
                    // even when EventGetProduct finds no product for it.
                    PushNotificationUtil.productId?.let { productId ->
                        EventGetProduct.getProduct(productId)?.let { product ->
                            mEventManager.onItemClick(product)
                        }
                        PushNotificationUtil.productId = null
                    }
                }, { t ->
                    AppLogger.e(t)
                    AppLogger.toCrashlytics("Error loading products from server", t)
                    telegramLogger.forceLog(t.toString())

                    mSplashLoading.showErrorAlert()
                }),
            PRODUCT_OBSERVABLE_ID
        )
    }


    /**
     * Resets the catalogue state, then streams each product through steps that route banners,
     * defaults, promotions and the gift product into ProductListSingleton. It emits the remaining
     * visible products as one list. The category list is built at the end, restricted to the
     * user's menu type.
     */
    protected open fun getProductsSingle(): Single<List<Product>> {
        mProductList = ArrayList()

        mProductListSingleton.getBanners().clear()
        mProductListSingleton.defaultProducts.clear()
        mProductListSingleton.defaultProductsZero.clear()
        mProductListSingleton.sousProducts.clear()
        mProductListSingleton.productList = ArrayMap()
        mProductListSingleton.additionalProducts.clear()
        mProductListSingleton.promotionsList = ArrayList()

        val modifiersFromProducts = ArrayList<ProductModifier>()
        val categoriesFromProducts = ArrayList<Categories>()
        // Chooses the menu type whose id equals the saved menuTypeId, falling back to the first
        // one. It stays null when menuTypes is null or empty, which later turns off category
        // filtering.
        val menuTypeId = preferencesManager.menuTypeId
        var userMenuType: MenuType? = null
        mConstants.menuTypes?.let {
            if (it.isNotEmpty()) {
                userMenuType = it.firstOrNull { menuType ->
                    menuType.id?.let { id ->
                        id == menuTypeId
                    } ?: false
                }
                if (userMenuType == null) {
                    userMenuType = it[0]
                }
            }
        }

        // All products are collected into one list, then zipped with the average reviews. The
        // reviews come from the review API when loadRating is on (with a fallback on error) and
        // from an empty map otherwise. GetProductsSingleMergeFunction merges the two, and
        // GetProductsSingleFlatten turns the result back into one product per emission.
        return mDataRepository.getProducts().toList().toObservable()
            .zipWith(
                when {
                    mConstants.loadRating -> reviewApi.getAverageReviews().onErrorReturn(GetProductsSingleAverageReviewsFallback)
                        .toObservable()
                    else -> Observable.just(mapOf())
                },
                GetProductsSingleMergeFunction
            )
            .flatMap(GetProductsSingleFlatten)
            .filter { product ->
                val bannerCategoryId = mConstants.bannersCategoryId
                // A product in the banner category is offered to getBanners() and stays in the
                // stream only when add returns false. With no banner category configured, every
                // product passes.
                when {
                    bannerCategoryId.isNullOrEmpty() || bannerCategoryId != product.categoryId -> true
                    else -> !mProductListSingleton.getBanners().add(product)
                }
            }
            .doOnNext { product ->
                mProductListSingleton.getAllProducts().add(product)
                // The default, default-zero and additional lists are filled by id before the
                // visibility, gift and hidden filters, so a hidden product can still land in them.
                if (mConstants.defaultProducts.contains(product.id)) {
                    mProductListSingleton.defaultProducts.add(product)
                }
                if (mConstants.defaultProductsZero.contains(product.id)) {
                    mProductListSingleton.defaultProductsZero.add(product)
                }
                if (mConstants.additionalProducts.contains(product.id)) {
                    mProductListSingleton.additionalProducts.add(product)
                }
            }
            .doOnNext {
                // Promotions are also collected before the visibility and hidden filters. A null
                // or empty promotionCategoryId collects none.
                val promotionsCategoryId = mConstants.promotionCategoryId
                if (!promotionsCategoryId.isNullOrEmpty() && it.categoryId == mConstants.promotionCategoryId) {
                    mProductListSingleton.promotionsList.add(it)
                }
            }
            .filter(GetProductsSingleVisibleFilter)
            .filter { prod ->
                // берем подарочный продукт для дальнейшей обработки
                if (prod.id == mConstants.giftProductId) {
                    mProductListSingleton.setGiftProduct(prod)
                }
                // а сам подарочный продукт не выводим в каталоге
                (mConstants.giftProductId != prod.id)
            }
            .filter { product ->
                !mConstants.hiddenCategories.contains(product.categoryId)
            }
            .filter { product ->
                !mConstants.hiddenProducts.contains(product.id)
            }
            .doOnNext(
                GetProductsSingleCategoryGrouper(
                    this, modifiersFromProducts,
                    categoriesFromProducts
                )
            )
            .toList()
            .doOnSuccess {
                // The modifier list and the full category list are stored before menu-type
                // filtering. setCategoriesList below receives only the filtered, ordered
                // categories.
                mProductListSingleton.setModifireList(modifiersFromProducts)
                mProductListSingleton.setCategoryList(categoriesFromProducts)

                // A category is kept when there is no user menu type, or when its id is in that
                // menu type's categoriesIds.
                val categories = ArrayList(categoriesFromProducts.filter { item ->
                    userMenuType == null || userMenuType!!.categoriesIds.contains(item.categoryId)
                })

                // Each id in categoriesOrder sets its category's order to its index, so ["b","a"]
                // gives b order 0 and a order 1. Ids with no matching category are skipped, and
                // unlisted categories keep their current order for the sort.
                mConstants.categoriesOrder?.let { orderIds ->
                    orderIds.forEachIndexed { index, id ->
                        categories.firstOrNull{ it.categoryId == id }.also { it?.order = index }
                    }
                }
                // Sorting uses GetProductsSingleCategoryComparator after the order values are set.
                categories.sortWith(GetProductsSingleCategoryComparator)
                mProductListSingleton.setCategoriesList(categories)

            }
    }

    companion object {
        private const val CATEGORY_IN_STOCK = "1000"
        /**
         * Key under which the product load is added to mDisposable and checked by getProducts
         * before starting another load.
         */
        private const val PRODUCT_OBSERVABLE_ID = 1

    }
}
