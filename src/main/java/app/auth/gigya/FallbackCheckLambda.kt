/*
 * Asks the repository to run fallback API calls for one vehicle, passing five flags derived from
 * its service list. Any Exception is logged and swallowed, so it never propagates to whoever
 * awaits invoke.
 */
package app.auth.gigya

import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util2.VehicleMapUtils
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF

/**
 * Runs the fallback API calls for one vehicle, depending on which services it has.
 */
class FallbackCheckLambda(
    private val response: VehicleResponse, private val repository: VehicleRepository2
) {
    suspend operator fun invoke() {
        try {
            val vin = response.vin
            // Most flags pair related service types with OR. For example, a vehicle with only VHSG
            // still gets healthReport true, and one with ECODRIVE but not ECOCOACHINGR1 gets
            // melleDor1 true. melleDor2 and vehicleStatus each depend on a single type.
            repository.runFallbackApiCalls(
                vin,
                healthReport = VehicleMapUtils.hasAllServices(
                    response,
                    VehicleServiceType.VHS
                ) || VehicleMapUtils.hasAllServices(response, VehicleServiceType.VHSG),
                tripReport = VehicleMapUtils.hasAllServices(
                    response,
                    VehicleServiceType.TRIPREPORT
                ) || VehicleMapUtils.hasAllServices(response, VehicleServiceType.TRIPREPORTADA),
                melleDor1 = VehicleMapUtils.hasAllServices(
                    response,
                    VehicleServiceType.ECOCOACHINGR1
                ) || VehicleMapUtils.hasAllServices(response, VehicleServiceType.ECODRIVE),
                melleDor2 = VehicleMapUtils.hasAllServices(
                    response,
                    VehicleServiceType.MELLEDOR20
                ),
                vehicleStatus = VehicleMapUtils.hasAllServices(response, VehicleServiceType.VRC)
            )
        } catch (e: Exception) {
            // When the exception has no message, the string from DSADF.dsadg is logged in its
            // place.
            AppLog.appendLog("MQTT_FALLBACK_LOG:  checkForFallbackAPI Exception: ${e.message ?: DSADF.dsadg("", "")}")
            e.printStackTrace()
        }

    }
}
