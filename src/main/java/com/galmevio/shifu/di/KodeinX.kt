/*
 * Builds one Kodein container when init(context) runs. It holds the app's context, its constants,
 * the repositories, the local databases, the network and payment APIs, analytics and the
 * presenters. Every binding uses singleton, so each one is built on its first lookup and then
 * reused for the life of the container. Building a binding can pull in other bindings through
 * instance(), so a dependency is resolved only at the moment it is asked for, not in the order it
 * is declared. init must run before constants() or instance() is called. Calling init again swaps
 * in a new container, and objects already handed out by the old one are not shared with it.
 */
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
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.room.AppDatabase
import com.galmevio.shifu.data.room.dao.ProductDao
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiIThinkers.IThinkersAPI as IThinkersApiImpl
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.apiPlazius.PlaziusAPI
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi as IFastOperatorApiV1
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi as IFastOperatorApiV2
import com.galmevio.shifu.data.net.api.firebaseAPI.FirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.data.repository.BasketRepositor
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.epayments.clever.api.ICleverApi
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.di.modules.FlavorModule
import com.galmevio.shifu.presenter.base.IAboutUsFragmentPresenter
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.base.IBonusLevelsPresenter
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.base.IPredictionPresenter
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.base.IReservationTablePresenter
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter
import com.galmevio.shifu.presenter.impl.NotificationListPresenter
import com.galmevio.shifu.presenter.impl.OrderAcceptedPresenter
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter
import com.galmevio.shifu.presenter.impl.ProductDetailsPresenter
import com.galmevio.shifu.presenter.impl.ProductListPresenter
import com.galmevio.shifu.presenter.impl.PromotionsPresenter
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter
import com.galmevio.shifu.presenter.impl.SavedAddressPresenter
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.presenter.impl.UserProfilePresenter
import com.galmevio.shifu.presenter.impl.WishListPresenter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.CategoriesHelper
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.FlavorConstants
import io.reactivex.Flowable

// Application-wide dependency container
object KodeinX {

    /**
     * Set only by init. Reading it before init has run throws
     * UninitializedPropertyAccessException, which is why both accessors below fail before
     * start-up.
     */
    lateinit var kodein: Kodein


