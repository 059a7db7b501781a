/*
 * Lets a listener receive the Product whose change button was clicked.
 */
package com.galmevio.shifu.callbacks

import com.galmevio.shifu.domain.model.shifu.Product

interface BasketProductCallback {
    fun onBtnChangeClick(product: Product)
}
