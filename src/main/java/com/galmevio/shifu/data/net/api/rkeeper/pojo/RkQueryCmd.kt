package com.galmevio.shifu.data.net.api.rkeeper.pojo

/**
 * Marks the classes that can be sent as the RK7CMD element of an RkQuery.
 */
interface RkQueryCmd
