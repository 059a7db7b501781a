package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the user has not chosen the number of sticks.
 */
class SelectSticksException : RuntimeException()
