/*
 * Picks up to four random products for upselling from a candidate list, leaving out those already
 * in the basket. setView and unbindView do nothing, so the result depends only on the input list
 * and the basket's current product list.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.AdditionalSalesFragment
import java.util.Random

class AdditionalSalesPresenter(val basketUseCase: BasketUseCase) : BasePresenter<AdditionalSalesFragment> {

    override fun setView(t: AdditionalSalesFragment) {
    }

    override fun unbindView() {
    }

    fun getAdditionalProducts(mProductsList: List<Product>): List<Product> {
        val rand = Random()
        val mSalesList = ArrayList<Product>()

        var countProducts = mProductsList.size
        //get additional products that are not in the basket yet
        for (i in 0 until countProducts) {
            // Membership uses Product equality; productList is asserted non-null, so a null basket
            // list throws here.
            if (!basketUseCase.productList!!.contains(mProductsList[i])) {
                mSalesList.add(mProductsList[i])
            }
        }

        var mSales: ArrayList<Product> = ArrayList()
        //take up to 4 distinct random products
        countProducts = Math.min(mSalesList.size, 4)
        var i = 0
        // A repeated pick decrements i so the loop draws again; e.g. with 6 distinct candidates it
        // draws until 4 distinct products are taken, with 2 until both are.
        while (i < 4 && i < countProducts) {
            val randItem = rand.nextInt(mSalesList.size)
            if (!mSales.contains(mSalesList[randItem])) mSales.add(mSalesList[randItem]) else i--
            i++
        }
        return mSales
    }

}
