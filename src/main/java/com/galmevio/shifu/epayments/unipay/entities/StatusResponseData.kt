/*
 * Status payload whose MerchantOrderID key matches the one that OrderRequest sends.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusResponseData(@SerializedName("Status") var status: String,
                         @SerializedName("MerchantOrderID") var merchantOrderId: String)
