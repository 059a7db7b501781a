package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.BaseActivityPresenter
import com.galmevio.shifu.view.activity.impl.WishListActivity
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct

/**
 * Presenter of the wish-list screen: the wish list is the product ids kept in WishListDataBase,
 * shown as the loaded menu's products.
 */
class WishListPresenter(
    val preferencesManager: IPreferencesManager,
    val basketUseCase: BasketUseCase,
    private val wishListDataBase: WishListDataBase
) : BaseActivityPresenter<WishListActivity> {

    private var wishListActivity: WishListActivity? = null

    override fun setView(view: WishListActivity) {
        wishListActivity = view
    }

    override fun unbindView() {
        wishListActivity = null
    }

    /**
     * The menu's products whose ids the database holds, in the database's order; ids no longer on
     * the menu are skipped.
     */
    fun getDBProductList(): ArrayList<Product> {
        val products = ArrayList<Product>()
        for (id in wishListDataBase.getProductList()) {
            EventGetProduct.getProduct(id)?.let {
                it.isWishCheck = true
                products.add(it)
            }
        }
        return products
    }

    fun clearWishList(products: List<Product>) {
        for (product in ArrayList(products)) {
            product.isWishCheck = false
            wishListDataBase.removeProductFromDB(product)
        }
    }
}
