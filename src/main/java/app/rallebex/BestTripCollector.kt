package app.rallebex

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import kotlinx.coroutines.flow.FlowCollector

/** Looks up the best or last trip for each trip id and emits the result */
internal class BestTripCollector(
    private val collector: FlowCollector<ApiResult<MelleDorModel.GetBestTripV2Response>?>,
    private val viewModel : RalleBexViewModel
    ) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == null) {
            // No trip id available
            collector.emit(ApiResult.Failure())
            return
        }

        val vehicleId = viewModel.userSession.vehicleId
        val vin = viewModel.userSession.vehicle.vin
        collector.emit(ApiResult.Loading)
        // null when no repository is available
        collector.emit(viewModel.melleDorRepository?.getBestTrip2(
            vehicleId,
            vin,
            MelleDorModel.GetBestOrLastTripV2(
                value
            )
        ))
    }
}
