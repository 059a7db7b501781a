/*
 * Carries the app-wide settings read from Firebase or Gson, mostly nullable feature flags plus
 * nested category, city, migration and appSettings objects. Unknown database keys are ignored, and
 * each exposed property is bound to its stored key name.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Category
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MigrationSettings

@IgnoreExtraProperties
class Settings {

    @Expose
    @SerializedName("authentication")
    var authentication: Boolean? = null

    @Expose
    @SerializedName("bonusForNewUser")
    var bonusForNewUser: Boolean? = null

    @Expose
    @SerializedName("cardPayment")
    var cardPayment: Boolean? = null

    /**
     * Kotlin would name this getter isCallMeCheckBoxEnabled(), but JvmName makes it
     * getIsCallMeCheckBoxEnabled(), so bean-style mappers see the key "isCallMeCheckBoxEnabled".
     */
    @Expose
    @SerializedName("isCallMeCheckBoxEnabled")
    @get:JvmName("getIsCallMeCheckBoxEnabled")
    var isCallMeCheckBoxEnabled: Boolean? = null

    @Expose
    @SerializedName("isSaveAddresses")
    var isSaveAddresses: Boolean? = null

    @Expose
    @SerializedName("isShareAppButtonEnabled")
    var isShareAppButtonEnabled: Boolean? = null

    @Expose
    @SerializedName("SumDeliveryCash")
    var sumDeliveryCash: Int? = null

    @SerializedName("Category")
    var category = Category()

    @Expose
    @SerializedName("City")
    var city: List<City> = emptyList()

    @Expose
    @SerializedName("MigrationSettings")
    var MigrationSettings: MigrationSettings? = null

    @Expose
    @SerializedName("appSettings")
    var appSettings = AppSettings()

    /**
     * With no annotations, Gson uses the property name as the key and the value stays false when
     * the key is absent.
     */
    var sendTelegramLog: Boolean = false

    /**
     * The private setter means only reflection-based mappers or this class can assign it.
     */
    var telegramLogFromInstance: String? = null
        private set
}
