package app.melledor.ui

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/**
 * Helper class to handle the collection and update of the Trip Report ui data
 */
class TripReportSummaryCollector(private val fragment: TripReportFragment) {

    fun collect(result: ApiResult<TripReportModel.TripReportSummary>) {

        when (result) {
            is ApiResult.Loading -> fragment.onPrimaryAction()
            is ApiResult.Failure -> {
                fragment.onSecondaryAction()
                fragment.showUnavailable()
            }
            else -> fragment.onSecondaryAction()
        }

    }

}
