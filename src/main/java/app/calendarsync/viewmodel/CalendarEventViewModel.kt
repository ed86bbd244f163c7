/*
 * Builds the sectioned list of calendar events shown on screen. On creation it loads stored
 * notifications off the main thread, obtains an access token, refreshes the events with it and
 * hands them to buildEventList. That method matches each event to a notification and publishes
 * header, upcoming and passed sections through events. loading stays true for the whole startup,
 * and a failed token or refresh still publishes a list before emitting one navigation event.
 */
package app.calendarsync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarEventViewModel(
    repository : VehicleRepository2 = FcaApplication.service,
    gigyaAccountRepository2: GigyaAccountService = GigyaAccountRepository2(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository, gigyaAccountService = gigyaAccountRepository2) {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableNavigation = MutableLiveData<Event2<Unit>>()
    val navigation: LiveData<Event2<Unit>> = mutableNavigation

    private val mutableEvents = MutableLiveData<List<CalendarEventUiModel>>()
    val events: LiveData<List<CalendarEventUiModel>> = mutableEvents

    /**
     * buildEventList reads this, so calling it before the startup coroutine has assigned it
     * throws.
     */
    private lateinit var notifications: List<NotificationData>
    init {
        mutableLoading.value = true

        viewModelScope.launch {
            withContext(dispatcher) {
                // A null list from the repository becomes empty, so later lookups simply find no
                // notification.
                notifications = repository.loadNotificationList(userSession.userId)?: listOf()
            }
            // The calendar events are only refreshed once an access token was obtained
            val tokenResult = fetchAccessToken()
            // A failed token result is passed on unchanged, and a null refresh result is turned
            // into a Failure.
            val result = if (tokenResult is ApiResult.Success) {
                repository.refreshCalendarEvents(tokenResult.data)?: ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            } else {
                tokenResult
            }
            if (result is ApiResult.Success<*>) {
                // The cast assumes a successful refresh always carries a list of
                // CalendarEventValueWithId.
                @Suppress("UNCHECKED_CAST")
                buildEventList(result.data as List<CalendarEventValueWithId>)
            } else {
                // On failure the list is still built, so the screen gets at least the date header
                // before navigation fires.
                buildEventList(emptyList())
                mutableNavigation.value = Event2(Unit)
            }

            mutableLoading.value = false
        }
    }

    fun buildEventList(events: List<CalendarEventValueWithId>) {
        // Event timestamps are compared in seconds here and multiplied by 1000 only when stored in
        // the UI models.
        val now = System.currentTimeMillis() / 1000
        val eventList = events.map {

            val calendarEventValue = it.event.calendarEventValue
            val startTimestamp = calendarEventValue?.startTimestamp?.toLong()
            val endTimestamp = calendarEventValue?.endTimestamp?.toLong()

            // A notification matches on summary and start time in milliseconds, limited to two
            // notification ids, and the first match wins.
            val notification = notifications.find {
                it.notification?.data?.calendarEventName == calendarEventValue?.summary &&
                        it.notification?.data?.calendarEventStartTimeTimeStamp == (calendarEventValue?.startTimestamp?.toLong()?:0)*1000 &&
                        (it.notification?.data?.notificationId == DSADF.dsadg("", "") || it.notification?.data?.notificationId == DSADF.dsadg("", ""))
            }

            // For start 1000, end 2000 and now 1500, isPassed is false, isCurrentEvent is true and
            // the stored times are 1000000 and 2000000. A missing end time becomes 0, so that
            // event counts as passed.
            CalendarEventUiModel.EventUiModel(
                summary = calendarEventValue?.summary ?: DSADF.dsadg("", ""),
                startTimestamp = (startTimestamp ?: 0)*1000,
                endTimestamp = (endTimestamp ?: 0)*1000,
                address = calendarEventValue?.addressDescription?.formattedAddress,
                isPassed = (endTimestamp ?: 0) < now,
                hasEventLocation = VehicleMapUtils.hasValidLocation(calendarEventValue),
                isCurrentEvent = (startTimestamp ?: 0) <= now && (endTimestamp?:0) >= now,
                preEventNotification = notification?.notification?.data?.notificationId == DSADF.dsadg("", ""),
                postEventNotification = notification?.notification?.data?.notificationId == DSADF.dsadg("", ""),
                afterEventETD = notification?.notification?.data?.etd,
                preEventETD = notification?.notification?.data?.delayTime
            )
        }

        val finalList = mutableListOf<CalendarEventUiModel>()

        finalList.add(CalendarEventUiModel.HeaderUiModel(now * 1000))
        if (eventList.isNotEmpty()) {
            finalList.add(CalendarEventUiModel.CurrentEventsHeaderUiModel)
        }
        finalList.addAll(eventList.filter { it.isPassed.not() })

        val passedEvents = eventList.filter { it.isPassed }
        // A size of 2 means only the two headers are present, so events exist but none is
        // upcoming. For example, three passed events give: header, current header, empty
        // placeholder, passed header, then the three events.
        if (passedEvents.isNotEmpty() && finalList.size == 2) {
            finalList.add(
                CalendarEventUiModel.EventUiModel(
                    isPassed = false,
                    isEmpty = true,
                    startTimestamp = System.currentTimeMillis(),
                    endTimestamp = System.currentTimeMillis(),
                ))
        }
        if (passedEvents.isNotEmpty()) {
            finalList.add(CalendarEventUiModel.PassedEventsHeaderUiModel)
        }
        // Passed events keep the order they had in the input list.
        finalList.addAll(passedEvents)

        mutableEvents.value = finalList
    }
}
