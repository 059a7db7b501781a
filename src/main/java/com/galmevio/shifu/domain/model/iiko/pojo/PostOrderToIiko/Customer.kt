package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The customer an order is placed for.
 */
class Customer {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null
}
