/*
 * Carries a status string; EventManager has no method posting it.
 */
package com.galmevio.shifu.view.event_manager.callback

class CheckPayment(val status: String)
