/*
 * Gson-mapped model of one child modifier that can also be passed through an Android Parcel. Every
 * field is nullable, so a missing JSON key stays null instead of taking a default. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order. CREATOR is what Android
 * uses to rebuild instances from a parcel.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductChildModifiers() : Parcelable {

    @SerializedName("maxAmount")
    @Expose
    var maxAmount : Int ? = null

    @SerializedName("minAmount")
    @Expose
    var minAmount: Int? = null

    @SerializedName("modifierId")
    @Expose
    var modifierId: String? = null

    @SerializedName("required")
    @Expose
    var required: Boolean? = null

    @SerializedName("defaultAmount")
    @Expose
    var defaultAmount: Int? = null

    @SerializedName("hideIfDefaultAmount")
    @Expose
    var hideIfDefaultAmount: Boolean? = null

    constructor(parcel: Parcel) : this() {
        // Fields are read in exactly the order writeToParcel wrote them. The safe cast yields null
        // both for a stored null and for a value of another type.
        maxAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        minAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        // writeString accepts null, and readString gives it back as null.
        modifierId = parcel.readString()
        required = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        defaultAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        hideIfDefaultAmount = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with each value, so null numbers and booleans come back as
        // null rather than as 0 or false.
        parcel.writeValue(maxAmount)
        parcel.writeValue(minAmount)
        parcel.writeString(modifierId)
        parcel.writeValue(required)
        parcel.writeValue(defaultAmount)
        parcel.writeValue(hideIfDefaultAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR field to rebuild instances. newArray only allocates empty slots.
     */
    companion object CREATOR : Parcelable.Creator<ProductChildModifiers> {
        override fun createFromParcel(parcel: Parcel): ProductChildModifiers {
            return ProductChildModifiers(parcel)
        }

        override fun newArray(size: Int): Array<ProductChildModifiers?> {
            return arrayOfNulls(size)
        }
    }
}
