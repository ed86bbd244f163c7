package com.lantera.smartphonestation.feature.calendar.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.feature.calendar.model.Event
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import com.lantera.smartphonestation.feature.calendar.view.modelview.EventListModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

/**
 * The upcoming events of the event list dialog, each with whether its row is expanded. The
 * expanded rows are kept by event, so they stay expanded when the list is refreshed.
 */
class EventListDialogViewModel : ViewModel(), SpsKoinComponent {

    private val calendarRepository: CalendarRepository by inject()

    private val expandedEvents = MutableStateFlow<Set<Event>>(emptySet())

    val nextEvents: Flow<List<EventListModelView>>
        get() = calendarRepository.nextEventsFlow.combine(expandedEvents) { events, expanded ->
            events.map { event -> EventListModelView(event, event in expanded) }
        }

    val calendarNavigationAppFlow: Flow<ExternalApp?>
        get() = calendarRepository.calendarNavigationAppFlow

    fun toggleExpanded(eventListModelView: EventListModelView) {
        val event = eventListModelView.event
        expandedEvents.update { expanded -> if (event in expanded) expanded - event else expanded + event }
    }
}
