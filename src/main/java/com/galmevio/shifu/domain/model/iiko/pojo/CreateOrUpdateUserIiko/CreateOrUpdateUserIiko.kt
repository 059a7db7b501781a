package com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of customers/create_or_update: only the customer to create or update.
 */
class CreateOrUpdateUserIiko {

    @SerializedName("customer")
    @Expose
    var customer: Customer? = null
}
