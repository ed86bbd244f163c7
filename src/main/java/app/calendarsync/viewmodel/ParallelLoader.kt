/*
 * Runs the notify-status and eligible-vehicle loads concurrently in the caller's scope and returns
 * both results as a pair once each has finished.
 */
package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParallelLoader(private val viewModel: CalendarSyncViewModel,
                     private val userId: ApiResult<String>) {

    suspend operator fun invoke(scope: CoroutineScope): Pair<ApiResult<CiNotifyStatusResponse>, ApiResult<EligibleVehicleList>> {
        val notifyStatusDef = scope.async { NotifyStatusLoader(viewModel, userId).invoke() }
        val eligibleVehiclesDef = scope.async { EligibleVehiclesLoader(viewModel, userId).invoke() }

        // Both loads are started before the first await, so they run in parallel; an exception
        // thrown inside either async is rethrown from its await.
        val notifyStatus = notifyStatusDef.await()
        val eligibleVehicles = eligibleVehiclesDef.await()
        return Pair(notifyStatus, eligibleVehicles)
    }
}
