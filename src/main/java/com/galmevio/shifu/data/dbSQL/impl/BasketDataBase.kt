package com.galmevio.shifu.data.dbSQL.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.galmevio.shifu.domain.model.shifu.Product
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stored copy of the basket, read back at start (SplashLoadingPresenter.checkInDatabase). A row is
 * keyed by the product id and its chosen modifiers, so updates and removals find the same entry.
 */
class BasketDataBase(private val dbHelper: DBHelper) {

    class BasketItem(val id: String?, val count: Int, val modifiers: List<BasketModifier>)

    /**
     * A chosen modifier amount; groupId is null for a modifier of the product itself.
     */
    class BasketModifier(val groupId: String?, val modifierId: String, val amount: Int)

    private val gson = Gson()

    /**
     * Writes the entry with its current amount, replacing a stored entry with the same key.
     */
    fun addProduct(product: Product) {
        val values = ContentValues()
        values.put(DBHelper.BASKET_PRODUCT_ID, product.id)
        values.put(DBHelper.BASKET_MODIFIERS, modifiersOf(product))
        values.put(DBHelper.BASKET_COUNT, product.amount)
        dbHelper.writableDatabase.insertWithOnConflict(DBHelper.TABLE_BASKET, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Stores the entry's current amount; an entry that was never stored stays unstored.
     */
    fun updateProduct(product: Product) {
        val values = ContentValues()
        values.put(DBHelper.BASKET_COUNT, product.amount)
        dbHelper.writableDatabase.update(DBHelper.TABLE_BASKET, values, "${DBHelper.BASKET_PRODUCT_ID} = ? AND ${DBHelper.BASKET_MODIFIERS} = ?",
                arrayOf(product.id, modifiersOf(product)))
    }

    fun removeProduct(product: Product) {
        dbHelper.writableDatabase.delete(DBHelper.TABLE_BASKET, "${DBHelper.BASKET_PRODUCT_ID} = ? AND ${DBHelper.BASKET_MODIFIERS} = ?",
                arrayOf(product.id, modifiersOf(product)))
    }

    fun getProductList(): List<BasketItem> {
        val items = ArrayList<BasketItem>()
        val cursor = dbHelper.readableDatabase.query(DBHelper.TABLE_BASKET, null, null, null, null, null, null)
        cursor.use {
            while (it.moveToNext()) {
                val modifiers: List<BasketModifier> = gson.fromJson(
                        it.getString(it.getColumnIndexOrThrow(DBHelper.BASKET_MODIFIERS)), MODIFIERS_TYPE)
                items.add(BasketItem(it.getString(it.getColumnIndexOrThrow(DBHelper.BASKET_PRODUCT_ID)),
                        it.getInt(it.getColumnIndexOrThrow(DBHelper.BASKET_COUNT)), modifiers))
            }
        }
        return items
    }

    /**
     * Empties the stored basket (sign-out).
     */
    fun clearSignOutWishList() {
        dbHelper.writableDatabase.delete(DBHelper.TABLE_BASKET, null, null)
    }

    /**
     * Modifiers with an amount above zero, the product's own first, then those of each group.
     */
    private fun modifiersOf(product: Product): String {
        val modifiers = ArrayList<BasketModifier>()
        product.modifiers.filter { it.amount > 0 }
                .forEach { modifiers.add(BasketModifier(null, it.modifierId, it.amount)) }
        product.groupModifiers.forEach { group ->
            group.modifiers.filter { it.amount > 0 }
                    .forEach { modifiers.add(BasketModifier(group.modifierId, it.modifierId, it.amount)) }
        }
        return gson.toJson(modifiers)
    }

    companion object {
        private val MODIFIERS_TYPE = object : TypeToken<List<BasketModifier>>() {}.type
    }
}
