/*
 * Emits a trip-count message for the trip report, or null while loading or when there is no report
 * time.
 */
package app.rallebex

import app.util2.lookupString
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector

internal object TripTimeMessageLambda {
    suspend operator fun invoke(
        collector: FlowCollector<String?>,
        tripReportTime: TripReportModel.TripReportTime?,
        data: TripReportState
    ) = collector.emit(
        when {
            // Loading is checked first, so null is emitted even if a report time exists; a null
            // numTrips also gives null.
            data == TripReportState.Loading -> null
            tripReportTime == null -> null
            else -> tripReportTime.numTrips?.let { DSADF.dsadg("", "").lookupString(it.toInt()) }
        }
    )
}
