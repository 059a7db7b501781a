/*
 * Wraps a single Product; EventManager has no method posting it.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class EventAddProductDB(val product: Product)
