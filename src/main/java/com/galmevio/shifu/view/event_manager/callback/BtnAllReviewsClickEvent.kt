/*
 * Event that EventManager.onBtnAllReviewsClick posts, carrying the Product to subscribers.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

data class BtnAllReviewsClickEvent(val product: Product)
