package app.rallebex

import androidx.lifecycle.LiveDataScope
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails

internal class TripReportLiveDataSource(
    // Currently SELECTED vehicle by the user
    private val vehicleDetails: VehicleDetails?,
    private val viewModel: RalleBexViewModel
) {

    /*
     * if we have a selected vehicle VIN, use it
     * to construct a LiveData that is emitted to the
     * LiveData in this scope, otherwise emit null
     */
    suspend operator fun invoke(
        receiver: LiveDataScope<TripReportModel.TripReportV2?>
    ) {
        val vin = vehicleDetails?.vehicle?.vin ?:
        run {
            receiver.emit(null)
            return
        }

        viewModel.tripReportRepository?.getTripReportLiveData(vin)?.also {
            receiver.emitSource(it)
            return
        }

        receiver.emit(null)
    }
}
