package com.galmevio.shifu.view.event_manager.callback

/**
 * Asks to show the sign-in alert; isWish picks the wish-list wording.
 */
class EventShowAlert(val isWish: Boolean)
