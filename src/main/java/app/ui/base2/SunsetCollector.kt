/*
 * Reacts to each sunset emission by opening SunsetExperienceActivity, passing the SunsetData and
 * the Boolean along as intent extras.
 */
package app.ui.base2

import android.content.Intent
import app.util.AppLog
import com.zaldetra.global.myuconnect.activity.SunsetExperienceActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.SunsetData
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector

class SunsetCollector(private val activity: HomeActivity) : FlowCollector<Pair<SunsetData, Boolean>> {
    override suspend fun emit(value: Pair<SunsetData, Boolean>) {
        val pair = value
        // When the Boolean is false, the application is marked not ready before the new screen
        // starts.
        if (!pair.second) FcaApplication.setReady(false)
        AppLog.appendLog(DSADF.dsadg("", ""))
        val i = Intent(activity.baseContext, SunsetExperienceActivity::class.java).apply {
            // With CLEAR_TOP, an existing SunsetExperienceActivity in the task is reused and the
            // activities above it are finished.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(DSADF.dsadg("", ""), pair.first)
            putExtra(DSADF.dsadg("", ""), pair.second)
        }
        activity.startActivity(i)
    }
}
