/*
 * Event carrying one Product; EventRemoveProduct publishes one per purchase.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class EventRemoveProductDB(val product: Product)
