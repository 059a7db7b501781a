package com.galmevio.shifu.exceptions

/**
 * The back end knows no customer for the phone number asked for.
 */
class UserNotFoundException : Exception()
