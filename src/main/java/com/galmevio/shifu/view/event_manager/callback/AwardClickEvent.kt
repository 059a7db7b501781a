/*
 * Event that EventManager.onAwardClick posts, carrying the Award to subscribers.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.data.entities.Award

data class AwardClickEvent(val award: Award)
