/*
 * Reads and writes the drivers-app data in Firebase Realtime Database through RxFirebase, turning
 * each query into an Observable. All paths hang off one DatabaseReference taken from the Kodein
 * container when the object is built, so the container must be set up before construction. Every
 * stream subscribes on the IO scheduler and delivers on the Android main thread.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions
import com.galmevio.shifu.domain.model.shifu.DriversApp.Drivers
import com.galmevio.shifu.domain.model.shifu.DriversApp.Orders

import durdinapps.rxfirebase2.DataSnapshotMapper
import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DatabaseDelivery : IDatabaseDelivery {

    private val reference = KodeinX.kodein.instance<DatabaseReference>()

    override fun getTrackerName(): DatabaseReference =
        reference.child("driversApp").child("tracker")

    /**
     * Keeps a value listener on driversApp/drivers/<driverId> and emits a freshly mapped Drivers
     * each time that node changes, until disposed.
     */
    override fun getDrivers(driverId: String): Observable<Drivers> =
        RxFirebaseDatabase.observeValueEvent(
            reference.child("driversApp").child("drivers")
                .child(driverId), Drivers::class.java
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).toObservable()

    /**
     * Orders are keyed by day first, then by order id, as ordersData/<countDays>/<idOrder>; like
     * getDrivers, it keeps emitting on every change.
     */
    override fun getOrder(idOrder: String, countDays: String): Observable<Orders> = RxFirebaseDatabase.observeValueEvent(
        reference.child("driversApp").child("ordersData")
            .child(countDays).child(idOrder), Orders::class.java
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).toObservable()

    /**
     * Writes the location string to drivers/<phoneNumber>/location; the stream emits no snapshot,
     * only completion, which arrives three seconds after the write succeeds.
     */
    override fun setLocationDriverObservable(phoneNumber: String, location: String): Observable<DataSnapshot> =
        RxFirebaseDatabase.setValue(
            reference.child("driversApp")
                .child("drivers").child(phoneNumber)
                .child("location"), location
        )
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()

    /**
     * Reads productDescription once and flattens the mapped list, so subscribers get one
     * Descriptions per child and then completion.
     */
    override fun getDescriptionForProducts(): Observable<Descriptions> =
        RxFirebaseDatabase.observeSingleValueEvent(
            reference.child("productDescription"),
            DataSnapshotMapper.listOf(Descriptions::class.java)
        ) // you should use listOf in order to convert snapshot to List
            .toObservable()
            .flatMap { Observable.fromIterable(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
