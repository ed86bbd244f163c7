/*
 * Keeps one vehicle's latest data and alert payloads, derives a driving, charging or parked status
 * from the data, and accumulates alert flags for each status period. updateFrom dispatches on the
 * requested class: alert payloads are merged into a running set, while data payloads recompute the
 * status. When the status moves between two known values, the running set is archived and a new
 * one is started. shouldNotifyChargeDelay reads the derived status, and GsonProvider builds a Gson
 * with adapters for boolean and enum values.
 */
package app.vehicle.session.status

import app.common.logging.Logger
import app.vehicle.store.NullPayloadException
import app.vehicle.util.JsonParser2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XAlertObject
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XDataObject
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XBatteryState
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XParkBrakeStatus
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XRND
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XSystemState
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XVehicleStatus
import com.inetpsa.pims.o2x.utils.adapter.BatteryStateTypeAdapter
import com.inetpsa.pims.o2x.utils.adapter.BooleanTypeAdapter
import com.inetpsa.pims.o2x.utils.adapter.ParkBrakeStatusTypeAdapter
import com.inetpsa.pims.o2x.utils.adapter.RNDTypeAdapter
import com.inetpsa.pims.o2x.utils.adapter.SystemStateTypeAdapter
import org.json.JSONObject
import java.util.Date

class VehicleStatusTracker(val vin: String? = null) {

    /**
     * Set at the start of every updateFrom call, so it moves even when the payload is null and an
     * exception follows.
     */
    var lastUpdated: Date? = null
    var data: O2XDataObject? = null
    /**
     * Holds the merged alerts of the status period that just ended; it is set only by a status
     * change and cleared by the next data update that leaves the status unchanged.
     */
    var previousMergedAlert: O2XAlertObject? = null
    var alert: O2XAlertObject? = null
    var vehicleStatus: O2XVehicleStatus = O2XVehicleStatus.UNKNOWN
    /**
     * Flags here only go from false to true through mergeAlert, and rotateAlerts is the only place
     * they are cleared.
     */
    private var mergedAlert: O2XAlertObject? = O2XAlertObject(turtleMode = false, batteryChargeAlert = false, brakeSystemProblem = false, batteryTemperature = false, parkingBrake = false, service = false, stop = false, clusterIssue = false)
    /**
     * Latch so that a charge delay notification fires once per stretch of calls made while
     * CHARGING.
     */
    private var chargeDelayReported: Boolean = false

    @Throws(NullPayloadException::class)
    fun <T> updateFrom(json: JSONObject?, type: Class<T>) {
        lastUpdated = Date()
        // Only the alert and data classes are handled; any other class just refreshes lastUpdated.
        when {
            json == null -> throw NullPayloadException()
            type == O2XAlertObject::class.java -> (JsonParser2.parse(json, type) as O2XAlertObject).also {
                when {
                    hasAllAlerts(it) -> Logger.log("O2X-shouldIgnoreAlerts: $json")
                    else -> { alert = it
                        alert?.run(::mergeAlert)
                    }
                }
            }
            type == O2XDataObject::class.java -> {
                data = JsonParser2.parse(json, type) as O2XDataObject
                val temp = vehicleStatus
                vehicleStatus = computeVehicleStatus()
                when {
                    // A change away from UNKNOWN does not rotate: the first data payload, going
                    // from UNKNOWN to PARKED for example, only clears previousMergedAlert.
                    temp != O2XVehicleStatus.UNKNOWN && temp != vehicleStatus ->  rotateAlerts()
                    else ->  previousMergedAlert = null
                }
            }
        }
    }

    // Keeps the alerts merged so far and starts a fresh, all-clear set.
    private fun rotateAlerts() {
        previousMergedAlert = mergedAlert
        mergedAlert = O2XAlertObject(turtleMode = false, batteryChargeAlert = false, brakeSystemProblem = false, batteryTemperature = false, parkingBrake = false, service = false, stop = false, clusterIssue = false)
    }

    // A payload with every one of these flags raised is ignored.
    private fun hasAllAlerts(alert: O2XAlertObject) = alert.run {
        // clusterIssue is not part of this test, so a payload with the other seven flags set is
        // dropped whatever clusterIssue holds.
        turtleMode && batteryChargeAlert && brakeSystemProblem && batteryTemperature && parkingBrake && service && stop
    }

    private fun mergeAlert(incomingAlert: O2XAlertObject) {
        // A false incoming flag never clears one already set, so mergedAlert is the union of all
        // alerts since the last rotation.
        incomingAlert.run {
            if (turtleMode)
                mergedAlert?.turtleMode = true

            if (brakeSystemProblem)
                mergedAlert?.brakeSystemProblem = true

            if (batteryChargeAlert)
                mergedAlert?.batteryChargeAlert = true

            if (service)
                mergedAlert?.service = true

            if (stop)
                mergedAlert?.stop = true

            if (batteryTemperature)
                mergedAlert?.batteryTemperature = true

            if (parkingBrake)
                mergedAlert?.parkingBrake = true

            if (clusterIssue)
                mergedAlert?.clusterIssue = true
        }

    }

    /**
     * Branch order matters: DRIVING wins, charging counts only with the park brake Activated, and
     * any other state, including null data, yields PARKED; for example, Charging with the brake
     * NotActivated gives PARKED.
     */
    private fun computeVehicleStatus() = when {
        data?.systemState == O2XSystemState.DRIVING -> O2XVehicleStatus.DRIVING
        data?.batteryState == O2XBatteryState.CHARGE_Charging &&
                data?.parkBrakeStatus == O2XParkBrakeStatus.Activated -> O2XVehicleStatus.CHARGING
        data?.systemState != O2XSystemState.DRIVING -> O2XVehicleStatus.PARKED
        else -> O2XVehicleStatus.UNKNOWN
    }

    fun isChargingWithoutParkBrake() = data?.run { parkBrakeStatus == O2XParkBrakeStatus.NotActivated && batteryState == O2XBatteryState.CHARGE_Charging } ?: false

    /**
     * While CHARGING, the first call returns true unless the delay reads "More than 4hours", and
     * later calls return false until a call made outside CHARGING resets the latch; for example,
     * charging calls give true, false, false, then one parked call, then charging again gives
     * true.
     */
    fun shouldNotifyChargeDelay() = when {
        vehicleStatus == O2XVehicleStatus.CHARGING -> when {
            data?.chargeDelay?.value == "More than 4hours" || chargeDelayReported -> false
            else -> (true.also { chargeDelayReported = true })
        }
        else -> {
            when (vehicleStatus) {
                O2XVehicleStatus.CHARGING -> false
                else -> chargeDelayReported = false
            }
            false
        }
    }

    override fun toString(): String =
        "Data = $data\n\n Alert = $alert\n\n Date = $lastUpdated\n\n Status =${vehicleStatus.name}"

    object GsonProvider {

        /**
         * Builds a new Gson on each call, with adapters for primitive boolean and four O2X enum
         * types.
         */
        fun createGson(): Gson {
            val builder = GsonBuilder().apply {
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
                registerTypeAdapter(O2XRND::class.java, RNDTypeAdapter())
                registerTypeAdapter(O2XBatteryState::class.java, BatteryStateTypeAdapter())
                registerTypeAdapter(O2XSystemState::class.java, SystemStateTypeAdapter())
                registerTypeAdapter(O2XParkBrakeStatus::class.java, ParkBrakeStatusTypeAdapter())
            }
            return builder.create()
        }
    }

}
