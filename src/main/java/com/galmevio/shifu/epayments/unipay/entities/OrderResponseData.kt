/*
 * Order payload holding the checkout value and the gateway's order hash ID.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

data class OrderResponseData(@SerializedName("Checkout") var checkout: String,
                        @SerializedName("UnipayOrderHashID") var unipayOrderHashId: String)
