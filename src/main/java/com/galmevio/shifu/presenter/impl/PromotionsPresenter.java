/*
 * Loads promotions for the promotions screen and publishes them through EventManager.
 * getPromotions chooses a path by server type. For a Poster server it collects promotion records,
 * marks the matching catalogue products as discounted, stores them in ProductListSingleton and
 * then loads banners. For any other server it loads banners directly. Banners are filtered by spot
 * and availability, converted to products and merged with the stored promotions list before
 * sending. Subscriptions go into a local composite or the static DisposableManager, and unbindView
 * disposes both.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.fragment.impl.PromotionsFragment;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PromotionsPresenter implements BasePresenter<PromotionsFragment> {

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    protected IPromotionsApi mPromotionsApi = KodeinX.kodein.Instance(TypesKt.TT(IPromotionsApi.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);

    private PromotionsFragment mPromotionsFragment;
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();
    private IPreferencesManager mPreferencesManager;
    private BasketUseCase mBasketUseCase;


    public PromotionsPresenter(IPreferencesManager preferencesManager, BasketUseCase basketUseCase) {
        mPreferencesManager = preferencesManager;
        mBasketUseCase = basketUseCase;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    @Override
    public void setView(@NonNull PromotionsFragment promotionsFragment) {
        mPromotionsFragment = promotionsFragment;
    }

    private void getPromotionsAndBanners() {
        mDisposables.add(mPromotionsApi.getBanners()
                .flatMapObservable(Observable::fromIterable)
                .filter(banner -> {
                    if (banner.getSpotId() == null) {
                        return true;
                    }

                    return banner.getSpotId().equals(mConstants.getSpotId());
                })
                .filter(Banner::getAvailable)
                .map(BannerToProduct::convert)
                .toList()
                .subscribe(promotions ->
                        mEventManager.setPromotions(new ArrayList<Product>(promotions) {{ addAll(ProductListSingleton.getInstance().getPromotionsList()); }}), throwable -> {
                    AppLogger.e(throwable);
                    mEventManager.setPromotions(new ArrayList<Product>(ProductListSingleton.getInstance().getPromotionsList()) {});
                }));
    }

    public void getPromotions() {

        // Filled by the subscriber below as records arrive, and read once the stream completes.
        ArrayList<PromotionProduct> promotionProducts = new ArrayList<>();

        if (mConstants.getServerType() != ServerTypes.POSTER) {
            getPromotionsAndBanners();
            return;
        }

        // The request fails after 10 seconds without completing. Completion and error callbacks
        // run on the main thread, and an error shows the fragment's error state and is logged.
        DisposableManager.add(
                apiPosterObservers.getPromotions()
                        .timeout(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            List<Product> productList = new ArrayList<>();
                            // Flattens the singleton's map of product lists into one list of every
                            // catalogue product. fromIterable runs synchronously here, so the list
                            // is full before the next call.
                            Observable.fromIterable(ProductListSingleton.getInstance().getProductList().values())
                                    .forEach(productList::addAll)
                                    .dispose();

                            getPromotionProducts(productList, promotionProducts);
                                }

                        )

                        .doOnError(throwable -> mPromotionsFragment.showError())
                        .subscribe(promotionProducts::add, throwable -> AppLogger.logErr(throwable.toString())));
    }

    private void getPromotionProducts(List<Product> productListTotal, ArrayList<PromotionProduct> promotionProducts) {
        List<Product> productListPromotions = new ArrayList<>();

        // With a null catalogue nothing is marked, and an empty promotions list is still stored
        // before banners load.
        if (productListTotal != null) {
            // For each promotion record, every catalogue product whose id the record's product id
            // value contains is marked discounted and given the promotion id, end date and
            // discount value. The product objects themselves are changed, so a product matched by
            // two records is added twice and keeps the later record's values.
            Observable.fromIterable(promotionProducts)
                    .doOnError(throwable -> AppLogger.logErr(throwable.toString()))
                    .forEach(promotionProduct -> Observable.fromIterable(productListTotal)
                            .filter(productTotal -> promotionProduct.getProductId().contains(productTotal.getId()))
                            .doOnError(throwable -> AppLogger.logErr(throwable.toString()))
                            .forEach(product -> {
                                        product.setDiscount(true);
                                        // Integer.parseInt throws NumberFormatException if the
                                        // promotion id is not numeric.
                                        product.setPromotionId(Integer.parseInt(promotionProduct.getPromotionId()));
                                        product.setEndDate(promotionProduct.getDateEnd());
                                        product.setDiscountValue(promotionProduct.getDiscountValue());
                                        productListPromotions.add(product);
                                    }
                            ).dispose()).dispose();
        }

        ProductListSingleton.getInstance().setPromotionsList(productListPromotions);
        getPromotionsAndBanners();
    }

    @Override
    public void unbindView() {
        mDisposables.dispose();
        DisposableManager.dispose();
    }
}
