/*
 * Picks extra products to offer from a given list. It collects every product whose idProduct
 * equals the fixed id in sauce, then returns up to four distinct ones chosen at random. setView
 * and unbindView do nothing.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.factory.SousSalesFragment
import java.util.Random

class SousSalesPresenter(val basketUseCase: BasketUseCase) : BasePresenter<SousSalesFragment> {
    override fun setView(t: SousSalesFragment) {
    }

    override fun unbindView() {
    }
    fun getAdditionalProducts(mProductsList: List<Product>) : List<Product>{
        val sauce = "d352addd-f724-4743-8d24-8a7225e76f9e"
        val rnd = Random()
        val productsSaucesList = ArrayList<Product>()
        var randomIndex = -1

        for(index in 0 until mProductsList.size){
            // The !! throws if any product in the list has a null idProduct.
            if(mProductsList[index].idProduct!!.equals(sauce)){
                productsSaucesList.add(mProductsList[index])
            }
        }
        val additionalSauces = ArrayList<Product>()
        // pick up to four distinct random sauces, retrying when a pick repeats
        var index = 0
        // Bounding by the distinct count keeps the retry loop finite: three equal copies give a
        // count of 1, so only one pick is made, and an empty list skips the loop, so nextInt(0) is
        // never reached.
        val distinctSaucesCount = productsSaucesList.distinct().size
        while(index < 4 && index < distinctSaucesCount){
            randomIndex = rnd.nextInt(productsSaucesList.size)
            if (!additionalSauces.contains(productsSaucesList[randomIndex])) {
                additionalSauces.add(productsSaucesList[randomIndex])
            }else index--
            index++
        }
        return additionalSauces
    }
}
