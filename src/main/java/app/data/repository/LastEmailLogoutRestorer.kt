/*
 * Reads the data stored at logout under a key built from the current session's user id and, if
 * found, stores it as a Preferences row through the repository's DAO.
 */
package app.data.repository

import android.content.SharedPreferences
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.xtn.seapsdk.DSADF

class LastEmailLogoutRestorer(
    private val preferences: SharedPreferences,
    private val repository: VehicleRepository2,
) {
    suspend operator fun invoke() {
        val data = preferences.getString(
            "LASTEMAIL_LOGOUT_DATA" + FcaApplication.userSession().userId(),
            null,
        )
        // When the key holds no value, nothing is inserted.
        data?.let {
            val preferences =
                Preferences(it, DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            repository.preferencesDao.insert(preferences)
        }
    }
}
