/*
 * Gson model of the customer record returned by get_customer_by_phone. Gson sets fields by
 * reflection on an instance made with the no-argument constructor, so any key absent from the JSON
 * keeps the default shown here.
 */
package com.galmevio.shifu.data.net.api.apiPlazius.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserBonusePlazius {
    /**
     * Fields typed Any receive Gson's generic values, for example objects as maps and numbers as
     * Double.
     */
    @SerializedName("additionalPhones")
    @Expose
    var additionalPhones: List<Any>? = null
    @SerializedName("addresses")
    @Expose
    var addresses: List<Any>? = null
    /**
     * Kept as a primitive double defaulting to 0.0, so a missing or JSON null balance reads as
     * 0.0, not null.
     */
    @SerializedName("balance")
    @Expose
    var balance: Double = 0.toDouble()
    @SerializedName("birthday")
    @Expose
    var birthday: Any? = null
    @SerializedName("cards")
    @Expose
    var cards: List<Any>? = null
    @SerializedName("comment")
    @Expose
    var comment: Any? = null
    @SerializedName("cultureName")
    @Expose
    var cultureName: String? = null
    @SerializedName("email")
    @Expose
    var email: Any? = null
    @SerializedName("externalId")
    @Expose
    var externalId: Any? = null
    @SerializedName("favouriteDish")
    @Expose
    var favouriteDish: Any? = null
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("imageId")
    @Expose
    var imageId: Any? = null
    /**
     * Nullable, so a missing flag stays null and reads as neither true nor false.
     */
    @SerializedName("isBlocked")
    @Expose
    var isBlocked: Boolean? = null
    @SerializedName("middleName")
    @Expose
    var middleName: Any? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("nick")
    @Expose
    var nick: Any? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("sex")
    @Expose
    var sex: Int? = null
    @SerializedName("shouldReceivePromoActionsInfo")
    @Expose
    var shouldReceivePromoActionsInfo: Boolean? = null
    @SerializedName("surName")
    @Expose
    var surName: Any? = null

}
