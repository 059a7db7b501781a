package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the user has not chosen a delivery zone.
 */
class SelectDeliveryZoneException : RuntimeException()
