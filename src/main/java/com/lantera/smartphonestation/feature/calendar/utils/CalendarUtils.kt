/*
 * Provides calendar helpers: formatting an event's day, month and time range, finding phone
 * numbers in text, naming apps, and listing navigation apps minus a fixed exclusion list.
 * getEventsOfToday computes today's bounds in the device time zone and asks CalendarRepository for
 * instances. It turns each instance into an Event whose actions come from phone numbers in the
 * description and from the location. Collaborators come from Koin's inject, which resolves each
 * one lazily on first use.
 */
package com.lantera.smartphonestation.feature.calendar.utils

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.LocalDateTime
import com.lantera.smartphonestation.core.base.extensions.toString
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.feature.calendar.model.Event
import com.lantera.smartphonestation.feature.calendar.model.EventAction
import com.lantera.smartphonestation.feature.calendar.model.EventActionType
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import com.lantera.smartphonestation.feature.calendar.repository.model.Instance
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

/**
 * Utility class for calendar related helper functions.
 */
class CalendarUtils : SpsKoinComponent {

    private val appManager: IAppManager by inject()

    private val calendarRepository: CalendarRepository by inject()

    private val context: Context by inject()

    /**
     * Two-digit day of month of the event start, e.g. "07".
     */
    fun getDayString(event: Event): String {
        return LocalDateTime(event.start).toString("dd")
    }

    /**
     * Read again from the system clock on every access, in the device's default zone.
     */
    val currentDateTime: LocalDateTime
        get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    /**
     * Each emission of the app manager's navigation list drops the packages in
     * FILTERED_NAVIGATION_PACKAGE_NAMES. CalendarPreferences matches the stored choice against
     * this list.
     */
    val calendarAvailableNavigationApps: Flow<List<ExternalApp>>
        get() = appManager.getExternalAppsFlow(ExternalApp.Type.NAVIGATION, true).map { apps ->
            apps.filterNot { it.packageName in FILTERED_NAVIGATION_PACKAGE_NAMES }
        }

    fun getShortMonthString(event: Event): String {
        return LocalDateTime(event.start).toString("MMM")
    }

    fun getPhoneNumbersFromText(text: String): List<String> {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // The locale's country serves as default region for numbers written without a country
        // code. VALID leniency keeps only numbers libphonenumber judges valid, and Long.MAX_VALUE
        // lifts the limit on match attempts.
        val phoneNumbers = phoneUtil.findNumbers(
            text,
            SpsLocaleManager.locale.country,
            PhoneNumberUtil.Leniency.VALID,
            Long.MAX_VALUE,
        )

        // rawString gives each number exactly as written in the text, not normalized.
        return phoneNumbers.map { it.rawString() }
    }

    fun getTimeString(event: Event): String {
        // All-day events show a fixed label instead of times. Others read as start and end in
        // 24-hour form, e.g. "09:00 - 10:30".
        return if (event.isAllDay) {
            LabelManager.getLabel("CA_04")
        } else {
            "${LocalDateTime(event.start).toString("HH:mm")} - ${
                LocalDateTime(event.end).toString("HH:mm")
            }"
        }
    }

    /**
     * The event instances of the current day, from its start to its end in the device's time zone,
     * in the repository's order.
     */
    suspend fun getEventsOfToday(): List<Event> {
        val timeZone = TimeZone.currentSystemDefault()
        val today = currentDateTime.date
        val begin = today.atStartOfDayIn(timeZone).toEpochMilliseconds()
        // Subtracting one millisecond ends the range at the last instant of today rather than
        // midnight of tomorrow; on a 24-hour day, end minus begin is 86399999.
        val end = today.plus(1, DateTimeUnit.DAY).atStartOfDayIn(timeZone).toEpochMilliseconds() - 1
        return calendarRepository.getInstances(begin, end).map { it.toEvent() }
    }

    /**
     * The name the phone shows for [app], or its package name when the app is not installed.
     */
    fun getAppName(app: ExternalApp): String = runCatching {
        val packageManager = context.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(app.packageName, 0)).toString()
    }.getOrDefault(app.packageName)

    /**
     * Each phone number found in the description becomes a call action, and the location a
     * navigation action after them.
     */
    private fun Instance.toEvent(): Event = Event(
        title = title,
        start = begin,
        end = end,
        isAllDay = isAllDay,
        actions = description.orEmpty().let(::getPhoneNumbersFromText).map { EventAction(it, EventActionType.PHONE_NUMBER) } +
            listOfNotNull(location?.let { EventAction(it, EventActionType.LOCATION) }),
    )

    companion object {
        // Packages removed from the navigation app list. JvmField exposes it to Java as a plain
        // static field.
        @JvmField
        val FILTERED_NAVIGATION_PACKAGE_NAMES = listOf(
            "com.sygic.aura",
            "com.lantera.mobile.app.ev_routing.partner",
        )
    }
}
