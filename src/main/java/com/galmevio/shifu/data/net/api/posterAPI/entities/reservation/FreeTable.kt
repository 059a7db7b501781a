/*
 * Gson model for one free table in a reservation lookup; each snake_case JSON key maps to a
 * nullable String property, including numeric values.
 */
package com.galmevio.shifu.data.net.api.posterAPI.entities.reservation

import com.google.gson.annotations.SerializedName

class FreeTable {
    @SerializedName("table_id")
    var tableId: String? = null

    @SerializedName("spot_id")
    var spotId: String? = null

    @SerializedName("hall_id")
    var hallId: String? = null

    @SerializedName("table_num")
    var tableNum: String? = null

    @SerializedName("table_capacity")
    var tableCapacity: String? = null
}
