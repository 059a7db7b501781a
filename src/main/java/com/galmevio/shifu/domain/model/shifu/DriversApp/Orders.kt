/*
 * Holds one order record as Firebase Realtime Database or Gson reads it. @IgnoreExtraProperties
 * lets unknown database keys be skipped, and each @SerializedName ties a property to its JSON key.
 */
package com.galmevio.shifu.domain.model.shifu.DriversApp

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
class Orders {
    @Expose
    @SerializedName("address")
    val address: String? = null

    /**
     * Long fields default to 0 rather than null, so a missing key reads as 0, the same as a stored
     * zero.
     */
    @Expose
    @SerializedName("date")
    val date: Long = 0

    @Expose
    @SerializedName("driver")
    val driver: String? = null

    @Expose
    @SerializedName("finishLocation")
    val finishLocation: String? = null

    @Expose
    @SerializedName("numberOrder")
    val numberOrder: Long = 0

    @Expose
    @SerializedName("status")
    val status: String? = null

    @Expose
    @SerializedName("sum")
    val sum: Long = 0
}
