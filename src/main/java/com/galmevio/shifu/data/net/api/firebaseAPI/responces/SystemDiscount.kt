/*
 * Discount entry holding an id, a name and an availability flag; no field has a default.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

data class SystemDiscount(
        val available: Boolean,
        val id: String,
        val name: String
)
