/*
 * Builds one semicolon-separated string from merchant, order and single-product fields, in a fixed
 * order.
 */
package com.galmevio.shifu.view.utils

object WayForPayHelper {

    /**
     * Each value is appended with its default string form, so amount 12.5 becomes "12.5",
     * productCount 2 becomes "2", and orderDate stays a raw number. No separator follows the last
     * field, and values are not escaped.
     */
    fun generateString(merchantAccount: String, merchantDomainName: String, orderReference: String,
                       orderDate: Long, amount: Double, currency: String, productName: String,
                       productCount: Int, productPrice: Double): String =
            StringBuilder().append(merchantAccount).append(';')
                    .append(merchantDomainName).append(';')
                    .append(orderReference).append(';')
                    .append(orderDate).append(';')
                    .append(amount).append(';')
                    .append(currency).append(';')
                    .append(productName).append(';')
                    .append(productCount).append(';')
                    .append(productPrice)
                    .toString()
}
