package com.lantera.smartphonestation.feature.calendar.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.calendar.model.Event
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

/**
 * The event the home screen shows: the next one of today, if any, and whether more follow it.
 */
class HomeCalendarEventViewModel : ViewModel(), SpsKoinComponent {

    data class HomeEvent(val event: Event?, val isMultiple: Boolean)

    private val calendarRepository: CalendarRepository by inject()

    val homeEvent: Flow<HomeEvent>
        get() = calendarRepository.nextEventsFlow.map { events ->
            HomeEvent(event = events.firstOrNull(), isMultiple = events.size > 1)
        }
}
