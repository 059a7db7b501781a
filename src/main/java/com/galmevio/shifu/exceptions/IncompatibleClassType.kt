/*
 * Checked exception whose optional message is passed straight to the Exception constructor.
 */
package com.galmevio.shifu.exceptions

class IncompatibleClassType(msg: String?) : Exception(msg)
