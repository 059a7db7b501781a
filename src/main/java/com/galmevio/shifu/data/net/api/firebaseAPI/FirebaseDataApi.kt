/*
 * Reads and writes Firebase Realtime Database records for first-order flags, promo-code usage and
 * grouped products, exposing each as an RxJava Single. The database root reference and a Flowable
 * of Constants come from KodeinX. Phone keys always pass through TextHelper.formatPhoneNumber, so
 * reads and writes of the same number hit the same node.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

open class FirebaseDataApi : IFirebaseDataApi {

    protected val constants: Flowable<Constants> = KodeinX.kodein.instance()
    protected val databaseReference: DatabaseReference = KodeinX.kodein.instance()
    private val gson = Gson()


    override fun setFirstOrderCreated(phone: String, isOrderCreated: Boolean): Single<Boolean> {
        val ref = databaseReference.child("firstOrdersPhones")
                .child(TextHelper.formatPhoneNumber(phone))

        // A completed write maps to true and any error to false, so callers never see the error
        // itself.
        return RxFirebaseDatabase.setValue(ref, isOrderCreated)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
    }


    override fun disablePromoCodeForUser(phone: String, promoCode: String, city: String): Single<Boolean> {
        return constants
                .firstOrError()
                .map { constants ->
                    constants.settings.city.forEachIndexed { index, cityItem ->
                        if (city == cityItem?.name)
                            // The list position of the matching city, not its name, becomes the
                            // child key under settings/City.
                            return@map index
                    }
                    // With no matching name, the write falls back to the node at index 0.
                    return@map 0
                }
                .map {
                    databaseReference.child("settings")
                            .child("City")
                            .child(it.toString())
                            .child("promocodes")
                            .child(promoCode)
                            .child("clientsUsed").child(TextHelper.formatPhoneNumber(phone))
                }
                .flatMap { RxFirebaseDatabase.setValue(it, true).toSingleDefault(true) }
                .onErrorReturnItem(false)
    }


    override fun getGroupedProducts(): Single<List<GroupedProducts>> {
        val ref = databaseReference.child("settings").child("groupedProducts")
        return RxFirebaseDatabase
                .observeSingleValueEvent(ref)
                .toObservable()
                .flatMap { snap -> Observable.fromIterable(snap.children) }
                .map { snap -> gson.toJson(snap.value) }
                .map { json -> gson.fromJson(json, GroupedProducts::class.java) }
                .toList()
    }

    override fun isFirstOrderCreated(phone: String?): Single<Boolean> {
        val ref = databaseReference.child("firstOrdersPhones")
                .child(TextHelper.formatPhoneNumber(phone!!))

        return RxFirebaseDatabase
                .observeSingleValueEvent<Boolean>(ref) { it.getValue(Boolean::class.java) }
                .toSingle(false)
    }
}
