/*
 * Lets the user turn temporary suppression on or off for one vehicle, pick how long it lasts, or
 * reset a suppression that is already running, then saves the choice behind a PIN check. The
 * initial state comes from the TanStatusResponse and VIN passed in through newInstance. The
 * switch, the reset button and the selector update three flags, and updateToolbar turns those
 * flags into a Save button. Saving goes through the PIN screen, then authenticatePin, then
 * disableTan with the returned token. A success starts a timed wait for the asynchronous result,
 * and each failure saves a notification before the screen closes.
 */
package app.poi.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.network.request.ServiceSchedulerApi
import app.ui.base.BaseLoginFragment
import app.support.TimedResponse
import app.util.AnalyticsTracker2
import app.util.AppUtils
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.show
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentTanSuppressBinding
import com.zaldetra.global.myuconnect.model.DisableTANInput
import com.zaldetra.global.myuconnect.model.DisableTANResponse
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.SuppressionStatus
import com.zaldetra.global.myuconnect.model.SuppressionTime
import com.zaldetra.global.myuconnect.model.TanStatusResponse
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedSwitch
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Calendar

/**
 * updateToolbar casts hostActivity to AccountProfileActivity, so the fragment only works inside
 * that activity.
 */
class TanSuppressFragment : BaseLoginFragment() {

    /**
     * Replaced from the arguments in onViewCreated, and used for the disableTan call and every
     * notification saved here.
     */
    private var vin: String = DSADF.dsadg("", "")
    /**
     * The suppression status from the server when the screen opened, and the baseline that
     * switchChanged is compared against.
     */
    private var suppressed = false
    /**
     * True only while the switch differs from the opening state: opened SUPPRESSED, switched off
     * gives true, and switched back on gives false again.
     */
    private var switchChanged = false
    /**
     * Stays null until Reset is tapped, and is set only to true; after that it overrides
     * switchChanged in updateToolbar for the rest of the fragment's life.
     */
    private var resetRequested: Boolean? = null
    /**
     * Mirrors the selector's current value and is turned into a SuppressionTime only when the
     * request is built.
     */
    private var suppressionHours: Double = 0.0
    /**
     * Set to true only in the 423 branch of onPinError; nothing in this class reads it.
     */
    var pinRequired = false
    /**
     * Overwritten from the status response, which may give null; toHours maps null to 2.0.
     */
    private var suppressionTime: SuppressionTime? = SuppressionTime.TWOHOURS

    private var _binding: FragmentTanSuppressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentTanSuppressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags start false, so the first pass hides Save and shows the back arrow.
        updateToolbar()
        vin = requireArguments()[DSADF.dsadg("", "")] as String
        binding.suppressionTimeSelector?.onValueChangeListener = { onSelectorChanged(it) }

