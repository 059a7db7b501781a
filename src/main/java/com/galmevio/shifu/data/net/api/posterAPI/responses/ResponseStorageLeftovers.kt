package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to storage.getStorageLeftovers.
 */
class ResponseStorageLeftovers {
    @SerializedName("response")
    @Expose
    var response: List<StorageLeftovers> = emptyList()
}
