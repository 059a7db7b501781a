package com.galmevio.shifu.exceptions

/**
 * No reserve server is set up to take a copy of the order.
 */
class PostReserveOrderException : Exception()