        // A non-empty status restores the server state; otherwise the screen starts unsuppressed.
        if (arguments != null && !(requireArguments()[DSADF.dsadg("", "")] as TanStatusResponse).isEmpty()) {
            val statusResponse: TanStatusResponse =
                requireArguments()[DSADF.dsadg("", "")] as TanStatusResponse

            suppressionTime = statusResponse.suppressionDuration
            suppressed = statusResponse.suppressionStatus == SuppressionStatus.SUPPRESSED
            // The change listener is attached further down, so setting isChecked here causes no
            // analytics event and does not set switchChanged.
            binding.tanSuppressorSwitch.isChecked = suppressed
            // Runs after isChecked is set because it only shows the expiry and locks the switch
            // when the switch is checked.
            showSuppressionExpiry(statusResponse.suppressionTimestamp)
            // Round trip, for example FOURHRS gives 4.0 on the selector, and suppressionHours is
            // then read back from the selector.
            binding.suppressionTimeSelector.applySpeed(suppressionTime.toHours())
            suppressionHours = binding.suppressionTimeSelector.value
            binding.selectorLayout.makeGone()
        } else {
            if (binding.suppressionTimeSelector?.value != null) {
                suppressionHours = binding.suppressionTimeSelector.value
            }
            suppressed = false
            binding.tanSuppressorSwitch.isChecked = false
            binding.selectorLayout.makeGone()
        }
        // The same view as binding.tanSuppressorSwitch, looked up by id.
        val tanSuppressorSwitch = view.findViewById<LocalizedSwitch>(R.id.tan_suppressor_switch)
        tanSuppressorSwitch.setOnCheckedChangeListener { _: CompoundButton, isOn: Boolean ->
            onSwitchChanged(tanSuppressorSwitch, isOn)
        }
        val switchContainer = view.findViewById<LinearLayout>(R.id.switch_container)
        // Gives the larger tappable row the switch's accessibility description.
        switchContainer.contentDescription = tanSuppressorSwitch.contentDescription
        switchContainer.setOnClickListener { onSwitchContainerClick(tanSuppressorSwitch, switchContainer, it) }
    }

    private fun onSelectorChanged(newValue: Double) {
        suppressionHours = newValue
    }

    private fun onSwitchChanged(tanSuppressorSwitch: LocalizedSwitch, isOn: Boolean) {
        switchChanged = isOn != suppressed
        // Passes the activity's shared stringMap, which addAnalytics writes into.
        addAnalytics(switchChanged, hostActivity.stringMap)

        binding.selectorLayout.setGoneIf(!isOn)
        // Turning the switch off hides the selector and puts it back to 2.0, so turning it on
        // again starts from two hours.
        if (!isOn) binding.suppressionTimeSelector.applySpeed(2.0)
        updateToolbar()
    }

    private fun onSwitchContainerClick(
        tanSuppressorSwitch: LocalizedSwitch,
        switchContainer: LinearLayout,
        it: View,
    ) {
        // A tap on the row is forwarded to the switch, which then fires the same listener as a
        // direct toggle.
        tanSuppressorSwitch.performClick()
        // Refreshed after the toggle because the switch's description may have changed.
        switchContainer.contentDescription = tanSuppressorSwitch.contentDescription
    }

    fun showSuppressionExpiry(suppressionTimestamp: Long?) {
        // Shows the running-suppression view only for a positive epoch-millisecond timestamp while
        // the switch is checked; anything else shows the editable view.
        if (suppressionTimestamp != null && binding.tanSuppressorSwitch.isChecked && suppressionTimestamp > 0) {
            val expirationCalendar = Calendar.getInstance()
            expirationCalendar.timeInMillis = suppressionTimestamp
            binding.selectorLayout.makeGone()
            binding.resetButton.apply {
                show()
                setStyle(LocalizedButton.Style.TRANSPARENT)
                setOnClickListener { onResetClicked(it) }
            }
            // Locks the switch so a running suppression can only be changed through Reset.
            binding.tanSuppressorSwitch.isClickable = false
            binding.expirationDateLabel.apply {
                show()
                // The formatted expiry date and time are inserted into a localized template.
                text = lookupString(DSADF.dsadg("", ""),
                    AppUtils.formatDateTime(context,
                        expirationCalendar.time))
            }
        } else {
            binding.resetButton.makeGone()
            binding.tanSuppressorSwitch.isClickable = true
            // In the editable view, the selector appears only when the switch is on.
            binding.selectorLayout.setGoneIf(!binding.tanSuppressorSwitch.isChecked)
            binding.expirationDateLabel.makeGone()
        }
    }

    private fun onResetClicked(it: View) {
        // Passing null forces the editable view; the switch is still checked, so the selector
        // appears and a new duration can be chosen.
        showSuppressionExpiry(null)
        binding.tanSuppressorSwitch.isClickable = true
        // Makes Save visible even though the switch itself did not change.
        resetRequested = true
        updateToolbar()
    }

    fun buildDisableInput(enable: Boolean, token: String): DisableTANInput {
        // Turning suppression off sends no duration.
        val suppressionTime = if (enable) toSuppressionTime() else null
        return DisableTANInput(enable, suppressionTime, token)
    }

    // Selector values: 2, 4, 12 and 24 are hours, 3 and 7 are days
    fun toSuppressionTime(): SuppressionTime {
        // Exact Double matches on the selector's value; any value not listed falls back to
        // TWOHOURS.
        return when (suppressionHours) {
            2.0 -> SuppressionTime.TWOHOURS
            4.0 -> SuppressionTime.FOURHRS
            12.0 -> SuppressionTime.TWELVEHRS
            24.0 -> SuppressionTime.TWENTYFOURHRS
            3.0 -> SuppressionTime.THREEDAYS
            7.0 -> SuppressionTime.SEVENDAYS
            else -> SuppressionTime.TWOHOURS
        }
    }

    /**
     * The reverse of toSuppressionTime, used to place the selector when the screen opens; null or
     * any other value gives 2.0.
     */
    fun SuppressionTime?.toHours(): Double {
        return when (this) {
            SuppressionTime.TWOHOURS -> 2.0
            SuppressionTime.FOURHRS -> 4.0
            SuppressionTime.TWELVEHRS -> 12.0
            SuppressionTime.TWENTYFOURHRS -> 24.0
            SuppressionTime.THREEDAYS -> 3.0
            SuppressionTime.SEVENDAYS -> 7.0
            else -> 2.0
        }
    }

    private fun updateToolbar() {
        val accountProfileActivity = hostActivity as AccountProfileActivity
        accountProfileActivity.apply {
            setToolbarTitles()
            // For example, resetRequested null and switchChanged true give enabled true; after a
            // Reset, enabled stays true whatever the switch does.
            val enabled = resetRequested ?: switchChanged
            val saveButton: LocalizedTextView? = findViewById(R.id.toolbar_save)
            // If the activity has no save view, nothing here changes it.
            saveButton?.let { button ->
                button.isEnabled = true
                button.applyTextStyle(DSADF.dsadg("", ""))
                // Save shows only while there is a pending change; the back arrow does the
                // opposite below.
                button.setGoneIf(!enabled)
                // Each call replaces the previous click listener, so there is never more than one.
                button.setOnClickListener { onSaveClicked(it) }
            }

            val backArrow: View = findViewById(R.id.toolbar_back_arrow)
            backArrow.setGoneIf(enabled)

            val toolbarTitle = findViewById<LocalizedTextView>(R.id.toolbar_title)
            // The title switches between two localized strings depending on whether a change is
            // pending.
            toolbarTitle.text =
                if (!enabled) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
        }
    }

    private fun onSaveClicked(it: View) {
        val mainViewModel = hostActivity.getMainViewModel()
        // Save sends nothing directly; it hands this fragment to the view model's PIN request.
        mainViewModel.requestPinAction(fragment = this)
    }

    fun launchPinScreen() {
        val intent = Intent(hostActivity, PinActivity::class.java)
        // Request code 105 is shared with onActivityResult and onPinError, so every PIN screen
        // result returns to the same handler.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(DSADF.dsadg("", ""), true)
        intent.putExtra(DSADF.dsadg("", ""), TanSuppressFragment::class.java.canonicalName)
        hostActivity.launchActivityWithIntent(intent,
            105,
            R.anim.anim_slide_in_left)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is ignored, and the screen keeps its pending state.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 105) {
                // The entered PIN is Base64-encoded before it is sent to authenticatePin.
                val newPin = data.extras?.get(DSADF.dsadg("", "")) as String
                verifyPin(StringUtils.encodeBase64(newPin))
            }
        }
    }

    private fun verifyPin(encodedPin: String) {
        // Every callback that ends this request chain calls onSecondaryAction to match this call.
        super.onPrimaryAction()
        val userId = FcaApplication.cache.loadSeapUserId()
        FcaApplication.appServices.authenticatePin(userId,
            encodedPin,
            FcaApplication.cache.vehicle.sdp,
            { onPinVerified(it) },
            { onPinError(it) })
    }

    private fun onPinVerified(pin: Pin) {
        super.onPrimaryAction()
        FcaApplication.cache.pin = pin
        // The verified PIN's token authorizes the disableTan request.
        disableWithToken(pin.token)
    }

    private fun onPinError(error: VolleyError?) {
        super.onSecondaryAction()
        // Reusing 105 means a PIN entered again goes back through onActivityResult and verifyPin.
        var requestCode: Int = 105
        val cause = error?.cause
        // The HTTP response is taken from the exception nested in the ApiException; it is null
        // when the error has no cause.
        val networkResponse =
            if (cause != null && (cause as ApiException).exception != null) {
                ((cause as ApiException).exception as VolleyError).networkResponse
            } else {
                null
            }
        // HTTP 423 Locked
        if (networkResponse != null && networkResponse.statusCode == 423) {
            // The ApiException's errorName is passed to the PIN screen as the attempts-remaining
            // extra.
            val attemptsRemaining = (cause as ApiException).errorName

            val intent = Intent(hostActivity, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            intent.putExtra(DSADF.dsadg("", ""), attemptsRemaining)
            pinRequired = true
            hostActivity.launchActivityWithIntent(intent,
                requestCode,
                R.anim.anim_slide_in_left)
        } else if (networkResponse != null) {
            // The two remaining branches both reopen the PIN screen with one flag and one message
            // extra, and differ only in the values passed.
            val intent = Intent(hostActivity, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            hostActivity.launchActivityWithIntent(intent,
                requestCode,
                R.anim.anim_slide_in_left)
        } else {
            val intent = Intent(hostActivity, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            hostActivity.launchActivityWithIntent(intent,
                requestCode,
                R.anim.anim_slide_in_left)
        }
    }

    /**
     * Passed to TimedResponse, so the asynchronous result is stored as a notification once it
     * arrives.
     */
    fun makeResponseListener(correlationId: String?): Response.Listener<String> {
        return Response.Listener {
            handleNotification(correlationId, it)
        }
    }

    private fun handleNotification(correlationId: String?, responseXml: String) {
        super.onSecondaryAction()
        val featureName = DSADF.dsadg("", "")
        val notification = AppUtils.createNotificationData(featureName,
            vin,
            responseXml,
            correlationId ?: AppUtils.generateRandomId())
        FcaApplication.appRepository.saveNotification(notification)
    }

    fun disableWithToken(token: String) {
        val schedulerApi = serviceApi as ServiceSchedulerApi
        schedulerApi.disableTan(appSettings.userId(),
            vin,
            buildDisableInput(binding.tanSuppressorSwitch.isChecked, token),
            { onDisableSuccess(it) },
            { onDisableError(it) })
    }

    private fun onDisableSuccess(response: DisableTANResponse) {
        super.onSecondaryAction()
        // The correlation id is recorded as unsynced before the timed wait starts.
        FcaApplication.cache.unsyncedIds.add(response.correlationId)

        // Timeout is given in minutes; two minutes when the server sends none
        TimedResponse(response.asyncRespTimeout?.let { it * 60 } ?: 120L,
            null,
            makeResponseListener(response.correlationId)).startTimeout(DSADF.dsadg("", ""))

        // Posts true under VehicleDetailFragment.savedVin, not this fragment's vin, so the detail
        // screen can update its state.
        VehicleDetailFragment.stateLiveData.postValue(
            hashMapOf(Pair(VehicleDetailFragment.savedVin,
                true))
        )
        // The screen closes right away, and the outcome arrives later through the response
        // listener.
        goBack()
    }

    private fun onDisableError(volleyError: VolleyError) {
        super.onSecondaryAction()
        val cache = FcaApplication.cache
        cache.clearRemoteTimers(DSADF.dsadg("", ""))
        // A fresh random id identifies the failure notification, because no server correlation id
        // exists.
        val correlationId = AppUtils.generateRandomId()
        cache.unsyncedIds.add(correlationId)
        // Errors that are neither a timeout nor the one named error get a plain failure
        // notification and close the screen. The other two cases fall through to a notification
        // with its own body, subtitle and criticality.
        if ((volleyError.cause as ApiException).exception !is TimeoutError &&
            (volleyError.cause as? ApiException)?.errorName != DSADF.dsadg("", "")
        ) {
            val notification = AppUtils.createNotificationData(DSADF.dsadg("", ""),
                vin,
                DSADF.dsadg("", ""),
                correlationId)
            FcaApplication.appRepository.saveNotification(notification)
            cache.resetPin(true)
            goBack()
            return
        }
        // The same check picks both the error name and the description below.
        val isTimeout = (volleyError.cause as ApiException).exception is TimeoutError
        val errorName =
            if (isTimeout) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        val errorDesc =
            if (isTimeout) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        val featureName = DSADF.dsadg("", "")
        val notification = AppUtils.createNotificationData(featureName,
            vin,
            errorName,
            correlationId)
        // If the notification has no in-app part, only the error name is stored.
        notification.notification?.inApp?.let {
            it.body = errorDesc
            it.subtitle = lookupString(DSADF.dsadg("", ""))
            it.criticality = DSADF.dsadg("", "")
        }
        FcaApplication.appRepository.saveNotification(notification)
        // Both error paths reset the cached PIN and leave the screen.
        cache.resetPin(true)
        goBack()
    }

    /**
     * Writes into the map it is given; from onSwitchChanged this is the activity's shared
     * stringMap, so these keys are overwritten on each call rather than added again.
     */
    fun addAnalytics(changed: Boolean, actionValue: MutableMap<String, String>) {
        when (changed) {
            true -> actionValue[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
            false -> actionValue[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        }
        hostActivity.stringMap
        actionValue[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        actionValue[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        AnalyticsTracker2.trackAction(hostActivity,
            this,
            DSADF.dsadg("", ""),
            actionValue)
    }

    companion object {
        /**
         * onViewCreated reads these two arguments back, casting the response to TanStatusResponse
         * and the VIN to String.
         */
        fun newInstance(response: TanStatusResponse, vin: String): TanSuppressFragment {
            val fragment = TanSuppressFragment()
            val arguments = Bundle()
            arguments.putSerializable(DSADF.dsadg("", ""), response)
            arguments.putString(DSADF.dsadg("", ""),
                vin)
            fragment.arguments = arguments
            return fragment
        }
    }
}
