/*
 * Turns the Poster product list into a Flowable of menu Product objects for one spot. It passes a
 * callback to GetProductList and keeps only products that pass the visibility, category and
 * hidden-list filters. Each Product is emitted as soon as it is built, then the stream completes.
 * Stock leftovers come from a caller-supplied map keyed by ingredient id. The hidden lists,
 * unwanted ingredients and photo domain are read from the Constants singleton.
 */
package com.galmevio.shifu.data.net.api.posterAPI

import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Реализация интерфейсов взаимодействия с API Poster
 */
class Poster : IDataBaseUseCase {

    /**
     * Метод для получения продуктов меню с БД
     *
     * @param cityId = SPOT_ID
     * @return - поток продуктов меню
     * Конвертация в меню для отображения
     * Фильтрация по SPOT_ID и категориям
     * visible == 1
     * menu_category_id != 0
     */
    override fun getProductObservable(cityId: String, map: Map<String, StorageLeftovers>): Flowable<Product> {
        // A non-numeric cityId throws NumberFormatException here, before Flowable.create, so it
        // reaches the caller directly rather than through onError.
        val city_id: Int
        // индекс точки в списке spots: в приложении id начинается с 1
        city_id = Integer.parseInt(cityId) - 1

        // Lowercased once, outside the loop, so the ingredient check below ignores case.
        val wrongIngredientsList = Constants.getInstance()!!.wrongIngredientsList.map { it.toLowerCase() }

        // With LATEST, a slow subscriber gets only the newest pending Product, and earlier
        // unrequested ones are dropped.
        return Flowable.create<Product>({ emitter ->
            try {
                // преобразование в объекты list products
                GetProductList(object : GetProductList.ApiCallbackProductList {
                    override fun onSuccess(response: List<Response_>) {
                        for (i in response.indices) {
                            // The null check on spots must come first so the later !! cannot fail.
                            // spots[city_id] still throws if a product lists fewer spots than the
                            // index. Products that have groupModifications are skipped.
                            if (response[i].spots != null
                                    && !Constants.getInstance()!!.hiddenCategories.contains(response[i].menuCategoryId)
                                    && response[i].spots!![city_id].visible == "1"
                                    && response[i].menuCategoryId != "0"
                                    && response[i].groupModifications == null
                                    && !Constants.getInstance()!!.hiddenProducts.contains(response[i].productId)) {

                                val product = Product()

                                if (response[i].ingredients != null) {

                                    val ingredientsList = ArrayList<String>()

                                    for (j in response[i].ingredients!!.indices) {
                                        if (!wrongIngredientsList.contains(response[i].ingredients!![j].ingredientName.toLowerCase())) {
                                            ingredientsList.add(response[i].ingredients!![j].ingredientName)
                                        }
                                    }
                                    product.description = ingredientsList
                                }
                                product.name = response[i].productName
                                product.amount = 0
                                product.idProduct = response[i].productId
                                // Leftovers fall back to 0.0 when the ingredient id is absent from
                                // the map or its ingredient_left is null.
                                product.storageLeftovers = map[response[i].ingredientId]?.ingredient_left?.toDouble() ?: 0.0
                                product.photo = Constants.getInstance()!!.domainAPI + response[i].photoOrigin
                                // Spot price is divided by 100, so 12500 becomes 125.0.
                                product.price = response[i].spots!![city_id].price.toDouble() / 100
                                product.categoryId = response[i].menuCategoryId
                                // A non-numeric sortOrder makes parseInt throw.
                                product.orderSort = Integer.parseInt(response[i].sortOrder)
                                emitter.onNext(product)
                            }
                        }
                        // Completion is signalled once, after the whole list, so products arrive
                        // in response order.
                        emitter.onComplete()
                    }
                }).getProductList()
            } catch (t: Exception) {
                // Only exceptions thrown synchronously inside the try block are turned into an
                // error signal.
                emitter.onError(t)
            }

        }, BackpressureStrategy.LATEST)
    }
}
