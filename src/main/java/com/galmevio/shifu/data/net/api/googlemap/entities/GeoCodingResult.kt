/*
 * Gson model of one geocoding match with its address parts, formatted text, geometry, place id and
 * types; snake_case JSON keys map through SerializedName.
 */
package com.galmevio.shifu.data.net.api.googlemap.entities

import com.google.gson.annotations.SerializedName

class GeoCodingResult {
    @SerializedName("address_components")
    var addressComponents: List<AddressComponent>? = null
    @SerializedName("formatted_address")
    var formattedAddress: String? = null
    var geometry: Geometry? = null
    @SerializedName("partial_match")
    var partialMatch: Boolean? = null
    @SerializedName("place_id")
    var placeId: String? = null
    var types: List<String>? = null

}
