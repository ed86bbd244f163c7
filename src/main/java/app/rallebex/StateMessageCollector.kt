/*
 * Turns each TripReportState into a looked-up message string and passes it on to the wrapped
 * collector.
 */
package app.rallebex

import app.util2.lookupString
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector

internal class StateMessageCollector(
    private val collector: FlowCollector<String?>
    ) : FlowCollector<TripReportState> {
    /**
     * The when is used as a value with no else branch, so it must cover every TripReportState
     * case; a new state needs its own branch here.
     */
    override suspend fun emit(value: TripReportState) = collector.emit(
        when (value) {
            TripReportState.Loading -> DSADF.dsadg("", "").lookupString()
            is TripReportState.Failure.Empty -> DSADF.dsadg("", "").lookupString()
            is TripReportState.Failure.Network -> DSADF.dsadg("", "").lookupString()
            is TripReportState.Failure.Unknown -> DSADF.dsadg("", "").lookupString()
        }
    )
}
