/*
 * Models a guest record as Gson reads it from JSON: most properties take snake_case keys through
 * SerializedName, version and enabled bind by their own names, and the nested GuestsResponse
 * carries a list of these records with a row count.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * If Gson builds this class without calling its constructor, the default nulls are not applied and
 * non-null types such as guestFullName can still hold null when a key is absent.
 */
data class Guest(
    @SerializedName("guest_id")
    val guestId: Long,
    @SerializedName("guest_firstname")
    val guestFirstName: String? = null,
    @SerializedName("guest_midname")
    val guestMidName: String? = null,
    @SerializedName("guest_surname")
    val guestSurname: String? = null,
    @SerializedName("guest_fullname")
    val guestFullName: String,
    @SerializedName("guest_birthday")
    val guestBirthday: String?,
    @SerializedName("guest_phone")
    val guestPhone: String,
    @SerializedName("guest_email")
    val guestEmail: String? = null,
    @SerializedName("card_code")
    val cardCode: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("dsc_id")
    val dscId: String? = null,
    val version: Double,
    @SerializedName("photo_version")
    val photoVersion: Double? = null,
    @SerializedName("card_type")
    val cardType: String? = null,
    val enabled: Boolean,
    @SerializedName("gstcat_id")
    val guestCategoryId: String? = null,
    @SerializedName("guest_address_json")
    val guestAddressJson: Any? = null,
    @SerializedName("guest_address")
    val guestAddress: String? = null,
    @SerializedName("guest_tax_code")
    val guestTaxCode: String? = null,
    @SerializedName("guest_create_date")
    val guestCreateDate: String,
    @SerializedName("guest_sex")
    val guestSex: Long
) {
    /**
     * Keys result and rowCount match by property name, since neither carries SerializedName.
     */
    data class GuestsResponse(
        val result: List<Guest>,
        val rowCount: Int,
    )
}
