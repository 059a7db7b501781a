package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The price a product has at one delivery terminal instead of its base price.
 */
class DifferentPricesOn {

    @SerializedName("terminalId")
    @Expose
    var terminalId: String = ""

    @SerializedName("price")
    @Expose
    var price: Double = 0.0
}
