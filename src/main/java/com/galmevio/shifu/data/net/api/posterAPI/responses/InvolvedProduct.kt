/*
 * Gson model for one product entry in a promotion; each field is a nullable string, left null when
 * its key is absent.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvolvedProduct {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("count")
    @Expose
    var count: String? = null
    @SerializedName("modification")
    @Expose
    var modification: String? = null
}
