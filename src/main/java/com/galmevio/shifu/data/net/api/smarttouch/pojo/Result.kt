/*
 * Response carrying a code and id, with a version that defaults to null.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

data class Result (
    val code: String,
    val id: String,
    val version: String? = null
)
