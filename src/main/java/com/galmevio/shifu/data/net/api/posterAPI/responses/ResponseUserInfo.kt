package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One client as returned by clients.getClientInfo.
 */
class ResponseUserInfo {
    @SerializedName("firstname")
    @Expose
    var firstname: String = ""
    @SerializedName("lastname")
    @Expose
    var lastname: String = ""
    @SerializedName("phone")
    @Expose
    var phone: String = ""
    @SerializedName("phone_number")
    @Expose
    var phoneNumber: String = ""
    @SerializedName("email")
    @Expose
    var email: String = ""
    /**
     * "0000-00-00" when not set.
     */
    @SerializedName("birthday")
    @Expose
    var birthday: String = ""
    @SerializedName("city")
    @Expose
    var city: String = ""
    /**
     * In hundredths of the currency unit.
     */
    @SerializedName("total_payed_sum")
    @Expose
    var totalPayedSum: String = "0"
}
