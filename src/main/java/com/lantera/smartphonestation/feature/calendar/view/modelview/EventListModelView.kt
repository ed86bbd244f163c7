package com.lantera.smartphonestation.feature.calendar.view.modelview

import com.lantera.smartphonestation.feature.calendar.model.Event

/**
 * A row of the event list: the event and whether its actions are shown.
 */
data class EventListModelView(
    val event: Event,
    val isExpanded: Boolean = false,
)
