package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; there is no delivery to the address entered.
 */
class UnavailableStreetException : RuntimeException()
