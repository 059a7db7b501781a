/*
 * Event that carries a ProductGroupModifiers value as a mutable property.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers

class   EventModiffire(var productGroupModifiers: ProductGroupModifiers)
