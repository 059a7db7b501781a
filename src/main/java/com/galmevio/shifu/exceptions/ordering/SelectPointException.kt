package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the user has not chosen a point.
 */
class SelectPointException : RuntimeException()
