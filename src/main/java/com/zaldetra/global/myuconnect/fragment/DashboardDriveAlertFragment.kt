/*
 * Renders a dashboard card that summarises the speed, curfew, boundary and valet alert settings
 * from the ui state of a fragment-scoped ZalteTorViewModel, switching between an OK layout, a KO
 * layout and a privacy-mode layout. Taps on the rows open DriverAlertActivity at a section through
 * an activity-result launcher, and its result can show a pending label. A tap on the valet icon
 * goes to the main view model's requestPinAction, while openPinScreen starts PinActivity under
 * request code 101, whose result onActivityResult handles. The pending label is also driven by the
 * privacyMode LiveData and by DriveAlertLoadingEvent, which the fragment receives only between
 * onStart and onStop. A static instance, set in onViewCreated and cleared in onDestroy, exposes
 * the current card through getInstance.
 */
package com.zaldetra.global.myuconnect.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.zaltetor.ZalteTorViewModel
import app.locale.Units
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.DriveAlertUtils
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.DeviceAuthHelper
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setupGeolocationView
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.DriverAlertSections
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.event.DriveAlertLoadingEvent
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Leaf card showing drive alerts summary
 */
class DashboardDriveAlertFragment : BaseLoginFragment() {

    /**
     * Scoped to this fragment; uiState, privacyMode and vehicleDetailsLiveData are all read from
     * it.
     */
    private val viewModel: ZalteTorViewModel by viewModels()

    /**
     * The alerts last passed to renderAlerts. The collector compares against it to skip repeated
     * renders, and onResume renders it again; the privacy and unavailable states set it to null.
     */
    var zalteTor: VehicleZalteTor? = null
    var pinRequested: Boolean? = null

    /**
     * These views are bound in onViewCreated; reading any of them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var speedOnOffText: LocalizedTextView
    lateinit var speedIcon: ImageView
    lateinit var curfewOnOffText: LocalizedTextView
    lateinit var curfewIcon: ImageView
    lateinit var boundaryOnOffText: LocalizedTextView
    lateinit var boundaryIcon: ImageView
    lateinit var valetSwitch: SwitchCompat
    lateinit var valetIcon: ImageView
    lateinit var infoImage: View
    /**
     * Kept nullable and passed as is to setupGeolocationView in the privacy state.
     */
    var geoOffLayout: View? = null
    lateinit var layoutKo: View
    lateinit var layoutOk: View
    lateinit var layoutPrivacyMode: View
    lateinit var pendingText: LocalizedTextView
    lateinit var dashboardCard: View

