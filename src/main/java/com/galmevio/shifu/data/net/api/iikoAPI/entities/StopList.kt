/*
 * Lists product balances per organization and delivery terminal; the nested Response wraps several
 * such lists together.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class StopList(
    val organizationId: String,
    val deliveryTerminalId: String,
    val items: List<Item>
) {
    data class Item(
        val balance: Double,
        val productId: String
    )

    data class Response(
        val stopList: List<StopList>,
        val unregisteredOrganizations: Any? = null
    )
}
