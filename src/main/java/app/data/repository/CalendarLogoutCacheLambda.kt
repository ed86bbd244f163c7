/*
 * Saves the current user's upcoming calendar events and their notifications into shared
 * preferences, each as a JSON string under a key suffixed with the user id. It reads the user's
 * events from the repository and drops those before the start of today. It then loads the user's
 * notifications and filters them by notification id. Both lists are written only when each
 * filtered list has entries.
 */
package app.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import app.util.AppUtils
import app.util.NotificationFilter
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.gson.Gson
import java.util.Calendar

internal class CalendarLogoutCacheLambda(
    private val repository: VehicleRepository2,
    private val preferences: SharedPreferences,
) {
    suspend operator fun invoke() {
        val calendar = Calendar.getInstance()
        AppUtils.startOfDay(calendar)
        // Start of today in seconds
        val timeStartOfDay = (calendar.timeInMillis / 1000).toInt()
        val calendarEntity = repository.getCalendarEvent(FcaApplication.cache.getUserId())

        val eventsList = calendarEntity?.eventsList

        // Stops without writing when the entity is null or has no events, so any values saved
        // earlier stay as they are.
        if (eventsList.isNullOrEmpty()) return

        val filteredEventsList =
            repository.filterUpcomingEvents(eventsList, timeStartOfDay)

        val notificationDataList =
            repository.loadNotificationList(FcaApplication.cache.getUserId())
        val filteredNotificationDataList =
            NotificationFilter.filterByNotificationId(notificationDataList)

        // Both filtered lists must be non-empty; if either one is empty, neither key is written or
        // cleared.
        if (!filteredEventsList.isNullOrEmpty() && filteredNotificationDataList.isNotEmpty()) {
            val eventsListJson = Gson().toJson(filteredEventsList)
            val notificationsListJson = Gson().toJson(filteredNotificationDataList)

            preferences.edit(commit = true) {
                putString(
                    "CALENDAR_LOGOUT_EVENTS_LIST" + FcaApplication.cache.getUserId(),
                    eventsListJson
                )
            }
            preferences.edit(commit = true) {
                putString(
                    "NOTIFICATION_LOGOUT_DATA_LIST" + FcaApplication.cache.getUserId(),
                    notificationsListJson
                )
            }
        }
    }
}
