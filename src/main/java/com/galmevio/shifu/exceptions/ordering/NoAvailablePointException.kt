package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; no pickup/delivery point is available.
 */
class NoAvailablePointException : RuntimeException()
