package com.galmevio.shifu.data.room.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import com.galmevio.shifu.domain.model.shifu.Product

@Entity(
    tableName = "groups",
    primaryKeys = ["modifierId", "productId"],
    foreignKeys = [ForeignKey(entity = Product::class,
        parentColumns = ["id"],
        childColumns = ["productId"],
        onDelete = ForeignKey.CASCADE)]
)
/**
 * Keyed together with productId, so a group id shared by several products keeps a row for each.
 */
class GroupEntity {
    @field:NonNull
    lateinit var modifierId: String
    @field:NonNull
    lateinit var productId: String
    lateinit var name: String
    var maxAmount = 0
    var minAmount = 0
    var required = false
}
