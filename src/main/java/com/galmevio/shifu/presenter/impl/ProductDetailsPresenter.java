/*
 * Connects the product details screen to the basket and the wish list. Basket changes go straight
 * to BasketUseCase. Wish-list changes first set the product's wish flag and then write the product
 * to WishListDataBase. setView and unbindView keep no state, so the other methods need only the
 * constructor to have run.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.annotation.NonNull;

import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.ProductDetailsActivity;

public class ProductDetailsPresenter {

    private BasketUseCase mBasketUseCase;
    private IPreferencesManager mPreferencesManager;
    private WishListDataBase wishListDataBase;

    public ProductDetailsPresenter(BasketUseCase basketUseCase, IPreferencesManager preferencesManager, WishListDataBase wishListDataBase) {
        mBasketUseCase = basketUseCase;
        mPreferencesManager = preferencesManager;
        this.wishListDataBase = wishListDataBase;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public void toOrder(Product product) {
        // Passes true as the second argument, while addGift in ProductListPresenter passes false
        // for a gift product.
        mBasketUseCase.addProduct(product, true);
    }

    public void removeProduct(Product product) {
        mBasketUseCase.removeOnceProduct(product);
    }

    public void updateProduct(Product product) {
        mBasketUseCase.updateProductDB(product);
    }

    public void setView(@NonNull ProductDetailsActivity mainDrawerActivity) {

    }

    public void removeProductFromWish(Product product) {
        // The flag is changed on the caller's own product object before the database call, so any
        // view holding that object sees the new state.
        product.setWishCheck(false);
        wishListDataBase.removeProductFromDB(product);
    }

    public void addProductToWish(Product product) {
        product.setWishCheck(true);
        wishListDataBase.addProduct(product);
    }

    public void unbindView() {

    }
}
