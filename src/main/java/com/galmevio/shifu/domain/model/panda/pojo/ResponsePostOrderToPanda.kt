package com.galmevio.shifu.domain.model.panda.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of FrontPad's new_order: the id FrontPad gave the order.
 */
class ResponsePostOrderToPanda {

    @SerializedName("order_id")
    @Expose
    var orderId: Double = 0.0
}
