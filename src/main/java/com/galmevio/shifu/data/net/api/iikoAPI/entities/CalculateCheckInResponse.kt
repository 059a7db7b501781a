/*
 * Holds the result of a check-in calculation as immutable data classes. The outer response wraps a
 * LoyatyResult, which holds a list of ProgramResult entries. Each ProgramResult carries its own
 * Discount and Upsale lists.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class CalculateCheckInResponse(
    val availablePayments: List<Any>,
    val loyatyResult: LoyatyResult,
    val validationWarnings: List<String>
) {

    data class LoyatyResult(
        val loyaltyTrace: Any? = null,
        val programResults: List<ProgramResult>
    )

    data class ProgramResult(
        val availableComboSpecifications: List<Any>,
        val availableCombos: List<Any>,
        val discounts: List<Discount>,
        val freeProducts: List<Any>,
        val name: String,
        val needToActivateCertificate: Boolean,
        val programId: String,
        val upsales: List<Upsale>
    )

    data class Discount(
        val amount: Int,
        val code: Long,
        val comment: String,
        val discountSum: Double,
        val orderItemId: String
    )

    /**
     * Each Upsale ties a list of product codes to one suggestion text and one source action id.
     */
    data class Upsale(
        val productCodes: List<String>,
        val sourceActionId: String,
        val suggestionText: String
    )
}
