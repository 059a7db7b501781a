package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A delivery terminal where the product must not be sold.
 */
class ProhibitedToSaleOn {

    @SerializedName("terminalId")
    @Expose
    var terminalId: String? = null
}
