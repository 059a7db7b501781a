package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the order sum is below limit, the minimum sum for delivery to the chosen area.
 */
class MinDeliverySumForAreaException(val limit: Double) : RuntimeException()
