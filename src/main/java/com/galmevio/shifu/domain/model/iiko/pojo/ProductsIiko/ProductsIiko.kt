package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of nomenclature/{organization}: every product (dishes and modifiers alike) and the
 * product groups. A missing key leaves the empty list.
 */
class ProductsIiko {

    @SerializedName("products")
    @Expose
    var products: List<ProductListIiko> = emptyList()

    @SerializedName("groups")
    @Expose
    var groups: List<Group> = emptyList()
}
