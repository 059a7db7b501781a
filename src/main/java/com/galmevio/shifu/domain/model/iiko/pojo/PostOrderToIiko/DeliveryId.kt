package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

/**
 * A pickup/delivery point of the current city: its terminal id, the name shown to the user and
 * whether it is active.
 */
class DeliveryId(
    val terminalID: String?,
    val namePoint: String?,
    val enable: Boolean?
)
