/*
 * Holds one product as both a Room row and a Parcelable, with its quantity rules, modifiers,
 * variants and discount state. Price comes from productPrice plus the summed modifier prices,
 * reduced by discountValue when isDiscount holds, and priceForQuantity scales that by amount over
 * quantityForPrice. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order. The copy constructor and cloneModifiersCounts let a product be copied and
 * have its modifier amounts carried over to another instance with the same id.
 */
package com.galmevio.shifu.domain.model.shifu

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.room.converters.DescriptionConverter
import com.galmevio.shifu.data.room.converters.MeasureConverter
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants
import kotlin.jvm.JvmField
import kotlin.jvm.JvmName

@Entity(tableName = "products")
open class Product() : Parcelable {

    /**
     * Award cost per unit, multiplied by amount in getNeedAwardsCountForQuantity; any value above
     * 0 makes needAwards true.
     */
    @Ignore
    var needAwardsCount = 0

    var storageLeftovers = Double.MAX_VALUE // if Double.MAX_VALUE, products storage isn't used

    /**
     * Divisor in priceForQuantity, so it must not be 0; with productPrice 10, quantityForPrice 100
     * and amount 250, the base cost is 25.
     */
    var quantityForPrice = 1

    /**
     * Increment used by increaseQuantity and decreaseQuantity once amount is above 0.
     */
    var quantityStep = 1

    /**
     * First amount set by increaseQuantity, and the floor below which decreaseQuantity drops
     * amount to 0.
     */
    var minQuantity = 1

    @TypeConverters(MeasureConverter::class)
    var measureUnit = MeasureUnit.SERVING

    /**
     * When true, modifier prices are multiplied by amount in priceForQuantity; when false they are
     * added once.
     */
    var modifiersQuantityAsQuantity = true

    @TypeConverters(DescriptionConverter::class)
    var description: ArrayList<String>? = arrayListOf()

    var name = ""

    @Ignore
    var modifiers: ArrayList<ProductModifier> = arrayListOf()

    @Ignore
    var groupModifiers: ArrayList<ProductGroupModifier> = arrayListOf()

    @Ignore
    var productVariants: ArrayList<Product> = arrayListOf()

    @Ignore
    var programId = ""

    @Ignore
    @get:JvmName("isChangeable")
    var isChangeable = true

    @Ignore
    var averageReviews = AverageReviews()

    var visible = true

    var amount = 0

    var photo: String? = null

    var productPrice = 0.0

    /**
     * The no-arg constructor leaves this unset, so it must be assigned before any read or the read
     * throws.
     */
    @PrimaryKey
    @field:NonNull
    lateinit var id: String

    var article: String? = null

    var categoryId: String? = null

    @Ignore
    var isCheck: Boolean = false

    var spots: Int = 0

    var order: Int = 0

    var categoryName: String? = null

    /**
     * Only one of the three conditions in isDiscount; it is changed through setDiscount.
     */
    @Ignore
    private var isDiscountValue: Boolean = false

    @Ignore
    private var timerCheck: Boolean = false

    var endDate: String? = null

    @Ignore
    var isWishCheck: Boolean = false

    var promotionId: Int = 0

    var discountValue: Double = 0.0
        get() {
            // With a loyalty program, the stored discount is replaced by the program discount as a
            // percentage of the full price. For example, price 80 plus modifiers 20 with
            // programDiscount 50 gives 50 / 100 * 100 = 50.
            if (programId.isNotEmpty() && programDiscount > 0.0 && productPrice + modifiersPrice > 0.0) {
                return programDiscount / (productPrice + modifiersPrice) * 100
            }
            return field
        }

    var orderSort = 0

    var weight = 0.0

    @Ignore
    var programDiscount = 0.0

    @Ignore
    constructor(parcel: Parcel) : this() {
        amount = parcel.readInt()
        quantityForPrice = parcel.readInt()
        quantityStep = parcel.readInt()
        minQuantity = parcel.readInt()
        // Stored as the enum ordinal, so reordering MeasureUnit changes what old parcels decode
        // to.
        measureUnit = MeasureUnit.values()[parcel.readInt()]
        modifiersQuantityAsQuantity = parcel.readByte().toInt() != 0
        description = parcel.createStringArrayList()
        name = parcel.readString()!!
        photo = parcel.readString()
        productPrice = parcel.readDouble()
        id = parcel.readString()!!
        // writeToParcel writes "-1" for a null article, so this turns it back into null; an
        // article that really is "-1" also comes back as null.
        article = parcel.readString()!!.let {
            return@let if (it == "-1") {
                null
            } else {
                it
            }
        }
        categoryId = parcel.readString()
        isCheck = parcel.readByte() != 0.toByte()
        spots = parcel.readInt()
        order = parcel.readInt()
        categoryName = parcel.readString()
        isDiscountValue = parcel.readByte() != 0.toByte()
        timerCheck = parcel.readByte() != 0.toByte()
        endDate = parcel.readString()
        isWishCheck = parcel.readByte() != 0.toByte()
        promotionId = parcel.readInt()
        // This stores what writeToParcel wrote through the getter, so with an active program it is
        // the derived percentage, not the original field.
        discountValue = parcel.readDouble()
        orderSort = parcel.readInt()
        storageLeftovers = parcel.readDouble()
        weight = parcel.readDouble()
        programDiscount = parcel.readDouble()
        programId = parcel.readString()!!
        // Requires the parcel to hold non-null reviews, or the !! throws.
        averageReviews = parcel.readParcelable(AverageReviews::class.java.classLoader)!!
        // Unchecked casts; the element types rely on writeToParcel having written these exact
        // lists.
        modifiers =
            parcel.readArrayList(ProductModifier::class.java.classLoader) as ArrayList<ProductModifier>
        groupModifiers =
            parcel.readArrayList(ProductGroupModifier::class.java.classLoader) as ArrayList<ProductGroupModifier>
        productVariants =
            parcel.readArrayList(Product::class.java.classLoader) as ArrayList<Product>
    }

