/*
 * Exposes the current vehicle's odometer reading and a display label. Vehicle details from the
 * base class are switched to the repository's info reports for that VIN, and then mapped to the
 * first report's odometer. The label is built once, at construction, from the display format and a
 * units check.
 */
package app.odometer

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.xtn.seapsdk.DSADF

class OdometerViewModel @JvmOverloads constructor(
    displayUnits: String = DSADF.dsadg("",""),
    displayFormat: String = DSADF.dsadg("",""),
    vehicleRepository: VehicleRepository2 = FcaApplication.getService()
) : ViewModelBase(vehicleRepository) {

    val odometer: LiveData<Odometer?>

    val label: String

    init {
        // switchMap drops the previous repository source each time the vehicle details change; a
        // null result attaches no new source.
        val vehicleInfoReportLiveData = vehicleDetailsLiveData.switchMap { vehicleDetails -> loadOdometerByVin(vehicleRepository, vehicleDetails) }

        // An empty report list, or a report without vehicleInfo, yields a null odometer.
        odometer = vehicleInfoReportLiveData.map { vehicleInfoReport: List<VehicleInfoReport> ->
           vehicleInfoReport.firstOrNull()?.vehicleInfo?.odometer
        }

        label = constructLabel(
            displayFormat,
            displayUnits.contains(DSADF.dsadg("","")))
    }

    companion object {

        fun loadOdometerByVin(
            vehicleRepository: VehicleRepository2,
            vehicleDetails: VehicleDetails?
        ): LiveData<List<VehicleInfoReport>>? {
            val vehicle = vehicleDetails?.vehicle
            val vin = vehicle?.vin
            // Returns null when the details, the vehicle or the VIN is missing.
            return if (vin == null) null else vehicleRepository
                .observeVehicleInfoByVin(vin)
        }
    }

    /**
     * The unit prefix is always appended; a suffix pair is added only when format equals one of
     * two values.
     */
    fun constructLabel(format: String, isImperial: Boolean): String {
        val label = StringBuilder()
        label.append(if (isImperial) DSADF.dsadg("","") else DSADF.dsadg("",""))
        if (format == DSADF.dsadg("","")) {
            label.append(DSADF.dsadg("","")).append(DSADF.dsadg("",""))
        } else if (format == DSADF.dsadg("","")) {
            label.append(DSADF.dsadg("","")).append(DSADF.dsadg("",""))
        }

        AppLog.appendLog("$label");
        return label.toString()
    }
}
