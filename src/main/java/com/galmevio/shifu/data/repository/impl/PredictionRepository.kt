/*
 * Serves one prediction text per day from the settings/prediction node of a Firebase Realtime
 * Database. getPrediction reads the child strings once and picks one by index through
 * getPredictionId. getPredictionId keeps the chosen index and day in preferences and logs issued
 * indexes in a local SQLite table, so a new day prefers indexes not yet shown. When no unused
 * index remains, any index may be picked. The read runs on the IO scheduler and the result arrives
 * on the Android main thread.
 */
package com.galmevio.shifu.data.repository.impl

import android.content.ContentValues

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.di.KodeinX

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Random

open class PredictionRepository : IPredictionRepository {

    /**
     * Open so subclasses can supply their own helper and preferences instead of the Kodein
     * instances.
     */
    protected open val dbHelper: DBHelper = KodeinX.kodein.instance()
    protected open val pref: IPreferencesManager = KodeinX.kodein.instance()

    private val mDatabaseReference: DatabaseReference = FirebaseDatabase.getInstance().reference.child("settings").child("prediction")

    override fun getPrediction(): Single<String> {
        return RxFirebaseDatabase
            .observeSingleValueEvent(mDatabaseReference, { data ->
                val predications = data.children.mapNotNull { it.getValue(String::class.java) }
                // mapNotNull drops null child values, so the index counts only the remaining
                // strings.
                predications[getPredictionId(predications.size)]
            })
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getPredictionId(predictionsCount: Int): Int {
        val calendar = Date()
        // Today's date encoded as yyyyMMdd
        val todayDate = (calendar.year + 1900) * 10000 + (calendar.month + 1) * 100 + calendar.date

        // A day different from the stored one gets a fresh pick; the same day reuses the stored
        // index.
        if (todayDate != pref.predictionLastDate) {
            val usedPredictionIds = getPredictionIds()
            val availablePredictionIds = mutableListOf<Int>()

            // Every index not used yet is offered here.
            for (index in 0 until predictionsCount) {
                if (!usedPredictionIds.contains(index)) {
                    availablePredictionIds.add(index)
                }
            }

            // Example: with 5 predictions and indexes 0, 2 and 3 used, the pick is 1 or 4 at
            // random.
            val newPredictionId: Int = if (availablePredictionIds.size > 0) {
                availablePredictionIds[Random().nextInt(availablePredictionIds.size)]
            } else {
                // Every index has been used, so repeats are allowed.
                Random().nextInt(predictionsCount)
            }

            // Logged before the preferences change, so the index counts as used on later days.
            addPredictionId(newPredictionId)
            pref.apply {
                predictionId = newPredictionId
                predictionLastDate = todayDate
            }

            return newPredictionId
        } else {
            val lastPredictionId = pref.predictionId
            // Covers a list that shrank since the stored pick; e.g. stored 7 with 5 predictions
            // picks a new index without logging it or changing the date.
            if (lastPredictionId < predictionsCount) {
                return lastPredictionId
            } else {
                val newPredictionId = Random().nextInt(predictionsCount)
                pref.predictionId = newPredictionId
                return newPredictionId
            }
        }
    }

    /**
     * Stores an issued index in the predictions table; any exception is ignored, so a failed
     * insert only lets that index be offered again.
     */
    private fun addPredictionId(id: Int) {
        try {
            val values = ContentValues().apply {
                put(COL_ID, id)
            }
            val sqLiteDB = dbHelper.writableDatabase
            sqLiteDB.insert(TABLE_NAME, null, values)
        } catch (e: Exception) { }
    }

    /**
     * Reads all stored indexes; on an exception it returns those read so far, possibly none.
     */
    private fun getPredictionIds(): List<Int> {
        val res = mutableListOf<Int>()
        try {
            val sqLiteDB = dbHelper.writableDatabase
            val c = sqLiteDB.query(TABLE_NAME, null, null, null, null, null, null)
            if (c.moveToFirst()) {
                val columnIndex = c.getColumnIndex(COL_ID)
                do {
                    res.add(c.getInt(columnIndex))
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: Exception) { }
        return res
    }

    /**
     * Table and column names shared by the insert and the query.
     */
    companion object {
        const val COL_ID = "id"
        const val TABLE_NAME = "predictions"
    }
}
