package com.galmevio.shifu.view.utils.constants

/**
 * How the customer pays for an order: in cash, in cash or by card on receipt, by card online, by
 * card to the courier, or by card at the pickup point.
 */
enum class PaymentMethods {
    CASH,
    CASH_OR_CARD,
    CARD,
    CARD_FOR_COURIER,
    CARD_AT_POINT
}
