/*
 * Request body for a paged, filtered query. Gson writes each condition's operation under the JSON
 * key oper, and the page size defaults to 100000.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

data class Query(
    val pageNum: Int = 1,
    val pageSize: Long = 100000,
    val filter: Filter
) {
    data class Filter (
        val group: String,
        val conditions: List<Condition>
    )

    data class Condition (
        @SerializedName(value = "oper")
        val operation: String,
        val left: String,
        val right: String
    )
}
