/*
 * Groups product ids under a name, with optional modifier groups that each carry a minimum and
 * maximum amount and an order that defaults to 0.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

data class GroupedProducts(
    val name: String,
    val products: List<String>,
    val modificators: List<GroupModifierInfo>?
) {
    data class GroupModifierInfo(val groupId: String, val minAmount: Int, val maxAmount: Int, val order: Int = 0)
}