    // Launcher for DriverAlertActivity
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onActivityResultReceived(result) }

    /**
     * Inflated without attaching to the container; child views are looked up in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v2_dashboard_drivealert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set once the view exists and cleared only in onDestroy, so getInstance returns null
        // before the first onViewCreated.
        instance = this

        dashboardCard = view.findViewById(R.id.dashboard_card_drive_alert)

        speedOnOffText = view.findViewById(R.id.card_drive_speed_onoff)
        speedIcon = view.findViewById(R.id.card_drive_speed_icon)
        curfewOnOffText = view.findViewById(R.id.card_drive_curfew_onoff)
        curfewIcon = view.findViewById(R.id.card_drive_curfew_icon)
        boundaryOnOffText = view.findViewById(R.id.card_drive_boundary_onoff)
        boundaryIcon = view.findViewById(R.id.card_drive_boundary_icon)
        valetSwitch = view.findViewById(R.id.card_drive_valet_switch)
        valetIcon = view.findViewById(R.id.card_drive_valet_real_switch)
        infoImage = view.findViewById(R.id.info_image)
        geoOffLayout = view.findViewById(R.id.geo_off_layout)
        layoutKo = view.findViewById(R.id.card_drive_layout_ko)
        layoutOk = view.findViewById(R.id.card_drive_layout_ok)
        layoutPrivacyMode = view.findViewById(R.id.card_drive_layout_privacy_mode)
        pendingText = view.findViewById(R.id.card_drive_pending)

        // Collection runs in the view lifecycle's scope on the main dispatcher, so it stops when
        // the view is destroyed and each emission may touch views directly.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is ZalteTorViewModel.UiState.DriverAlertModel -> {
                        // Both data states restore the three status texts and the valet switch,
                        // reset the row icons, and give the valet icon a transparent drawable.
                        dashboardCard.show()

                        speedOnOffText.show()
                        speedIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_speed))
                        curfewOnOffText.show()
                        curfewIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_clock))
                        boundaryOnOffText.show()
                        boundaryIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_boundary))
                        valetSwitch.show()
                        valetIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.transparent))

                        // Uses equality, so emitting an equal VehicleZalteTor twice renders only
                        // once. After a privacy state has nulled zalteTor, the next
                        // DriverAlertModel always renders.
                        if (zalteTor != state.driverAlert) {
                            renderAlerts(state.driverAlert, false)
                        }
                    }

                    is ZalteTorViewModel.UiState.PrivacyModeModel -> {
                        dashboardCard.show()

                        speedOnOffText.show()
                        speedIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_speed))
                        curfewOnOffText.show()
                        curfewIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_clock))
                        boundaryOnOffText.show()
                        boundaryIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.ic_boundary))
                        valetSwitch.show()
                        valetIcon.setImageDrawable(DeviceAuthHelper.getDrawable(context, R.drawable.transparent))

                        // The geolocation view is updated with the flight-mode flag only in the
                        // privacy state.
                        setupGeolocationView(this@DashboardDriveAlertFragment, geoOffLayout, state.isBrimenoFlightMode)

                        // Null alerts with privacy set to true select the privacy layout.
                        renderAlerts(null, true)
                    }

                    ZalteTorViewModel.UiState.Unavailable -> {
                        // Unlike the other states, this does not call dashboardCard.show(), so the
                        // card keeps its current visibility while the KO layout is shown.
                        renderAlerts(null, false)
                    }

                    // Covers a null state value, for which nothing is rendered.
                    null -> Unit
                }
            }
        }

        // The `!!` throws if the LiveData ever emits null.
        viewModel.privacyMode.observe(viewLifecycleOwner) { isPrivacyOn ->
            setPendingVisible(isPrivacyOn!!)
        }
    }

    /**
     * The default for privacy is evaluated at call time from the current uiState, which is what
     * onResume relies on. With null alerts or an active svlaStatus, the privacy or KO layout is
     * chosen; otherwise the OK layout is filled in row by row.
     */
    private fun renderAlerts(alerts: VehicleZalteTor?, privacy: Boolean = viewModel.uiState.value is ZalteTorViewModel.UiState.PrivacyModeModel) {
        zalteTor = alerts

        val vehicleDetails = viewModel.vehicleDetailsLiveData.value
        // True only when vehicle details are loaded and svlaStatus is exactly true. When it is
        // true, present alerts still fall into the privacy/KO branch.
        val svlaActive = vehicleDetails?.vehicle?.svlaStatus == true

        if (alerts == null || svlaActive) {

            if (privacy) {
                layoutOk.makeGone()
                layoutKo.makeGone()
                layoutPrivacyMode.show()

                // A listener makes the layout clickable, so taps on it are consumed and do
                // nothing.
                layoutPrivacyMode.setOnClickListener { ignoreInfoClick(it) }
            } else {
                layoutOk.makeGone()
                layoutPrivacyMode.makeGone()
                layoutKo.show()

                layoutKo.setOnClickListener { ignoreOkClick(it) }
            }

        } else {

            // Without a timestamp the card shows its first-info state
            val firstInfo = alerts.zalteTor?.timestamp == null

            layoutKo.makeGone()
            layoutPrivacyMode.makeGone()
            layoutOk.show()

            // Lookups through view? are skipped silently when there is no view, while the lateinit
            // fields are used directly.
            view?.findViewById<View>(R.id.card_drive_topbar_btn)?.let { card ->
                card.setOnClickListener { onTopbarClicked(it) }
                card.setFormattedDescription(card.resources.getTextArray(R.array.V_DA_001))
            }

            // The formatter turns the setting into text and updateStatusView applies it along with
            // firstInfo. The content description is chosen afterwards from the text now shown, so
            // these calls must stay in this order. Speed falls back to V_DA_040, while curfew and
            // boundary both use V_DA_041.
            val speed = DriveAlertUtils.formatSpeedThreshold(alerts.zalteTor?.speed)
            DriveAlertUtils.updateStatusView(speedOnOffText, speed, firstInfo)
            view?.findViewById<View>(R.id.card_drive_speed_group)?.let { vg ->
                vg.setOnClickListener { onSpeedClicked(it) }
                speedOnOffText.setFormattedDescription(
                    if (speedOnOffText.text == DSADF.dsadg("", "").lookupString()) speedOnOffText.resources.getTextArray(R.array.V_DA_002) else speedOnOffText.resources.getTextArray(R.array.V_DA_040))
            }

            val curfew = DriveAlertUtils.formatCurfew(alerts.zalteTor?.curfew)
            DriveAlertUtils.updateStatusView(curfewOnOffText, curfew, firstInfo)
            view?.findViewById<View>(R.id.card_drive_curfew_group)?.let { vg ->
                vg.setOnClickListener { onCurfewClicked(it) }
                curfewOnOffText.setFormattedDescription(
                    if (curfewOnOffText.text == DSADF.dsadg("", "").lookupString()) curfewOnOffText.resources.getTextArray(R.array.V_DA_003) else curfewOnOffText.resources.getTextArray(R.array.V_DA_041))
            }

            val boundary = DriveAlertUtils.formatGeofence(alerts.zalteTor?.geofence)
            DriveAlertUtils.updateStatusView(boundaryOnOffText, boundary, firstInfo)
            view?.findViewById<View>(R.id.card_drive_boundary_group)?.let { vg ->
                vg.setOnClickListener { onBoundaryClicked(it) }
                boundaryOnOffText.setFormattedDescription(
                    if (boundaryOnOffText.text == DSADF.dsadg("", "").lookupString()) boundaryOnOffText.resources.getTextArray(R.array.V_DA_004) else boundaryOnOffText.resources.getTextArray(R.array.V_DA_041))
            }

            valetSwitch.setOnClickListener { ignoreViewClick(it) } // taps on the switch itself do nothing

            // Despite the name, this is true only when valet.active is true and a timestamp
            // exists. For example, with an active valet and no timestamp, the switch is unchecked.
            val isFirstInfoAndValetActive = alerts.zalteTor?.valet?.active == true && !firstInfo
            GraphicStyles.setSwitchCheckedSilently(valetSwitch, isFirstInfoAndValetActive)

            // Reads isChecked back, so it must follow setSwitchCheckedSilently.
            valetIcon.setFormattedDescription(
                if (valetSwitch.isChecked) valetIcon.resources.getTextArray(R.array.V_DA_007) else valetIcon.resources.getTextArray(R.array.V_DA_011))

            // Captures the alerts of this render, so a later tap passes those alerts even if newer
            // ones have arrived without a re-render.
            valetIcon.setOnClickListener { onValetRadiusClicked(alerts, it) }

            // Null when the alerts carry no valet entry.
            val radius = alerts.zalteTor?.valet?.let { DriveAlertUtils.formatRadius(it) }

            // In the first-info state, the looked-up string replaces the radius; otherwise a null
            // radius leaves the label empty.
            view?.findViewById<TextView>(R.id.card_drive_valet_radius)?.text = if (firstInfo) DSADF.dsadg("", "").lookupString() else radius

            view?.findViewById<View>(R.id.card_drive_valet_group)?.let { vg ->
                vg.setOnClickListener { onValetClicked(it) }
                // radius.toString() yields "null" when there is no valet entry. Metric units take
                // V_DA_006, and every other system takes V_DA_005.
                if (UnitConverter.getSystem() == Units.UnitSystem.System.METRIC) {
                    vg.setFormattedDescription(vg.resources.getTextArray(R.array.V_DA_006), radius.toString())
                } else {
                    vg.setFormattedDescription(vg.resources.getTextArray(R.array.V_DA_005), radius.toString())
                }
            }
        }
    }

    /**
     * No-op targets for the ignore listeners above.
     */
    private fun ignoreViewClick(view: View) {  }
    private fun ignoreInfoClick(view: View) {  }
    private fun ignoreOkClick(view: View) {  }

    /**
     * Opens the top level without tracking a click, unlike the four row handlers.
     */
    private fun onTopbarClicked(view: View) {
        openDriverAlertSections()
    }

    private fun onSpeedClicked(view: View) {
        hostActivity.trackClick(TrackedClickType.DASHBOARD_CARD_DRIVE_ALERT_CLICK, DSADF.dsadg("", ""))
        openDriverAlertSections(DriverAlertSections.SPEED)
    }

    private fun onCurfewClicked(view: View) {
        hostActivity.trackClick(TrackedClickType.DASHBOARD_CARD_DRIVE_ALERT_CLICK, DSADF.dsadg("", ""))
        openDriverAlertSections(DriverAlertSections.CURFEW)
    }

    private fun onBoundaryClicked(view: View) {
        hostActivity.trackClick(TrackedClickType.DASHBOARD_CARD_DRIVE_ALERT_CLICK, DSADF.dsadg("", ""))
        openDriverAlertSections(DriverAlertSections.BOUNDARY)
    }

    /**
     * Hands the alerts and this fragment to the main view model instead of starting the PIN flow
     * here.
     */
    private fun onValetRadiusClicked(alerts: VehicleZalteTor?, view: View) {
        hostActivity.getMainViewModel().requestPinAction(alerts = alerts, fragment = this)
    }

    private fun onValetClicked(view: View) {
        hostActivity.trackClick(TrackedClickType.DASHBOARD_CARD_DRIVE_ALERT_CLICK, DSADF.dsadg("", ""))
        openDriverAlertSections(DriverAlertSections.VALET)
    }

    /**
     * Handles request code 101, which openPinScreen uses. It reacts only when an intent came back
     * and the result is not OK: it ends loading and hides the pending label. A non-OK result with
     * no intent leaves the label unchanged, and an OK result does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 101) {
            if (resultCode != Activity.RESULT_OK) {
                // Posts only when someone subscribes; while started, that includes this fragment's
                // own onMessageEvent.
                if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertLoadingEvent::class.java)) {
                    EventBus.getDefault().post(DriveAlertLoadingEvent(false))
                }
                setPendingVisible(false)
            }
        }
    }

    /**
     * Visible means shown; false makes the label gone.
     */
    private fun setPendingVisible(visible: Boolean) {
        pendingText.setGoneIf(!visible)
    }

    /**
     * Delivered on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DriveAlertLoadingEvent) {
        setPendingVisible(event.loading)
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // After this, loading events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    companion object {
        /**
         * Public and mutable; the lifecycle callbacks above set and clear it.
         */
        var instance: DashboardDriveAlertFragment? = null

        /** The drive alert card on screen, if any (the dashboard hands it the results of the screens it opens). */
        @JvmName("findInstance")
        fun getInstance(): DashboardDriveAlertFragment? = instance
    }

    /**
     * Opens the DriverAlertActivity to show the given Alert Category (or top level if left empty)
     */
    private fun openDriverAlertSections(index: DriverAlertSections? = null) {
        // The section extra is added only for a non-null index, and the privacy flag is always
        // sent, falling back to false when privacyMode has no value yet. The cast selects the
        // Serializable overload of putExtra. Launching through activityLauncher routes the result
        // to onActivityResultReceived.
        val intent = Intent(hostActivity, DriverAlertActivity::class.java)

        if (null != index)
            intent.putExtra(DSADF.dsadg("", ""), index as Serializable)

        intent.putExtra(DSADF.dsadg("", ""), viewModel.privacyMode.value ?: false)
        activityLauncher.launch(intent)

        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    /**
     * Resets pinRequested and does nothing more for null alerts. The extra s is added only when it
     * has text.
     */
    fun openPinScreen(alerts: VehicleZalteTor?, s: String = DSADF.dsadg("", "")) {
        pinRequested = null
        if (alerts != null) {
            val pinIntent = Intent(context, PinActivity::class.java)
            // CLEAR_TOP is set so an existing PinActivity higher in the task is brought back
            // instead of stacking a new one.
            pinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // sanitizeZalteTor is called with the shared state's active flag before the alerts are
            // put into the intent.
            DriveAlertUtils.sanitizeZalteTor(alerts, hostActivity.sharedState.isActive())
            pinIntent.putExtra(DSADF.dsadg("", ""), alerts)
            pinIntent.putExtra(DSADF.dsadg("", ""), DashboardDriveAlertFragment::class.java.canonicalName)

            if (s.hasText()) pinIntent.putExtra(DSADF.dsadg("", ""), s)

            // The PIN screen is launched, and loading is announced, only when currentActivity()
            // returns null; otherwise the call ends without any visible effect.
            if (FcaApplication.currentActivity() == null) {
                if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertLoadingEvent::class.java)) {
                    EventBus.getDefault().post(DriveAlertLoadingEvent(true))
                }
                ActivityLauncher.launchForResult(hostActivity, pinIntent, 101)
            }
        }
    }

    /**
     * Re-applies the last alerts after returning, with privacy taken from the current ui state.
     */
    override fun onResume() {
        super.onResume()
        renderAlerts(zalteTor)
    }

    /**
     * Only OK results are considered, and the extra defaults to false. A result with no intent
     * leaves the pending label as it was.
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getBooleanExtra(DSADF.dsadg("", ""), false)?.let { pinPending ->
                setPendingVisible(pinPending)
            }
        }
    }
}
