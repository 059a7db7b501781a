package com.galmevio.shifu.di

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.dbSQL.impl.SaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.impl.IThinkersApiImpl
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.impl.PlaziusAPI
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi
import com.galmevio.shifu.data.net.api.fastoperator.v1.FastOperatorApi as FastOperatorApiV1
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi as IFastOperatorApiV1
import com.galmevio.shifu.data.net.api.fastoperator.v2.FastOperatorApi as FastOperatorApiV2
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi as IFastOperatorApiV2
import com.galmevio.shifu.data.net.api.firebaseAPI.FirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.FirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.AwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.PromotionsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.ReviewApi
import com.galmevio.shifu.data.net.api.googlemap.GoogleMapApi
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.IIikoApi
import com.galmevio.shifu.data.net.api.pandaAPI.ApiPanda
import com.galmevio.shifu.data.net.api.pandaAPI.FirebasePanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.DeliveryDB
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.impl.APIPoster
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.data.repository.BasketRepositor
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.data.repository.PredictionRepository
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.data.utils.SharedPrefs
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.epayments.clever.api.CleverApi
import com.galmevio.shifu.epayments.clever.api.ICleverApi
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi
import com.galmevio.shifu.epayments.liqpay.api.LiqPayApi
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.unipay.api.UniPayApi
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.vivawallet.api.VivaWalletApi
import com.galmevio.shifu.epayments.wayforpay.WayForPay
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.epayments.yandex.api.YandexKassaAPI
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.impl.LoyalityApiPresenter
import com.galmevio.shifu.presenter.impl.OrderReviewPresenter
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter
import com.galmevio.shifu.presenter.impl.ProductModifireApiPresenter
import com.galmevio.shifu.presenter.impl.UserProfilePresenter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.CategoriesHelper
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable

// Application-wide dependency container
object KodeinX {

