package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Stock of one ingredient in the storage.
 */
class StorageLeftovers {
    @SerializedName("ingredient_id")
    @Expose
    var ingredient_id: String = ""
    @SerializedName("ingredient_left")
    @Expose
    var ingredient_left: String? = null
    @SerializedName("storage_ingredient_left")
    @Expose
    var storageIngredientLeft: String? = null
}
