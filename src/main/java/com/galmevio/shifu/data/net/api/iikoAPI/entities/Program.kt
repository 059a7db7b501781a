/*
 * Models a loyalty program with its marketing campaigns and their action/condition bindings, read
 * from JSON through Gson field names. Each action or condition carries a typeName string and a
 * settings object typed as an abstract base. The companion extension walks a binding list and
 * returns the percent discount of the first binding whose condition covers the given guest
 * category.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

data class Program(
    val appliedOrganizations: Any? = null,
    val description: Any? = null,
    val id: String,
    val isActive: Boolean,
    val marketingCampaigns: List<MarketingCampaign>,
    val name: String,
    @SerializedName("networkId") val networkId: String,
    val notifyAboutBalanceChanges: Boolean,
    @SerializedName("organizationId") val organizationId: Any? = null,
    val programType: Long,
    val serviceFrom: String,
    val serviceTo: Any? = null,
    val templateType: Long,
    @SerializedName("walletId") val walletID: String
) {

    /**
     * The campaign has three separate binding lists (order, overdraft, periodic), and any one of
     * them can be passed to getDiscountPercent.
     */
    data class MarketingCampaign(
        val description: Any? = null,
        val descriptionForUsers: Any? = null,
        val id: String,
        val isActive: Boolean,
        val name: String,
        val nameForUser: Any? = null,
        @SerializedName("networkId") val networkId: String,
        val orderActionConditionBindings: List<ActionConditionBinding>,
        @SerializedName("organizationId") val organizationId: Any? = null,
        val overdraftActionConditionBindings: List<ActionConditionBinding>,
        val periodFrom: String,
        val periodTo: Any? = null,
        val periodicActionConditionBindings: List<ActionConditionBinding>,
        @SerializedName("programId") val programID: String
     )

    /**
     * getDiscountPercent ignores stopFurtherExecution and stops only at the first binding that
     * matches.
     */
    data class ActionConditionBinding(
        val actions: List<Action>,
        val conditions: List<Condition>,
        val id: String,
        val stopFurtherExecution: Boolean
    )

    abstract class BaseAction

    data class Action (
        val checkSum: String,
        val id: String,
        val settings: BaseAction?,
        val typeName: String
    ) {
        companion object {
            /**
             * getDiscountPercent does not compare typeName with this constant; it checks the
             * runtime class of settings instead.
             */
            const val ACTION_ORDER_PERCENT_DISCOUNT = "LoyaltyProgramEngine.Actions.OrderPercentDiscountAction"
        }
    }

    abstract class BaseCondition

    data class Condition (
        val checkSum: String,
        val id: String,
        val settings: BaseCondition?,
        val typeName: String
    ) {
        companion object {
            const val CONDITION_GUEST_CATEGORY = "LoyaltyProgramEngine.Conditions.GuestCategoryCondition"
        }
    }

    data class OrderPercentDiscountAction (
        @SerializedName("DiscountPercent") val discountPercent: Double,
        @SerializedName("AppliedToDiscountedItems") val appliedToDiscountedItems: String
    ) : BaseAction()

    data class GuestCategoryCondition (
        @SerializedName("GuestCategoryIds") val guestCategoryIds: List<String>
    ) : BaseCondition()


    companion object {
        @SuppressLint("DefaultLocale")
        fun List<ActionConditionBinding>?.getDiscountPercent(userCategory: String) : Double? {
            if (this != null) {
                for (binding in this) {
                    // Only the first percent-discount action of each binding counts.
                    val action = binding.actions.find { it.settings is OrderPercentDiscountAction }
                    // Category matching is exact, case-sensitive string equality through contains.
                    val condition = binding.conditions.find { it.settings is GuestCategoryCondition && (it.settings as GuestCategoryCondition).guestCategoryIds.contains(userCategory) }

                    if (action != null && condition != null) {
                        return (action.settings as OrderPercentDiscountAction).discountPercent
                    }
                }
            }
            return null
        }
    }

}
