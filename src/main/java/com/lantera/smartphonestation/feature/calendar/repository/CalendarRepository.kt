/*
 * Reads events and reminders from the Android calendar provider and exposes flows that re-read
 * them when the provider changes, the minute ticks or the day changes. The suspend queries run on
 * the injected coroutine context and map cursor rows by the fixed column positions kept in the
 * companion object. One broadcast receiver for time tick, date change and time change is shared by
 * all collectors, and systemTickFlow puts an immediate emission in front of it. eventsOfTodayFlow
 * reads only while permission is granted, and nextEventsFlow filters that list against the clock
 * on every tick and replays the latest result. Preferences hold the navigation app and the
 * notification setting.
 */
package com.lantera.smartphonestation.feature.calendar.repository

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Instances
import android.provider.CalendarContract.Reminders
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.registerObserver
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.feature.calendar.CalendarModuleFacade
import com.lantera.smartphonestation.feature.calendar.model.Event
import com.lantera.smartphonestation.feature.calendar.persistence.CalendarPreferences
import com.lantera.smartphonestation.feature.calendar.repository.model.Instance
import com.lantera.smartphonestation.feature.calendar.repository.model.RawReminderMethod
import com.lantera.smartphonestation.feature.calendar.repository.model.Reminder
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The constructor defaults are the IO dispatcher and the provider's content URIs; other values
 * change where every query runs and which URIs are queried and observed.
 */
