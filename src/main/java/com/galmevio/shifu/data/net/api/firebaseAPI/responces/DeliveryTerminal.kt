/*
 * Holds one delivery terminal's data as Gson maps it from JSON. This covers its location, address,
 * working hours and active flag, plus its contact, social and ordering settings. Every property is
 * nullable and starts as null, so a key missing from the JSON leaves that property null.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "PropertyName", "PropertyName", "PropertyName")
class DeliveryTerminal {
    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("address")
    var address: String? = null
    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null
    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null
    @Expose
    @SerializedName("workingHours")
    var workingHours: List<WorkingHours>? = null
    @Expose
    @SerializedName("active")
    var active: Boolean? = null
    var vkontakte: String? = null
    var token: String? = null
    var street: String? = null
    var storagesIds: List<String>? = null
    /**
     * Gson fills this from the key "domain", or from "domen" when that key appears instead.
     */
    @SerializedName(value = "domain", alternate = ["domen"])
    var domain: String? = null
    var categoriesOrder: List<String>? = null
    var telegramSettings: TelegramSettings? = null
    var telegram: String? = null
    var sendOrderEmail: String? = null
    var phone: List<String>? = null
    var instagram: String? = null
    var email: String? = null
    var facebook: String? = null
    var contactForm: String? = null
    var viber: String? = null
}
