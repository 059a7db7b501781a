package com.galmevio.shifu.data.dbSQL.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * One SQLite file for the app's local tables: saved addresses, shown predictions, the basket, the
 * wish list and received notifications.
 */
class DBHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE AddressTable (id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, street TEXT, " +
                "home TEXT, floor TEXT, entrance TEXT, numberApartment TEXT)")
        db.execSQL("CREATE TABLE predictions (id INTEGER PRIMARY KEY)")
        // One row per basket entry: the same product with other modifiers is another entry.
        db.execSQL("CREATE TABLE $TABLE_BASKET ($BASKET_PRODUCT_ID TEXT NOT NULL, " +
                "$BASKET_MODIFIERS TEXT NOT NULL, $BASKET_COUNT INTEGER NOT NULL, " +
                "PRIMARY KEY ($BASKET_PRODUCT_ID, $BASKET_MODIFIERS))")
        db.execSQL("CREATE TABLE $TABLE_WISH_LIST ($WISH_LIST_PRODUCT_ID TEXT PRIMARY KEY)")
        db.execSQL("CREATE TABLE $TABLE_NOTIFICATIONS ($NOTIFICATION_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$NOTIFICATION_BODY TEXT, $NOTIFICATION_TIME INTEGER, " +
                "$NOTIFICATION_NEW INTEGER NOT NULL DEFAULT 1)")
    }

    /**
     * No schema change exists yet: a newer version starts with empty tables.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (table in listOf("AddressTable", "predictions", TABLE_BASKET,
                TABLE_WISH_LIST, TABLE_NOTIFICATIONS)) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        onCreate(db)
    }

    companion object {
        private const val DB_NAME = "shifu.db"
        private const val DB_VERSION = 1

        const val TABLE_BASKET = "basket"
        const val BASKET_PRODUCT_ID = "productId"
        const val BASKET_MODIFIERS = "modifiers"
        const val BASKET_COUNT = "count"

        const val TABLE_WISH_LIST = "wishList"
        const val WISH_LIST_PRODUCT_ID = "productId"

        const val TABLE_NOTIFICATIONS = "notifications"
        const val NOTIFICATION_ID = "id"
        const val NOTIFICATION_BODY = "body"
        const val NOTIFICATION_TIME = "time"
        const val NOTIFICATION_NEW = "isNew"
    }
}
