/*
 * Opens the notification insights navigation graph for a single NotificationData. newIntent wraps
 * the data and a dark-mode flag into a NotificationInsightsFragmentArgs bundle and stores that
 * bundle as one extra. BaseNavigationActivity then receives the bundle through getNavGraphArgs and
 * the graph through createNavGraph. onCreate only changes the toolbar title.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.util2.lookupString
import app.alerts.ui.BaseNavigationActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.notifications.NotificationInsightsFragmentArgs
import com.xtn.seapsdk.DSADF

class NotificationInsightsActivity : BaseNavigationActivity() {
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title comes from a string lookup at runtime rather than from the layout.
        binding.absToolbarTitle.text = lookupString(DSADF.dsadg("", ""))
    }

    /**
     * Returns null when the extra is absent, for example if the activity was started without
     * newIntent; the key must match the one used in newIntent.
     */
    override fun getNavGraphArgs(): Bundle? = intent.getBundleExtra(DSADF.dsadg("", ""))

    override fun createNavGraph(inflater: NavInflater): NavGraph =
        inflater.inflate(R.navigation.nav_graph_notification_insights)

    companion object InsightsIntentBuilder {
        fun newIntent(context: Context, data: NotificationData, isDarkMode: Boolean): Intent {
            return Intent(context, NotificationInsightsActivity::class.java).apply {
                // The args object is turned into a Bundle so the notification and the flag travel
                // as a single intent extra.
                val navArgs = NotificationInsightsFragmentArgs(
                    data, isDarkMode
                ).toBundle()
                putExtra(DSADF.dsadg("", ""), navArgs)
            }
        }
    }
}
