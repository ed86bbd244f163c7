package app.rallebex

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestionFlowLambda(
    /*
     * Underlying flow which this one is built upon
     */
    private val thisTransform: Flow<VehicleDetails?>,
    /*
     * Reference to the view model so that we can get the currently selected date
     * and the suggestions repository
     */
    private val viewModel: RalleBexViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<ApiResult<MelleDorModel.MelleDorSuggestions>?>
    ) {
        thisTransform.collect(
            SuggestionCollector(collector, viewModel)
        )
    }
}
