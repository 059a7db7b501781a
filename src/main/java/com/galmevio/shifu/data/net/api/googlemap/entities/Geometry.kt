/*
 * Gson model of a match's position using Google Maps client types; location_type is read by name
 * into the LocationType enum.
 */
package com.galmevio.shifu.data.net.api.googlemap.entities

import com.google.gson.annotations.SerializedName
import com.google.maps.model.Bounds
import com.google.maps.model.LatLng
import com.google.maps.model.LocationType

class Geometry {

    var bounds: Bounds? = null
    var location: LatLng? = null
    @SerializedName("location_type")
    var locationType: LocationType? = null
    var viewport: Bounds? = null

}
