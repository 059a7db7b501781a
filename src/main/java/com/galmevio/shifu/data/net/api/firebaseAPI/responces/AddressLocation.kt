/*
 * Gson-mapped named point whose name, latitude and longitude each stay null when the JSON lacks
 * that key.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressLocation {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("latitude")
    @Expose
    var latitude: Double? = null

    @SerializedName("longitude")
    @Expose
    var longitude: Double? = null
}
