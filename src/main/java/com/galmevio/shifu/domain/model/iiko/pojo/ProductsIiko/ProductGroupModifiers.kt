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
     * Field order must mirror writeToParcel; the booleans travel as ints where 1 means true.
     */
    constructor(parcel: Parcel) : this () {
        maxAmount = parcel.readInt()
        minAmount = parcel.readInt()
        modifierId = parcel.readString()
        required = parcel.readInt()==1
        childModifiersHaveMinMaxRestrictions = parcel.readInt()==1
        // readList needs an existing list to fill, so an empty ArrayList is created first.
        childModifiers = ArrayList()
        parcel.readList(childModifiers!!, ProductChildModifiers::class.java.classLoader)
    }

    /**
     * Every scalar field must be non-null here; the !! throws NullPointerException for a partly
     * parsed object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxAmount!!)
        parcel.writeInt(minAmount!!)
        parcel.writeString(modifierId!!)
        // Booleans are stored as 1 or 0, matching the ==1 check on read.
        parcel.writeInt(if(required!!) 1 else 0)
        parcel.writeInt(if(childModifiersHaveMinMaxRestrictions!!) 1 else 0)
        // childModifiers may be null; the read side always restores a list, possibly empty.
        parcel.writeList(childModifiers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductGroupModifiers> {
        override fun createFromParcel(parcel: Parcel): ProductGroupModifiers {
            return ProductGroupModifiers(parcel)
        }

        override fun newArray(size: Int): Array<ProductGroupModifiers?> {
            return arrayOfNulls(size)
        }
    }

}
