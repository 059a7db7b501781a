/*
 * Holds an immutable pair: an integer spot and a point name.
 */
package com.galmevio.shifu.domain.model.firebase.pojo

class DeliveryPoint(
    val spot : Int,
    val pointName : String
)
