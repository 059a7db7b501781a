package com.galmevio.shifu.data.net.api.pandaAPI.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.Locale

/**
 * Reads the menu kept in the Firebase database ("products" and "categories") as it is: unlike
 * FirebaseDataRepository, products are not filtered by spot visibility. Names and descriptions
 * use the phone language, then the first stored translation; the price is the first spot's price
 * (stored in hundredths).
 */
class FirebasePanda : IFirebasePanda {

    private val firebaseAdminApi: IFirebaseAdminApi = KodeinX.kodein.instance()

    override fun getProducts(): Observable<Product> {
        val language = Locale.getDefault().language.toLowerCase(Locale.ROOT)

        fun translate(texts: Map<String, String>?): String? =
                texts?.get(language) ?: texts?.values?.firstOrNull()

        return Single.zip(firebaseAdminApi.getProducts(), firebaseAdminApi.getCategories(),
                BiFunction { products: Map<String, FirebaseProduct>, categories: Map<String, FirebaseCategory> ->
                    products.map { (productId, firebaseProduct) ->
                        Product().apply {
                            id = productId
                            name = translate(firebaseProduct.name) ?: ""
                            photo = firebaseProduct.photo
                            categoryId = firebaseProduct.menuCategoryId
                            categoryName = translate(categories[firebaseProduct.menuCategoryId]?.name)
                            description = translate(firebaseProduct.description)?.let { arrayListOf(it) } ?: arrayListOf()
                            orderSort = firebaseProduct.order ?: Int.MAX_VALUE
                            productPrice = (firebaseProduct.spots?.firstOrNull()?.price?.toDoubleOrNull() ?: 0.0) / 100
                        }
                    }
                })
                .flatMapObservable { Observable.fromIterable(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