    /**
     * Copies every field from product; description and averageReviews are assigned by reference,
     * so both products share those objects.
     */
    @Ignore
    constructor(product: Product) : this() {
        amount = product.amount
        quantityForPrice = product.quantityForPrice
        quantityStep = product.quantityStep
        minQuantity = product.minQuantity
        measureUnit = product.measureUnit
        modifiersQuantityAsQuantity = product.modifiersQuantityAsQuantity
        description = product.description
        name = product.name
        photo = product.photo
        productPrice = product.productPrice
        id = product.id
        article = product.article
        categoryId = product.categoryId
        isCheck = product.isCheck
        spots = product.spots
        order = product.order
        categoryName = product.categoryName
        isDiscountValue = product.isDiscountValue
        timerCheck = product.timerCheck
        endDate = product.endDate
        isWishCheck = product.isWishCheck
        promotionId = product.promotionId
        // Reads through the getter, so a program-derived discount becomes the copy's stored field.
        discountValue = product.discountValue
        averageReviews = product.averageReviews
        orderSort = product.orderSort
        storageLeftovers = product.storageLeftovers
        weight = product.weight
        programDiscount = product.programDiscount
        programId = product.programId

        // Each list gets new element objects from the element types' copy constructors, so the
        // lists themselves are not shared with the source.
        for (modifier in product.modifiers) {
            modifiers.add(ProductModifier(modifier))
        }
        for (groupModifier in product.groupModifiers) {
            groupModifiers.add(ProductGroupModifier(groupModifier))
        }
        for (productVariant in product.productVariants) {
            productVariants.add(Product(productVariant))
        }
    }

    /**
     * Sets only the flag; discountValue and endDate must also allow it for isDiscount to be true.
     */
    fun setDiscount(discount: Boolean) {
        isDiscountValue = discount
    }

    @Ignore
    fun setDiscountValue(discountValue: String) {
        // Text that does not parse becomes 0.0, which makes isDiscount false.
        this.discountValue = discountValue.toDoubleOrNull() ?: 0.0
    }

    /**
     * With productPrice 80, modifiers 20 and an active 25 percent discount, the getter returns 100
     * - 25 = 75.
     */
    var price: Double
        @Ignore get() {
        val price = productPrice + modifiersPrice
        return when (isDiscount) {
            true -> price - (price * discountValue) / 100
            false -> price
        }
    }
        /**
         * Sets only the base price, so reading price back adds modifiers and any discount on top
         * of the value set.
         */
        @Ignore set(price) {
        this.productPrice = price
    }

    /**
     * With productPrice 10, modifiersPrice 2, amount 3, quantityForPrice 1 and no discount, this
     * gives (10 + 2) * 3 = 36 when modifiersQuantityAsQuantity is true, else 10 * 3 + 2 = 32.
     */
    val priceForQuantity: Double
        @Ignore get() {
        val productPrice = if (isDiscount) {
            productPrice - (productPrice * discountValue) / 100
        } else productPrice
        val modifiersPrice = if (isDiscount) modifiersPrice - (modifiersPrice * discountValue) / 100 else modifiersPrice
        return if (modifiersQuantityAsQuantity) (productPrice + modifiersPrice) * amount / quantityForPrice
        else productPrice * amount / quantityForPrice + modifiersPrice
    }

    /**
     * Sums price times amount over the modifiers in every group and over the ungrouped modifiers.
     */
    private val modifiersPrice: Double
        @Ignore get() {
            var modificatorsPrice = 0.0
            for (modification in groupModifiers) {
                for (mod in modification.modifiers) {
                    modificatorsPrice += mod.price * mod.amount
                }
            }
            for (mod in modifiers) {
                modificatorsPrice += mod.price * mod.amount
            }
            return modificatorsPrice
        }

