/*
 * Holds one nullable location string, which Gson fills from the JSON key "location" and leaves
 * null when that key is absent.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Location {
    /**
     * Название текущего местоположениея
     */

    @Expose
    @SerializedName("location")
    var location: String? = null
}
