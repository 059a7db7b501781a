/*
 * Gson model of a promotion, holding its id and the InvolvedProduct entries read from the
 * involved_products array.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Promotion {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("involved_products")
    @Expose
    var involvedProducts: List<InvolvedProduct>? = null
}
