/*
 * Removes the calendar association by fetching the status first and passing its data, as a String,
 * to the delete call.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import com.xtn.seapsdk.DSADF

suspend fun CalendarSyncViewModel.resetCalendar() {
    var result: ApiResult<*> = fetchStatusStatic(this)

    if (result is ApiResult.Success<*>) {
        val data = result.data
        result = repository.deleteCalendarAssociation(data as String)
            ?: ApiResult.Failure<Nothing>(Exception(DSADF.dsadg("", "")))
    }

    // This is reached with a failure if either step failed or the delete returned null. Loading is
    // cleared in every case.
    if (result is ApiResult.Success<*>) {
        availabilityData.value = null
        disableDoneData.value =
            Event2(Unit)
    } else {
        disableResultData.value =
            Event2(false)
    }

    loadingData.value = false
}
