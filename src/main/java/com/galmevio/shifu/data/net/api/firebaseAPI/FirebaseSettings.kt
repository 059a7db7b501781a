/*
 * Exposes app configuration stored in a Firebase Realtime Database as RxJava streams, reading from
 * a reference supplied by the Kodein container. The version, office, promotion and terminal
 * methods each read their node once. The list-based ones emit one item per child, subscribe on the
 * io scheduler and deliver on the main thread. settings() instead shares one live listener through
 * a subject, then converts each raw snapshot value to JSON and back with a Gson that accepts
 * working hours as either an object or an array.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.PromotionIiko
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.firebase.pojo.Office
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Terminal
import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll

import durdinapps.rxfirebase2.DataSnapshotMapper
import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.lang.reflect.Type

open class FirebaseSettings : IFirebaseSettings {

    /**
     * The Maybe from the single read is turned into a Single, so an absent or unmappable
     * updateControl node arrives as an error rather than an empty completion.
     */
    override fun currentVersion(): Single<UpdateControll> = RxFirebaseDatabase
            .observeSingleValueEvent(reference.child("updateControl"), UpdateControll::class.java)
            .toSingle()

    /**
     * Injected when the object is built; open and protected so a subclass can point every query at
     * another reference.
     */
    protected open val reference: DatabaseReference = KodeinX.kodein.instance()

    /**
     * The adapter is keyed to the exact ArrayList<WorkingHours> type, so any Settings field of
     * that type is parsed through it.
     */
    private val gson = GsonBuilder()
            .registerTypeAdapter(WorkingHoursAdapter.WH_LIST_TYPE, WorkingHoursAdapter())
            .create()

    /**
     * A listener error terminates this subject for good, and because the listener is never
     * reattached, later settings() calls also fail.
     */
    private val settingsSubject: Subject<DataSnapshot> = BehaviorSubject.create()

    /**
     * Non-null means the settings listener is already attached.
     */
    private var settingsDisposable: Disposable? = null

    // Listens to the settings node once and replays the latest snapshot to every subscriber.
    override fun settings(): Flowable<Settings> {
        // The listener is attached at most once per instance; it is never disposed, so the subject
        // keeps receiving updates for the object's whole life, unless a read error ends it.
        if (settingsDisposable == null) {
            settingsDisposable = RxFirebaseDatabase
                    .observeValueEvent(reference.child("settings"), Function<DataSnapshot, DataSnapshot> { it })
                    .subscribe({ snapshot -> if (snapshot != null) settingsSubject.onNext(snapshot) },
                            { error -> settingsSubject.onError(error) })
        }

        // The snapshot value (maps, lists, primitives) is serialised and parsed again so Gson with
        // the custom adapter maps Settings. For example, a workingHours node holding one object
        // becomes a one-element list.
        return settingsSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, Settings::class.java) }
    }

    override fun offices(): Observable<Office> = RxFirebaseDatabase
            .observeSingleValueEvent(reference.child("office"), DataSnapshotMapper.listOf(Office::class.java))
            .toObservable()
            .flatMap { list -> Observable.fromIterable(list) }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    override fun promotionIiko(): Observable<PromotionIiko> = RxFirebaseDatabase
            .observeSingleValueEvent(reference.child("promotions"), DataSnapshotMapper.listOf(PromotionIiko::class.java))
            .toObservable()
            .flatMap { list -> Observable.fromIterable(list) }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reads settings/terminals once, separately from the live settings() listener, so later
     * changes to terminals are not emitted here.
     */
    override fun terminals(): Observable<Terminal> = RxFirebaseDatabase
            .observeSingleValueEvent(reference.child("settings")
                    .child("terminals"), DataSnapshotMapper.listOf(Terminal::class.java))
            .toObservable()
            .flatMap { list -> Observable.fromIterable(list) }
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    // Accepts working hours either as a JSON array or as a single object.
    private class WorkingHoursAdapter : JsonDeserializer<ArrayList<WorkingHours>> {

        companion object {
            /**
             * TypeToken keeps the generic element type that erasure would lose, and it must match
             * the registered type exactly.
             */
            val WH_LIST_TYPE: Type = object : TypeToken<ArrayList<WorkingHours>>() {}.type!!
        }

        // A plain Gson without the adapter; delegating to the outer instance would call this
        // adapter again for the array type and recurse endlessly.
        val gson = Gson()

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArrayList<WorkingHours> {
            return if (json != null && json.isJsonArray)
                gson.fromJson(json, WH_LIST_TYPE)
            else
                ArrayList(listOf(gson.fromJson(json, WorkingHours::class.java)))
        }
    }
}
