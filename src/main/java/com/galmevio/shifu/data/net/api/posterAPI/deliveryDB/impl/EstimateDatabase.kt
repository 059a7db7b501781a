/*
 * Streams all orders stored under one day key in driversApp/ordersData as raw snapshots,
 * subscribing on the IO scheduler and delivering on the main thread.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IEstimateDatabase
import com.galmevio.shifu.di.KodeinX

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EstimateDatabase : IEstimateDatabase {

    private val reference = KodeinX.kodein.instance<DatabaseReference>()


    /**
     * Typed Observable<*> because it carries unmapped DataSnapshot values; any change under that
     * day's node emits the whole node again.
     */
    override fun getDriver(differentDays: String, userNumber: String): Observable<*> =
        RxFirebaseDatabase.observeValueEvent(
            reference.child("driversApp")
                .child("ordersData")
                .child(differentDays)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).toObservable()

}
