/*
 * Reads the awards catalogue and one user's award record from the Firebase Realtime Database, and
 * writes that record back, each as a one-shot Rx stream. Reads turn the snapshot's untyped value
 * into JSON with Gson, then parse that JSON into the entity class. User records sit under
 * awards/users, keyed by the formatted phone number.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.TextHelper
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Single

open class AwardsApi : IAwardsApi {

    // Database
    protected open var databaseReference: DatabaseReference = KodeinX.kodein.instance()

    private val gson: Gson = Gson()

    /**
     * If the read yields no value, toSingle turns that into an error rather than an empty result.
     */
    override fun getInfo(): Single<AwardsInfo> = RxFirebaseDatabase
            .observeSingleValueEvent(databaseReference
                    .child("awards")
                    .child("info"))
            .map { gson.toJson(it.value) }
            .map { gson.fromJson(it, AwardsInfo::class.java) }
            .toSingle()

    override fun getUserAwardsInfo(phone: String): Single<UserAwardsInfo> = RxFirebaseDatabase
            .observeSingleValueEvent(databaseReference
                    .child("awards")
                    .child("users")
                    .child(TextHelper.formatPhoneNumber(phone)))
            .map { gson.toJson(it.value) }
            .map { gson.fromJson(it, UserAwardsInfo::class.java) }
            .toSingle()

    /**
     * Emits the same object it was given once the write completes; a failed write comes through as
     * an error.
     */
    override fun setUserAwardsInfo(phone: String, userAwardsInfo: UserAwardsInfo): Single<UserAwardsInfo> = RxFirebaseDatabase
            .setValue(databaseReference
                    .child("awards")
                    .child("users")
                    .child(TextHelper.formatPhoneNumber(phone)), userAwardsInfo)
            .toSingleDefault(userAwardsInfo)
}
