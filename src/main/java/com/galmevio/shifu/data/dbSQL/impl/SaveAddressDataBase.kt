/*
 * Stores SaveAddressItem records in AddressTable of the SQLite database from DBHelper and wraps
 * each query in a Single. Each method builds a one-shot ObservableSource that runs its SQL, emits
 * one value and completes, or passes any exception to onError. Single.fromObservable turns that
 * into a success or an error. The write methods emit a placeholder Any, and the list method emits
 * the rows it read. Only the list query is moved to the io scheduler and observed on the main
 * thread; the others run on the subscribing thread.
 */
package com.galmevio.shifu.data.dbSQL.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveAddressDataBase (private val dbHelper: DBHelper) : ISaveAddressDataBase {
    /**
     * Opened once at construction and used by delete, update and list; saveAddress gets its own
     * handle from dbHelper.
     */
    private val db: SQLiteDatabase = dbHelper.writableDatabase

    override fun deleteAddress(saveAddressItem: SaveAddressItem): Single<Any> {
        return Single.fromObservable(ObservableSource<Any> { subscriber ->
            try {
                // Targets the row whose id matches; if no row matches, nothing is deleted and
                // success is still emitted.
                db.delete("AddressTable", "id = " + saveAddressItem.id, null)
                subscriber.onNext(Any())
                subscriber.onComplete()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        })
    }

    override fun updateAddress(saveAddressItem: SaveAddressItem): Single<Any> =
        Single.fromObservable(ObservableSource<Any> { subscriber ->
        try {
            val values = ContentValues()
            values.put("address", saveAddressItem.address)
            values.put("street", saveAddressItem.street)
            values.put("home", saveAddressItem.home)
            values.put("floor", saveAddressItem.floor)
            values.put("entrance", saveAddressItem.entrance)
            values.put("numberApartment", saveAddressItem.numberApartment)
            // Rewrites all six text columns of the row matching the item's id, which is passed as
            // a bound argument.
            db.update("AddressTable", values, "id = ?", arrayOf(saveAddressItem.id.toString()))
            subscriber.onNext(Any())
            subscriber.onComplete()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    })

    override fun saveAddress(saveAddressItem: SaveAddressItem) = Single.fromObservable(ObservableSource<Any> { subscriber ->
        try {
            // The item's id is not written; only the six text fields are inserted.
            val values = ContentValues()
            val db = dbHelper.writableDatabase
            values.put("address", saveAddressItem.address)
            values.put("street", saveAddressItem.street)
            values.put("home", saveAddressItem.home)
            values.put("floor", saveAddressItem.floor)
            values.put("entrance", saveAddressItem.entrance)
            values.put("numberApartment", saveAddressItem.numberApartment)

            // insertOrThrow throws on failure, so the error reaches onError instead of success.
            db.insertOrThrow("AddressTable", null, values)

            subscriber.onNext(Any())
            subscriber.onComplete()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    })

    override fun getSaveAddressList() =
            Single.fromObservable(ObservableSource<MutableList<SaveAddressItem>> { subscriber ->
        try {
            // Reads every row, and columns are then found by name, so their order in the table
            // does not matter.
            val cursor = db.rawQuery("SELECT * FROM AddressTable", null)

            val addressList = mutableListOf<SaveAddressItem>()
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val address = cursor.getString(cursor.getColumnIndex("address"))
                val street = cursor.getString(cursor.getColumnIndex("street"))
                val home = cursor.getString(cursor.getColumnIndex("home"))
                val floor = cursor.getString(cursor.getColumnIndex("floor"))
                val entrance = cursor.getString(cursor.getColumnIndex("entrance"))
                val numberApartment = cursor.getString(cursor.getColumnIndex("numberApartment"))
                // The id-taking constructor keeps the stored id, so later update and delete calls
                // can target this row.
                addressList.add(SaveAddressItem(id, address, street, home, entrance, floor, numberApartment))
            }
            // Closed before emitting, after all rows have been copied into addressList.
            cursor.close()
            // An empty table gives an empty list, not an error.
            subscriber.onNext(addressList)
            subscriber.onComplete()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
