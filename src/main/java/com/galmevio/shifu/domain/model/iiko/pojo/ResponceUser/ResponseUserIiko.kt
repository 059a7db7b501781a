/*
 * Holds one customer profile parsed by Gson, with keys bound through @SerializedName and nested
 * card, category and wallet-balance lists. Any key missing from the JSON leaves its property null.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseUserIiko {

    var userData: String? = null

    @SerializedName("additionalPhones")
    @Expose
    var additionalPhones: List<Any>? = null

    @SerializedName("anonymized")
    @Expose
    var anonymized: Boolean? = null

    @SerializedName("birthday")
    @Expose
    var birthday: String? = null

    @SerializedName("cards")
    @Expose
    var cards: List<Card>? = null

    @SerializedName("categories")
    @Expose
    var categories: List<CategoryIiko>? = null

    /**
     * Untyped, so this arrives as a String, Double, Boolean, map, list or null, and the other Any
     * fields behave the same way.
     */
    @SerializedName("comment")
    @Expose
    var comment: Any? = null

    /**
     * This Int field, like iikoCardOrdersSum and sex, rejects a fractional JSON number and fails
     * the parse.
     */
    @SerializedName("consentStatus")
    @Expose
    var consentStatus: Int? = null

    @SerializedName("cultureName")
    @Expose
    var cultureName: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("iikoCardOrdersSum")
    @Expose
    var iikoCardOrdersSum: Int? = null

    @SerializedName("isBlocked")
    @Expose
    var isBlocked: Boolean? = null

    @SerializedName("middleName")
    @Expose
    var middleName: Any? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("rank")
    @Expose
    var rank: Any? = null

    @SerializedName("referrerId")
    @Expose
    var referrerId: Any? = null

    @SerializedName("sex")
    @Expose
    var sex: Int? = null

    @SerializedName("surname")
    @Expose
    var surname: String? = null

    @SerializedName("walletBalances")
    @Expose
    var walletBalances: List<WalletBalance>? = null
}
