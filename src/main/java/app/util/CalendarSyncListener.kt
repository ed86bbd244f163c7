package app.util

/** The host of the primary-vehicle calendar screen: it opens the calendar sync when the user asks for it. */
interface CalendarSyncListener {
    fun openCalendarSync()
}
