package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the chosen time is too early, time (epoch milliseconds) is the nearest possible one.
 */
class NearestOrderTimeException(val time: Long) : RuntimeException()
