package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the delivery zone could not be found from the address automatically.
 */
class AutoDeliveryZoneException : RuntimeException()
