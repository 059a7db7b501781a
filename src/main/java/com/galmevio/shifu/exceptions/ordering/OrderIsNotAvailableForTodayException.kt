package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; orders can no longer be placed for today.
 */
class OrderIsNotAvailableForTodayException : RuntimeException()
