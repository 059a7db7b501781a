/*
 * Holds one product record parsed by Gson from JSON, with each property bound to the key in its
 * @SerializedName. The class has a no-argument constructor, so Gson creates it with these defaults
 * and then overwrites only the keys that arrive. Nested lists hold DifferentPricesOn,
 * ProductGroupModifiers, Image, Modifier and ProhibitedToSaleOn records. No logic runs here, and
 * callers read or reassign any var after parsing.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductListIiko {

    /**
     * Typed Any, so Gson stores whatever JSON shape arrives: a String, a Double for any number, a
     * Boolean, a map or a list. Callers must check the type before using it.
     */
    @SerializedName("additionalInfo")
    @Expose
    var additionalInfo: Any? = null

    @SerializedName("carbohydrateAmount")
    @Expose
    var carbohydrateAmount: Double? = null

    @SerializedName("carbohydrateFullAmount")
    @Expose
    var carbohydrateFullAmount: Double? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("differentPricesOn")
    @Expose
    var differentPricesOn: List<DifferentPricesOn>? = null

    @SerializedName("doNotPrintInCheque")
    @Expose
    var doNotPrintInCheque: Boolean? = null

    @SerializedName("energyAmount")
    @Expose
    var energyAmount: Double? = null

    @SerializedName("energyFullAmount")
    @Expose
    var energyFullAmount: Double? = null

    @SerializedName("fatAmount")
    @Expose
    var fatAmount: Double? = null

    @SerializedName("fatFullAmount")
    @Expose
    var fatFullAmount: Double? = null

    @SerializedName("fiberAmount")
    @Expose
    var fiberAmount: Double? = null

    @SerializedName("fiberFullAmount")
    @Expose
    var fiberFullAmount: Double? = null

    @SerializedName("groupId")
    @Expose
    var groupId: String? = null

    @SerializedName("groupModifiers")
    @Expose
    var groupModifiers: List<ProductGroupModifiers>? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("images")
    @Expose
    var images: List<Image>? = null

    @SerializedName("isDeleted")
    @Expose
    var isDeleted: Boolean? = null

    @SerializedName("isIncludedInMenu")
    @Expose
    var isIncludedInMenu: Boolean? = null

    @SerializedName("measureUnit")
    @Expose
    var measureUnit: String? = null

    @SerializedName("modifiers")
    @Expose
    var modifiers: List<Modifier>? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Gson reads this as an exact integer, so a fractional value such as 3.5 makes the whole parse
     * fail.
     */
    @SerializedName("order")
    @Expose
    var order: Int? = null

    @SerializedName("parentGroup")
    @Expose
    var parentGroup: String? = null

    /**
     * This is the only non-null property. A missing key leaves the 0.0 default, so an absent price
     * reads the same as a real zero.
     */
    @SerializedName("price")
    @Expose
    var price: Double = 0.0

    @SerializedName("productCategoryId")
    @Expose
    var productCategoryId: String? = null

    @SerializedName("prohibitedToSaleOn")
    @Expose
    var prohibitedToSaleOn: List<ProhibitedToSaleOn>? = null

    /**
     * Like additionalInfo, this is an untyped holder whose runtime type depends on the JSON it
     * receives, and the three seo fields below work the same way.
     */
    @SerializedName("seoDescription")
    @Expose
    var seoDescription: Any? = null

    @SerializedName("seoKeywords")
    @Expose
    var seoKeywords: Any? = null

    @SerializedName("seoText")
    @Expose
    var seoText: Any? = null

    @SerializedName("seoTitle")
    @Expose
    var seoTitle: Any? = null

    @SerializedName("tags")
    @Expose
    var tags: List<String>? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("useBalanceForSell")
    @Expose
    var useBalanceForSell: Boolean? = null

    @SerializedName("weight")
    @Expose
    var weight: Double? = null

}
