/*
 * Immutable data class holding a modifier's amount limits, required flag and default amount.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

data class Modifier(
    val maxAmount: Int,
    val minAmount: Int,
    val modifierId: String,
    val required: Boolean,
    val defaultAmount: Int
)
