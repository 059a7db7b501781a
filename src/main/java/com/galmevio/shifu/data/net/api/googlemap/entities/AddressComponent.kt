/*
 * Gson model of one address part; annotated fields map snake_case JSON names, and absent fields
 * stay null.
 */
package com.galmevio.shifu.data.net.api.googlemap.entities

import com.google.gson.annotations.SerializedName

class AddressComponent {

    @SerializedName("long_name")
    var longName: String? = null
    @SerializedName("short_name")
    var shortName: String? = null
    var types: List<String>? = null

}
