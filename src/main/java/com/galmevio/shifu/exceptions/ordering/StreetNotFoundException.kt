package com.galmevio.shifu.exceptions.ordering

/**
 * Unchecked; the street entered is not in the list of streets.
 */
class StreetNotFoundException : RuntimeException()
