/*
 * Runs a version check at most once per day of the year on any received broadcast. It reads a
 * stored timestamp from shared preferences and compares its day of year with today's. When they
 * differ, it saves the current time and a true flag, then asks the popup controller to check the
 * app version.
 */
package app.ui.base2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import app.common.logging.Logger
import app.util.PreferenceStore

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

import java.util.Calendar

class VersionCheckReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        val lastCheckCalendar = Calendar.getInstance();

        val prefers: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.getApplication())

        // When nothing is stored, the default 0 becomes the epoch instant.
        lastCheckCalendar.timeInMillis = prefers.getLong(DSADF.dsadg("", ""), 0)

        // Only act when the stored date is on a different day of the year than today
        if (lastCheckCalendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance()
                .get(Calendar.DAY_OF_YEAR)
        ) {
            Logger.d(VersionCheckReceiver::class.java.simpleName + " VERSION CHECK DATE SP : " + lastCheckCalendar.get(Calendar.DAY_OF_YEAR))
            Logger.d(VersionCheckReceiver::class.java.simpleName + " VERSION CHECK DATE CURRENT : " + Calendar.getInstance().get(Calendar.DAY_OF_YEAR))

            // The new timestamp is saved before the check runs, so later broadcasts on the same
            // day skip the block. If the popup controller is null, no check happens until the day
            // changes.
            PreferenceStore.putValue(
                prefers,
                DSADF.dsadg("", ""),
                Calendar.getInstance().timeInMillis
            )

            PreferenceStore.putValue(prefers, DSADF.dsadg("", ""), true)

            FcaApplication.getApplication().popupControllerOrNull?.checkAppVersion()
        }

    }
}
