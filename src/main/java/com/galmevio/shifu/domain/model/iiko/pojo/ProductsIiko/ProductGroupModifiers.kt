/*
 * Gson-mapped model of a modifier group with nullable limits and flags and a nested list of
 * ProductChildModifiers. It is Parcelable, so a group and its children can be passed as one
 * object. writeToParcel writes the five scalar fields and then the list. The Parcel constructor
 * reads them back in that same order, and CREATOR rebuilds groups from a parcel.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductGroupModifiers() : Parcelable{

    @SerializedName("maxAmount")
    @Expose
    var maxAmount : Int ? = null

    @SerializedName("minAmount")
    @Expose
    var minAmount : Int ? = null

    @SerializedName("modifierId")
    @Expose
    var modifierId : String ? = null

    @SerializedName("required")
    @Expose
    var required : Boolean ? = null

    @SerializedName("childModifiersHaveMinMaxRestrictions")
    @Expose
    var childModifiersHaveMinMaxRestrictions : Boolean ? = null

    @SerializedName("childModifiers")
    @Expose
    var childModifiers: List<ProductChildModifiers>? = null

    /**
     * Field order must mirror writeToParcel; the numbers and booleans travel as nullable values.
     */
    constructor(parcel: Parcel) : this () {
        // readValue returns what writeValue stored, so a null limit stays null instead of becoming
        // 0.
        maxAmount = parcel.readValue(Int::class.java.classLoader) as Int?
        minAmount = parcel.readValue(Int::class.java.classLoader) as Int?
        modifierId = parcel.readString()
        required = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        childModifiersHaveMinMaxRestrictions = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        childModifiers = ArrayList()
        parcel.readList(childModifiers!!, ProductChildModifiers::class.java.classLoader)
    }

    /**
     * Scalar fields may be null here; a partly parsed object keeps its nulls across the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(maxAmount)
        parcel.writeValue(minAmount)
        parcel.writeString(modifierId)
        // Booleans are stored as nullable values, matching the readValue on read.
        parcel.writeValue(required)
        parcel.writeValue(childModifiersHaveMinMaxRestrictions)
        // writeList stores the count and then each child through writeValue, with the Parcelable's
        // class name. For example, two children become the count 2 followed by two tagged entries,
        // which is why readList needs ProductChildModifiers' class loader.
        parcel.writeList(childModifiers)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR field to rebuild groups. newArray only allocates empty slots.
     */
    companion object CREATOR : Parcelable.Creator<ProductGroupModifiers> {
        override fun createFromParcel(parcel: Parcel): ProductGroupModifiers {
            return ProductGroupModifiers(parcel)
        }

        override fun newArray(size: Int): Array<ProductGroupModifiers?> {
            return arrayOfNulls(size)
        }
    }

}
