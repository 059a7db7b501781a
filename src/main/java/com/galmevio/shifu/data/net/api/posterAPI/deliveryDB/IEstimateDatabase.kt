/*
 * Supplies a stream of one day's order data for drivers.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB

import io.reactivex.Observable

interface IEstimateDatabase {

    fun getDriver(differentDays: String, userNumber: String): Observable<*>
}
