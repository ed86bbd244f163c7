/*
 * Shows a sunset screen built from the SunsetData in the launching intent, choosing the header,
 * message and button texts by whether the level is end of life and whether more than one app is
 * listed. onCreate reads the extras and sets endOfLife and multipleApps, then wires the buttons to
 * the companion handlers, which read those same fields. Download either opens the app list dialog
 * or opens the store entry of the first app. Remind-later and back both call
 * FcaApplication.setReady(false) before closing, and back does nothing at end of life.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import app.util.SunsetParser
import app.util.AnalyticsTracker2
import app.ui.base2.HomeActivity
import app.util2.hasText
import app.util2.loadImage
import app.util2.lookupString
import app.util2.openPlayStoreOrUrl
import app.util2.setVisible
import com.fca.myconnect.utils.SunsetLevel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivitySunSetExperienceBinding
import com.zaldetra.global.myuconnect.fragment.SunsetAppListDialogFragment
import com.zaldetra.global.myuconnect.model.SunsetAppDetails
import com.zaldetra.global.myuconnect.model.SunsetData
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF

class SunsetExperienceActivity() : HomeActivity() {

    /**
     * Null when the intent has no such extra; then endOfLife and multipleApps both end up false
     * and the download button is never made visible here.
     */
    var sunsetData: SunsetData? = null
    /**
     * The true default never reaches a click, because onCreate overwrites it before any listener
     * is attached.
     */
    var multipleApps = true
    private var endOfLife = false
    private var fromNotification = false
    private lateinit var binding: ActivitySunSetExperienceBinding

    companion object {
        /**
         * Takes the activity explicitly and branches on its multipleApps field, so it gives the
         * right result only after onCreate has run.
         */
        fun onDownloadClicked(
            activity: SunsetExperienceActivity,
            appDetails: ArrayList<SunsetAppDetails>,
            view: View?
        ) {
            if (activity.multipleApps) {
                activity.showAppListDialog(appDetails)
            } else {
                activity.trackClick(
                    TrackedClickType.SUNSET_DOWNLOAD_APPLICATION_CLICK,
                    DSADF.dsadg("", ""),
                    label = DSADF.dsadg("", ""))

                // Only the first entry is used; an empty list or a null androidAppID opens
                // nothing, and the id goes through lookupString before opening.
                appDetails.firstOrNull()?.androidAppID?.let { appId ->
                    activity.openPlayStoreOrUrl(lookupString(appId))
                }
            }
        }

        fun onRemindLaterClicked(
            activity: SunsetExperienceActivity,
            view: View?
        ) {
            // Clears readiness before finishing, the same step a non-end-of-life back press takes.
            FcaApplication.setReady(false)

            activity.trackClick(
                TrackedClickType.SUNSET_REMIND_ME_LATER_CLICK,
                DSADF.dsadg("", ""),
                label = DSADF.dsadg("", ""))

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySunSetExperienceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sunsetData = intent.getParcelableExtra(DSADF.dsadg("", ""))
        fromNotification = intent.getBooleanExtra(DSADF.dsadg("", ""), false)

        endOfLife = sunsetData?.sundownLevel == SunsetLevel.END_OF_LIFE
        // A null list counts as 0, so 0 or 1 entries give false and 2 entries give true.
        val appDetailsSize = sunsetData?.appDetails?.let { it.size } ?: 0
        multipleApps = appDetailsSize > 1

        val appDetails = sunsetData?.appDetails

        with(binding) {
            infoHeader.text = if (endOfLife) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))

            infoMessage.text = if (endOfLife) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))

            skipButton.apply {
                // Hiding skip at end of life leaves no way to remind later, matching the back
                // press rule.
                setVisible(!endOfLife)
                setOnClickListener {
                    onRemindLaterClicked(this@SunsetExperienceActivity, it)
                }
            }

            imageLogo.loadImage(SunsetParser.buildSunsetUrl(sunsetData?.titleLogo))

            sunsetImage.apply {
                // The image is hidden when sundownImage has no text, but loadImage is still called
                // with the built URL.
                setVisible(sunsetData?.sundownImage.hasText())
                loadImage(SunsetParser.buildSunsetUrl(sunsetData?.sundownImage))
            }

            // The button is shown for any non-null list, even an empty one, in which case a tap in
            // single-app mode opens nothing.
            appDetails?.let {
                downloadButton.apply {
                    setVisible(true)
                    text =
                        if (multipleApps) lookupString(DSADF.dsadg("", ""))
                        else lookupString(DSADF.dsadg("", ""))

                    setOnClickListener {
                        onDownloadClicked(this@SunsetExperienceActivity, appDetails, it)
                    }
                }
            }
        }

        // One tracking event is sent per creation of the activity.
        AnalyticsTracker2.sendTrackingEvent(this, null, DSADF.dsadg("", ""))
    }

    fun showAppListDialog(appDetails: ArrayList<SunsetAppDetails>) {
        val sunsetAppListDialogFragment = SunsetAppListDialogFragment(appDetails)
        sunsetAppListDialogFragment.show(supportFragmentManager)
    }

    // An end-of-life sunset screen cannot be dismissed with back.
    override fun onBackPressed() {
        if (!endOfLife) {
            // Leaving with back also clears readiness, as remind-later does.
            FcaApplication.setReady(false)
            super.onBackPressed()
        }
    }
}
