package app.rallebex

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects trip ids and emits the best or last trip lookup results
 */
internal class BestTripTransformLambda(
    private val transformFlow: Flow<String?>,
    private val viewModel: RalleBexViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<MelleDorModel.GetBestTripV2Response>?>) {
        transformFlow.collect(BestTripCollector(collector, viewModel))
    }
}
