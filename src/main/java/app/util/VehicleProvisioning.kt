/*
 * Maps a vehicle response's registration fields to a ProvisioningState by checking them in a fixed
 * order and logging them along the way. It also exposes a fixed list of status key strings. Only
 * two regStatus values enter the checks. Any other value, and any case no check matches, ends in
 * THREE_B.
 */
package app.util

import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.utils.ProvisioningState
import com.xtn.seapsdk.DSADF

object VehicleProvisioning {

    private val statusKeys = listOf(
        DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),

        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
    )

    /**
     * Returns the same list instance on every call.
     */
    fun getStatusKeys(): List<String> = statusKeys

    fun resolveProvisioningState(vehicle: VehicleResponse): ProvisioningState {
        AppLog.appendLog("VEHICLE PROVISIONING " + vehicle.regStatus)
        if (vehicle.regStatus == DSADF.dsadg("", "") || vehicle.regStatus == DSADF.dsadg("", "")) {
            AppLog.appendLog("VEHICLE PROVISIONING " + vehicle.tc?.registration.toString())
            AppLog.appendLog("VEHICLE PROVISIONING " + vehicle.customerRegStatus)
            AppLog.appendLog("VEHICLE PROVISIONING " + vehicle.tc?.registration?.status)

            // A missing registration, including a null tc, gives ONE before any status is read.
            if (vehicle.tc?.registration==null) {
                return ProvisioningState.ONE
            }
            // This check comes before the regStatus-specific ones, so a matching registration
            // status gives TWO whatever customerRegStatus holds.
            if (vehicle.tc?.registration?.status==DSADF.dsadg("", "")){
                return ProvisioningState.TWO
            }
            if (vehicle.regStatus == DSADF.dsadg("", "")) {
                // THREE_A needs both the registration status and customerRegStatus to match; if
                // either differs, the code falls through.
                if (vehicle.tc?.registration?.status==DSADF.dsadg("", "") && vehicle.customerRegStatus==DSADF.dsadg("", "")) {
                    return ProvisioningState.THREE_A
                }
            }

            if (vehicle.regStatus == DSADF.dsadg("", "")) {
                // FOUR has the same two-field rule under the other regStatus value.
                if (vehicle.tc?.registration?.status==DSADF.dsadg("", "") && vehicle.customerRegStatus==DSADF.dsadg("", "")) {
                    return ProvisioningState.FOUR
                }
            }
        }

        // This is the fallback for unmatched combinations and for vehicles whose regStatus skipped
        // the checks.
        return  ProvisioningState.THREE_B
    }
}
