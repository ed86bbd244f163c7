/*
 * Checks the calendar feature against a content provider registered under
 * CalendarContract.AUTHORITY: today's events read from the instances table, an event's reminders,
 * and the home page's pick of the next event. CalendarProvider answers each query with fixed rows
 * placed inside the requested time window, and logs the query in the companion's queries list so
 * tests can check the URI, selection and arguments. That list and the homeRows switch are static,
 * so setUp resets them before registering the provider and starting Koin and the calendar module.
 */
package com.lantera.smartphonestation.feature.calendar.repository

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.calendar.CalendarModuleFacade
import com.lantera.smartphonestation.feature.calendar.model.EventAction
import com.lantera.smartphonestation.feature.calendar.model.EventActionType
import com.lantera.smartphonestation.feature.calendar.repository.model.RawReminderMethod
import com.lantera.smartphonestation.feature.calendar.repository.model.Reminder
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.Manifest
import android.os.Looper
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.feature.calendar.viewmodel.HomeCalendarEventViewModel
import com.lantera.smartphonestation.view.SpsActivity
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Today's calendar events (and the home page's next one), read from the phone's calendar provider with their call and navigation actions, and an event's reminders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarRepositoryTest {

    /** The phone's calendar: answers the instances and reminders queries, noting what was asked. */
    class CalendarProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            // MatrixCursor takes its columns from the requested projection, so each row's values
            // must follow the order in which the repository asks for columns.
            queries += Query(uri, p!!.toList(), s, a?.toList())
            val cursor = MatrixCursor(p)
            // Instance URIs have the form instances/when/begin/end, so the window start sits in
            // segment 2.
            if (uri.pathSegments.first() == "instances" && homeRows) {
                val begin = uri.pathSegments[2].toLong()
                // Breakfast ends 1 ms into the window, Dinner starts 86,000,000 ms in and ends
                // just before the window's end, and Holiday is all-day, shown by 1 in the last
                // column.
                cursor.addRow(arrayOf<Any?>(21L, 3L, begin, begin + 1, "Breakfast", null, null, 0))
                cursor.addRow(arrayOf<Any?>(22L, 4L, begin + 86_000_000, begin + 86_399_000, "Dinner", null, null, 0))
                cursor.addRow(arrayOf<Any?>(23L, 5L, begin, begin + 86_399_999, "Holiday", null, null, 1))
            } else if (uri.pathSegments.first() == "instances") {
                val begin = uri.pathSegments[2].toLong()
                // A timed event from one to two hours into the window; its description and
                // location feed the two actions asserted later.
                cursor.addRow(arrayOf<Any?>(11L, 1L, begin + 3_600_000, begin + 7_200_000, "Dentist",
                    "Call +33 1 42 68 53 00 if late", "12 Rue de Rivoli, Paris", 0))
                // An all-day row with a blank title and an empty description.
                cursor.addRow(arrayOf<Any?>(12L, 2L, begin, begin + 86_399_999, " ", "", null, 1))
            } else {
                // Any URI other than instances gets the reminders row: id 5, event 1, 15 minutes,
                // alert method.
                cursor.addRow(arrayOf<Any?>(5L, 1L, 15, CalendarContract.Reminders.METHOD_ALERT))
            }
            return cursor
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    data class Query(val uri: Uri, val projection: List<String>, val selection: String?, val args: List<String>?)

    companion object {
        /**
         * Kept in the companion so the test and the provider instance that Robolectric creates
         * both reach the same list.
         */
        val queries = mutableListOf<Query>()
        var homeRows = false
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        queries.clear()
        homeRows = false
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        SpsKoinContext.init(app)
        CalendarModuleFacade().init(app)
    }

    @Test
    fun todaysEventsComeWithTheirPhoneNumbersAndPlace() = runBlocking {
        val events = SpsKoinContext.koin.get<CalendarUtils>().getEventsOfToday()

        // single() confirms that getEventsOfToday makes exactly one provider query.
        val uri = queries.single().uri
        val begin = uri.pathSegments[2].toLong()
        val end = uri.pathSegments[3].toLong()
        assertTrue(begin <= System.currentTimeMillis() && System.currentTimeMillis() <= end)
        // The window lasts one day less 1 ms: 24 × 3,600,000 − 1 = 86,399,999.
        assertEquals(86_399_999L, end - begin)
        assertEquals(2, events.size)
        val dentist = events[0]
        assertEquals("Dentist", dentist.title)
        assertEquals(begin + 3_600_000, dentist.start)
        assertEquals(begin + 7_200_000, dentist.end)
        assertEquals(false, dentist.isAllDay)
        // The phone number is taken out of the description text and comes first, with the location
        // as the second action.
        assertEquals(
            listOf(EventAction("+33 1 42 68 53 00", EventActionType.PHONE_NUMBER), EventAction("12 Rue de Rivoli, Paris", EventActionType.LOCATION)),
            dentist.actions,
        )
        // A blank title reads as none; an all-day event has no actions here.
        assertEquals(null, events[1].title)
        assertTrue(events[1].isAllDay)
        assertEquals(emptyList<EventAction>(), events[1].actions)
    }

    @Test
    fun anEventsRemindersAreAskedByItsId() = runBlocking {
        val reminders = SpsKoinContext.koin.get<CalendarRepository>().getReminders(1L)
        assertEquals(listOf(Reminder(5L, 1L, 15, RawReminderMethod.ALERT)), reminders)
        // The event id reaches the provider as the selection argument "1".
        assertEquals(listOf("1"), queries.single().args)
    }

    @Test
    fun theHomePageShowsTheFirstEventNotOverYetAndWhetherMoreFollow() {
        // Switches the provider to the three home rows.
        homeRows = true
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        SpsKoinContext.koin.loadModules(listOf(module {
            single { SpsPermissionManager(SpsSdkManager(app, SpsActivity::class.java)) }
        }))
        var shown: HomeCalendarEventViewModel.HomeEvent? = null
        // Collection runs on Dispatchers.Main, which under Robolectric is the main looper, so the
        // loop below has to idle that looper before any value arrives.
        val job = CoroutineScope(Dispatchers.Main).launch { HomeCalendarEventViewModel().homeEvent.collect { shown = it } }
        val end = System.currentTimeMillis() + 10_000
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cancelling stops the collection so it does not outlive the test.
        job.cancel()
        // The event shown is Dinner, not Breakfast, which ended 1 ms into the day, and not the
        // all-day Holiday.
        assertEquals("Dinner", shown?.event?.title)
        assertEquals(true, shown?.isMultiple)
    }
}
