/*
 * Holds one product as Gson reads it. Only name is declared non-nullable, and each spot carries
 * its own price.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

import com.google.gson.annotations.SerializedName

data class FirebaseProduct(
    val name: Map<String, String>,
    val photo: String?,
    val menuCategoryId: String?,
    val order: Int?,
    val spots: List<Spot>?,
    val description: Map<String, String>?
) {
    /**
     * The id reads from either spot_id or spotId, and price and visible are kept as raw strings
     * rather than numbers or booleans.
     */
    data class Spot(@SerializedName(value = "spot_id", alternate = arrayOf("spotId")) val spotId: String, val price: String, val visible: String)
}
