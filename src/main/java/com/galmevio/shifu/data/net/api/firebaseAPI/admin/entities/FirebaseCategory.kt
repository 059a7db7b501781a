/*
 * Holds one category as Gson reads it: an icon, names keyed by string, and an optional list of
 * spots.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

import com.google.gson.annotations.SerializedName

data class FirebaseCategory(val icon: String, val name: Map<String, String>, val spots: List<Spot>?) {
    /**
     * Gson fills the id from either spot_id or spotId, and visible is kept as a raw string.
     */
    data class Spot(@SerializedName(value = "spot_id", alternate = arrayOf("spotId")) val spotId: String, val visible: String)
}
