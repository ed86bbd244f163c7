/*
 * Shows the biometric and PIN settings screen inside the host activity. It sets up the toolbar,
 * then wires rows for creating, changing and recovering the PIN, the fingerprint switch, unit
 * preferences, calendar sync, secure delivery and voice code. The fragment-scoped PinViewModel
 * decides which PIN rows and services are visible, while the activity-scoped
 * SecureDeliveryViewModel supplies partner data and messages that are turned into banners.
 * Toggling the fingerprint switch can open an overlay activity, and its result comes back through
 * startForResult as a success or error banner. Several methods cast hostActivity to
 * AccountProfileActivity, so the fragment only works inside that activity.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.calendar.sync.CalendarSyncLauncher
import app.dialog.DialogHelper
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.tripreport.ui.TransitionAnimations
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.observeData
import app.util.silentlySetChecked as setSwitchCheckedSilently
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.util2.show
import app.util2.zipLiveData2
import app.vehicle.viewmodel.PinViewModel
import app.vehicle.viewmodel.SecureDeliveryViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.ChangePinActivity
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.activity.VoiceCodeActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.voicecode.VoicePinStatus
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.PinPossibleActions
import com.xtn.seapsdk.DSADF

class BiometricSettingsFragment : BaseLoginFragment() {

    /**
     * Scoped to this fragment, so its PIN action state, voice code status and service flags are
     * rebuilt each time the fragment is recreated.
     */
    private val viewModel: PinViewModel by viewModels()
    /**
     * Scoped to the host activity, so its partner and message LiveData outlive this fragment's
     * view and are observed again with each new view lifecycle.
     */
    private val pinViewModel: SecureDeliveryViewModel by activityViewModels()
    /**
     * Evaluated once when the fragment is constructed, so vehicles added later only change the
     * vehicle and PIN sections after the fragment is recreated.
     */
    private val hasVehicles: Boolean = !appSettings.vehicles.isNullOrEmpty()
    var fingerprintEnabled: Boolean = false

    /**
     * When isEnabled() returns true, the calendar and secure delivery rows are hidden and onResume
     * skips the PIN action request.
     */
    val userSession: Toggleable = AppDemoHandlerImpl()


    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. A result of 2 shows an error banner, and every other
     * result is ignored.
     */
    private val confirmLauncher =
        CalendarSyncLauncher.registerCalendarSyncLauncher(this) { result ->
            when (result) {
                2 -> {
                    DialogHelper.showBanner(
                        requireActivity().supportFragmentManager,
                        BannerType.ERROR,
                        lookupString(DSADF.dsadg("", "")),
                        DSADF.dsadg("", "")
                    )
                }
            }
        }

    /**
     * Any result with null data is dropped, so even RESULT_OK without data shows no banner.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

                if (result.data != null) {

                    if (result.resultCode == Activity.RESULT_OK) {
                        DialogHelper.showBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.SUCCESS,

                            lookupString(DSADF.dsadg("", "")),

                            lookupString( DSADF.dsadg("", ""), lookupString(DSADF.dsadg("", ""))
                            )
                        )
                    } else {


                        DialogHelper.showBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.ERROR ,

                            lookupString(DSADF.dsadg("", "")),

                           lookupString(
                                DSADF.dsadg("", ""), lookupString(DSADF.dsadg("", ""))
                            )
                        )

                    }
                }

        }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_biometric, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // AccountProfileActivity.
        val toolbar =
            (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)
        // Swaps the toolbar's standard layout for its centered variant. Both lookups are
        // null-checked because a toolbar may lack either child.
        val toolbarLayout = toolbar.findViewById<ConstraintLayout>(R.id.toolbar_layout)
        if (toolbarLayout != null) {
            toolbarLayout.makeGone()
        }
        val toolbarCenterLayout =
            toolbar.findViewById<ConstraintLayout>(R.id.toolbar_center_layout)
        if (toolbarCenterLayout != null) {
            toolbarCenterLayout.show()
        }
        (hostActivity as AccountProfileActivity).setToolbarTitle(
            lookupString( DSADF.dsadg("", ""))
        )

        val fingerprintMessage =
            view.findViewById<LocalizedTextView>(R.id.messageFingerprintSecurityPinTv)
        fingerprintMessage?.text =
            lookupString(DSADF.dsadg("", ""), lookupString(DSADF.dsadg("", "")))
        // A blank stored value counts as enabled. Otherwise the flag is true only when the stored
        // value equals the fixed comparison string.
        if ((!appSettings.ak().hasText())) {
             fingerprintEnabled = true
        } else {
             fingerprintEnabled = appSettings.ak() ==  DSADF.dsadg("", "")
        }
        // These helpers find their views through `view`, which is non-null only from this point
        // on, so they must not be moved into onCreateView.
        observePinActions()
        setupVehicleSection()
        // Returns at once when there are no vehicles, so the PIN rows then get no click listeners
        // or descriptions.
        setupPinButtons()

        val calendarButton = view.findViewById<View>(R.id.calendar_button)
        // In both branches the canConnect observer below is also registered, so whichever LiveData
        // emits last decides the calendar button's visibility.
        if (userSession.isEnabled()) {
            calendarButton.makeGone()
        } else {
            viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { details ->
                calendarButton.setVisible(VehicleMapUtils.hasCalIntService( details))
            }

            calendarButton.setOnClickListener { confirmLauncher.launch(Unit) }
        }
        viewModel.canConnect.observe(viewLifecycleOwner) { canConnect ->
            calendarButton.setVisible(canConnect)
        }

        val secureDeliveryButton = view.findViewById<View>(R.id.secure_delivery_button)
        secureDeliveryButton.setFormattedDescription(
            resources = secureDeliveryButton.getResources().getTextArray(R.array.V_SDS_000),
         )
        secureDeliveryButton.setOnClickListener {
            // Clears earlier observers first so repeated taps don't stack observers that would
            // each push another fragment.
            pinViewModel.partnerItemsLive.removeObservers(viewLifecycleOwner)
            // Any emission triggers navigation and the items themselves are not read. Because
            // LiveData delivers its current value to a new observer, a value left from an earlier
            // load navigates at once.
            pinViewModel.partnerItemsLive.observe(viewLifecycleOwner) { vehicleItems ->
                hostActivity.showFragment(
                    AccountSecureDeliveryFragment(),
                    animations = TransitionAnimations.instance.slideInLeft)
            }

            // Both loads report back through the LiveData observed here and in
            // observeFingerprintState.
            pinViewModel.loadPartners()
            pinViewModel.loadVehicleConsent()
        }
        // Visibility is computed once at view creation and not observed, so a later change to the
        // staging value needs a new view.
        secureDeliveryButton?.setVisible(userSession.isEnabled().not() && viewModel.getStagingHashValueFromServer())


        // Despite its name, this subscribes to the secure delivery view model's submit flag and
        // messages.
        observeFingerprintState()

        val dassButton = view.findViewById<View>(R.id.virtual_code_button)
        viewModel.hasDassService.observe(viewLifecycleOwner) { visible ->
            dassButton.setVisible(visible)
        }
        dassButton.setFormattedDescription(
            resources = dassButton.getResources().getTextArray(R.array.V_HV_000),
         )
        dassButton.setOnClickListener {
            // The refreshed status arrives through voiceCode below rather than being returned
            // here.
            viewModel.refreshVoiceCodeStatus()
        }

        viewModel.voiceCode.observeData(viewLifecycleOwner) { voicePinResponse ->
            if (voicePinResponse.voicePinStatus != VoicePinStatus.VOICE_PIN_IS_LOCKED) {
                startActivity(VoiceCodeActivity.createIntent(requireContext(), voicePinResponse))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val toolbar =
            (hostActivity as AccountProfileActivity).findViewById<View>(R.id.toolbar)
        // Shown again on every resume, since other screens sharing this host activity may hide the
        // toolbar.
        toolbar.show()

        if (!userSession.isEnabled())
            // Re-requests the available PIN actions on each resume so actionsState reflects PIN
            // changes made in the activities launched from here.
            viewModel.requestPinAction(allowDirectNavigation = false)
        view?.let {
            // The silent set updates the switch without running its change listener, so resyncing
            // to the device state never launches the overlay or logs analytics.
            it.findViewById<SwitchCompat>(R.id.enable_fingerprint_security_pin_switch)
                ?.let { switch ->
                    switch.setSwitchCheckedSilently(
                        DeviceAuthHelper.hasSeenTutorial(switch.context))
                }
        }
    }

    /**
     * Registers observers on the activity-scoped SecureDeliveryViewModel for the view's lifetime.
     * A true canSubmit calls onPrimaryAction and false calls onSecondaryAction.
     */
    private fun observeFingerprintState() {

        pinViewModel.canSubmit.observe(viewLifecycleOwner) {
            if (it)
                onPrimaryAction()
            else
                onSecondaryAction()
        }
        // Picks an ALERT with one title and text when the message contains the marker,
        // case-insensitively, and an ERROR with another pair otherwise.
        pinViewModel.slotMessageLive.observeData(viewLifecycleOwner) { message ->
            val showComingSoon = message.contains(DSADF.dsadg("", ""), ignoreCase = true)

            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                if (showComingSoon) BannerType.ALERT else BannerType.ERROR,
                if (showComingSoon)
                    lookupString(DSADF.dsadg("", ""))
                else
                    lookupString(DSADF.dsadg("", "")),
                if (showComingSoon)
                    lookupString(DSADF.dsadg("", ""))
                else
                    lookupString(DSADF.dsadg("", ""))
            )
        }


        // The banners are shown while combining both messages; the observer only keeps the result active
        pinViewModel.partnerMessageLive.zipLiveData2(pinViewModel.vehicleMessageLive) { first, second ->
                if(first.toString().contains(DSADF.dsadg("", ""), ignoreCase = true) &&
                    second.toString().contains(DSADF.dsadg("", ""),  ignoreCase = true))
                {
                    // Both messages contain the first pair of markers, so an alert banner is
                    // shown.
                    DialogHelper.showBanner(
                        requireActivity().supportFragmentManager,
                        BannerType.ALERT,
                     lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", ""))
                    )
                }
                else if(first.toString().contains(DSADF.dsadg("", ""), ignoreCase = true)  &&
                    second.toString().contains(DSADF.dsadg("", ""),  ignoreCase =  true))
                {

                    // Checked only when the first pair did not match. If neither pair matches, no
                    // banner is shown.
                    DialogHelper.showBanner(
                        requireActivity().supportFragmentManager,
                        BannerType.ERROR,
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", ""))
                    )
                }
                // The zipped value carries no data, only the side effect of the banners above.
                Unit
            }
            .observe(viewLifecycleOwner) { }
    }

    /**
     * actionsState is indexed by PinPossibleActions ordinals, so it must hold at least as many
     * entries as the highest ordinal used here.
     */
    private fun observePinActions() {
        viewModel.actionsState.observe(viewLifecycleOwner) {
            view?.findViewById<ConstraintLayout>(R.id.createSecurityPinLayout)?.setVisible(
                it[PinPossibleActions.CreatePin.ordinal])
            view?.findViewById<ConstraintLayout>(R.id.changeSecurityPinLayout)?.setVisible(
                it[PinPossibleActions.ChangePin.ordinal])
            view?.findViewById<ConstraintLayout>(R.id.forgotSecurityPinLayout)?.setVisible(
                it[PinPossibleActions.ForgotPin.ordinal])
            // The biometric row needs both the PIN action flag and fingerprint hardware on the
            // device, so a true flag alone does not show it.
            view?.findViewById<ConstraintLayout>(R.id.enableSecurityPinLayout)?.setVisible(
                it[PinPossibleActions.BiometricPin.ordinal] &&
                        DeviceAuthHelper.isFingerprintAvailable(hostActivity))
        }
    }

    /**
     * Shows the vehicle-dependent block and wires the unit preferences row, or hides the whole
     * block when no vehicles were found at construction.
     */
    private fun setupVehicleSection() {
        if (hasVehicles) {
            view?.findViewById<LinearLayout>(R.id.atLeastOneVehicleLayout)?.show()

            view?.findViewById<ConstraintLayout>(R.id.unitUserPreferences)?.apply {
                setFormattedDescription(
                    resources = getResources().getTextArray(R.array.V_M_079),
                 )
                setOnClickListener {
                    hostActivity.showFragment(
                        UnitSettingFragment(), animations = TransitionAnimations.instance.slideInLeft)
                }
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.atLeastOneVehicleLayout)?.makeGone()
        }
    }

    private fun setupPinButtons() {
        if (!hasVehicles) return

        val fingerprintSwitch =
            view?.findViewById<SwitchCompat>(R.id.enable_fingerprint_security_pin_switch)
        val enableLayout = view?.findViewById<ConstraintLayout>(R.id.enableSecurityPinLayout)

        // The overlay opens only when the new state differs from the device's stored state. For
        // example, stored false and the user checks the switch: true differs from false, so the
        // overlay opens. Unchecking again gives false equal to false, so no overlay opens.
        // Analytics and the description update run on every change.
        fingerprintSwitch?.setOnCheckedChangeListener { _, checked ->
            if (checked != DeviceAuthHelper.hasSeenTutorial(fingerprintSwitch.context)) {
                launchOverlay(OverlayActivity.OverlayContents.OverlayActivityContent.FINGERPRINT_PIN_ENABLE)
            }
            trackFingerprintToggle(checked)
            enableLayout?.setFormattedDescription(
                resources = fingerprintSwitch.getResources().getTextArray(
                    if (checked) R.array.V_M_076 else R.array.V_M_077)
             )
        }

        // The initial description follows the switch's current state. Tapping anywhere on the row
        // clicks the switch, which toggles it and runs the listener above.
        enableLayout?.apply {
            setFormattedDescription(
                resources = getResources().getTextArray(
                    if (fingerprintSwitch?.isChecked == true) R.array.V_M_076 else R.array.V_M_077)
             )
            setOnClickListener {
                fingerprintSwitch?.performClick()
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.changeSecurityPinLayout)?.apply {
            setFormattedDescription(
                resources = getResources().getTextArray(R.array.V_M_080),
             )
            setOnClickListener {
                // Navigate to change PIN
                openChangePin()
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.forgotSecurityPinLayout)?.apply {
            setFormattedDescription(
                resources = getResources().getTextArray(R.array.V_M_081),
             )
            setOnClickListener {
                // Navigate to forgot PIN
                openPinActivity()
            }
        }

        // Unlike the other PIN rows, the create row gets no formatted description here.
        view?.findViewById<ConstraintLayout>(R.id.createSecurityPinLayout)?.apply {
            setOnClickListener {
                // Navigate to create PIN
                openCreatePin()
            }
        }
    }

    /**
     * The result returns through startForResult. The slide transition is applied after launch so
     * it animates the overlay's entrance.
     */
    fun launchOverlay(overlayContent: OverlayActivity.OverlayContents.OverlayActivityContent?) {
        val i = Intent(this@BiometricSettingsFragment.context, OverlayActivity::class.java)
        // CLEAR_TOP reuses an existing OverlayActivity in the task instead of stacking a second
        // one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra(DSADF.dsadg("", ""), overlayContent)
        i.putExtra(DSADF.dsadg("", ""), true)
        startForResult.launch(i)
        hostActivity.overridePendingTransition(R.anim.slide_in_left_ios, R.anim.no_animation)

    }

    /**
     * Builds an analytics event in which the first entry's value depends on the switch state and
     * two fixed entries are always added, then sends it under a fixed action name.
     */
    private fun trackFingerprintToggle(enabled: Boolean) {
        val acc = hashMapOf<String, String>()
        if (enabled)
            acc[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        else
            acc[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        acc[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        acc[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        AnalyticsTracker2.trackAction(
             hostActivity, this@BiometricSettingsFragment,
            DSADF.dsadg("", ""), acc)
    }

    private fun openChangePin() {
        (hostActivity as AccountProfileActivity).startActivity(
            Intent(hostActivity, ChangePinActivity::class.java)
        )
    }

    /**
     * step is set to 0 so the PIN flow starts from its first step.
     */
    private fun openPinActivity() {
        (hostActivity as AccountProfileActivity).startPinActivity(PinActivity.PinFlowState().apply {
            step = 0
        })
    }

    /**
     * No launcher is registered in this fragment for this flow, so its result is left to the host
     * activity's method.
     */
    private fun openCreatePin() {
        (hostActivity as AccountProfileActivity).launchPinActivityForResult()
    }
}
