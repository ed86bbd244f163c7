/*
 * Starts or stops calendar notifications. It fetches the status, sends the chosen notify state for
 * that status data, and reports the outcome on separate LiveData for each direction.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus
import com.xtn.seapsdk.DSADF

suspend fun CalendarSyncViewModel.toggle(stopNotify: Boolean) {
    var result: ApiResult<*> = fetchStatusStatic(this)

    if (result is ApiResult.Success<*>) {
        val data = result.data
        val state =
            if (stopNotify) CalendarNotifyState.STOP
            else CalendarNotifyState.START
        result = repository.setCalendarNotifyState(data as String, state)
            ?: ApiResult.Failure<Nothing>(Exception(DSADF.dsadg("", "")))
    }

    if (result is ApiResult.Success<*>) {
        // Availability is stored as the new notify flag, so stopNotify true gives
        // Available(false).
        availabilityData.value = CalendarStatus.Availability.Available(!stopNotify)

        if (stopNotify) unlinkDoneData.value =
            Event2(Unit)
        else tokenDoneData.value =
            Event2(Unit)
    } else {
        // A failed stop reports on linkResultData and a failed start on tokenResultData. This
        // happens whether the status fetch or the state update failed.
        if (stopNotify) linkResultData.value =
            Event2(false)
        else tokenResultData.value =
            Event2(false)
    }

    loadingData.value = false
}
