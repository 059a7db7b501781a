package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One ingredient the product list can be filtered by.
 */
class FilterIngredient {
    @SerializedName("name")
    @Expose
    var name: String = ""
}
