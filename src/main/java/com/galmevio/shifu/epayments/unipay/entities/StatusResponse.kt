/*
 * Reply envelope of checkStatus, using the same keys as OrderResponse but with non-null Data.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusResponse(@SerializedName("Errorcode") var errorCode: Int,
                     @SerializedName("Message") var message: String,
                     @SerializedName("Data") var data: StatusResponseData)
