/*
 * Describes a request body that Gson turns into JSON, writing each property under the snake_case
 * key named in its SerializedName annotation.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only guestFullName, guestBirthday and guestPhone are non-null, and guestEmail has no default, so
 * callers must pass those four; the rest default to null, and under Gson's default settings null
 * properties are left out of the output. guestAddressJson is typed Any?, so Gson serializes
 * whatever is passed by its runtime type; a map, for example, becomes a nested JSON object. Dates,
 * ids and counts such as guestBirthday, cityId and guestCreditDays are all strings, so their
 * format is up to the caller.
 */
data class CreateUserRequest(
    @SerializedName("guest_id")
    val guestId: Int? = null,
    @SerializedName("com_id")
    val comId: String? = null,
    @SerializedName("guest_fullname")
    val guestFullName: String,
    @SerializedName("guest_guid")
    val guestGuid: String? = null,
    @SerializedName("guest_firstname")
    val guestFirstName: String? = null,
    @SerializedName("guest_midname")
    val guestMidName: String? = null,
    @SerializedName("guest_surname")
    val guestSurname: String? = null,
    @SerializedName("guest_birthday")
    val guestBirthday: String,
    @SerializedName("guest_update")
    val guestUpdate: String? = null,
    @SerializedName("guest_update_src_pos_id")
    val guestUpdateSrcPosId: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("msg_id")
    val msgId: String? = null,
    @SerializedName("guest_phone")
    val guestPhone: String,
    @SerializedName("guest_password")
    val guestPassword: String? = null,
    @SerializedName("guest_email")
    val guestEmail: String?,
    @SerializedName("guest_status")
    val guestStatus: String? = null,
    @SerializedName("guest_honorific")
    val guestHonorific: String? = null,
    @SerializedName("guest_address")
    val guestAddress: String? = null,
    @SerializedName("city_id")
    val cityId: String? = null,
    @SerializedName("cntr_id")
    val countryId: String? = null,
    @SerializedName("guest_comment")
    val guestComment: String? = null,
    @SerializedName("deleted")
    val deleted: String? = null,
    @SerializedName("player_id")
    val playerId: String? = null,
    @SerializedName("lang_code")
    val langCode: String? = null,
    @SerializedName("guest_credit_days")
    val guestCreditDays: String? = null,
    @SerializedName("gstcat_id")
    val guestCategoryId: String? = null,
    @SerializedName("guest_address_json")
    val guestAddressJson: Any? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("dsc_id")
    val dscId: String? = null,
    @SerializedName("guest_tax_code")
    val guestTaxCode: String? = null,
    @SerializedName("guest_create_date")
    val guestCreateDate: String? = null,
    @SerializedName("guest_sex")
    val guestSex: String? = null
)
