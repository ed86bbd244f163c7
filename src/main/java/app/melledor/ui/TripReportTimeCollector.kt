/*
 * Binds the trip time to the fragment when present; a null time shows the unavailable state
 * instead.
 */
package app.melledor.ui

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

class TripReportTimeCollector(
    private val fragment: TripReportFragment,
) {

    fun collect(time: TripReportModel.TripReportTime?) {
        time?.let {
            fragment.bindTripTime(it)
        } ?: fragment.showUnavailable()
    }

}
