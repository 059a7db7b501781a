package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the restaurant does not work today.
 */
class WeAreClosedTodayException : RuntimeException()
