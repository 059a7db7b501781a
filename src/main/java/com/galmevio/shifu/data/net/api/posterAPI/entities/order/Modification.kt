package com.galmevio.shifu.data.net.api.posterAPI.entities.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One modifier of an ordered product: the modifier id and how many of it.
 */
class Modification {
    @SerializedName("m")
    @Expose
    var id: Int = 0
    @SerializedName("a")
    @Expose
    var amount: Int = 0
}
