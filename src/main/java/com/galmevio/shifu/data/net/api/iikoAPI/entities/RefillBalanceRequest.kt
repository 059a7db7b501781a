/*
 * Names an organization, customer and wallet, with the refill sum held as a string.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class RefillBalanceRequest(
    val organizationId: String,
    val customerId: String,
    val walletId: String,
    val sum: String
)
