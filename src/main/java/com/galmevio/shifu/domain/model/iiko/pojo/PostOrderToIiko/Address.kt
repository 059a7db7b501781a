package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder

/**
 * The delivery address the user entered. Every part is text and empty until set.
 */
class Address {

    @SerializedName("city")
    @Expose
    var city: String = ""

    @SerializedName("street")
    @Expose
    var street: String = ""

    @SerializedName("home")
    @Expose
    var home: String = ""

    @SerializedName("apartment")
    @Expose
    var apartment: String = ""

    @SerializedName("entrance")
    @Expose
    var entrance: String = ""

    @SerializedName("floor")
    @Expose
    var floor: String = ""

    /**
     * The same address in the shape of the newer IikoOrder request.
     */
    fun convertOldAddressToNewAddress(): IikoOrder.Address = IikoOrder.Address(
        city = city,
        street = street,
        home = home,
        apartment = apartment,
        floor = floor,
        entrance = entrance
    )
}
