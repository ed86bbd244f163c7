/*
 * Hosts the driver alert screens and loads the vehicle's alert settings. On creation it checks the
 * session, shows the section list fragment and fetches the settings in a coroutine. On success it
 * publishes them to the view model and applies each active speed, curfew and geofence schedule to
 * that model's slot collections. A section chosen through invoke, or read from an intent extra
 * once the container is laid out, replaces the current fragment with that section's detail
 * fragment. A progress indicator covers the container until the fetch returns, and an observed
 * alert store closes the activity when privacy mode turns active.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.poi.detail.DriverAlertDetailFragment
import app.poi.detail.DriverAlertFragment
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.vehicle.viewmodel.PinActivityParameters
import app.core.common.main.extensions.doOnGlobalLayout
import app.util2.restartApp
import app.alerts.ui.ZalteTorViewModel
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.DriveAlertUtils
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets this activity be passed wherever a section-selection
 * callback is expected; invoke forwards straight to onSectionSelected.
 */
class DriverAlertActivity : HomeActivity(), (DriverAlertSections) -> Unit {

    /**
     * Created on first use and shared by the fetch, the schedule step and the pin flow, so all of
     * them see the same zalteTor and slot collections.
     */
    val viewModel: ZalteTorViewModel by lazy {
        ZalteTorViewModel()
    }

    /**
     * Lowercased name of the section passed in the launch intent, used as the analytics label in
     * onFragmentResumed; it stays null when no section was passed.
     */
    var sectionName: String? = null

    override fun invoke(p1: DriverAlertSections) = onSectionSelected(p1)

    fun onSectionSelected(section: DriverAlertSections) = setFragment(section)

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setContentView(R.layout.activity_driver_alert)

