/*
 * The notification switch is read and written straight through CalendarRepository. For navigation,
 * navigationAppsFlow combines the installed apps with the chosen one and stores the app list on
 * each emission. setCalendarNavigationApp then looks a tapped choice up in that stored list, so a
 * choice can be saved only after the flow has emitted.
 */
package com.lantera.smartphonestation.feature.calendar.viewmodel.settings

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.view.modelview.RadioButtonModelView
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.inject

/**
 * The calendar settings: whether calendar notifications are on, and which of the installed
 * navigation apps opens an event's location (one choice per app, the chosen one checked).
 */
class CalendarSettingsSubsectionViewModel : ViewModel(), SpsKoinComponent {

    private val calendarRepository: CalendarRepository by inject()

    private val calendarUtils: CalendarUtils by inject()

    /**
     * The apps last listed, so a tapped choice finds its app.
     */
    private var navigationApps: List<ExternalApp> = emptyList()

    /**
     * combine emits once both sources have emitted, then on every later emission of either,
     * rebuilding all choices; with no chosen app, no choice is checked.
     */
    val navigationAppsFlow: Flow<List<RadioButtonModelView>>
        get() = combine(
            calendarUtils.calendarAvailableNavigationApps,
            calendarRepository.calendarNavigationAppFlow
        ) { apps, chosenApp ->
            navigationApps = apps
            // The package name is the choice id, which setCalendarNavigationApp matches against to
            // find the app again.
            apps.map { app ->
                RadioButtonModelView(
                    id = app.packageName,
                    title = calendarUtils.getAppName(app),
                    isChecked = app.packageName == chosenApp?.packageName
                )
            }
        }

    fun isCalendarNotificationEnabled(): Boolean = calendarRepository.isCalendarNotificationEnabled

    fun setCalendarNotificationEnabled(isEnabled: Boolean) {
        calendarRepository.isCalendarNotificationEnabled = isEnabled
    }

    fun setCalendarNavigationApp(choice: RadioButtonModelView) {
        // A choice whose package is not among the last listed apps, or any choice made before the
        // first emission, saves nothing.
        navigationApps.firstOrNull { it.packageName == choice.id }?.let(calendarRepository::setCalendarNavigationApp)
    }
}
