/*
 * Event carrying a promo code string as an immutable value.
 */
package com.galmevio.shifu.view.event_manager.callback

class PromoCodeFromBranch(val promoCode: String)
