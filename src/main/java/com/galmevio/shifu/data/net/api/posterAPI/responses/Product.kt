package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.galmevio.shifu.data.net.api.posterAPI.entities.order.Modification
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One product line of an incoming order.
 */
class Product {
    @SerializedName("product_id")
    @Expose
    var productId: String? = null
    @SerializedName("count")
    @Expose
    var count: String? = null
    @SerializedName("modificator_id")
    @Expose
    var modificatorId: String? = null
    @SerializedName("modification")
    @Expose
    var modification: ArrayList<Modification>? = null
}
