package com.galmevio.shifu.data.repository.impl

/**
 * The back end refused a request and explained why in its answer; the explanation is the message.
 */
class ServerError(message: String?) : Exception(message)
