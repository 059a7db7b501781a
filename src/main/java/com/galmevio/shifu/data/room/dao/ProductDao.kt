/*
 * Reads and writes products together with their modifiers, which Room keeps in three tables:
 * products, groups and modifiers. getAll loads every row, indexes groups by product id and
 * modifiers by group id, then gives each product its groups, each holding that product's
 * modifiers, plus its ungrouped modifiers stored under group id "-1". insertSync flattens products
 * back into group and modifier rows and writes products first. The public methods do their
 * database work at call time and wrap the finished result in Single.just.
 */
package com.galmevio.shifu.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galmevio.shifu.data.room.entities.GroupEntity
import com.galmevio.shifu.data.room.entities.ModifierEntity
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import io.reactivex.Single

@Dao
abstract class ProductDao {

    fun getAll() : Single<List<Product>>{
        val products = getProducts()
        val groups = getGroups()
        // Example: group rows (A, g1) and (B, g1) give A -> [g1 row] and B -> [g1 row], one row
        // each because the group key includes productId.
        val groupsByProduct = mutableMapOf<String, ArrayList<GroupEntity>>()
        groups.forEach {
            groupsByProduct.getOrPut(it.productId) { arrayListOf() }.add(it)
        }
        val modifiers = getModifiers()
        val modifiersByGroup = mutableMapOf<String?, ArrayList<ModifierEntity>>()
        modifiers.forEach {
            modifiersByGroup.getOrPut(it.groupId) { arrayListOf() }.add(it)
        }
        // Groups whose product id matches no loaded product are dropped by the safe call.
        groupsByProduct.forEach { (productId, groups) ->
            val product = products.find { it.id == productId }
            product?.groupModifiers?.addAll(groups.map {
               // getValue throws if no modifier row carries this group id; the filter is needed
               // because other products' rows with the same group id sit in the same bucket.
               val productModifiers = modifiersByGroup.getValue(it.modifierId).filter { modifier ->
                    modifier.productId == productId
                }.map { modifier ->
                    ProductModifier(modifier)
                }.toMutableList()
               ProductGroupModifier(
                   it.modifierId,
                   it.name,
                   it.minAmount,
                   it.maxAmount,
                   it.required,
                   modifiers = productModifiers
               )
            })
        }
        // Rows under the default id are product-level modifiers, regrouped by product and set as
        // that product's modifiers list, replacing what it held.
        modifiersByGroup[DEFAULT_GROUP_MODIFIERS_ID]?.let { defaultModifiers ->
            val modifiersByProductId = mutableMapOf<String, ArrayList<ModifierEntity>>()
            defaultModifiers.forEach {
                modifiersByProductId.getOrPut(it.productId) { arrayListOf() }.add(it)
            }
            modifiersByProductId.forEach { (productId, modifiers) ->
                val product = products.find { it.id == productId }
                product?.modifiers = ArrayList(modifiers.map { ProductModifier(it) })
            }
        }

        return Single.just(products)
    }

    /**
     * insertSync runs before the Single is built, so a failure throws from this call instead of
     * reaching the Single's error path.
     */
    fun insert(products: List<Product>): Single<Boolean> {
        return Single.just(insertSync(products))
    }

    private fun insertSync(products: List<Product>): Boolean {
        val productList = ArrayList<Product>()
        val groupList = ArrayList<GroupEntity>()
        val modifierList = ArrayList<ModifierEntity>()
        products.forEach { product ->
            val toEntities =
                { modifiers: List<ProductModifier>, group: String -> modifiers.map { modifier ->
                    ModifierEntity().apply {
                        this.modifierId = modifier.modifierId
                        this.groupId = group
                        this.productId = product.id
                        this.name = modifier.name
                        this.price = modifier.price
                        this.amount = modifier.amount
                        this.defaultAmount = modifier.defaultAmount
                        this.maxAmount = modifier.maxAmount
                        this.minAmount = modifier.minAmount
                        this.required = modifier.required
                        this.hideIfDefaultAmount = modifier.hideIfDefaultAmount
                        this.article = modifier.article
                    }
                } }

            // getAll looks for this "-1" group id to rebuild the product-level list.
            modifierList.addAll(toEntities(product.modifiers, DEFAULT_GROUP_MODIFIERS_ID))
            product.groupModifiers.forEach { group ->
                groupList.add(
                    GroupEntity().apply{
                        this.modifierId = group.modifierId
                        this.productId = product.id
                        this.name = group.name
                        this.maxAmount = group.maxAmount
                        this.minAmount = group.minAmount
                        this.required = group.required
                    }
                )
                // Group modifiers take the group's modifierId as groupId, the key getAll uses to
                // find them under this group.
                modifierList.addAll(toEntities(group.modifiers, group.modifierId))
            }
            productList.add(product)
        }
        // Products go in first because group and modifier rows have foreign keys to products.id.
        insertProduct(productList)
        insertGroups(groupList)
        // With REPLACE, a modifier already stored for the same product and group is overwritten.
        insertModifiers(modifierList)

        // Always true; a failed write throws instead.
        return true
    }

    /**
     * The count covers product rows; group and modifier rows go through their CASCADE foreign keys
     * on productId.
     */
    fun deleteAll(): Single<Int> = Single.just(deleteAllSync())

    @Query("DELETE FROM products")
    protected abstract fun deleteAllSync(): Int

    @Query("SELECT * FROM products")
    protected abstract fun getProducts() : List<Product>

    @Query("SELECT * FROM groups")
    protected abstract fun getGroups() : List<GroupEntity>

    @Query("SELECT * FROM modifiers")
    protected abstract fun getModifiers() : List<ModifierEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertProduct(products: List<Product>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertGroups(groups: List<GroupEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertModifiers(modifiers: List<ModifierEntity>)

    private companion object {
        // Group id stored for modifiers that belong directly to a product rather than to a group
        const val DEFAULT_GROUP_MODIFIERS_ID = "-1"
    }
}
