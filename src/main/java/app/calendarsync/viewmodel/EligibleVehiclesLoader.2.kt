package app.calendarsync.viewmodel

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList

class EligibleVehiclesLoader(private val viewModel: CalendarSyncViewModel,
                             private val userId: ApiResult<String>) {

    suspend operator fun invoke(): ApiResult<EligibleVehicleList> {
        return viewModel.repository.getEligibleVehicles((userId as ApiResult.Success<String>).value())
    }
}
