/*
 * Payment settings that can travel in an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order, and the boolean travels as a byte of 1 or 0.
 * isDataValid requires the SDK key, shop id and secret key, but not gatewayId.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.os.Parcel
import android.os.Parcelable

class Yandex() : Parcelable {
    var mobileSdkKey: String? = null
    var secretKey: String? = null
    var shopId: String? = null
    var gatewayId: String? = null
    var yandexMoney: Boolean = false

    constructor(parcel: Parcel) : this() {
        mobileSdkKey = parcel.readString()
        secretKey = parcel.readString()
        shopId = parcel.readString()
        gatewayId = parcel.readString()
        // Any nonzero byte reads as true.
        yandexMoney = parcel.readByte() != 0.toByte()
    }

    fun isDataValid(): Boolean {
        return !mobileSdkKey.isNullOrEmpty() && !shopId.isNullOrEmpty() && !secretKey.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileSdkKey)
        parcel.writeString(secretKey)
        parcel.writeString(shopId)
        parcel.writeString(gatewayId)
        parcel.writeByte(if (yandexMoney) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so Android can find it when rebuilding the object from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Yandex> {
        override fun createFromParcel(parcel: Parcel): Yandex {
            return Yandex(parcel)
        }

        override fun newArray(size: Int): Array<Yandex?> {
            return arrayOfNulls(size)
        }
    }
}