        // Restarts the app when the stored user id equals the looked-up value or the session has
        // expired.
        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()) {
            restartApp()
        }

        // Progress goes up before the fetch starts, and loadZalteTor takes it down once the call
        // returns.
        setZalteTorIsLoading(true)

        viewModel.isFromSeven = intent.getBooleanExtra(DSADF.dsadg("", ""), false)
        containerId = R.id.fragment_container_driver
        showFragment(DriverAlertFragment(), R.id.fragment_container_driver, addToBackStack = false)

        findViewById<Toolbar>(R.id.toolbar_main)?.let { setSupportActionBar(it) }

        findViewById<View>(R.id.toolbar)?.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)

        // Deferred until the container has been laid out, so a section given in the intent opens
        // over the list fragment shown just above.
        runWhenLaidOut()

        loadZalteTor()

        // Observed with this activity as lifecycle owner; the isFinishing check keeps repeated
        // privacy updates from calling finish more than once.
        FcaApplication.service.getAlertStore(appComponent.user.vin).observe(this) { alert ->

            if (alert?.privacyMode == PrivacyMode.ACTIVE && !this.isFinishing) {
                finish()
            }
        }
    }

    fun loadZalteTor() {
        // The launch is tied to the activity lifecycle. On a non-success result no state is posted
        // and no schedules are applied, but the progress indicator is still hidden.
        lifecycleScope.launch {
            val result = viewModel.repository.fetchZalteTor(
                ownerId = appComponent.getUserId(),
                vin = appComponent.user.vin,
                false
            )

            if (result is ApiResult.Success) {
                val zalteTor = VehicleZalteTor(appComponent.user.vin, result.data)

                viewModel.zalteTorState.postValue(Resource.success(zalteTor))
                // Assigned directly as well as posted, because scheduleAlerts on the next line
                // reads viewModel.zalteTor and postValue delivers asynchronously.
                viewModel.zalteTor = zalteTor
                scheduleAlerts(viewModel = viewModel)
            }

            setZalteTorIsLoading(false)
        }
    }

    fun setZalteTorIsLoading(loading: Boolean = true) {
        findViewById<View>(R.id.fragment_container_driver)?.apply {
            if (loading) showProgress(this) else hideProgress(this)
        }
    }

    private fun runWhenLaidOut() {
        findViewById<FrameLayout>(R.id.fragment_container_driver)?.doOnGlobalLayout {

            if (intent.hasExtra(DSADF.dsadg("", ""))) {

                // The cast throws if the extra holds anything other than a DriverAlertSections.
                val section = intent.getSerializableExtra(DSADF.dsadg("", "")) as DriverAlertSections
                sectionName = section.name.lowercase()
                setFragment(section = section)
            }
        }
    }

    /**
     * Sets the correct fragment depending on the section selected on the Driver Alerts screen
     */
    fun setFragment(section: DriverAlertSections) {
        val fragment = DriverAlertDetailFragment.newInstance(currentSection = section)

        replaceFragment(fragment = fragment)
    }

    /**
     * Picks the event name for the section, appends one of two suffixes chosen by isValetEnabled,
     * and reuses the shared stringMap, which is cleared first so keys from an earlier event don't
     * carry over.
     */
    fun trackSectionEvent(section: DriverAlertSections, isValetEnabled: Boolean) {
        val event = when (section) {
            DriverAlertSections.CURFEW -> DSADF.dsadg("", "")
            DriverAlertSections.SPEED -> DSADF.dsadg("", "")
            DriverAlertSections.BOUNDARY -> DSADF.dsadg("", "")
            DriverAlertSections.VALET -> DSADF.dsadg("", "")
        }

        if (stringMap.isNotEmpty()) { stringMap.clear() }
        stringMap.put(DSADF.dsadg("", ""), "$event-${if (isValetEnabled) DSADF.dsadg("", "") else DSADF.dsadg("", "")}")
        stringMap.put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        AnalyticsTracker2.trackAction(
            homeActivity = this,
            fragment = getCurrentFragment(),
            action = DSADF.dsadg("", ""),
            params = stringMap
        )
    }

    /**
     * Builds the event detail with String.format, for example format "alert %s" with value "on"
     * gives "alert on".
     */
    fun trackFormattedEvent(eventDetailFormat: String, eventValue: String) {
        if (stringMap.isNotEmpty()) { stringMap.clear() }
        stringMap.put(DSADF.dsadg("", ""), String.format(eventDetailFormat, eventValue))
        stringMap.put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        stringMap.put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        AnalyticsTracker2.trackAction(
            homeActivity = this,
            fragment = getCurrentFragment(),
            action = DSADF.dsadg("", ""),
            params = stringMap,
            extras = DSADF.dsadg("", "")
        )
    }

    /**
     * Each alert type writes to its own slot collection: speed to slotsThird, curfew to slotsFirst
     * and geofence to slotsSecond. Null or inactive items are skipped, so isActive is only ever
     * passed as true, and nothing happens when zalteTor is null.
     */
    fun scheduleAlerts(viewModel: ZalteTorViewModel) {

        viewModel.zalteTor?.zalteTor?.run {

            speed?.forEach { speedItem ->

                if (speedItem != null && speedItem.active) {

                    DriveAlertUtils.applySchedule(isActive = speedItem.active, slots = viewModel.slotsThird, schedule = speedItem.schedule)
                }
            }

            curfew?.forEach { curfewItem ->

                if (curfewItem != null && curfewItem.active) {

                    DriveAlertUtils.applySchedule(isActive = curfewItem.active, slots = viewModel.slotsFirst, schedule = curfewItem.schedule)
                }
            }

            geofence?.forEach { geofenceItem ->

                if (geofenceItem != null && geofenceItem.active) {

                    DriveAlertUtils.applySchedule(isActive = geofenceItem.active, slots = viewModel.slotsSecond, schedule = geofenceItem.schedule)
                }
            }
        }
    }

    /**
     * Handles event from pin authenticator.
     */
    override fun handleIntentEvent(parameters: PinActivityParameters) {
        val currentFragment = parameters.currentFragment

        if (currentFragment is DriverAlertFragment) {

            AppLog.appendLog("Pin Authenticate flow: ${this.javaClass.simpleName}  : eventPinSetHandler() - DriverAlertFragment - DriverAlertActivity")
            // Works on the deepCopy result rather than the posted state value, then sanitizes it
            // with the shared active flag before passing it to the pin launch.
            val updatedZalteTor = DriveAlertUtils.deepCopy(viewModel.zalteTorState.value?.data)
            DriveAlertUtils.sanitizeZalteTor(updatedZalteTor, sharedState.isActive())

            (currentFragment as? DriverAlertFragment)?.launchPinActivity(alerts = updatedZalteTor)
        } else {
            AppLog.appendLog("Pin Authenticate flow: ${this.javaClass.simpleName}  : eventPinSetHandler() - DriverAlertActivity")
            // Any other fragment falls through to the base handler.
            super.handleIntentEvent(parameters)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the slide-out exit animation after the default back handling.
        overridePendingTransition(com.fca.myconnect.iap.R.anim.no_animation, com.fca.myconnect.iap.R.anim.anim_slide_out_right)
    }

    /**
     * Sends a tracking event for every resumed fragment, labelled with the section from the intent
     * or null.
     */
    override fun onFragmentResumed(fragment: Fragment) {
        super.onFragmentResumed(fragment)
        AnalyticsTracker2.sendTrackingEvent(this, fragment, label = sectionName)
    }
}
