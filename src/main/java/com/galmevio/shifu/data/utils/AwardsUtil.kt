/*
 * Counts loyalty awards from a user's order history and checks whether a product can be paid for
 * with awards. calculateAwards keeps only closed orders placed after the campaign start and sorts
 * them by date. It makes sure each available award has a counter entry, then passes the orders to
 * one calculator per award type. Each calculator changes the shared UserAwardsInfo in place,
 * raising that award's count and the overall balance. The award's lastUsedOrderDate lets later
 * runs skip orders that were already used. canBuyTheProduct compares a balance read from Constants
 * with the award needs of the basket.
 */
package com.galmevio.shifu.data.utils

import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.constants.Constants
import java.util.Calendar
import java.util.Date

class AwardsUtil {
    companion object {
        /**
         * Each of these values is matched against awardInfo.type. It picks one calculator and
         * decides how awardInfo.info is parsed: as a Double, an Int or a comma-separated id list.
         */
        const val AWARD_TYPE_MIN_SUM = "min_sum"
        const val AWARD_TYPE_FREQUENCY = "frequency"
        const val AWARD_TYPE_FREQUENCY_MONTH = "frequency_month"
        const val AWARD_TYPE_CATEGORY = "category"
        const val AWARD_TYPE_MULTIPLE = "multiple"

        fun calculateAwards(
            awardsInfo: AwardsInfo,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>
        ): UserAwardsInfo {
            // The comparison is strict, so an order dated exactly at startDate is left out.
            val ordersFilteredToActionDate: MutableList<MyOrdersParentModel> = mutableListOf()
            orders.forEach {
                val localDateTime = it.date
                if (localDateTime > awardsInfo.startDate)
                    ordersFilteredToActionDate += it
            }

            // The status must equal "CLOSED" exactly, in the same letter case.
            var closedOrders = ordersFilteredToActionDate.filter { order ->
                order.status == "CLOSED"
            }

            // The calculators assume ascending dates. They move lastUsedOrderDate and period
            // boundaries forward as they go, so an older order that came later in the list would
            // be skipped.
            closedOrders = closedOrders.sortedWith(compareBy { it.date })
            awardsInfo.availableAwards.forEach { awardInfo ->
                val awardInfoLocalUser = userAwardsInfo.counts.firstOrNull { it.id == awardInfo.id }
                // The entry is created before dispatch because every calculator looks it up with
                // !! and would throw if it were missing.
                if (awardInfoLocalUser == null)
                    userAwardsInfo.counts += UserAwardInfo(awardInfo.id, awardInfo.type)
                if (awardInfo.type == AWARD_TYPE_MIN_SUM) {
                    calculateMinSum(
                        awardInfo.id,
                        userAwardsInfo,
                        closedOrders,
                        awardInfo.info.toDouble()
                    )
                }
                if (awardInfo.type == AWARD_TYPE_FREQUENCY) {
                    calculateWeekOrders(
                        awardInfo.id,
                        userAwardsInfo,
                        closedOrders,
                        awardInfo.info.toInt()
                    )
                }
                if (awardInfo.type == AWARD_TYPE_FREQUENCY_MONTH) {
                    calculateMonthOrders(
                        awardInfo.id,
                        userAwardsInfo,
                        closedOrders,
                        awardInfo.info.toInt()
                    )
                }
                if (awardInfo.type == AWARD_TYPE_CATEGORY) {
                    // An order earns the award once when it holds a product of any of the
                    // comma-separated categories.
                    calculateCategoryOrders(
                        awardInfo.id,
                        userAwardsInfo,
                        closedOrders,
                        awardInfo.info.split(",")
                    )
                }
                if (awardInfo.type == AWARD_TYPE_MULTIPLE) {
                    calculateMultipleOrders(
                        awardInfo.id,
                        userAwardsInfo,
                        closedOrders,
                        awardInfo.info.toInt()
                    )
                }
            }
            // The same instance that was passed in comes back, now mutated.
            return userAwardsInfo
        }

        private fun calculateMinSum(
            awardId: String,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>,
            minSum: Double
        ) {
            // Every newer order moves lastUsedOrderDate forward, whether it qualifies or not, so
            // each order is judged only once across runs. The price must exceed minSum: with 500,
            // a price of 500 earns nothing and 500.01 earns one.
            val award = userAwardsInfo.counts.firstOrNull { it.id == awardId }!!
            orders.forEach { orderModel ->
                if (orderModel.date > award.lastUsedOrderDate) {
                    award.lastUsedOrderDate = orderModel.date
                    if (orderModel.price > minSum) {
                        award.count++
                        userAwardsInfo.balance++
                    }
                }
            }
        }

        private fun calculateWeekOrders(
            awardId: String,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>,
            frequency: Int
        ) {
            if (orders.isEmpty()) return

            val award = userAwardsInfo.counts.firstOrNull { it.id == awardId }!!
            // These tallies are local. lastUsedOrderDate moves only when an award is granted, so
            // orders in an unfinished set are counted again on the next run.
            var orderBalance = 0
            var endOfCurrentWeek = 0L
            orders.forEach { orderModel ->
                if (orderModel.date > award.lastUsedOrderDate) {
                    if (orderModel.date > endOfCurrentWeek) {
                        // This finds midnight at the start of the order's week, using the
                        // calendar's locale-dependent firstDayOfWeek. Adding 604,800,000 ms (7 ×
                        // 86,400,000) gives the start of the next week. A later order therefore
                        // opens a new week and resets the tally.
                        endOfCurrentWeek = Calendar.getInstance().apply {
                            time = Date(orderModel.date)
                            set(Calendar.MILLISECOND, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(
                                Calendar.DAY_OF_WEEK,
                                firstDayOfWeek
                            ) // choose if you want starting day monday or whatever used as firstDayOfWeek
                        }.run { time.time + 604_800_000 }
                        orderBalance = 0
                    }
                    // With frequency 3, orders in one week at positions 1, 2, 3 award on the
                    // third; a frequency below 1 never matches.
                    if (++orderBalance == frequency) {
                        award.count++
                        userAwardsInfo.balance++
                        award.lastUsedOrderDate = orderModel.date
                        orderBalance = 0
                    }
                }
            }
        }

        private fun calculateMonthOrders(
            awardId: String,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>,
            frequency: Int
        ) {
            if (orders.isEmpty()) return

            val award = userAwardsInfo.counts.firstOrNull { it.id == awardId }!!
            var orderBalance = 0
            var endOfCurrentMonth = 0L
            orders.forEach { orderModel ->
                if (orderModel.date > award.lastUsedOrderDate) {
                    if (orderModel.date > endOfCurrentMonth) {
                        // Midnight on the first of the order's month plus one month gives the
                        // first instant of the next month. An order mid-month gets that boundary,
                        // and any order after it starts a fresh monthly tally.
                        endOfCurrentMonth = Calendar.getInstance().apply {
                            time = Date(orderModel.date)
                            set(Calendar.MILLISECOND, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.DAY_OF_MONTH, 1)
                            add(Calendar.MONTH, 1)
                        }.run { time.time }
                        orderBalance = 0
                    }
                    // This works like the weekly rule. With frequency 2, the second qualifying
                    // order in a month earns one award and the tally starts again.
                    if (++orderBalance == frequency) {
                        award.count++
                        userAwardsInfo.balance++
                        award.lastUsedOrderDate = orderModel.date
                        orderBalance = 0
                    }
                }
            }
        }

        private fun calculateCategoryOrders(
            awardId: String,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>,
            categoryIds: List<String>
        ) {
            val award = userAwardsInfo.counts.firstOrNull { it.id == awardId }!!
            // Category ids are looked up in the cached product map. An order matches when any of
            // its product ids equals the id of a product in those categories.
            val productList = ProductListSingleton.getInstance()
            orders.forEach { orderModel ->
                if (orderModel.date > award.lastUsedOrderDate) {
                    // This date moves forward for every newer order, so a non-matching order is
                    // never checked again.
                    award.lastUsedOrderDate = orderModel.date
                    // Categories absent from the cached product list give no products and no award.
                    val categoryProducts = categoryIds.flatMap { productList.productList[it] ?: emptyList<Product>() }
                    val product = categoryProducts.firstOrNull { product ->
                        orderModel.productList.any { ordersProduct -> product.id == ordersProduct.id }
                    }
                    if (product != null) {
                        award.count++
                        userAwardsInfo.balance++
                    }
                }
            }
        }

        private fun calculateMultipleOrders(
            awardId: String,
            userAwardsInfo: UserAwardsInfo,
            orders: List<MyOrdersParentModel>,
            divider: Int
        ) {
            val award = userAwardsInfo.counts.firstOrNull { it.id == awardId }!!
            // Trace with divider 3: the first order sees 1 and the second sees 2, giving no award.
            // The third sees 3, earns one and resets to 0, then 1 after the increment, so every
            // third new order is rewarded.
            var orderNumber = 1
            orders.forEach { orderModel ->
                if (orderModel.date > award.lastUsedOrderDate) {
                    if (orderNumber % divider == 0) {
                        // Only rewarded orders move this date. Orders since the last award are
                        // counted again from position 1 on the next run.
                        award.lastUsedOrderDate = orderModel.date
                        award.count++
                        userAwardsInfo.balance++
                        orderNumber = 0
                    }
                    orderNumber++
                }
            }
        }

        fun canBuyTheProduct(
            product: Product,
            constants: Constants,
            basket: IBasketRepository
        ): Boolean {
            // The basket's total award need is added to this product's need. With a balance of 5,
            // a basket needing 3 and a product needing 2, the check is 5 >= 5, which is true. A
            // product needing 3 gives false. A product with a need of 0 or below is never payable
            // with awards.
            val countInBasket = basket.getProductList().map { it.getNeedAwardsCountForQuantity() }
                .sum()
            return product.needAwardsCount > 0 &&
                    constants.awardsBalance >= product.needAwardsCount + countInBasket
        }
    }
}
