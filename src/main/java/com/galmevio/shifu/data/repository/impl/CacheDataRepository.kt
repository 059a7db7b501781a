package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.room.dao.ProductDao
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Caching applies only when constants.app.cacheServerData is set; otherwise calls pass straight to
 * the parent.
 */
class CacheDataRepository : AdditionalUserDataRepository() {

    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()
    private val productDao: ProductDao = KodeinX.kodein.instance()

    override fun getUser(login: String): Single<User> =
        if (constants.app.cacheServerData) {
            // A successful fetch overwrites the stored user; on any error the last stored user is
            // returned instead.
            super.getUser(login)
                .doOnSuccess { pref.user = it }
                .onErrorReturn { pref.user }
        } else {
            super.getUser(login)
        }

    override fun getProducts(): Observable<Product> =
        if (constants.app.cacheServerData) {
            // The whole server stream is collected before touching the cache, so the table is
            // cleared and refilled only after every product arrived; an error mid-stream leaves
            // the old cache intact.
            // Room refuses the main thread, on which the server's products arrive.
            super.getProducts()
                .observeOn(Schedulers.io())
                .toList()
                .flatMap { productsServer ->
                    productDao.deleteAll()
                        .flatMap { productDao.insert(productsServer) }
                        .toObservable()
                        .flatMap { Observable.fromIterable(productsServer) }
                        .toList()
                }
                .toObservable()
                // On failure, fall back to the cached products; rethrow if the cache is empty
                .onErrorReturn {
                    // Blocks the io thread until the DAO Single completes.
                    val productsDb = productDao.getAll().blockingGet()
                    if (productsDb.isEmpty()) {
                        throw it
                    }
                    productsDb
                }.flatMap { Observable.fromIterable(it) }
        } else {
            super.getProducts()
        }
}
