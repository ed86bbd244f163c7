package app.rallebex

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import kotlinx.coroutines.flow.FlowCollector

internal class PeriodTimeSelector {
    /*
     * Picks the report time matching the selected period from a successful summary
     * and emits it; null is emitted when there is no successful summary or no matching time.
     */
    suspend fun invoke(
        collector: FlowCollector<TripReportModel.TripReportTime?>,
        period: CoachingAction,
        apiResult: ApiResult<TripReportModel.TripReportSummary>
    ) {
        (apiResult as? ApiResult.Success<TripReportModel.TripReportSummary>)
            ?.data.also { summary ->
                collector.emit(
                    when (period) {
                        CoachingAction.AllTime -> summary?.last
                        is CoachingAction.PeriodGroup.ChartModeGroup -> summary?.days?.firstOrNull()
                        is CoachingAction.PeriodGroup.Monthly -> summary?.months?.firstOrNull()
                        is CoachingAction.PeriodGroup.Month -> summary?.weeks?.firstOrNull()
                    }
                )
            }
    }
}