    /**
     * Holds the container built by init; reading it before init runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kodein: Kodein


    /**
     * Rebuilds the whole container on every call, so a second call drops every singleton already
     * created and later lookups get fresh instances.
     */
    fun init(context: Context) {
        // Each singleton below is created lazily on its first lookup, not here. Binding the same
        // type twice throws while the container is being built.
        kodein = Kodein {
            // Every binding that uses context keeps this one reference for the lifetime of the
            // container.
            bind<Context>() with singleton { context }
            // All callers share one Flowable from SharedPrefs.watchConstants instead of each
            // starting its own watch.
            bind<Flowable<Constants>>() with singleton { SharedPrefs.watchConstants() }

            bind<IReviewApi>() with singleton {
                // instance() here resolves to the container itself, so the API can look up its own
                // dependencies lazily.
                ReviewApi(kodein = instance())
            }
            bind<IAwardsApi>() with singleton {
                AwardsApi(kodein = instance())
            }
            bind<SmartTouchApi>() with singleton {
                SmartTouchApi(kodein = instance())
            }
            bind<IFirebaseDataApi>() with singleton {
                FirebaseDataApi(kodein = instance())
            }
            bind<IPlaziusAPI>() with singleton {
                PlaziusAPI(kodein = instance())
            }
            bind<APIIikoInterface>() with singleton {
                IIikoApi(kodein = instance())
            }
            bind<APIInterfacePoster>() with singleton {
                APIPoster(kodein = instance())
            }
            // No constructor arguments, so this instance is independent of any other binding.
            bind<RKeeperApi>() with singleton { RKeeperApi() }
            bind<UcsApi>() with singleton { UcsApi() }
            bind<CategoriesHelper>() with singleton { CategoriesHelper() }
            bind<TelegramLogger>() with singleton {
                TelegramLogger()
            }
            bind<DatabaseReference>() with singleton {
                // Bound to the database root reference; callers navigate to child paths
                // themselves.
                FirebaseDatabase.getInstance().reference
            }
            // FragmentFactory receives the container, so fragments it builds can resolve any
            // binding in this block.
            bind<FragmentFactory>() with singleton { FragmentFactory(kodein = instance()) }
            bind<IFastOperatorApiV1>() with singleton {
                // The v1 and v2 interfaces share a simple name, so the import aliases keep the two
                // bindings apart.
                FastOperatorApiV1(kodein = instance())
            }
            bind<IFastOperatorApiV2>() with singleton {
                FastOperatorApiV2(kodein = instance())
            }
            bind<IThinkersAPI>() with singleton {
                IThinkersApiImpl(kodein = instance())
            }
            bind<CardPrApi>() with singleton {
                CardPrApi(kodein = instance())
            }
            bind<EventManager>() with singleton {
                EventManager()
            }
            bind<FirebaseMessaging>() with singleton {
                FirebaseMessaging.getInstance()
            }
            bind<IApiPanda>() with singleton {
                ApiPanda(kodein = instance())
            }
            bind<IFirebaseSettings>() with singleton {
                FirebaseSettings(kodein = instance())
            }
            bind<AppEventsLogger>() with singleton {
                // Uses the context passed to init, not the Context binding, though both refer to
                // the same object.
                AppEventsLogger.newLogger(context)
            }
            bind<GoogleAnalytics>() with singleton { GoogleAnalytics.getInstance(context) }
            bind<FirebaseAnalytics>() with singleton { FirebaseAnalytics.getInstance(context) }
            bind<IGoogleMapApi>() with singleton {
                GoogleMapApi(kodein = instance())
            }
            // Resolves to the DBHelper singleton, so lookups by either type share one object. This
            // only works because DBHelper is bound further down.
            bind<IDataBaseUseCase>() with singleton { instance<DBHelper>() }
            bind<IDatabaseDelivery>() with singleton { DeliveryDB() }
            bind<IFirebasePanda>() with singleton {
                FirebasePanda(kodein = instance())
            }
            bind<APIIikoObservers>() with singleton {
                APIIikoObservers()
            }
            bind<TextHelper>() with singleton { TextHelper() }
            bind<IPromotionsApi>() with singleton {
                PromotionsApi(kodein = instance())
            }
            bind<PushNotificationsApi>() with singleton {
                PushNotificationsApi()
            }
            bind<IPredictionRepository>() with singleton { PredictionRepository(kodein = instance()) }
            bind<IVivaWalletApi>() with singleton {
                VivaWalletApi(kodein = instance())
            }
            bind<DeliveryHistoryStatusHelper>() with singleton {
                DeliveryHistoryStatusHelper()
            }
            // This repository gets its own new BasketDataBase, not the instance bound to
            // BasketDataBase below.
            bind<IBasketRepository>() with singleton { BasketRepositor(kodein = instance(), db = BasketDataBase()) }
            bind<DBHelper>() with singleton { DBHelper() }
            bind<BasketDataBase>() with singleton { BasketDataBase() }
            bind<BasketUseCase>() with singleton {
                BasketUseCase()
            }
            bind<WishListDataBase>() with singleton { WishListDataBase() }
            bind<ProductListSingleton>() with singleton { ProductListSingleton() }
            bind<ISaveAddressDataBase>() with singleton {
                SaveAddressDataBase()
            }
            bind<INotificationRepository>() with singleton {
                // Fully qualified because NotificationRepository is not imported.
                com.galmevio.shifu.data.repository.NotificationRepository(kodein = instance())
            }
            bind<ILiqPayApi>() with singleton {
                LiqPayApi(kodein = instance())
            }
            bind<ICleverApi>() with singleton {
                CleverApi(kodein = instance())
            }
            bind<IUniPayApi>() with singleton {
                UniPayApi(kodein = instance())
            }
            bind<IYandexKassaAPI>() with singleton {
                YandexKassaAPI(kodein = instance())
            }
            bind<WayForPayInterface>() with singleton {
                WayForPay(kodein = instance())
            }
            bind<IBonusLevelPresenter>() with singleton {
                // Presenters are singletons, so their state outlives any single screen that uses
                // them.
                LoyalityApiPresenter(kodein = instance())
            }
            bind<IProductModifierPresenter>() with singleton {
                ProductModifireApiPresenter(kodein = instance())
            }
            bind<UserProfilePresenter>() with singleton {
                UserProfilePresenter(kodein = instance())
            }
            bind<IOrderReviewPresenter>() with singleton {
                OrderReviewPresenter(kodein = instance())
            }
            bind<OrdersBasketPresenter>() with singleton {
                OrdersBasketPresenter(kodein = instance())
            }
        }
    }

    /**
     * Shortcut for the shared Constants stream bound at the top of init.
     */
    fun constants(): Flowable<Constants> = kodein.instance()
    /**
     * A null tag picks the untagged binding. Throws if no binding matches T.
     */
    inline fun <reified T : Any> instance(tag: Any? = null): T = kodein.instance(tag)

}
