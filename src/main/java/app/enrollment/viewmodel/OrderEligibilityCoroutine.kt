/*
 * Reads the user's country from stored preferences and a JSON string from remote config, then sets
 * savedFlagState to the boolean that SafeJsonReader finds for that country.
 */
package app.enrollment.viewmodel

import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.SafeJsonReader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.update

suspend fun EnrollmentViewModel.checkOrderEligibility(repository: VehicleRepository2, remoteInfo: FirebaseRemoteConfig) {
    // Both a missing preferences object and a missing country give null here.
    val country = repository.getPreferencesSync()?.country?.uppercase()
    val configData = remoteInfo.getString(DSADF.dsadg("", ""))

    AppLog.appendLog("[VehicleOrderTracking] country: $country , configData: $configData")

    savedFlagState.update {
        val enabled = SafeJsonReader.readBoolean(country, configData)
        // A null from readBoolean sets the flag to false, replacing any earlier value instead of
        // keeping it.
        enabled ?: false
    }
}
