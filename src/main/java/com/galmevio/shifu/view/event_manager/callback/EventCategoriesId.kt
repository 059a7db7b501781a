package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.SelectedCategories

/**
 * Position is passed through unchecked.
 */
class EventCategoriesId(val categories: SelectedCategories, val position: Int)
