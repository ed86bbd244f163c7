/*
 * Runs the calendar enable flow as a chain of ApiResult steps: await the token task, fetch the
 * account id through vm.fetchStatus, post the association, and on success load the eligible
 * vehicles. The first result that is not Success skips the remaining steps and is carried to the
 * end. The view model's LiveData fields are set there. The errorMessage ref carries the account id
 * from the association step to the vehicle lookup.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import app.util2.awaitResult
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus
import com.google.android.gms.tasks.Task
import com.xtn.seapsdk.DSADF
import kotlin.jvm.internal.Ref

class FetchEligibilityLambda(
    private val vm: CalendarSyncViewModel,
    private val fcmTokenTask: Task<String?>,
    private val errorMessage: Ref.ObjectRef<String?>
) {
    /**
     * Awaits the token, looks up the account id and submits both. On success the
     * eligible vehicles for that account are loaded and the calendar is marked as available.
     */
    suspend operator fun invoke() {
        // A successful but null token becomes a Failure, so later steps always get a non-null
        // pushToken.
        val tokenResult = when (val r = fcmTokenTask.awaitResult()) {
            is ApiResult.Success -> r.value?.let { ApiResult.Success(it) } ?: ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            is ApiResult.Failure -> ApiResult.Failure(r.error)
            ApiResult.Loading -> ApiResult.Loading
        }

        // A Failure or Loading token result passes through unchanged and skips the account lookup.
        val associationResult = if (tokenResult is ApiResult.Success) {
            val pushToken = tokenResult.value
            val accountResult = vm.fetchStatus()

            if (accountResult is ApiResult.Success) {
                val accountId = accountResult.value
                // The account id is stored so the success branch below can read it. It stays unset
                // if an earlier step fails.
                errorMessage.element = accountId
                // A null return from postCalendarAssociation is turned into a Failure.
                vm.repository.postCalendarAssociation(accountId, pushToken)
                    ?: ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            } else accountResult
        } else tokenResult

        if (associationResult is ApiResult.Success) {
            val accountId = errorMessage.element
            // A failed vehicle lookup is ignored, and availability and the done event are still
            // posted.
            if (accountId != null) {
                val vehiclesResult = vm.repository.getEligibleVehicles(accountId)
                if (vehiclesResult is ApiResult.Success) vm.applyVehicleList(vehiclesResult.value)
            }
            vm.availabilityData.value = CalendarStatus.Availability.Available(true)
            vm.enableDoneData.value = Event2(Unit)
        } else {
            // Loading also ends up here, because only Success counts.
            vm.enableResultData.value = Event2(false)
        }

        // The loading flag is cleared after either branch.
        vm.loadingData.value = false
    }
}
