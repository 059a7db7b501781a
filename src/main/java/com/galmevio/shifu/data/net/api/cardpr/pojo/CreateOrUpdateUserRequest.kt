/*
 * This is the JSON body for the CardPr create-or-update user call. Gson writes each property under
 * its own name, except that appKey maps to app_key and middleName maps to middlename.
 */
package com.galmevio.shifu.data.net.api.cardpr.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only appKey, phone and name are required. The discount, bonus and balance fields are sent as
 * strings and default to "0".
 */
data class CreateOrUpdateUserRequest(
    @field:SerializedName("app_key") val appKey : String,
    val phone : String,
    val name : String,
    val customerId : String? = null,
    val email : String? = null,
    val surname : String? = null,
    @field:SerializedName("middlename") val middleName : String? = null,
    val birthday: String? = null,
    val discount : String = "0",
    val bonus : String = "0",
    val balance : String = "0",
    val link : String? = null
)
