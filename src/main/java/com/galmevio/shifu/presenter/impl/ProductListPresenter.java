/*
 * Drives the main product list screen. It checks today's orders for one still in progress, opens
 * product details on events and edits the wish list. Once a view is bound, it may offer a
 * first-order gift. setView stores the fragment and subscribes to the constants stream, and each
 * emission can start a Firebase check that adds the gift to the basket and shows it.
 * onMessageEvent and the gift path use that stored fragment, so setView must come first. Work is
 * held either in the static DisposableManager or in this presenter's own composite, and unbindView
 * disposes both.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.DeliverySingleton;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventShowProductDetails;
import com.galmevio.shifu.view.fragment.impl.MainDrawerFragment;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListPresenter implements BasePresenter<MainDrawerFragment> {

    /**
     * These are resolved from the Kodein container when the presenter is built. mConstants is
     * later replaced by each value the constants stream emits.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    protected IFirebaseDataApi mFirebaseDataApi = KodeinX.kodein.Instance(TypesKt.TT(IFirebaseDataApi.class), null);
    protected ProductListSingleton mProductList = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    private BasketUseCase mBasketUseCase;
    private IDatabaseDelivery iDatabaseDelivery;
    protected APIInterfacePoster mApiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    private IPreferencesManager mPreferencesManager;
    private WishListDataBase mWishListDataBase;

    private MainDrawerFragment mainDrawerFragment;
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();

    public ProductListPresenter(BasketUseCase basketUseCase, IDatabaseDelivery iDatabaseDelivery, IPreferencesManager preferencesManager, WishListDataBase wishListDataBase) {
        mBasketUseCase = basketUseCase;
        this.iDatabaseDelivery = iDatabaseDelivery;
        mPreferencesManager = preferencesManager;
        mWishListDataBase = wishListDataBase;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    /**
     * Runs only for a logged-in user, meaning an id other than 0. The start and end bounds of the
     * request are the same yyyy-MM-dd string for the current day.
     */
    public void getMyCurrentOrders() {
        if (getPreferencesManager().getUserId() != 0) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDateTime = sdf.format(calendar.getTime());
            DisposableManager.add(
                    mApiPosterObservers
                            .getMyOrders(getPreferencesManager().getUserId(), currentDateTime, currentDateTime)
                            .subscribe(orders -> {
                                // Transaction ids are checked one after another with a 100 ms
                                // sleep before each. With n orders, at least n times 100 ms pass
                                // before the last check starts.
                                for (int i = 0; i < orders.getResponse().size(); i++) {
                                    try {
                                        //TODO СДЕЛАТЬ ЗАДЕРЖКУ В RX
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    checkOrderInDatabase(orders.getResponse().get(i).getTransactionId());
                                }
                            }, throwable -> {
                                AppLogger.logErr(throwable.getMessage());
                            }));
        }
    }

    /**
     * Looks the order up over the day window from TimeParser.getCountDays. Only a status equal to
     * inProcess stores the id in DeliverySingleton and shows the delivery button. A null status or
     * any other value does nothing, and errors are only logged.
     */
    private void checkOrderInDatabase(String orderId) {
        String countDays = TimeParser.getCountDays();
        DisposableManager.add(iDatabaseDelivery
                .getOrder(orderId, countDays)
                .subscribe(orders -> {
                    if (orders.getStatus() != null) {
                        if (orders.getStatus().equals("inProcess")) {
                            DeliverySingleton.getInstance().setIdOrder(orderId);
                            EventManager.Companion.getInstance().showOrHideFABDelivery(true);
                        }

                    }
                }, error -> AppLogger.logErr(error.getMessage())));
    }

    /**
     * Runs on the main thread and ignores a null product. The cast requires the fragment's
     * activity to be a MainActivity, and requireNonNull throws if the fragment has no activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShowProductDetails event) {
        Product product = event.getProduct();
        if (product != null) {
            ((MainActivity) Objects.requireNonNull(mainDrawerFragment.getActivity())).showProductDetailsFragment(product);
        }
    }

    /**
     * Unlike the details presenter, these two methods only touch the database and leave the
     * product's wish flag unchanged.
     */
    public void removeProductDB(Product product) {
        mWishListDataBase.removeProductFromDB(product);
    }

    public void addProductDB(Product product) {
        mWishListDataBase.addProduct(product);
    }

    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    @Override
    public void setView(MainDrawerFragment mainDrawerFragment) {
        this.mainDrawerFragment = mainDrawerFragment;
        // Each emission replaces mConstants and reruns the gift check. The subscription stays in
        // mDisposable until unbindView.
        mDisposable.add(
                mConstantsFlowable.subscribe(constants -> {
                    mConstants = constants;
                    String userNumber = mPreferencesManager.getUserNumber();
                    Gift firstOrderSale = mConstants.getCity().getSaleFirstOrder();
                    // The gift is offered only when all of these hold: the city's first-order sale
                    // is available, no first-order or promo-code gift is set, the show flag is on,
                    // a phone number is stored, and preferences do not mark a first order.
                    // Clearing needShowGift at once stops a later emission from starting a second
                    // Firebase check.
                    if (firstOrderSale.getAvailable() && mConstants.getFirstOrderGift() == null && mConstants.getPromoCodeGift() == null
                            && mConstants.getNeedShowGift() && !userNumber.isEmpty() && !mPreferencesManager.isFirstOrderCreated()) {
                        mConstants.setNeedShowGift(false);
                        mDisposable.add(
                                mFirebaseDataApi.isFirstOrderCreated(userNumber)
                                        .onErrorReturn(throwable -> false)
                                        .subscribe(firstOrderCreated -> {
                                            if (firstOrderCreated) {
                                                // Saving this makes the preferences condition above
                                                // block any later check.
                                                mPreferencesManager.setFirstOrderCreated(true);
                                            } else {
                                                // Type 1 names a product. Its parameter is compared
                                                // with each product id, and the first match is added
                                                // and shown, which ends the handler. If nothing
                                                // matches, nothing is shown and an error goes to
                                                // crash reporting. Any other type shows the gift
                                                // without a product.
                                                if (firstOrderSale.getType() == 1) {
                                                    for (Product product : mProductList.getAllProducts()) {
                                                        if (firstOrderSale.getParameter().equals(product.getId())) {
                                                            addGift(firstOrderSale, product);
                                                            mainDrawerFragment.showGift(firstOrderSale, product);
                                                            return;
                                                        }
                                                    }
                                                    AppLogger.toCrashlytics(new IllegalArgumentException("Unknown gift product"));
                                                } else {
                                                    addGift(firstOrderSale, null);
                                                    mainDrawerFragment.showGift(firstOrderSale, null);
                                                }
                                            }
                                        })
                        );
                    }
                })
        );
    }

    /**
     * Stores the gift in the shared constants, which also keeps the condition in setView from
     * firing again. Only type 1 puts the product into the basket, and listeners are then told that
     * a product was added and the total changed.
     */
    private void addGift(@NonNull Gift gift, @Nullable Product giftProduct) {
        mConstants.setFirstOrderGift(gift);
        if (gift.getType() == 1) {
            mBasketUseCase.addProduct(giftProduct, false);
            mEventManager.notifyThatProductAdded();
            mEventManager.notifyTotalSumHasChanged();
        }
    }

    @Override
    public void unbindView() {
        // The static DisposableManager also holds the order lookups started by getMyCurrentOrders.
        DisposableManager.dispose();
        mDisposable.dispose();
    }

}
