/*
 * Declares the Firebase Realtime Database access for the drivers app: a tracker reference, driver
 * and order streams, a driver-location write, and product descriptions. Implementations hand
 * results back as Rx Observables rather than raw listeners.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions
import com.galmevio.shifu.domain.model.shifu.DriversApp.Drivers
import com.galmevio.shifu.domain.model.shifu.DriversApp.Orders

import io.reactivex.Observable

interface IDatabaseDelivery {

    fun getTrackerName(): DatabaseReference
    fun getDrivers(driverId: String): Observable<Drivers>
    fun getOrder(idOrder: String, countDays: String): Observable<Orders>
    fun setLocationDriverObservable(phoneNumber: String, location: String): Observable<DataSnapshot>
    fun getDescriptionForProducts(): Observable<Descriptions>
}
