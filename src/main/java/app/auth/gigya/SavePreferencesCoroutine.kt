/*
 * Stores profile preferences built from the given codes and creates unit preferences for the user
 * only when none exist yet, using the DAOs held by GigyaAuthManager.
 */
package app.auth.gigya

import app.util.AppLog
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.UnitPreferences

class SavePreferencesCoroutine(private val gigyaAuthManager: GigyaAuthManager, private val dealerCode: String, private val brandCode: String, private val vehicleCode: String, private val modelCode: String, private val languageCode: String, private val country: String, private val userId: String) {
    fun save() {
        // Runs before the insert at the end, so stored profile preferences are cleared before the
        // new ones are written; a null preferencesDao skips both steps.
        gigyaAuthManager.preferencesDao?.clearAll()
        val profilePreferences = Preferences(dealerCode, brandCode, vehicleCode, modelCode, languageCode, country)
        AppLog.appendLog("Gigya. getAccount info. Lang: $languageCode and country $country")
        gigyaAuthManager.unitPreferencesDao?.getByUserSync(userId)
        // Existing unit preferences are kept; new ones are set up from country.
        if (gigyaAuthManager.unitPreferencesDao?.getByUserSync(userId) == null) {
            gigyaAuthManager.unitPreferencesDao?.insert(UnitPreferences(userId).setUpWithCountry(country))
        }
        gigyaAuthManager.preferencesDao?.insert(profilePreferences)
    }
}
