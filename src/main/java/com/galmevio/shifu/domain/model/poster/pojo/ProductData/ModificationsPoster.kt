/*
 * Gson maps each snake_case JSON key onto a nullable camelCase property, and every field starts as
 * null, so any key missing from the input stays null.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *
 * Class {ModificationsPoster}
 * Класс [ModificationsPoster] контейнер для хранения данных о модификаторах продукта
 */

class ModificationsPoster {
    @SerializedName("modificator_id")
    @Expose
    var modificatorId: String? = null
    @SerializedName("ingredient_id")
    @Expose
    var ingredientId: String? = null
    @SerializedName("modificator_name")
    @Expose
    var modificatorName: String? = null
    @SerializedName("modificator_product_code")
    @Expose
    var modificatorProductCode: String? = null
    /**
     * The self price arrives as a String, not a number, so it has to be parsed before any
     * arithmetic.
     */
    @SerializedName("modificator_selfprice")
    @Expose
    var modificatorSelfprice: String? = null
    @SerializedName("modificator_barcode")
    @Expose
    var modificatorBarcode: String? = null
    /**
     * The order is also a String, so sorting by it compares text: "10" sorts before "9".
     */
    @SerializedName("order")
    @Expose
    var order: String? = null
    /**
     * When the key is absent this stays null rather than becoming an empty list.
     */
    @SerializedName("spots")
    @Expose
    var spots: List<Spot>? = null

}
