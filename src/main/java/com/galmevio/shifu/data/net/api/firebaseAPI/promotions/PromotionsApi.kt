/*
 * Reads the banners node of the injected Firebase database once and turns each child into a
 * Banner. Each child's raw value is serialized to JSON with Gson and parsed back as a Banner, then
 * all are collected into one list.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner
import com.galmevio.shifu.di.KodeinX
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Observable
import io.reactivex.Single

open class PromotionsApi : IPromotionsApi {
    /**
     * Protected var, so subclasses may swap the reference before getBanners runs.
     */
    protected var databaseReference: DatabaseReference = KodeinX.kodein.instance()
    private val gson = Gson()

    override fun getBanners(): Single<List<Banner>> {
        val reference = databaseReference.child("banners")
        return RxFirebaseDatabase.observeSingleValueEvent(reference) { it }
                .flatMapObservable { Observable.fromIterable(it.children) }
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, Banner::class.java) }
                .toList()

    }
}
