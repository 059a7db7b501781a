/*
 * Models a promotional gift that Gson fills from JSON and that Android passes between components
 * as a Parcelable. The begin and end strings are parsed to epoch milliseconds to test whether the
 * gift is running. The available flag is narrowed by the gift type. writeToParcel and the Parcel
 * constructor share one fixed field order, so the two must change together.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.galmevio.shifu.view.utils.TextHelper
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

class Gift() : Parcelable {
    var id: String = ""
    var title: String = ""
    var description: String = ""
    var discountId: String? = null
    /**
     * begin and end must follow the pattern dd/MM/yyyy/HH:mm, because getBeginDate and getEndDate
     * parse them with it.
     */
    var begin: String = "01/07/2020/22:00"
    var end: String = "01/07/2025/22:00"
    var orderLimit: Double = 0.0
    @SerializedName("parametr")
    var parameter: String = ""
    /**
     * Keys are phone numbers formatted by TextHelper.formatPhoneNumber, and a true value marks a
     * client who has used the gift.
     */
    var clientsUsed: Map<String, Boolean> = mapOf()
    /**
     * Reads true only if the stored flag is set and type is 1, 2 or 3; with type 4 it reads false
     * whatever was stored.
     */
    var available: Boolean = false
        get() = field && type in 1..3
    var type: Int = 0
    var useOneTime: Boolean = false
    var useDiscountIds: Boolean = false

    /**
     * Parsing uses the device's default time zone, and malformed text makes parse throw
     * ParseException instead of reaching the 0 fallback.
     */
    @SuppressLint("SimpleDateFormat")
    fun getBeginDate(): Long {
        val data = SimpleDateFormat("dd/MM/yyyy/HH:mm").parse(begin)
        return data?.time ?: 0
    }

    @SuppressLint("SimpleDateFormat")
    fun getEndDate(): Long {
        val data = SimpleDateFormat("dd/MM/yyyy/HH:mm").parse(end)
        return data?.time ?: 0
    }

    /**
     * Whether this phone may take the gift now: it is available, today lies between begin and end,
     * and a one-time gift is not yet in clientsUsed under the phone's digits.
     */
    fun isAllowedFor(phone: String): Boolean =
        available && System.currentTimeMillis() in getBeginDate()..getEndDate()
                && !(useOneTime && clientsUsed[TextHelper.formatPhoneNumber(phone)] == true)

    /**
     * The read order must match writeToParcel exactly, and readString()!! throws if a null was
     * written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        title = parcel.readString()!!
        description = parcel.readString()!!
        begin = parcel.readString()!!
        end = parcel.readString()!!
        available = parcel.readInt() == 1
        type = parcel.readInt()
        useDiscountIds = parcel.readInt() == 1
        // discountId is the only string read without !!, since it may have been written as null.
        discountId = parcel.readString()
        orderLimit = parcel.readDouble()
        parameter = parcel.readString()!!
        @Suppress("UNCHECKED_CAST")
        clientsUsed = parcel.readHashMap(Gift::class.java.classLoader) as Map<String, Boolean>
        useOneTime = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(begin)
        parcel.writeString(end)
        // This goes through the getter, so a gift whose type lies outside 1..3 is written, and
        // later read back, as unavailable.
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(if (useDiscountIds) 1 else 0)
        parcel.writeString(discountId)
        parcel.writeDouble(orderLimit)
        parcel.writeString(parameter)
        parcel.writeMap(clientsUsed)
        parcel.writeInt(if (useOneTime) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which this named
     * companion supplies.
     */
    companion object CREATOR : Parcelable.Creator<Gift> {
        override fun createFromParcel(parcel: Parcel): Gift {
            return Gift(parcel)
        }

        override fun newArray(size: Int): Array<Gift?> {
            return arrayOfNulls(size)
        }
    }


}
