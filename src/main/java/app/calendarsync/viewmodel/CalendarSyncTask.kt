/*
 * Fetches a user id through the view model, uses it to opt this account in to calendar sync, then
 * fires the refresh event on success or the edit event otherwise, and finally clears the busy
 * flag.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import com.xtn.seapsdk.DSADF

class CalendarSyncTask(private val viewModel: CalendarSyncViewModel,
                        private val accountId: String) {
    suspend operator fun invoke() {
        val userId: ApiResult<String> = viewModel.fetchStatusStatic()

        // A failed id lookup becomes the result itself, so the opt-in call is skipped; a null
        // reply from the opt-in becomes a Failure.
        val result : ApiResult<*> = when (userId) {
            is ApiResult.Success -> {
                // Opt the calendar account in to sync.
                viewModel.repository.postCalendarSyncOptIn(userId.value(), accountId) ?:
                ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            }
            else -> userId
        }

        // Notify the listeners.
        if (result is ApiResult.Success) {
            viewModel.refreshTriggerData.value = Event2(Unit)
        } else {
            viewModel.editTriggerData.value = Event2(Unit)
        }

        // Finally clear the busy state.
        viewModel.busyData.value = false
    }
}
