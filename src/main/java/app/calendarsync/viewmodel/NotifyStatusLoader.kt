/*
 * Loads the calendar notify status for a user id that must already be an ApiResult.Success, since
 * any other ApiResult makes the cast throw ClassCastException.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse

class NotifyStatusLoader(private val viewModel: CalendarSyncViewModel,
                         private val userId: ApiResult<String>) {
    suspend operator fun invoke(): ApiResult<CiNotifyStatusResponse> {
        return viewModel.repository.getCalendarNotifyStatus((userId as ApiResult.Success<String>).value())
    }
}
