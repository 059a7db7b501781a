/*
 * This is the Gson target for the CardPr create-or-update reply. It holds the success and card
 * flags, the card number and track, three links and the user hash, each read from a snake_case
 * key.
 */
package com.galmevio.shifu.data.net.api.cardpr.pojo

import com.google.gson.annotations.SerializedName

/**
 * These fields are declared non-null, but Gson fills them by reflection, so a key missing from the
 * reply leaves null in that property.
 */
data class CreateOrUpdateUserResponse(
    val success : Boolean,
    val card : Boolean,
    @field:SerializedName("card_number") val cardNumber : String,
    @field:SerializedName("card_track") val cardTrack : String,
    @field:SerializedName("card_url") val cardURL : String,
    @field:SerializedName("card_gpay_url") val cardGPayURL : String,
    @field:SerializedName("form_url") val formURL : String,
    @field:SerializedName("user_hash") val userHash : String
)
