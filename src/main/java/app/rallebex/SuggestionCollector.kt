package app.rallebex

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestionCollector(
    /*
     * Destination collector of the underlying flow which then
     * needs to be transformed to the flow which this transform source function produces
     */
    private val collector: FlowCollector<ApiResult<MelleDorModel.MelleDorSuggestions>?>,
    /*
     * Reference to the view model so that we can get the currently selected date
     * and the suggestions repository
     */
    private val viewModel: RalleBexViewModel
) :
    FlowCollector<VehicleDetails?> {

    /**
     * Emits a failure when no vehicle VIN is known. Otherwise emits Loading,
     * then triggers the API call for the selected date and suspends until the
     * response from backend comes back; null is emitted when there is no repository.
     */
    override suspend fun emit(value: VehicleDetails?) {
        val vehicleVin = value?.vehicle?.vin
        if (vehicleVin == null) {
            collector.emit(ApiResult.Failure())
            return
        }
        getSuggestions(vehicleVin, viewModel.dateSelection.date)
    }

    private suspend fun getSuggestions(vehicleVin: String, date: String) {
        collector.emit(ApiResult.Loading)
        collector.emit(viewModel.melleDorRepository?.getSuggestions(date, vehicleVin))
    }
}
