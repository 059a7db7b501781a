/*
 * Contract for stored app settings and session values, shared across the app as read-write
 * properties plus a few command methods. countOrders and isRate are read-only here and change only
 * through setCountOrders, setCountOrdersZero and setRate.
 */
package com.galmevio.shifu.data.preference

import androidx.fragment.app.FragmentActivity
import com.galmevio.shifu.domain.model.shifu.User
import kotlin.ReplaceWith

interface IPreferencesManager {

    var tokenPlazius: String
    var userId: Int
    var userDBO: String
    var userName: String
    var pointStoreId: String?
    var orderLimit: Int
    var bonusForNewUser: Boolean
    /**
     * Deprecated only at warning level, so old callers still compile. The replacement
     * discountPercent holds a Double instead of a String.
     */
    @Deprecated(message = "Use discount percent", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith("discountPercent"))
    var bonusUser: String
    var city: String
    var lastActiveDate: Long
    fun setCountOrders()
    val countOrders: Int
    fun setCountOrdersZero()
    var isFirstInit: Boolean
    var isFirstOrderCreated: Boolean
    var isAuthentication: Boolean
    val isRate: Boolean
    fun setRate()
    var isCardPayment: Boolean
    var userEmail: String
    var tokenIiko: String
    var userIdIiko: String
    var systemDomen: String
    var systemSystem: String
    var systemToken: String
    fun removeUserId()
    fun removeUserIdIiko()
    fun removeUserNumberIiko()
    fun removeUserTokenIiko()
    var menuTypeId: String?
    var settingCard: String
    var settingsOrderList: String
    var settingsWishList: String
    var settingsSearch: String
    var settingFilter: String
    var discountPercent: Double
    var pushNotificationStocks: Boolean
    var pushNotificationNews: Boolean
    var pushNotificationNewFunctional: Boolean
    var totalPayedSum: Double
    var designMainColor: String
    var designAuxiliaryColor: String
    /**
     * Needs a FragmentActivity, so it can only be called where an activity is at hand, not from a
     * plain context.
     */
    fun clearAll(activity: FragmentActivity)
    val instanceId: String
    var user: User
    var cardNumber: String
    var telegramLogFromInstance: String?
    var textDescriptionFirebaseAlert: String
    /**
     * The alert title is write-only through this method, while the description is a full property.
     */
    fun setTextTitleFirebaseAlert(text: String)
    var userNumber: String
    var rateAppOrdersCount: Int
    var userCityName: String
    var aboutUsPhone: String
    var aboutUsEmail: String
    var aboutUsAddress: String
    var seqNumber: Int
    var predictionId: Int
    var predictionLastDate: Int
    var cityEapp: String
}
