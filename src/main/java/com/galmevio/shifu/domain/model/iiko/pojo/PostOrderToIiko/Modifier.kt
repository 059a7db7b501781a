/*
 * Immutable data class for an order modifier; group id and group name may be null.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

data class Modifier(
    val id: String,
    val name: String,
    val amount: Int,
    val groupId: String?,
    val groupName: String?
)
