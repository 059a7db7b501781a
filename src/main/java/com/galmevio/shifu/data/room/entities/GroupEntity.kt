package com.galmevio.shifu.data.room.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.galmevio.shifu.domain.model.shifu.Product

@Entity(
    tableName = "groups",
    foreignKeys = [ForeignKey(entity = Product::class,
        parentColumns = ["id"],
        childColumns = ["productId"],
        onDelete = ForeignKey.CASCADE)]
)
/**
 * Keyed by modifierId alone, so one group id can belong to only one product; a second product
 * reusing it replaces the first row.
 */
class GroupEntity {
    @PrimaryKey
    @field:NonNull
    lateinit var modifierId: String
    lateinit var productId: String
    lateinit var name: String
    var maxAmount = 0
    var minAmount = 0
    var required = false
}
