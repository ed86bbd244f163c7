package app.data.repository

import app.util.SecurePrefs
import com.zaldetra.global.myuconnect.data.local.VehicleDao

private const val ANALYTICS_TOKEN_KEY = "analyticsToken."

/**
 * Keeps [token], the analytics token that came with the eco coaching of [vin], for the vehicle; the `vehicle` table has
 * no column for it (its Room code is fixed), so it is kept in the app's preferences under the VIN.
 */
fun VehicleDao.updateAnalyticsToken(vin: String, token: String) {
    SecurePrefs.getPrefs().edit().putString(ANALYTICS_TOKEN_KEY + vin, token).apply()
}
