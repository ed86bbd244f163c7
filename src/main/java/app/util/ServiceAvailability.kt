/*
 * Decides whether a service is available for a vehicle from a remote config flag and the vehicle's
 * market, or from a VIN match alone, and logs the inputs.
 */
package app.util

import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.xtn.seapsdk.DSADF

object ServiceAvailability {
    @JvmStatic
    fun isServiceAvailable(config: FirebaseRemoteConfig, details: VehicleDetails?): Boolean {
        val featureEnabled = config.getBoolean(DSADF.dsadg("", ""))

        val market = details?.vehicle?.market
        val make = details?.vehicle?.make

        AppLog.appendLog("Check Service scheduler availability: market = $market, make = $make, featureEnabled = $featureEnabled")

        // A null details or vehicle makes both comparisons false, and the VIN branch ignores the
        // feature flag.
        return (featureEnabled && DSADF.dsadg("", "").equals(details?.vehicle?.market, true)) || details?.vehicle?.vin == DSADF.dsadg("", "")
    }
}
