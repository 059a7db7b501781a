package com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The customer data sent to customers/create_or_update; null fields are left out of the JSON.
 */
class Customer {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("surName")
    @Expose
    var surName: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("birthday")
    @Expose
    var birthday: String? = null

    @SerializedName("magnetCardTrack")
    @Expose
    var magnetCardTrack: String? = null

    @SerializedName("magnetCardNumber")
    @Expose
    var magnetCardNumber: String? = null

    @SerializedName("userData")
    @Expose
    var userData: String? = null
}
