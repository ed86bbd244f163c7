package app.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.zaldetra.global.myuconnect.application.FcaApplication

/**
 * Persists the last e-mail from the app preferences under a per-user logout key.
 */
class LastEmailLogoutSaver(
    private val repository: VehicleRepository2,
    private val preferences: SharedPreferences,
) {
    /**
     * Reads the current last e-mail and stores it under
     * `LASTEMAIL_LOGOUT_DATA` followed by the current user id.
     */
    suspend operator fun invoke() {
        val lastEmail = repository.getPreferencesSync()?.lastEmail
        preferences.edit(commit = true) {
            putString(
                "LASTEMAIL_LOGOUT_DATA" + FcaApplication.userSession().userId(),
                lastEmail,
            )
        }
    }
}
