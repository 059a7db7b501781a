package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Payment attached to an incoming order; sum is in hundredths of the currency unit.
 */
class Payment(
        @SerializedName("type")
        @Expose
        var type: Int,
        @SerializedName("sum")
        @Expose
        var sum: Double,
        @SerializedName("currency")
        @Expose
        var currency: String
)
