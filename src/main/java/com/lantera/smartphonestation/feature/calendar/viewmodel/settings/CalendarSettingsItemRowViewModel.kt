package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

/**
 * The calendar row of the settings: the name of the navigation app chosen for calendar events,
 * null while none is.
 */
class CalendarSettingsItemRowViewModel : ViewModel(), SpsKoinComponent {

    private val calendarRepository: CalendarRepository by inject()

    private val calendarUtils: CalendarUtils by inject()

    val calendarNavigationAppFlow: Flow<String?>
        get() = calendarRepository.calendarNavigationAppFlow.map { app -> app?.let(calendarUtils::getAppName) }
}