    @Deprecated("Use id", ReplaceWith("id"))
    var idProduct: String?
        @Ignore get() = id
        @Ignore set(value) {
            // Rejects null with the !! because id is non-null.
            id = value!!
        }

    /**
     * Needs the flag, a positive discountValue (which may come from the program discount) and
     * either no endDate or a nonnegative result from TimeParser for endDate.
     */
    val isDiscount: Boolean
        get() = isDiscountValue
            && discountValue > 0
            && (endDate == null || TimeParser.getMillisecondsBetween(endDate!!) >= 0)

    /**
     * Double.MAX_VALUE acts as the flag for no storage tracking, as the field's comment notes.
     */
    @Ignore
    fun hasStorageLeftovers() = storageLeftovers != Double.MAX_VALUE

    @Ignore
    fun hasModifications(): Boolean {
        // May be null, and then no group counts as ignored.
        val ignoredModifierGroups = Constants.instance.hiddenModifierGroups
        var hasModifications = false
        // The group check passes when some group is outside the ignored list and some group is not
        // hidden; these need not be the same group.
        if (
            groupModifiers.isNotEmpty()
            && groupModifiers.firstOrNull {
                ignoredModifierGroups?.contains(it.modifierId) != true
            } != null
            && groupModifiers.any { !it.hidden }
        ) {
            hasModifications = true
        }
        if (modifiers.isNotEmpty()
            || hasModifications
            || productVariants.isNotEmpty()
        ) {
            return true
        }
        return false
    }

    @Ignore
    fun increaseQuantity() {
        // With minQuantity 2 and quantityStep 1, amount goes 0, 2, 3.
        amount = if (amount == 0) minQuantity
        else amount + quantityStep
    }

    @Ignore
    fun decreaseQuantity() {
        // With minQuantity 2 and quantityStep 1, amount 2 falls to 1 and is then reset to 0; from
        // 0 it also ends at 0.
        amount -= quantityStep
        if (amount < minQuantity) amount = 0
    }

    @Ignore
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order here must match the Parcel constructor exactly.
        parcel.writeInt(amount)
        parcel.writeInt(quantityForPrice)
        parcel.writeInt(quantityStep)
        parcel.writeInt(minQuantity)
        parcel.writeInt(measureUnit.ordinal)
        parcel.writeByte(if (modifiersQuantityAsQuantity) 1 else 0)
        parcel.writeStringList(description)
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeDouble(productPrice)
        parcel.writeString(id)
        // Writes the marker that the Parcel constructor turns back into null.
        parcel.writeString(article ?: "-1")
        parcel.writeString(categoryId)
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeInt(spots)
        parcel.writeInt(order)
        parcel.writeString(categoryName)
        parcel.writeByte(if (isDiscountValue) 1 else 0)
        parcel.writeByte(if (timerCheck) 1 else 0)
        parcel.writeString(endDate)
        parcel.writeByte(if (isWishCheck) 1 else 0)
        parcel.writeInt(promotionId)
        // Writes the getter's value, which may be the program-derived percentage instead of the
        // stored field.
        parcel.writeDouble(discountValue)
        parcel.writeInt(orderSort)
        parcel.writeDouble(storageLeftovers)
        parcel.writeDouble(weight)
        parcel.writeDouble(programDiscount)
        parcel.writeString(programId)
        parcel.writeParcelable(averageReviews, 0)
        parcel.writeList(modifiers)
        parcel.writeList(groupModifiers)
        parcel.writeList(productVariants)
    }

    @Ignore
    override fun describeContents(): Int {
        return 0
    }

    @Ignore
    fun getNeedAwardsCountForQuantity() = needAwardsCount * amount

    @get:Ignore
    val needAwards: Boolean
        get() = needAwardsCount > 0

    companion object {

        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        // copies modifier amounts from p1 onto p2
        fun cloneModifiersCounts(p1: Product, p2: Product): Product {
            // Both products must share an id, or IllegalArgumentException is thrown.
            if (p2.id != p1.id) throw IllegalArgumentException()

            // init modifiers counts with 0
            p2.groupModifiers.forEach {
                it.modifiers.forEach {
                    it.amount = 0
                }
            }
            p2.modifiers.forEach {
                it.amount = 0
            }

            // set modifiers counts from p1
            p1.groupModifiers.forEach { p1gM ->
                p1gM.modifiers.forEach {
                    // Matches first by group modifierId and then by modifier modifierId; when
                    // either lookup fails, that amount is skipped without an error.
                    p2.groupModifiers.find { p2gM -> p2gM.modifierId == p1gM.modifierId }
                        ?.modifiers?.find { p2M -> p2M.modifierId == it.modifierId }
                        ?.amount = it.amount
                }
            }
            p1.modifiers.forEach { p1Mod ->
                p2.modifiers.find { p2Mod -> p1Mod.modifierId == p2Mod.modifierId }
                    ?.amount = p1Mod.amount
            }

            // p2 is changed in place and returned, while p1 is only read.
            return p2
        }
    }
}
