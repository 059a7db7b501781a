package com.galmevio.shifu.domain.model.shifu.Descriptions

import com.google.firebase.database.IgnoreExtraProperties

/**
 * One entry of the Firebase productDescription list: the description text shown for the product
 * with this id. Firebase fills it through the no-argument constructor, so a missing key stays null.
 */
@IgnoreExtraProperties
class Descriptions {
    var productId: String? = null
    var description: String? = null
}
