package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

/**
 * A loyalty card of the customer, as listed in the customer's cards.
 */
data class Card(
    val number: String?
)
