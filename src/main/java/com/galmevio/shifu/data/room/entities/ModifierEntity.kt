package com.galmevio.shifu.data.room.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import com.galmevio.shifu.domain.model.shifu.Product

@Entity(
    tableName = "modifiers",
    primaryKeys = ["modifierId", "productId", "groupId"],
    foreignKeys = [ForeignKey(entity = Product::class,
        parentColumns = ["id"],
        childColumns = ["productId"],
        onDelete = ForeignKey.CASCADE)]
)
class ModifierEntity {
    /**
     * Keyed together with productId and groupId, so a modifier shared by several products or
     * groups keeps a row for each.
     */
    @field:NonNull
    lateinit var modifierId: String
    @field:NonNull
    lateinit var productId: String
    /**
     * Holds a group's modifierId, or DEFAULT_GROUP_MODIFIERS_ID for modifiers attached directly to
     * the product.
     */
    @field:NonNull
    lateinit var groupId: String
    lateinit var name: String
    var price = 0.0
    var amount = 0
    var defaultAmount = 0
    var maxAmount = 0
    var minAmount = 0
    var required = false
    var hideIfDefaultAmount: Boolean = true
    var article: String? = null
}
