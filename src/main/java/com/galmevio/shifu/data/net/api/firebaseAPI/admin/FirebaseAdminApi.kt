/*
 * Loads products and categories from the "products" and "categories" nodes of a Firebase Realtime
 * Database, and reads and writes client records under "clients", keyed by the formatted phone
 * number. Every call is a one-shot read or write wrapped by RxFirebaseDatabase and exposed as an
 * RxJava Single. Products and categories are converted by a round trip: the raw snapshot value is
 * serialized to JSON and then parsed by the shared gson. That gson has two private adapters, so
 * spot maps stored either as Firebase arrays or as keyed objects both come out as string-keyed
 * maps.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type

open class FirebaseAdminApi : IFirebaseAdminApi {

    /**
     * Resolved from Kodein when the object is built; it is open, so a subclass can point the API
     * at another reference.
     */
    protected open val databaseReference: DatabaseReference = KodeinX.kodein.instance()
    /**
     * Each adapter is registered for its exact Map<String, Spot> type, so only fields declared
     * with that type go through it.
     */
    protected val gson = GsonBuilder()
            .registerTypeAdapter(ProductSpotAdapter.SPOT_MAP, ProductSpotAdapter())
            .registerTypeAdapter(CategorySpotAdapter.SPOT_MAP, CategorySpotAdapter())
            .create()!!

    override fun getProducts(): Single<Map<String, FirebaseProduct>> {
        val productRef = databaseReference.child("products")
        return RxFirebaseDatabase.observeSingleValueEvent(productRef)
                .toSingle()
                .flatMap { dataSnapshot ->
                    Observable.fromIterable(dataSnapshot.children)
                            .filter { it.key != null }
                            .filter { it.value != null }
                            .map { it.key to gson.toJson(it.value) }
                            .map { it.first!! to gson.fromJson(it.second, FirebaseProduct::class.java) }
                            .toList()
                            .map { it.toMap() }
                }
    }

    override fun getCategories(): Single<Map<String, FirebaseCategory>> {
        val productRef = databaseReference.child("categories")
        return RxFirebaseDatabase.observeSingleValueEvent(productRef)
                .toSingle()
                .flatMap { dataSnapshot ->
                    Observable.fromIterable(dataSnapshot.children)
                            .filter { it.key != null }
                            .filter { it.value != null }
                            .map { it.key to gson.toJson(it.value) }
                            .map { it.first!! to gson.fromJson(it.second, FirebaseCategory::class.java) }
                            .toList()
                            .map { it.toMap() }
                }
    }

    override fun isUserExists(phone: String): Single<Boolean> {
        // A missing client makes getUser fail with NoSuchElementException, which toSingle raises
        // on an empty result; only that error becomes false, and any other error is passed on.
        return getUser(phone)
                .map { true }
                .onErrorResumeNext { error: Throwable ->
                    if (error is NoSuchElementException) Single.just(false) else Single.error<Boolean>(error)
                }
    }

    override fun addUser(user: User, city: String): Single<Boolean> {
        // The phone is formatted the same way as in getUser, so a written record can be found
        // again; setValue replaces the whole node, and true is emitted once the write completes.
        return RxFirebaseDatabase.setValue(databaseReference.child("clients").child(TextHelper.formatPhoneNumber(user.phone)), mapOf(
                "name" to user.firstName,
                "surname" to user.lastName,
                "city" to city,
                "platform" to user.platform,
                "installDate" to user.installDate,
                "isBonusReceived" to user.isBonusReceived,
                "birthday" to user.dbo
        )).toSingleDefault(true)

    }

    override fun getUser(phone: String): Single<User> {
        val userRef = databaseReference.child("clients").child(TextHelper.formatPhoneNumber(phone))
        return RxFirebaseDatabase.observeSingleValueEvent(userRef, {
            User().apply {
                // Both id and phone come from the node key, so they hold the formatted number
                // rather than the one passed in.
                id = it.key
                this@apply.phone = it.key
                firstName = it.child("name").getValue(String::class.java)
                lastName = it.child("surname").getValue(String::class.java) ?: ""
                dbo = it.child("birthday").getValue(String::class.java)
                platform = it.child("platform").getValue(String::class.java)
                installDate = it.child("installDate").getValue(String::class.java)
                // Absent fields stay null, except lastName, which defaults to "", and
                // isBonusReceived, which defaults to false.
                isBonusReceived = it.child("isBonusReceived").getValue(Boolean::class.java) ?: false
            }
        }).toSingle()
    }
    /**
     * To deserialise Firebase map structure and array structure.
     */

    private class ProductSpotAdapter : JsonDeserializer<MutableMap<String, FirebaseProduct.Spot>> {

        companion object {
            val SPOT_MAP: Type = object : TypeToken<Map<String, FirebaseProduct.Spot>>() {}.type!!
        }

        /**
         * A plain Gson without the adapters, so parsing the map form cannot call this adapter
         * again.
         */
        private val gson = Gson()

        override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?
        ): MutableMap<String, FirebaseProduct.Spot> {
            // A Firebase array becomes a map keyed by position, for example [a, b] gives {"0": a,
            // "1": b}; any other shape is parsed as a keyed object.
            return if (json != null && json.isJsonArray) {
                json.asJsonArray
                        .mapIndexed { index, jsonElement -> index.toString() to gson.fromJson(jsonElement, FirebaseProduct.Spot::class.java) }
                        .toMap().toMutableMap()
            } else {
                gson.fromJson(json, SPOT_MAP)
            }
        }
    }
    /**
     * To deserialise Firebase map structure and array structure.
     */

    private class CategorySpotAdapter : JsonDeserializer<MutableMap<String, FirebaseCategory.Spot>> {

        companion object {
            val SPOT_MAP: Type = object : TypeToken<Map<String, FirebaseCategory.Spot>>() {}.type!!
        }

        private val gson = Gson()

        override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?
        ): MutableMap<String, FirebaseCategory.Spot> {
            // Same array-or-object handling as ProductSpotAdapter, applied to category spots.
            return if (json != null && json.isJsonArray) {
                json.asJsonArray
                        .mapIndexed { index, jsonElement -> index.toString() to gson.fromJson(jsonElement, FirebaseCategory.Spot::class.java) }
                        .toMap().toMutableMap()
            } else {
                gson.fromJson(json, SPOT_MAP)
            }
        }
    }
}
