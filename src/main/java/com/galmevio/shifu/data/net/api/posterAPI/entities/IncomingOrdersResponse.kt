/*
 * Gson model for a list of incoming orders whose entries reuse the ResponcePosterOrder response
 * type.
 */
package com.galmevio.shifu.data.net.api.posterAPI.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder

import java.util.ArrayList

class IncomingOrdersResponse {
    /**
     * Null when the key is absent.
     */
    @SerializedName("response")
    @Expose
    var response: ArrayList<ResponcePosterOrder.Response>? = null

}