class CalendarRepository(
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
    private val calendarContractUri: Uri = CalendarContract.CONTENT_URI,
    private val calendarContractInstancesUri: Uri = CalendarContract.Instances.CONTENT_URI,
    private val calendarContractRemindersUri: Uri = CalendarContract.Reminders.CONTENT_URI
) : SpsKoinComponent {

    /**
     * Used only to register and unregister the broadcast receiver below.
     */
    private val context by inject<Context>()

    val preferences by inject<CalendarPreferences>()

    private val contentResolver by inject<ContentResolver>()

    private val permissionManager by inject<SpsPermissionManager>()

    private val calendarUtils by inject<CalendarUtils>()

    /**
     * With WhileSubscribed() and no replay, the receiver is registered when the first collector
     * arrives and removed as soon as the last one leaves; a collector that joins later gets only
     * future broadcasts, which is why systemTickFlow adds its own leading value.
     */
    private val sharedSystemTickFlow: SharedFlow<Boolean> = callbackFlow {
        val actions = listOf(
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIME_CHANGED
        )
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents with any other action are ignored; trySend does not suspend inside
                // onReceive, and its result is not checked.
                if (intent?.action in actions) {
                    trySend(true)
                }
            }
        }
        val intentFilter = IntentFilter()
        actions.forEach(intentFilter::addAction)
        context.registerReceiver(receiver, intentFilter)

        // awaitClose keeps the producer alive until collection is cancelled; the unregister call
        // here releases the receiver when sharing stops.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }.shareIn(
        scope = ProcessLifecycleOwner.get().lifecycleScope,
        started = SharingStarted.WhileSubscribed()
    )
    /**
     * Each read of this property builds a new flow that emits true at once and then on each
     * broadcast, so collectors react immediately instead of waiting for the first minute tick.
     */
    val systemTickFlow: Flow<Boolean> get() = merge(flowOf(true), sharedSystemTickFlow)
    /**
     * Shared by every collector of onDateChangedFlow; null at start, so the first tick any
     * collector sees always counts as a day change.
     */
    private var currentDayOfYear: Int? = null

    /**
     * Returns a list of event [Instance]s for a given time range.
     * Need this instead of
     * [Event] because "RRULE"s will only generate "instances"---without "Instances"
     * API, we can only get events.
     */
    suspend fun getInstances(
        begin: Long,
        end: Long
    ): List<Instance> {
        // The instances URI takes begin and end as two appended path segments, and the provider
        // expands recurring events within that window; for example begin 1000 and end 5000 are
        // appended as ".../1000/5000".
        return withContext(coroutineContext) {
            val builder: Uri.Builder = calendarContractInstancesUri.buildUpon()
            ContentUris.appendId(builder, begin)
            ContentUris.appendId(builder, end)

            // Timed events (ALL_DAY 0) sort before all-day ones (1), then by start time, then by
            // title.
            contentResolver.query(
                /* uri = */
                builder.build(),
                /* projection = */
                INSTANCE_PROJECTION,
                /* selection = */
                null,
                /* selectionArgs = */
                null,
                /* sortOrder = */
                Instances.ALL_DAY + " ASC, " +
                        Instances.BEGIN + " ASC, " +
                        Instances.TITLE + " ASC"
            ).use { cursor ->
                mutableListOf<Instance>().apply {
                    // A null cursor makes the safe call yield null rather than true, so the loop
                    // is skipped and an empty list is returned.
                    while (cursor?.moveToNext() == true) {
                        // Blank text becomes null, so callers treat blank and missing text the
                        // same; ALL_DAY is stored as an integer, and only 1 counts as all-day.
                        add(
                            Instance(
                                id = cursor.getLong(INSTANCE_PROJECTION_ID_INDEX),
                                eventId = cursor.getLong(INSTANCE_PROJECTION_EVENT_ID_INDEX),
                                begin = cursor.getLong(INSTANCE_PROJECTION_BEGIN_INDEX),
                                end = cursor.getLong(INSTANCE_PROJECTION_END_INDEX),
                                title = cursor.getString(INSTANCE_PROJECTION_TITLE_INDEX)
                                    ?.takeIf { it.isNotBlank() },
                                description = cursor.getString(INSTANCE_PROJECTION_DESCRIPTION_INDEX)
                                    ?.takeIf { it.isNotBlank() },
                                location = cursor.getString(INSTANCE_PROJECTION_EVENT_LOCATION_INDEX)
                                    ?.takeIf { it.isNotBlank() },
                                isAllDay = (cursor.getInt(INSTANCE_PROJECTION_ALL_DAY) == 1)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the reminders whose EVENT_ID equals eventId; the id is passed as a bound argument to
     * the "?" placeholder, not concatenated into the selection.
     */
    suspend fun getReminders(eventId: Long): List<Reminder> {
        // The query blocks, so it runs on the injected context rather than the caller's.
        return withContext(coroutineContext) {
            contentResolver
                .query(
                    /* uri = */
                    calendarContractRemindersUri,
                    /* projection = */
                    REMINDER_PROJECTION,
                    /* selection = */
                    "(" + CalendarContract.Reminders.EVENT_ID + " = ?)",
                    /* selectionArgs = */
                    arrayOf(eventId.toString()),
                    /* sortOrder = */
                    null
                )
                .use { cursor ->
                    mutableListOf<Reminder>().apply {
                        // The sort order is null, so rows come in the provider's order; a null
                        // cursor gives an empty list.
                        while (cursor?.moveToNext() == true) {
                            add(
                                Reminder(
                                    reminderId = cursor.getLong(REMINDER_PROJECTION_ID_INDEX),
                                    eventId = cursor.getLong(REMINDER_PROJECTION_EVENT_ID_INDEX),
                                    minutesBeforeStart = cursor.getInt(REMINDER_PROJECTION_MINUTES_INDEX),
                                    method = RawReminderMethod.from(cursor.getInt(REMINDER_PROJECTION_METHOD_INDEX))!!
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Writes straight through to preferences; readers observe the change through
     * calendarNavigationAppFlow.
     */
    fun setCalendarNavigationApp(externalApp: ExternalApp) {
        preferences.setCalenderNavigationApp(externalApp)
    }

    /**
     * Passes each stored app through unchanged, typed as nullable, so collectors also receive null
     * values.
     */
    val calendarNavigationAppFlow
        get() = preferences.getCalendarNavigationAppFlow()
            .transformLatest<ExternalApp?, ExternalApp?> { externalApp ->
                emit(externalApp)
            }

    /**
     * Events are read only when the permission flow emits true. While permission is missing
     * nothing is emitted. The list is re-read when the provider changes and when the day changes.
     */
    val eventsOfTodayFlow: Flow<List<Event>>
        get() = permissionManager.isGrantedFlow(CalendarModuleFacade.getPermissionRequiredList())
            .transformLatest { hasCalendarPermission ->
                if (hasCalendarPermission) {
                    // Because of transformLatest, a false permission value cancels this inner
                    // collection and reading stops. distinctUntilChanged lets a tick through only
                    // when the day of the year differs from the previous one: ticks at 23:59 on
                    // day 100 and 00:00 on day 101 give one re-read at midnight. Each provider
                    // change also triggers a fresh getEventsOfToday call.
                    emitAll(
                        merge(
                            calendarProviderUpdatesFlow,
                            systemTickFlow
                                .map { Calendar.getInstance().get(Calendar.DAY_OF_YEAR) }
                                .distinctUntilChanged()
                        ).map { calendarUtils.getEventsOfToday() }
                    )
                }
            }

    /**
     * Built once per repository, not per access. flatMapLatest restarts the per-tick filter
     * whenever a new event list arrives, distinctUntilChanged keeps subscribers from seeing
     * identical lists each minute, and sharing happens in the process lifecycle scope.
     */
    val nextEventsFlow: Flow<List<Event>> = channelFlow {
        eventsOfTodayFlow
            .flatMapLatest { events ->
                systemTickFlow.map {
                    // Drop the events that are already over, all-day events are kept for the whole day
                    val now = Clock.System.now().toEpochMilliseconds()
                    // An event ending exactly at now is kept because the check is <=; for example,
                    // end 10:00 survives the 10:00 tick and is dropped at 10:01.
                    events.filter { event -> event.isAllDay || now <= event.end }
                }
            }
            .distinctUntilChanged()
            .onEach { send(it) }
            .launchIn(this)
    }.shareIn(
        scope = ProcessLifecycleOwner.get().lifecycleScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 1 // Immediately provide the last event to a late subscription
    )

    /** Emits once immediately and then on every change of the calendar provider. */
    val calendarProviderUpdatesFlow
        get() = merge(
            flowOf(true),
            contentResolver.registerObserver(calendarContractUri) { true }
        )

    /** Emits when the day of the year has changed since the last system tick. */
    val onDateChangedFlow: Flow<Boolean>
        get() = systemTickFlow.transformLatest {
            // Since currentDayOfYear lives on the repository, a second collector that starts later
            // on the same day gets no first emission. A year rollover from day 365 to day 1 still
            // differs and emits.
            val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            if (dayOfYear != currentDayOfYear) {
                currentDayOfYear = dayOfYear
                emit(true)
            }
        }

    /**
     * Reads and writes go directly to preferences with no caching in this class.
     */
    var isCalendarNotificationEnabled: Boolean
        get() = preferences.isCalendarNotificationEnabled
        set(value) {
            preferences.setCalendarNotificationEnabled(value)
        }

    /**
     * Emits the stored setting as reported by the preferences flow, so setter changes reach
     * collectors.
     */
    val isCalendarNotificationEnabledFlow: Flow<Boolean>
        get() = preferences.isCalendarNotificationEnabledFlow

    /**
     * Cursor reads use column positions, not names, so each index constant must match the position
     * of its column in the projection array; reordering or inserting a column requires updating
     * the constants too.
     */
    companion object {
        // Easy to inspect into the indices used with calendar projections.
        @VisibleForTesting
        val INSTANCE_PROJECTION = arrayOf(
            Instances._ID,        // 0
            Instances.EVENT_ID,   // 1
            Instances.BEGIN,      // 2
            Instances.END,        // 3
            Instances.TITLE,      // 4
            Instances.DESCRIPTION,// 5
            Instances.EVENT_LOCATION,// 6
            Instances.ALL_DAY     // 7 This can be boolean but, SQLite does not have ie no besic boolean type.
        )

        // Indices when consuming the "projection" passed to the query.

        const val INSTANCE_PROJECTION_ID_INDEX = 0
        const val INSTANCE_PROJECTION_EVENT_ID_INDEX = 1
        const val INSTANCE_PROJECTION_BEGIN_INDEX = 2
        const val INSTANCE_PROJECTION_END_INDEX = 3
        @VisibleForTesting
        const val INSTANCE_PROJECTION_TITLE_INDEX = 4
        const val INSTANCE_PROJECTION_DESCRIPTION_INDEX = 5
        const val INSTANCE_PROJECTION_EVENT_LOCATION_INDEX = 6
        /**
         * Read with getInt, since the provider stores the flag as an integer.
         */
        const val INSTANCE_PROJECTION_ALL_DAY = 7

        /**
         * These four positions follow the order of REMINDER_PROJECTION declared below.
         */
        const val REMINDER_PROJECTION_ID_INDEX = 0
        const val REMINDER_PROJECTION_EVENT_ID_INDEX = 1
        const val REMINDER_PROJECTION_MINUTES_INDEX = 2
        const val REMINDER_PROJECTION_METHOD_INDEX = 3

        val REMINDER_PROJECTION = arrayOf(
            Reminders._ID,               // 0
            Reminders.EVENT_ID,          // 1
            Reminders.MINUTES,           // 2
            Reminders.METHOD             // 3
        )
    }
}