    /**
     * The context passed in is held by the Context binding and captured by the DBHelper,
     * AppEventsLogger, GoogleAnalytics and FirebaseAnalytics builders, so it lives as long as the
     * container does.
     */
    fun init(context: Context) {
        // In a Kodein builder, binding the same type and tag twice fails when the container is
        // built, unless overriding is allowed. Every binding here is therefore unique by its type
        // and tag pair.
        kodein = Kodein {
            bind<Context>() with singleton { context }
            // The build flavor's Constants is the one Constants object of the app.
            import(FlavorModule.module)
            // FlavorConstants has no binding in this block, so it must come from an imported
            // module. Without one, the first lookup of Constants throws instead of returning a
            // value.
            bind<Constants>() with singleton { instance<FlavorConstants>() }
            // All callers share one Flowable of that Constants, re-emitted on each settings update,
            // instead of each starting its own watch.
            bind<Flowable<Constants>>() with singleton(ConstantsFlowableBinding)
            // Preferences are one shared instance, so a value written through it is seen by every
            // other user of the binding.
            bind<IPreferencesManager>() with singleton(PreferencesManagerProvider)
            // Untagged binding: a plain instance<IDataRepository>() call resolves to this
            // cache-backed repository.
            bind<IDataRepository>() with singleton(CacheDataRepositoryBinding)
            // Same type under the "server" tag. It is reached only by
            // instance<IDataRepository>("server") and is a separate object from the untagged one.
            bind<IDataRepository>("server") with singleton(ServerDataRepositoryBinding)
            bind<IFirebaseAdminApi>() with singleton(FirebaseAdminApiBinding)
            // The room database is bound on its own, so the DAO binding below can be built from
            // this single shared database.
            bind<AppDatabase>() with singleton(AppDatabaseBinding)
            bind<ProductDao>() with singleton(ProductDaoBinding)

            bind<IReviewApi>() with singleton(ReviewApiProvider)
            bind<IAwardsApi>() with singleton(AwardsApiBinding)
            bind<SmartTouchApi>() with singleton(SmartTouchApiBinding)
            // Built with no arguments on the first lookup. Later lookups return that same object.
            bind<IFirebaseDataApi>() with singleton {
                FirebaseDataApi()
            }
            bind<IPlaziusAPI>() with singleton {
                PlaziusAPI()
            }
            // Resolved through its own provider. It is a separate binding from the
            // APIIikoObservers one further down, so lookups by the two types are resolved
            // independently.
            bind<APIIikoInterface>() with singleton(APIIikoObserversProvider)
            bind<APIInterfacePoster>() with singleton(PosterObserversBinding)
            bind<RKeeperApi>() with singleton(RKeeperApiBinding)
            bind<UcsApi>() with singleton(UcsApiBinding)
            bind<CategoriesHelper>() with singleton { CategoriesHelper() }
            bind<TelegramLogger>() with singleton {
                TelegramLogger()
            }
            // Evaluated on the first lookup. The default FirebaseDatabase must be usable by then,
            // or getInstance fails at that point rather than during init.
            bind<DatabaseReference>() with singleton {
                FirebaseDatabase.getInstance().reference
            }
            // Fragments the factory builds resolve their own bindings through KodeinX.
            bind<FragmentFactory>() with singleton(FragmentFactoryBinding)
            // Two interfaces share one simple name, and the import aliases keep them apart. They
            // are different types, so the v1 and v2 bindings do not clash.
            bind<IFastOperatorApiV1>() with singleton(FastOperatorV1ApiBinding)
            bind<IFastOperatorApiV2>() with singleton(FastOperatorV2ApiBinding)
            // IThinkersApiImpl is an import alias for the class in the apiIThinkers package. The
            // bound type is the interface of the same simple name, so the alias is what makes this
            // line compile.
            bind<IThinkersAPI>() with singleton {
                IThinkersApiImpl()
            }
            bind<CardPrApi>() with singleton(CardPrApiBinding)
            bind<EventManager>() with singleton(EventManagerBinding)
            // Kept as the one FirebaseMessaging.getInstance() result, so callers take it from the
            // container instead of calling getInstance themselves.
            bind<FirebaseMessaging>() with singleton {
                FirebaseMessaging.getInstance()
            }
            bind<IApiPanda>() with singleton(PostOrderToPandaBinding)
            bind<IFirebaseSettings>() with singleton(FirebaseSettingsBinding)
            // Creates one logger tied to the init context. Every event logged through the
            // container goes through this one logger.
            bind<AppEventsLogger>() with singleton {
                AppEventsLogger.newLogger(context)
            }
            // Both analytics clients are created from the same init context on their first lookup.
            bind<GoogleAnalytics>() with singleton { GoogleAnalytics.getInstance(context) }
            bind<FirebaseAnalytics>() with singleton { FirebaseAnalytics.getInstance(context) }
            bind<IGoogleMapApi>() with singleton(GoogleMapApiProvider)
            // Poster reads the menu products of a spot; it is the one IDataBaseUseCase.
            bind<IDataBaseUseCase>() with singleton(PosterProvider)
            bind<IDatabaseDelivery>() with singleton(DatabaseDeliveryProvider)
            bind<IFirebasePanda>() with singleton(FirebasePandaProvider)
            // Created directly here, independent of the provider used for APIIikoInterface above.
            bind<APIIikoObservers>() with singleton {
                APIIikoObservers()
            }
            bind<TextHelper>() with singleton(TextHelperProvider)
            bind<IPromotionsApi>() with singleton(PromotionsApiProvider)
            bind<PushNotificationsApi>() with singleton(PushNotificationsApiProvider)
            bind<IPredictionRepository>() with singleton(PredictionRepositoryProvider)
            bind<IVivaWalletApi>() with singleton(IVivaWalletApiProvider)
            bind<DeliveryHistoryStatusHelper>() with singleton(DeliveryHistoryStatusHelperProvider)
            // This repository gets its own new BasketDataBase, not the instance bound to
            // BasketDataBase below; kodein is the container this binding is resolved in.
            bind<IBasketRepository>() with singleton { BasketRepositor(kodein = kodein, db = BasketDataBase(instance())) }
            // Built from the init context. It is the DBHelper instance() finds for the repository
            // binding above and for any other lookup of DBHelper.
            bind<DBHelper>() with singleton { DBHelper(context) }
            // This is the BasketDataBase the container hands out. It is not the one created inside
            // the IBasketRepository binding.
            bind<BasketDataBase>() with singleton(BasketDataBaseProvider)
            bind<BasketUseCase>() with singleton(BasketUseCaseProvider)
            bind<WishListDataBase>() with singleton(WishListDataBaseProvider)
            // The same object ProductListSingleton.getInstance() returns.
            bind<ProductListSingleton>() with singleton(ProductListSingletonProvider)
            bind<ISaveAddressDataBase>() with singleton(SaveAddressDataBaseProvider)
            bind<INotificationRepository>() with singleton(NotificationRepositoryProvider)
            // The payment APIs each get one shared instance, created when first requested.
            bind<ILiqPayApi>() with singleton(LiqPayApiBinding)
            bind<ICleverApi>() with singleton(CleverApiBinding)
            bind<IUniPayApi>() with singleton(UniPayApiBinding)
            bind<IYandexKassaAPI>() with singleton(YandexApiBinding)
            bind<WayForPayInterface>() with singleton(WayForPayBinding)
            // Presenters are singletons too. One presenter object serves every screen that looks
            // it up, so any state it keeps outlives the screen that used it.
            bind<IBonusLevelPresenter>() with singleton(BonusLevelPresenterBinding)
            bind<IProductModifierPresenter>() with singleton(ProductModifierPresenterBinding)
            bind<UserProfilePresenter>() with singleton(UserProfilePresenterBinding)
            bind<IOrderReviewPresenter>() with singleton(OrderReviewPresenterBinding)
            bind<SplashLoadingPresenter>() with singleton(SplashLoadingPresenterProvider)
            bind<ProductListPresenter>() with singleton(ProductListPresenterProvider)
            bind<ProductDetailsPresenter>() with singleton(ProductDetailsPresenterBinding)
            bind<WishListPresenter>() with singleton(WishListPresenterBinding)
            bind<PromotionsPresenter>() with singleton(PromotionsPresenterBinding)
            bind<OrderingActivityPresenter>() with singleton(OrderingActivityPresenterBinding)
            bind<SavedAddressPresenter>() with singleton(SavedAddressPresenterBinding)
            bind<MyOrdersPresenter>() with singleton(MyOrdersPresenterProvider)
            bind<SendConfirmationCodePresenter>() with singleton(SendConfirmationCodePresenterBinding)
            bind<EnterConfirmationCodePresenter>() with singleton(EnterConfirmationCodePresenterBinding)
            bind<RegistrationFragmentPresenter>() with singleton(RegistrationPresenterProvider)
            bind<SettingsFragmentPresenter>() with singleton(SettingsFragmentPresenterProvider)
            bind<AdditionalSalesPresenter>() with singleton(AdditionalSalesPresenterBinding)
            bind<OrderAcceptedPresenter>() with singleton(OrderAcceptedPresenterBinding)
            bind<IAboutUsFragmentPresenter>() with singleton(AboutUsFragmentPresenterBinding)
            bind<IAddReviewPresenter>() with singleton(AddReviewPresenterBinding)
            bind<IBonusLevelsPresenter>() with singleton(BonusLevelsPresenterBinding)
            bind<IPushNotificationsPresenter>() with singleton(PushNotificationsPresenterBinding)
            bind<IReservationTablePresenter>() with singleton(ReservationTablePresenterBinding)
            bind<IReviewsPresenter>() with singleton(ReviewsPresenterBinding)
            bind<IAwardsPresenter>() with singleton(AwardsPresenterBinding)
            bind<IPredictionPresenter>() with singleton(PredictionPresenterBinding)
            bind<NotificationListPresenter>() with singleton(NotificationListPresenterBinding)
            bind<OrdersBasketPresenter>() with singleton(OrdersBasketPresenterBinding)
        }
    }

    /**
     * Returns the shared Flowable bound above. Every caller gets the same stream, and calling it
     * before init throws.
     */
    fun constants(): Flowable<Constants> = kodein.instance()
    /**
     * Reified, so T is fixed at the call site. A null tag picks the untagged binding, so
     * instance<IDataRepository>() gives the cache repository and
     * instance<IDataRepository>("server") gives the server one. A type and tag with no binding
     * throws when looked up.
     */
    inline fun <reified T : Any> instance(tag: Any? = null): T = kodein.instance(tag)

}
