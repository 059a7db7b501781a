/*
 * A product line with a name, a unit price and a count, which Android components can pass to each
 * other as a Parcel.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

import android.os.Parcel
import android.os.Parcelable

class ProductWayForPay : Parcelable {
    var name = ""
    var price = 0.0
    var count = 0

    constructor(name: String, price: Double, count: Int) {
        this.name = name
        this.price = price
        this.count = count
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other makes the fields read back wrong.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString()!!
        price = parcel.readDouble()
        count = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProductWayForPay> {
        override fun createFromParcel(parcel: Parcel): ProductWayForPay {
            return ProductWayForPay(parcel)
        }

        override fun newArray(size: Int): Array<ProductWayForPay?> {
            return arrayOfNulls(size)
        }
    }
}
