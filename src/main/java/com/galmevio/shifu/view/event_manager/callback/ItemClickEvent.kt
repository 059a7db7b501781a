/*
 * Data class event carrying a clicked Product, with value-based equality.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

data class ItemClickEvent(val product: Product)
