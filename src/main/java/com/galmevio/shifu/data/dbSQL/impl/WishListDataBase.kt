package com.galmevio.shifu.data.dbSQL.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.galmevio.shifu.data.dbSQL.IWishListDataBase
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * Ids of the products on the wish list.
 */
class WishListDataBase(private val dbHelper: DBHelper) : IWishListDataBase {

    /**
     * Adding a product that is already on the list keeps one row.
     */
    override fun addProduct(product: Product) {
        val values = ContentValues()
        values.put(DBHelper.WISH_LIST_PRODUCT_ID, product.id)
        dbHelper.writableDatabase.insertWithOnConflict(DBHelper.TABLE_WISH_LIST, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    override fun getProductList(): ArrayList<String> {
        val ids = ArrayList<String>()
        val cursor = dbHelper.readableDatabase.query(DBHelper.TABLE_WISH_LIST, arrayOf(DBHelper.WISH_LIST_PRODUCT_ID), null, null, null, null, null)
        cursor.use {
            while (it.moveToNext()) {
                ids.add(it.getString(0))
            }
        }
        return ids
    }

    fun removeProductFromDB(product: Product) {
        dbHelper.writableDatabase.delete(DBHelper.TABLE_WISH_LIST, "${DBHelper.WISH_LIST_PRODUCT_ID} = ?", arrayOf(product.id))
    }

    /**
     * Empties the wish list (sign-out).
     */
    fun clearSignOutWishList() {
        dbHelper.writableDatabase.delete(DBHelper.TABLE_WISH_LIST, null, null)
    }
}
