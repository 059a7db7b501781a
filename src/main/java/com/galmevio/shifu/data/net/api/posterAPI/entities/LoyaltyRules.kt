package com.galmevio.shifu.data.net.api.posterAPI.entities

import com.google.gson.annotations.SerializedName

data class LoyaltyRules(
    val response: List<Response>
) {
    data class Response(
        @field:SerializedName("rule_id")
        val ruleId: Long,
        @field:SerializedName("loyalty_type")
        val loyaltyType: Long,
        val value: Long,
        @field:SerializedName("group_id")
        val groupId: Long,
        // Purchases needed for the rule, in hundredths of the currency unit
        @field:SerializedName("purchases_sum")
        val purchases_sum: Long,
        // "discount", "current_discount" or another action of the rule
        @field:SerializedName("action")
        val action: String,
        @field:SerializedName("active")
        val isActive: Boolean
    )
}
