package com.galmevio.shifu.view.event_manager.callback

/**
 * Shows (true) or hides (false) the delivery button.
 */
class EventFAB(val show: Boolean)
