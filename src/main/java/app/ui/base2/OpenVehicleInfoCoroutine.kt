/*
 * Makes sure the cached current vehicle matches the requested VIN, then builds the service tiles
 * for the vehicle info screen and opens that screen from the home activity. The cache switch
 * happens before the health and vehicle info reports are read. Each tile needs two things: the
 * cached vehicle details must carry the matching service type, and the matching report data must
 * be present. The finished array and a boolean extra go into the intent. The previous activity is
 * finished only after the new one has been started.
 */
package app.ui.base2

import android.content.Intent
import app.util2.VehicleMapUtils
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.xtn.seapsdk.DSADF

fun openVehicleInfoCoroutine(vin: String, homeActivity: HomeActivity, previousActivity: HomeActivity?) {
    // The PIN is reset and the cached vehicle replaced only when the VIN differs. If the
    // repository finds nothing, or no cached vehicle matches, the old current vehicle stays in
    // place.
    if (vin != FcaApplication.cache.vehicle.vin) {
        FcaApplication.cache.resetPin(true)
        val results = FcaApplication.getAppRepository().findVehicle(vin)
        if (results != null) {
            val retrievedVehicles = FcaApplication.cache.vehicles
            // The loop never breaks, so if two cached vehicles share the VIN, the last one wins.
            for (vehicle in retrievedVehicles) {
                if (vehicle.vin == results.vin) {
                    FcaApplication.cache.vehicle = vehicle
                }
            }
        }
    }
    val healthReportResponse = FcaApplication.getAppRepository().getHealthReport(vin)
    val vehicleInfoResponse = FcaApplication.getAppRepository().getVehicleInfoReport(vin)
    val vehicleServicesList: MutableList<VehiclesServices> = java.util.ArrayList()
    // This is whatever the live data holds right now. When it is null no tile is added, and the
    // screen still opens with an empty array.
    val vehicleInfoDetails: VehicleDetails? = FcaApplication.getAppRepository().vehicleDetailsLiveData.getValue()
    if (vehicleInfoDetails != null && VehicleMapUtils.hasAnyService(
            vehicleInfoDetails,
            VehicleServiceType.VRC
        ) && healthReportResponse?.healthReportCard != null
    ) vehicleServicesList.add(VehiclesServices(DSADF.dsadg("", ""), false, true, null))
    if (vehicleInfoDetails != null && VehicleMapUtils.hasAnyService(vehicleInfoDetails, VehicleServiceType.VHSG)) {
        // Either tyre pressure or fuel data is enough for this tile.
        if (vehicleInfoResponse?.vehicleInfo?.tyrePressure != null || vehicleInfoResponse?.vehicleInfo?.fuel != null) vehicleServicesList.add(
            VehiclesServices(DSADF.dsadg("", ""), false, true, null)
        )
    }
    if (vehicleInfoDetails != null && VehicleMapUtils.hasAnyService(vehicleInfoDetails, VehicleServiceType.VHS)) {
        if (vehicleInfoResponse?.phevInfo != null) vehicleServicesList.add(
            VehiclesServices(DSADF.dsadg("", ""), false, true, null)
        )
    }
    val vehicleServices: Array<VehiclesServices> = vehicleServicesList.toTypedArray()
    val intent = Intent(homeActivity, VehicleInfoActivity::class.java)
    intent.putExtra(DSADF.dsadg("", ""), vehicleServices)
    intent.putExtra(DSADF.dsadg("", ""), true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    homeActivity.startActivity(intent)
    homeActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    // A null previous activity is skipped, so only the home activity stays.
    previousActivity?.finish()
}

/** The stored vehicle with [vin], as this screen asks the repository for it. */
private fun app.data.repository.VehicleRepository2.findVehicle(vin: String) = findVehicleByVin(vin)
