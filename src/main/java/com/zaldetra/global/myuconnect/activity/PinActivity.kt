package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.securityAnswerRX
import com.fca.myconnect.utils.securityQuestionsRX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.databinding.ActivityPinBinding
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.Answer
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.SecurityQuestion
import com.zaldetra.global.myuconnect.model.SecurityQuestionWithQuestionId
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.zaldetra.global.myuconnect.services.DriveAlertService
import com.zaldetra.global.myuconnect.services.RemoteOperationService
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.data.repository.Resource
import app.dialog.DialogHelper
import app.util2.applyTextStyle
import app.util2.forEachDescendant
import app.util2.hasSeenTutorial
import app.util2.hasText
import app.util2.hide
import app.util2.isFingerprintAvailable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.removeFlag
import app.util2.setFocusLostListener
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.poi.detail.PinConnectionErrorFragment
import app.poi.detail.SecurityQuestionsErrorFragment
import app.cache.crypto.createCipher
import app.pims.bridge.AppDemoHandlerImpl
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.GraphicStyles
import app.util.NetworkHelper
import app.util.PreferenceStore
import java.io.Serializable
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Most state lives in mutable fields that the screen-building methods fill in, so which fields are
 * non-null depends on the last layout set with setContentView.
 */
class PinActivity : HomeActivity() {

   companion object {
        /**
         * LiveData of the most recent PIN request started by requestRemoteOperationPin or
         * requestDriveAlertPin. It sits in the companion so that it outlives the activity, which
         * finishes right after starting the request; an instance launched in the loading screen
         * state subscribes to it with observeForever. It stays null until the first such request.
         */
        var sharedPinLiveData: MutableLiveData<Resource<Pin>>? = null

        /** The security questions' next button follows the first answer field (the create-questions watchers). */
        fun refreshNextButton(activity: PinActivity, editable: CharSequence?) = activity.updateNextButtonState(editable)

        /** The questions' continue button follows both answer fields (the answer-field watchers). */
        fun refreshContinueButton(
            activity: PinActivity,
            field: LocalizedEditText?,
            singleField: Boolean,
            secondaryField: LocalizedEditText?
        ) = activity.updateQuestionsButton(field, singleField, secondaryField)

        /** A PIN given by the biometric prompt goes on as a typed one. */
        fun forwardPinComplete(activity: PinActivity, pin: String) = activity.submitPin(pin)

        /**
         * Returns the keypad binding. It is null until setupKeypad inflates it and keeps pointing
         * at the keypad views even after another layout replaces the content view.
         */
        fun getBinding(activity: PinActivity): ActivityPinBinding? = activity.binding
   }

    /**
     * Assigned in showPinQuestionsScreen. It is shown when submitted answers fail validation and
     * hidden again once updateQuestionsButton finds them valid.
     */
    var errorIcon: ImageView? = null
    /**
     * Assigned only in showPinQuestionsScreen; other screens attach listeners to it with ?., so
     * those listeners take effect only once that screen has set it.
     */
    var closeButton: ImageButton? = null
    /**
     * Title of the answer-questions screen. It switches between an error text and style when
     * validation fails and the normal text and style when answers become valid.
     */
    var questionsTitle: LocalizedTextView? = null
    /**
     * The four fields from questionOne to answerTwo belong to the create-questions layout and are
     * assigned in showCreateSecurityQuestions; the button-state and submit methods read all four
     * together.
     */
    var questionOne: LocalizedEditText? = null
    var answerOne: LocalizedEditText? = null
    /**
     * Shared by both question screens: each one assigns it from the same id,
     * button_questions_next, in its own layout.
     */
    var nextButton: LocalizedButton? = null
    var questionTwo: LocalizedEditText? = null
    var answerTwo: LocalizedEditText? = null

    /**
     * Copied unchanged into every PinEvent that the two PIN result handlers post.
     */
    var isNewPin = false
    /**
     * When true, a back press goes through exitLockedFlow instead of building the normal cancel
     * result; exitLockedFlow clears it again.
     */
    private var isLocked = false

    /** The demo mode switch ([AppDemoHandlerImpl]): on while the app runs on its demo data. */
    private val demoManager = object {
        // Creates a new handler on each query, so every check reads the current setting rather
        // than a cached one.
        fun isDemoMode() = AppDemoHandlerImpl().isEnabled()
    }
    /**
     * Digits typed so far. appendDigit grows it, the back button trims it, and submitPin goes
     * ahead only when it is exactly four characters long.
     */
    var enteredPin = DSADF.dsadg("", "")
    /** Set once the PIN came from the biometric prompt; the PIN request's error result carries it back. */
    var resetFlow = false
    var pendingPin: String? = null
    /**
     * The action comes from an Int extra in onCreate and chooses the keypad texts; submitPin later
     * writes the typed PIN into it and returns the whole object as the result.
     */
    private var pinRequest = PinRequestState()
    /**
     * Replaced by the serialized state from the launch intent when that extra is present. Screens
     * write their step's data into it and finishWithPinState returns it, so the caller moves the
     * flow on by relaunching with the updated state.
     */
    var pinState = PinFlowState()

    /**
     * Holds the keypad layout binding; it is set only by setupKeypad, and the keypad helpers act
     * through ?., so they do nothing while it is null.
     */
    private var binding: ActivityPinBinding? = null

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the notification high color from the current graphic style and tints the error
        // icon with it.
        val notificationHighColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor
        errorIcon?.setColorFilter(notificationHighColor)

        // Two separate chains follow. The first decides between two keypad variants by extra key.
        // The second, from the pinState check on, can run afterwards as well and may replace the
        // content view again, so the last setContentView wins.
        if ((intent != null) && (intent!!.extras != null)) {
            if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                // setupKeypad must come first because it inflates the binding; before that, the
                // title and subtitle calls below are no-ops through ?..
                setupKeypad()
                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                if (!demoManager.isDemoMode()) {
                    binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                }
            } else if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                // The cast throws if the extra holds anything other than an Int; values 0 to 3
                // pick the title and subtitle below.
                pinRequest.action = intent!!.extras!!.get(DSADF.dsadg("", "")) as Int
                setupKeypad()
                // Any action outside 0 to 3 leaves the keypad with the texts its layout defines.
                when (pinRequest.action) {
                    0 -> {
                        showErrorBanner(DSADF.dsadg("", ""))
                        binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                    }
                    1 -> {
                        showErrorBanner(DSADF.dsadg("", ""))
                        binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                    }
                    2 -> {
                        showErrorBanner(DSADF.dsadg("", ""))
                        binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                    }
                    3 -> {
                        showErrorBanner(DSADF.dsadg("", ""))
                        binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                    }
                }
            }

            if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                // The mode and step pair picks the screen. showPinResetScreen maps the question
                // radio to mode 0, email to 1 and SMS to 2, and mode -1 is the picker itself. For
                // example, mode 2 with step 1 calls showPasscodeSent(false, …), while step 6 in
                // modes 1 and 2 passes true.
                pinState = intent!!.extras!!.get(DSADF.dsadg("", "")) as PinFlowState

                when (pinState.mode) {
                    -1 -> {
                        showErrorBanner(DSADF.dsadg("", ""))
                        showPinResetScreen()
                    }
                    0 -> {
                        // A step that no case lists sets no screen in this block, and whatever
                        // content an earlier branch set stays in place.
                        when (pinState.step) {
                            1 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                // Step 1 of the question path shows the answer form, which fills
                                // pinState.answers and returns the state.
                                showPinQuestionsScreen()
                            }
                            2 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            3 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            4 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                            }
                            5 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                // The locked screen's retry sets step to 0, and the mismatch
                                // screen's retry sets step to 1, before returning the state to the
                                // caller.
                                showPinLockedScreen()
                            }
                            6 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                showPinMismatchScreen()
                            }
                        }
                    }
                    1 -> {
                        when (pinState.step) {
                            1 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                // Step 1 of the email path asks for the passcode that was sent and
                                // returns it in pinState.bodyText.
                                showPasscodeSent(true, lookupString(DSADF.dsadg("", "")))
                            }
                            2 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                // Step 2 of the email and SMS paths collects two new security
                                // questions into pinState.securityQuestions.
                                showCreateSecurityQuestions()
                            }
                            3 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            4 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            5 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                            }
                            6 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                showPasscodeSent(true, lookupString(DSADF.dsadg("", "")))
                            }
                        }
                    }
                    2 -> {
                        when (pinState.step) {
                            1 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                showPasscodeSent(false, lookupString(DSADF.dsadg("", "")))
                            }
                            2 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                showCreateSecurityQuestions()
                            }
                            3 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            4 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(DSADF.dsadg("", ""))
                            }
                            5 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                setupKeypad()
                                binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                                binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                            }
                            6 -> {
                                showErrorBanner(DSADF.dsadg("", ""))
                                showPasscodeSent(true, lookupString(DSADF.dsadg("", "")))
                            }
                        }
                    }
                }
            } else if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                if (appComponent.pin != null && !TextUtils.isEmpty(appComponent.pin?.token)) {
                    AppLog.appendLog(PinActivity::class.java.simpleName +
                            " START REMOTE OPERATION : " + (intent?.extras?.get(DSADF.dsadg("", "")) as VehiclesServices).service)
                    startRemoteOperation(intent?.extras?.get(DSADF.dsadg("", "")) as VehiclesServices)
                } else {
                    // With no usable PIN, the keypad opens, with the fingerprint button only when
                    // a fingerprint is available and the tutorial has been seen; setupKeypad then
                    // starts the prompt itself.
                    setupKeypad(isFingerprintAvailable() && hasSeenTutorial())
                    val extras = intent?.extras
                    // A further prompt is started only when a second extra key is absent from the
                    // launch intent.
                    if (extras != null && !extras.containsKey(DSADF.dsadg("", ""))) {
                        startBiometricAuth()
                    }
                }
            } else if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                if (appComponent.pin != null && !TextUtils.isEmpty(appComponent.pin?.token)) {
                    // With a valid PIN, the drive-alert service starts and the activity finishes
                    // with OK without asking for digits.
                    startDriveAlertService(intent?.extras?.get(DSADF.dsadg("", "")) as VehicleZalteTor)
                    finishWithOkResult()
                } else {
                    setupKeypad(isFingerprintAvailable() && hasSeenTutorial())
                    val extras = intent?.extras
                    if (extras != null && !extras.containsKey(DSADF.dsadg("", ""))) {
                        startBiometricAuth()
                    }
                }
            } else if (intent!!.extras != null && intent!!.extras!!.get(DSADF.dsadg("", "")) == true) {
                setupKeypad(isFingerprintAvailable() && hasSeenTutorial())
            } else if (intent!!.extras!!.containsKey(DSADF.dsadg("", ""))) {
                // The create-PIN flow uses its own layout and navigation graph, so the binding
                // stays null and none of the keypad helpers affect it.
                setupCreatePinNavigation()
            }
        }

        // A separate string extra names a screen state; its value is compared against three string
        // constants below.
        val intentHasStateExtra = (intent != null) &&
                (intent!!.extras != null) &&
                (intent!!.extras!!.containsKey(DSADF.dsadg("", "")))

        if (intentHasStateExtra) {
            val screenState = intent?.extras?.get(DSADF.dsadg("", "")) as String
            when (screenState) {
                DSADF.dsadg("", "") -> {
                    // The boolean is read with getBoolean, so a missing key counts as false.
                    val showError = intent!!.extras!!.getBoolean(DSADF.dsadg("", ""))
                    if (showError) {
                        removeFlag()
                        // binding is null here unless an earlier branch set up the keypad, in
                        // which case these view calls do nothing.
                        binding?.btnFingprint?.let { it.hide() }
                        DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR,
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", "")))
                    } else {
                        binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        findViewById<LottieAnimationView?>(R.id.pin_lottie_loader)?.let { it.makeGone() }
                        binding?.pinLocked?.let { it.makeGone() }
                    }
                }
                DSADF.dsadg("", "") -> {
                    showErrorBanner(DSADF.dsadg("", ""))
                    binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                    closeButton?.setOnClickListener {
                        onBackPressed()
                    }
                    // The subtitle depends on whether a flow extra is present and, if it is,
                    // whether it equals a given constant. The cast to String throws if that extra
                    // holds another type.
                    val hasFlowExtra = intent?.extras?.containsKey(DSADF.dsadg("", "")) == true
                    if (hasFlowExtra) {
                        if (intent?.extras?.get(DSADF.dsadg("", "")) as String == DSADF.dsadg("", "")) {
                            binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        } else {
                            binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                        }
                    } else {
                        binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                    }

                    // The locked state hides the dots and the fingerprint button and shows only
                    // the lock view, so no PIN can be typed on this screen.
                    binding?.pinDots?.let { it.makeGone() }
                    binding?.btnFingprint?.let { it.makeGone() }
                    binding?.pinLocked?.let { it.show() }
                }
                // The loading state shows the Lottie loader and hides all input, then waits for
                // the shared request below.
                DSADF.dsadg("", "") -> {
                    binding?.pinTitle?.setText(lookupString(DSADF.dsadg("", "")))
                    binding?.pinSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                    findViewById<LottieAnimationView?>(R.id.pin_lottie_loader)?.let { it.show() }
                    binding?.pinDots?.let { it.makeGone() }
                    binding?.btnFingprint?.let { it.makeGone() }
                    binding?.pinLocked?.let { it.makeGone() }

                    // Subscribes to the request that an earlier instance started; if none has been
                    // started, sharedPinLiveData is null and nothing observes. handlePinAuthResult
                    // reads the service extra from this intent, so the launch intent for this
                    // state must carry it.
                    sharedPinLiveData?.observeForever { pinResource -> handlePinAuthResult(pinResource) }
                }
            }
        }

        // Pin source, PinEntryPoint.DEFAULT if missing.
        val pinSource: Int? = intent?.getIntExtra(DSADF.dsadg("", ""), PinEntryPoint.DEFAULT.ordinal)
        // Remove pin source from intent
        intent?.removeExtra(DSADF.dsadg("", ""))

        // For ROC2 access, the close button, the text views inside the fingerprint row (except the
        // demo label and back button ids) and the back button take their formatted descriptions
        // from the V_RO2 arrays; every other source uses the V_RO arrays.
        if (pinSource != null && pinSource == PinEntryPoint.ROC2_ACCESS.ordinal) {
            binding?.buttonClose?.setFormattedDescription(resources.getTextArray(R.array.V_RO2_006))
            binding?.btnFingprint?.forEachDescendant {
                if (it is LocalizedTextView) {
                    if ((it.id != R.id.pin_demo_label) && (it.id != R.id.btn_back)) {
                        it.setFormattedDescription(resources.getTextArray(R.array.V_RO2_004), it.text)
                    }
                }
            }
            binding?.btnBack?.setFormattedDescription(resources.getTextArray(R.array.V_RO2_005))
        } else {
            binding?.buttonClose?.setFormattedDescription(resources.getTextArray(R.array.V_RO_005))
            binding?.btnFingprint?.forEachDescendant {
                if (it is LocalizedTextView) {
                    if ((it.id != R.id.pin_demo_label) && (it.id != R.id.btn_back)) {
                        it.setFormattedDescription(resources.getTextArray(R.array.V_RO_008), it.text)
                    }
                }
            }
            binding?.btnBack?.setFormattedDescription(resources.getTextArray(R.array.V_RO_009))
        }

        // Keep the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }


    /**
     * Requires the launch intent to have extras, since the !! below throws without them.
     */
    override fun onBackPressed() {
        if (isLocked) {
            exitLockedFlow(false)
        } else {
            val resultIntent = Intent()
            // Copies one of two serializable extras into the cancel result, depending on which key
            // the launch intent carried, so the caller can tell which request was abandoned.
            if (intent.extras!!.containsKey(DSADF.dsadg("", ""))) {
                resultIntent.putExtra(DSADF.dsadg("", ""), intent.getSerializableExtra(DSADF.dsadg("", "")))
            } else {
                resultIntent.putExtra(DSADF.dsadg("", ""), intent.getSerializableExtra(DSADF.dsadg("", "")))
            }
            resultIntent.putExtra(DSADF.dsadg("", ""), intent.getStringExtra(DSADF.dsadg("", "")))
            // setActivityResult also adds its own string extra from the launch intent before
            // calling setResult.
            setActivityResult(RESULT_CANCELED, resultIntent)

            finish()
            // Cancel and locked exits slide the screen down, while the PIN and state results
            // further below finish with no animation.
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run several times in one lifecycle, and EventBus rejects registering a
        // subscriber that is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart; events still arrive after onStop, until the
        // activity is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends only an analytics tracking event with the given name and no screen parameter; nothing
     * is shown on screen.
     */
    fun showErrorBanner(trackEvent: String? = null) {
        AnalyticsTracker2.sendTrackingEvent(this, null, trackEvent)
    }

    override fun registerNetworkCallback(fragManager: FragmentManager) {
        // The callback overrides no methods, so network changes it receives cause no action here.
        networkCallback = object : ConnectivityManager.NetworkCallback() {

        }
        // An IllegalArgumentException from registration is logged and the activity carries on
        // without the callback.
        try {
            val networkRequest = NetworkRequest.Builder().build()
            val connectivityManager =
                getSystemService(DSADF.dsadg("", "")) as ConnectivityManager
            connectivityManager.registerNetworkCallback(networkRequest,
                (networkCallback as ConnectivityManager.NetworkCallback?)!!)
        } catch (e: IllegalArgumentException) {
            AppLog.logException(e)
        }
    }

    /**
     * The preference defaults to true, so the confirmation shows until something stores false. It
     * is launched from the application context through popupHandler, and nothing is launched while
     * popupHandler is null.
     */
    fun startPinConfirmationIfNeeded() {
        val pref = PreferenceStore.getPreferences()
            .getBoolean(DSADF.dsadg("", ""), true)
        if (pref) {
            val intent = Intent(FcaApplication.application, PinConfirmationActivity::class.java)
            FcaApplication.popupHandler?.startActivity(intent)
        }
    }

    /**
     * Sets the navigation graph in code on the nav host in activity_create_pin. The close button
     * finishes without calling setResult, so the caller receives the platform's default canceled
     * result.
     */
    fun setupCreatePinNavigation() {

        setContentView(R.layout.activity_create_pin)

        val navHostFragment = findNavController(R.id.nav_host_pin_fragment)
        navHostFragment.setGraph(R.navigation.nav_graph_create_pin)

        val close: AppCompatImageView? = findViewById(R.id.close_btn)
        close?.setOnClickListener { finish() }
    }

    /**
     * Runs on every resume. Only layouts that contain the pin_connection_error container get the
     * full-screen error fragment; all others get a bottom banner, which is hidden again once the
     * network is available.
     */
    override fun onResume() {
        super.onResume()
        val connection: FrameLayout? = findViewById(R.id.pin_connection_error)
        if (!NetworkHelper.isNetworkAvailable(this)) {
            if (connection != null) {
                runOnUiThread { connection.show() }
                setContainerId(R.id.pin_connection_error)
                showFragment(PinConnectionErrorFragment.createInstance(), addToBackStack = false)
            } else {
                DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR_CONNECTION,
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")), BannerPosition.BOTTOM)
            }
        } else {
            DialogHelper.hideBanner(supportFragmentManager, BannerType.ERROR_CONNECTION, BannerPosition.BOTTOM)
        }
    }

    /**
     * All result paths pass through here, so each result carries the same string extra copied from
     * the launch intent, which is null when the launch intent lacks it.
     */
    fun setActivityResult(code: Int, resultIntent: Intent) {
        resultIntent.putExtra(DSADF.dsadg("", ""), intent.getStringExtra(DSADF.dsadg("", "")))
        setResult(code, resultIntent)
    }

    /**
     * Repeats the availability check so callers do not have to.
     */
    private fun startBiometricAuth() {
        if (isFingerprintAvailable() && hasSeenTutorial()) {

            // The callback runs on this single background thread, which is why the success handler
            // posts its work back to the UI thread.
            val executor = Executors.newSingleThreadExecutor()
            val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Submits whatever enteredPin currently holds; submitPin proceeds only if that
                    // is four characters long, and otherwise success has no effect.
                    runOnUiThread { submitPin(enteredPin) }
                }
            }
            val biometricPrompt = BiometricPrompt(this, executor, biometricCallback)

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(lookupString(DSADF.dsadg("", "")))
                .setSubtitle(lookupString(DSADF.dsadg("", "")))
                .setNegativeButtonText(lookupString(DSADF.dsadg("", "")))
                .build()

            // With a cipher from the given key alias the prompt is bound to it through a
            // CryptoObject; if none can be created, plain authentication is used.
            val cipher = createCipher(DSADF.dsadg("", ""), false)
            if (cipher != null) {
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            } else {
                biometricPrompt.authenticate(promptInfo)
            }
        }
    }

    /**
     * Replaces the whole content view. Close behaves like a back press, and the two buttons run
     * the caller's lambdas, which must finish or navigate themselves.
     */
    fun showPinErrorScreen(message: String?, cancel: () -> Unit, retry: () -> Unit) {
        setContentView(R.layout.activity_pin_error)

        val close: ImageButton? = findViewById(R.id.buttonErrorClose)
        close?.setOnClickListener { onBackPressed() }

        val cancelButton: LocalizedButton? = findViewById(R.id.button_cancel)
        cancelButton?.let {
            it.setStyle(LocalizedButton.Style.WHITE)
            it.setOnClickListener { cancel() }
        }

        val retryButton: LocalizedButton? = findViewById(R.id.button_try_again)
        retryButton?.let {
            it.setStyle(LocalizedButton.Style.BLACK)
            it.setOnClickListener { retry() }
        }

        val errorTitle: LocalizedTextView? = findViewById(R.id.pinErrorSubTitle)
        errorTitle?.text = message
    }

    private fun showPinLockedScreen() {
        val message = lookupString(DSADF.dsadg("", ""))
        // Cancel behaves like back. Retry resets the step to 0 and hands the state back, so the
        // caller chooses the next screen.
        showPinErrorScreen(message, { onBackPressed() }, {
            pinState.step = 0
            finishWithPinState(pinState)
        })
    }

    private fun showPinMismatchScreen() {
        val message = lookupString(DSADF.dsadg("", ""))
        // Retry sets step 1, the step that onCreate maps to the answer-questions screen on the
        // question path.
        showPinErrorScreen(message, { onBackPressed() }, {
            pinState.step = 1
            finishWithPinState(pinState)
        })
    }

    /**
     * Shows both question and answer pairs and their titles, along with any parts the layout may
     * hide by default, so that the two-question submit below always has four fields to read.
     */
    private fun showCreateSecurityQuestions() {
        setContentView(R.layout.activity_pin_create_questions)

        questionOne = findViewById(R.id.create_questions_one)
        answerOne = findViewById(R.id.create_answer_one)
        nextButton = findViewById(R.id.button_questions_next)
        questionTwo = findViewById(R.id.create_questions_two)
        answerTwo = findViewById(R.id.create_answer_two)

        closeButton?.setOnClickListener { onBackPressed() }

        questionTwo?.let { it.show() }
        answerTwo?.let { it.show() }
        findViewById<LocalizedTextView?>(R.id.create_question_two_title)?.show()
        findViewById<LocalizedTextView?>(R.id.create_answer_two_title)?.show()

        questionOne?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        answerOne?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        questionTwo?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        answerTwo?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))

        // Submitting requires all four fields to pass the regex checks in
        // onTwoQuestionsNextClicked; the enabled state only tracks non-empty text.
        nextButton?.setOnClickListener { onTwoQuestionsNextClicked() }

        questionOne?.let { view ->
            view.doOnTextChanged { text, _, _, _ -> updateNextButtonState(text) }
            // The watcher is attached before setText, so this setText fires it once and the button
            // state is computed as soon as the screen loads.
            view.setText(DSADF.dsadg("", ""))
        }

        questionTwo?.let { view ->
            view.doOnTextChanged { text, _, _, _ -> updateNextButtonState(text) }
            view.setText(DSADF.dsadg("", ""))
        }

        answerOne?.let { view ->
            view.doOnTextChanged { text, _, _, _ -> updateNextButtonState(text) }
            view.setText(DSADF.dsadg("", ""))
        }

        answerTwo?.let { view ->
            view.doOnTextChanged { text, _, _, _ -> updateNextButtonState(text) }
            view.setText(DSADF.dsadg("", ""))
        }
    }

    private fun onCreateQuestionsNextClicked() {
        // The == true turns a missing field or a null text into a failed check, which sends the
        // flow to the error branch.
        if ( questionOne?.text?.let { securityQuestionsRX.matches(it) } == true
            && answerOne?.text?.let { securityAnswerRX.matches(it) } == true) {

            val questions = pinState.securityQuestions
            // Clearing first means a retry replaces the earlier entries instead of adding to them.
            questions.clear()
            questions.add(SecurityQuestion(
                questionOne?.text.toString().trim(),
                StringUtils.encodeBase64(answerOne?.text.toString().trim())))
            finishWithPinState(pinState)
        } else {
            showSecurityQuestionError(true)
        }
    }

    private fun onTwoQuestionsNextClicked() {
        // All four fields must match: the two questions against securityQuestionsRX and the two
        // answers against securityAnswerRX. A single failure shows the error fragment and returns
        // nothing.
        if ( questionOne?.text?.let { securityQuestionsRX.matches(it) } == true
            && questionTwo?.text?.let { securityQuestionsRX.matches(it) } == true
            && answerOne?.text?.let { securityAnswerRX.matches(it) } == true
            && answerTwo?.text?.let { securityAnswerRX.matches(it) } == true) {

            val questions = pinState.securityQuestions
            questions.clear()
            questions.add(SecurityQuestion(
                questionOne?.text.toString().trim(),
                StringUtils.encodeBase64(answerOne?.text.toString().trim())))
            questions.add(SecurityQuestion(
                questionTwo?.text.toString().trim(),
                StringUtils.encodeBase64(answerTwo?.text.toString().trim())))
            // The state goes back with exactly two SecurityQuestion entries, in screen order.
            finishWithPinState(pinState)
        } else {
            showSecurityQuestionError(true)
        }
    }

    private fun updateNextButtonState(editable: CharSequence?) {
        // The editable is the text of whichever field just changed. It must be non-empty, and
        // questionTwo, answerOne and answerTwo must all have text; questionOne's own text is
        // checked only through the editable.
        val enabled = (editable != null)
            && (editable.isNotEmpty())
            && (questionTwo?.text.isNullOrEmpty().not())
            && (answerOne?.text.isNullOrEmpty().not())
            && (answerTwo?.text.isNullOrEmpty().not())

        nextButton?.run {
            isEnabled = enabled
            setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
        }
    }

    /**
     * Does anything only when the current layout contains the error container. Showing it puts a
     * new SecurityQuestionsErrorFragment into the container; hiding it only collapses the
     * container.
     */
    fun showSecurityQuestionError(show: Boolean) {
        val container: FrameLayout? = findViewById(R.id.security_question_error_container)
        if (container != null) {
            if (show) {
                runOnUiThread { container.show() }
                setContainerId(R.id.security_question_error_container)
                showFragment(SecurityQuestionsErrorFragment.create(), addToBackStack = false)
            } else {
                runOnUiThread { container.makeGone() }
            }
        }
    }

    fun showPasscodeSent(isEmail: Boolean, label: String? = null) {
        setContentView(R.layout.activity_pin_passcode_sent)

        val close: LocalizedImageView? = findViewById(R.id.buttonPasscodeClose)
        close?.setOnClickListener {
            onBackPressed()
        }

        // The caller's label becomes the title, and isEmail chooses between two lookup strings for
        // the subtitle.
        findViewById<LocalizedTextView?>(R.id.pinPasscodeTitle)?.text = label
        val message = if (isEmail) {
            lookupString(DSADF.dsadg("", ""))
        } else {
            lookupString(DSADF.dsadg("", ""))
        }
        findViewById<LocalizedTextView?>(R.id.pinPasscodeSubTitle)?.text = message

        findViewById<LocalizedEditText?>(R.id.pinPasscodeEdit)
            ?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))

        val next = findViewById<LocalizedButton?>(R.id.button_passcode_next)
        next?.setOnClickListener {
            // Relies on the layout containing pinPasscodeEdit; the typed passcode goes back
            // untrimmed in bodyText.
            pinState.bodyText = findViewById<LocalizedEditText>(R.id.pinPasscodeEdit).text.toString()
            finishWithPinState(pinState)
        }

        val input: LocalizedEditText? = findViewById(R.id.pinPasscodeEdit)
        input?.let { view ->
            view.doOnTextChanged { _, _, _, _ -> view.error = null }
            view.setText(DSADF.dsadg("", ""))
        }

    }

    fun createDotsSpan(pinLength: Int): SpannableString {
        // The dots text comes from a string constant, and the spans below cover indices 0 to 4, so
        // it needs at least four characters.
        val spannable = SpannableString(DSADF.dsadg("", ""))

        // The null family, style 0 and size -1 leave the font as it is, so the two spans differ
        // only in text color.
        val hiddenDot = TextAppearanceSpan(null, 0, -1, ColorStateList.valueOf(
            getColor(R.color.gray_6f6f6f)
        ), null)

        val fillDot = TextAppearanceSpan(null, 0, -1, ColorStateList.valueOf(
            getColor(R.color.aa_dark_gray)
        ), null)

        try {
            when {
                // For example, pinLength 2 colors characters 0 and 1 as filled and 2 and 3 as
                // hidden. Lengths of 4 or more fill all four, and zero or negative lengths hide
                // all four.
                pinLength in 1..3 -> {
                    spannable.setSpan(fillDot, 0, pinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(hiddenDot, pinLength, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                pinLength >= 4 -> spannable.setSpan(fillDot, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                else -> spannable.setSpan(hiddenDot, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: IndexOutOfBoundsException) {
            // Dots text too short to style; leave it plain.
        }

        return spannable
    }

    fun setupKeypad(fingerprintAvailable: Boolean = false) {
        // Inflates a new binding on each call, which drops listeners on any earlier binding and
        // resets the dots to zero; enteredPin itself is left as it was.
        binding = ActivityPinBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.let { binding ->
            binding.pinDots.text = createDotsSpan(0)
            if (fingerprintAvailable) {
                binding.btnFingprint.show()
                // On the fingerprint path the prompt opens as soon as the keypad is shown.
                startBiometricAuth()
            } else {
                binding.btnFingprint.hide()
            }

            binding.buttonClose.setOnClickListener { onBackPressed() }

            // Set button onclick listeners
            binding.btnOne.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnTwo.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnTr.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnFour.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnFive.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnSix.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnSeven.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnEi.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnNine.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }
            binding.btnZero.setOnClickListener { appendDigit(DSADF.dsadg("", "")) }

            // Remove entered digit
            binding.btnBack.setOnClickListener {
                vibrate(50L)
                // The dots are redrawn from the length before the digit is removed, which is why
                // updateDotsAfterDelete subtracts one.
                updateDotsAfterDelete(enteredPin.length)
                // On an empty PIN, substring(0, -1) throws StringIndexOutOfBoundsException, and
                // the value falls back to a string constant; the dots then get length -1, which
                // draws all four as hidden.
                enteredPin = try {
                    enteredPin.substring(0, enteredPin.length - 1)
                } catch (e: StringIndexOutOfBoundsException) {
                    DSADF.dsadg("", "")
                }
            }

            // The first tap only shows the button and swaps its listener; from the second tap on,
            // each tap records the biometric click and opens the prompt.
            binding.btnFingprint.setOnClickListener {
                this.binding?.btnFingprint?.show()
                this.binding?.btnFingprint?.setOnClickListener {
                    trackClick(TrackedClickType.SECURITY_PIN_BIOMETRIC_CLICK)
                    startBiometricAuth()
                }
            }

            val demo = binding.pinSubTitle
            // In demo mode the subtitle shows one of two lookup strings, depending on an intent
            // extra; outside demo mode the demo row is hidden. The !! needs the launch intent to
            // have extras.
            if (demoManager.isDemoMode()) {
                demo.show()
                demo.setText(if (intent.extras!!.containsKey(DSADF.dsadg("", ""))) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                })
            } else {
                binding.demoRow.makeGone()
            }
        }
    }

    fun appendDigit(digit: String) {
        vibrate(50L)
        // Appends the digit, stores the new PIN and redraws the dots from the new length in one
        // step; for example, "12" plus "3" gives three filled dots.
        updateDots((enteredPin + digit).also { enteredPin = it }.length)
        val maxLength = 4
        if (enteredPin.length == maxLength) {
            // The thread only posts back to the UI thread, so the submission runs after the
            // current click has been handled, with the fourth dot already drawn.
            Thread { runOnUiThread { submitPin(enteredPin) } }.start()
        }
    }

    fun updateDotsAfterDelete(pinLength: Int) {
        binding?.pinDots?.let {
            // Called with the length before deletion, so subtracting one gives the new count; for
            // example, 3 draws two filled dots.
            it.text = createDotsSpan(pinLength - 1)
        }
    }

    fun updateDots(pinLength: Int) {
        binding?.pinDots?.let {
            it.text = createDotsSpan(pinLength)
        }
    }

    private fun showPinResetScreen() {
        setContentView(R.layout.activity_pin_reset)

        val emailLabel: LocalizedTextView? = findViewById(R.id.text_email)
        val radioEmail: LocalizedRadioButton? = findViewById(R.id.radio_email)
        val smsLabel: LocalizedTextView? = findViewById(R.id.text_phone)
        val radioSMS: LocalizedRadioButton? = findViewById(R.id.radio_phone)
        val radioQuest: LocalizedRadioButton? = findViewById(R.id.radio_security_question)
        val close: LocalizedImageView? = findViewById(R.id.buttonResetClose)
        close?.setOnClickListener { onBackPressed() }

        // The coroutine hops straight to the main thread, so the radio enabling runs after the
        // layout is set. Each radio is enabled only when its label has text.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                radioEmail?.isEnabled = !emailLabel?.text.isNullOrEmpty()
                radioSMS?.isEnabled = !smsLabel?.text.isNullOrEmpty()
            }
        }

        // The SMS option and its label are always hidden on this screen.
        radioSMS?.setGoneIf(true)
        smsLabel?.setGoneIf(true)

        findViewById<LocalizedButton?>(R.id.button_next)?.let { nextButton ->
            nextButton.setOnClickListener {
                val group = findViewById<RadioGroup?>(R.id.radio_reset_group)
                val selected = group?.checkedRadioButtonId
                // The checked radio sets mode 0 for questions, 1 for email and 2 for SMS. If none
                // is checked, checkedRadioButtonId is -1 and the mode stays as it was, -1 for a
                // fresh state.
                when (selected) {
                    radioQuest?.id -> pinState.mode = 0
                    radioEmail?.id -> pinState.mode = 1
                    radioSMS?.id -> pinState.mode = 2
                }
                finishWithPinState(pinState)
            }
        }

        radioEmail?.setOnClickListener {
            // Each method's click is tracked under the same click type, told apart by its label.
            trackClick(TrackedClickType.ACCOUNT_RESET_PIN_CLICK, label = DSADF.dsadg("", ""))
        }
        radioSMS?.setOnClickListener {
            trackClick(TrackedClickType.ACCOUNT_RESET_PIN_CLICK, label = DSADF.dsadg("", ""))
        }
        radioQuest?.setOnClickListener {
            trackClick(TrackedClickType.ACCOUNT_RESET_PIN_CLICK, label = DSADF.dsadg("", ""))
        }
    }

    @SuppressLint("")
    private fun showPinQuestionsScreen() {
        setContentView(R.layout.activity_pin_questions)

        errorIcon = findViewById(R.id.pinQuestionsErrorIcon)
        closeButton = findViewById(R.id.buttonQuestionsClose)
        questionsTitle = findViewById(R.id.pinResetQuestionsTitle)
        nextButton = findViewById(R.id.button_questions_next)

        val qOneText: LocalizedTextView? = findViewById(R.id.text_questions_one)
        val qTwoText: LocalizedTextView? = findViewById(R.id.text_questions_two)
        val qOne: LocalizedEditText? = findViewById(R.id.edit_questions_one)
        val qTwo: LocalizedEditText? = findViewById(R.id.edit_questions_two)
        val qOneLayout: LocalizedTextInputLayout? = findViewById(R.id.edit_questions_one_layout)
        val qTwoLayout: LocalizedTextInputLayout? = findViewById(R.id.edit_questions_two_layout)
        // Fixed to false, so the second question and its answer are always shown and required.
        val singleQuestion = false

        closeButton?.setOnClickListener { onBackPressed() }

        qOne?.setHintTextColor(ContextCompat.getColor(this,
            R.color.mediumGrey))
        qTwo?.setHintTextColor(ContextCompat.getColor(this, R.color.mediumGrey))

        if (singleQuestion) {
            qTwoText?.visibility = View.GONE
            qTwo?.visibility = View.GONE
        } else {
            qTwoText?.visibility = View.VISIBLE
            qTwo?.visibility = View.VISIBLE
        }

        // The question texts come from the first two entries of pinState.questions. A missing
        // entry or a blank text leaves the text the layout defines.
        pinState.questions.getOrNull(0)?.question?.let { question ->
            if (question.hasText()) {
                qOneText?.text = question
            }
        }

        pinState.questions.getOrNull(1)?.question?.let { question ->
            if (question.hasText()) {
                qTwoText?.text = question
            }
        }

        // The button stays disabled until areAnswersValid passes, so this handler normally sees
        // valid answers.
        nextButton?.setOnClickListener { onQuestionsNextClicked(qOne, qTwo, singleQuestion) }

        qOne?.let { view ->
            view.doOnTextChanged { _, _, _, _ -> updateQuestionsButton(qOne, singleQuestion, qTwo) }
            // Leaving a field checks it inline and shows a message under the field, apart from the
            // button's own check.
            view.setFocusLostListener { validateAnswerOne(qOneLayout, view) }
            view.setText(DSADF.dsadg("", ""))
        }

        qTwo?.let { view ->
            view.doOnTextChanged { _, _, _, _ -> updateQuestionsButton(qOne, singleQuestion, qTwo) }
            view.setFocusLostListener { validateAnswerTwo(qTwoLayout, view) }
            view.setText(DSADF.dsadg("", ""))
        }

        // Runs a final check so the button starts in the right state, even if either field is
        // missing from the layout.
        updateQuestionsButton(qOne, singleQuestion, qTwo)

    }

    private fun areAnswersValid(qOne: LocalizedEditText?, singleQuestion: Boolean, qTwo: LocalizedEditText?): Boolean {
        // A missing field counts as invalid. Each answer is trimmed before it is matched against
        // securityAnswerRX, so surrounding spaces never cause a failure.
        val answerOne = qOne?.text?.toString()?.trim() ?: return false
        if (singleQuestion) {
            return answerOne.matches(securityAnswerRX)
        }

        val answerTwo = qTwo?.text?.toString()?.trim() ?: return false
        // With two questions, both answers must match; a valid first answer and an empty second
        // one still return false.
        if (answerOne.matches(securityAnswerRX) && answerTwo.matches(securityAnswerRX)) {
            return true
        }

        return false
    }

    private fun onQuestionsNextClicked(qOne: LocalizedEditText?, qTwo: LocalizedEditText?, singleQuestion: Boolean) {
        val answerOne = qOne?.text?.toString()?.trim() ?: DSADF.dsadg("", "")
        val answerTwo = qTwo?.text?.toString()?.trim() ?: DSADF.dsadg("", "")

        if (areAnswersValid(qOne, singleQuestion, qTwo)) {

            // The answers are rebuilt from scratch each time. Each Base64-encoded answer is paired
            // with its question's id as a Long, and an answer whose question entry or id is
            // missing is left out.
            pinState.answers.apply {
                clear()

                pinState.questions.getOrNull(0)?.questionId?.let { root ->
                    add(Answer(StringUtils.encodeBase64(answerOne), root.toLong()))
                }

                if (!singleQuestion) {
                    pinState.questions.getOrNull(1)?.questionId?.let { root ->
                        add(Answer(StringUtils.encodeBase64(answerTwo), root.toLong()))
                    }
                }
            }

            finishWithPinState(pinState)

        } else {
            // On invalid answers, the error icon is shown and the title switches to the error text
            // and style until updateQuestionsButton sees valid input.
            errorIcon?.let { view ->
                view.show()
            }
            questionsTitle?.let { view ->
                view.applyTextStyle(DSADF.dsadg("", ""))
                view.text = lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    private fun updateQuestionsButton(qOne: LocalizedEditText?, singleQuestion: Boolean, qTwo: LocalizedEditText?) {
        nextButton?.let { button ->
            button.isEnabled = areAnswersValid(qOne, singleQuestion, qTwo)
            button.isClickable = button.isEnabled
            button.isFocusable = button.isEnabled
            button.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)

            // Only the valid case resets the icon and title; invalid input leaves whatever error
            // state is already showing.
            if (button.isEnabled) {
                errorIcon?.hide()
                questionsTitle?.let { title ->
                    title.text = lookupString(DSADF.dsadg("", ""))
                    title.applyTextStyle(DSADF.dsadg("", ""))
                }
            }
        }
    }


    fun validateAnswerInput(editText: LocalizedEditText, inputLayout: LocalizedTextInputLayout) {
        val text = String(editText.text.toString().toCharArray() )
        // A mismatch turns on error mode, but the message appears only from two characters on. For
        // example, "a" gets error mode with no text, while a two-character mismatch shows the
        // message.
        if (!securityAnswerRX.matches(text)) {
            inputLayout.isErrorEnabled = true
            if (editText.length() >= 2) {
                inputLayout.error = lookupString(DSADF.dsadg("", ""))
            } else {
                inputLayout.error = null
            }

        } else {
            inputLayout.isErrorEnabled = false
        }
    }

    private fun validateAnswerOne(inputLayout: LocalizedTextInputLayout?, editText: LocalizedEditText) {
        // Without a layout to show the error in, the check is skipped entirely.
        inputLayout ?: return
        validateAnswerInput(editText, inputLayout)
    }

    private fun validateAnswerTwo(inputLayout: LocalizedTextInputLayout?, editText: LocalizedEditText) {
        inputLayout ?: return
        validateAnswerInput(editText, inputLayout)
    }

    private fun finishWithSerializedExtra() {
        val resultIntent = Intent()
        // Copies a serializable extra from the launch intent into an OK result, so the caller can
        // match the result to its request.
        resultIntent.putExtra(DSADF.dsadg("", ""), intent.getSerializableExtra(DSADF.dsadg("", "")))
        setActivityResult(RESULT_OK, resultIntent)
        finish()

        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    /** Leaves the locked PIN flow: with [success] the caller gets an OK result, otherwise a cancel. */
    private fun exitLockedFlow(success: Boolean) {
        // Cleared before finishing, so a later back press on this instance follows the normal
        // path.
        isLocked = false
        setActivityResult(if (success) RESULT_OK else RESULT_CANCELED, Intent())
        finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    private fun finishWithOkResult() {
        val resultIntent = Intent()
        setActivityResult(RESULT_OK, resultIntent)
        finish()

        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    private fun submitPin(enteredPin: String) {
        // Checks the field, not the parameter. The parameter reaches the result only in the
        // finishWithPin branches, while the other branches read the field.
        if (this.enteredPin.length == 4) {
            val extras: Bundle? = intent?.extras
            // Branches are tested in order and the first extra key present wins, so a launch
            // intent that carries several keys takes the earliest branch.
            when {
                extras == null -> { finishWithPin(enteredPin) }
                extras.containsKey(DSADF.dsadg("", "")) -> finishWithPin(enteredPin)
                extras.containsKey(DSADF.dsadg("", "")) -> {
                    pinRequest.pin = this.enteredPin
                    finishWithRequest(pinRequest)
                }
                extras.containsKey(DSADF.dsadg("", "")) -> {
                    pinState.subtitleText = this.enteredPin
                    finishWithPinState(pinState)
                }
                extras.containsKey(DSADF.dsadg("", "")) -> {
                    startProgress()
                    val serialExtra = extras.get(DSADF.dsadg("", "")) as VehiclesServices
                    // The PIN goes out as Base64 of its bytes in the default charset, and NO_WRAP
                    // leaves out the trailing newline; for example, "1234" becomes "MTIzNA==".
                    requestRemoteOperationPin(serialExtra,
                        Base64.encodeToString(
                            this.enteredPin.toByteArray(
                                Charset.defaultCharset()), Base64.NO_WRAP))
                }
                extras.containsKey(DSADF.dsadg("", "")) -> {
                    startProgress()
                    val driveAlert = extras.get(DSADF.dsadg("", "")) as VehicleZalteTor
                    requestDriveAlertPin(driveAlert,
                        Base64.encodeToString(
                            this.enteredPin.toByteArray(
                                Charset.defaultCharset()), Base64.NO_WRAP))
                }
                // Here the request is started first and the progress indicator second, both on the
                // UI thread; the result is handled by requestPinFromServer's observer.
                extras.containsKey(DSADF.dsadg("", "")) -> {
                    val plainBytes = this.enteredPin.toByteArray(
                        Charset.defaultCharset())
                    val pinBase64 = Base64.encodeToString(plainBytes, Base64.NO_WRAP)
                    requestPinFromServer(pinBase64)
                    startProgress()
                }
                else -> finishWithPin(enteredPin)
            }
        }
    }

    private fun requestPinFromServer(pin64: String) {
        val pinResult = FcaApplication.service.fetchPin(appComponent.sessionToken,
            pin64, appComponent.vehicle.sdp)
        // The anonymous observer removes itself once a SUCCESS or ERROR arrives and stays attached
        // for every other status. An ERROR only ends the observation, and the activity stays open.
        pinResult.observeForever(object : Observer<Resource<Pin>?> {
            override fun onChanged(value: Resource<Pin>?) {
                when (value?.status) {
                    Resource.Status.SUCCESS -> {
                        pinResult.removeObserver(this)
                        // With null data, appComponent.pin is left unchanged, but the activity
                        // still finishes with the typed PIN.
                        value?.data?.let { appComponent.pin = it }
                        finishWithPin(enteredPin)
                    }
                    Resource.Status.ERROR -> pinResult.removeObserver(this)
                    else -> {}
                }
            }
        })
    }

    /**
     * This method takes the user back to the Activity that called this Activity and
     * attaches the given input.
     *
     * @param input Text entered.
     */
    fun finishWithPin(input: String) {
        val result = Intent()
        result.putExtra(DSADF.dsadg("", ""), input)
        setActivityResult(RESULT_OK, result)
        finish()

        // Unlike the cancel paths, no exit animation is played.
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    fun finishWithRequest(request: PinRequestState) {
        val result = Intent()
        // The whole PinRequestState, including its action and the typed PIN, goes back under one
        // extra key.
        result.putExtra(DSADF.dsadg("", ""), request)
        setActivityResult(RESULT_OK, result)
        finish()

        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    fun finishWithPinState(state: PinFlowState) {
        val result = Intent()
        // The caller receives the mutated state object and uses its mode and step to decide the
        // next launch.
        result.putExtra(DSADF.dsadg("", ""), state)
        setActivityResult(RESULT_OK, result)
        finish()

        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    fun startRemoteOperation(service: VehiclesServices) {
        val remoteIntent = Intent(
            FcaApplication.application, RemoteOperationService::class.java)
        remoteIntent.putExtra(DSADF.dsadg("", ""), appComponent.vehicle.vin)
        remoteIntent.putExtra(DSADF.dsadg("", ""), service)

        // Looks up the operation entity in a nested map by the service's name. If the map or the
        // entry is missing, the lookup gives null and a null extra is put.
        val operations = FcaApplication.remoteOperations.remoteOperations[DSADF.dsadg("", "")]
                as HashMap<String, RemoteOperationEntity>?
        val remoteOp = operations?.get(service.service)
        remoteIntent.putExtra(DSADF.dsadg("", ""), remoteOp)
        // The service is started from the application context and then the activity finishes with
        // OK, so the operation runs after this screen has closed.
        FcaApplication.application.startService(remoteIntent)

        finishWithSerializedExtra()
    }

    fun startDriveAlertService(driveAlert: VehicleZalteTor?) {
        val driveAlertIntent = Intent(FcaApplication.application, DriveAlertService::class.java)
        driveAlertIntent.putExtra(DSADF.dsadg("", ""), appComponent.vehicle.vin)
        // The drive-alert extra is added only when there is one; otherwise the service gets only
        // the VIN.
        if (driveAlert != null) {
            driveAlertIntent.putExtra(DSADF.dsadg("", ""), driveAlert)
        }
        FcaApplication.application.startService(driveAlertIntent)
    }

    fun requestRemoteOperationPin(service: VehiclesServices, pin64: String) {
        AppLog.appendLog(PinActivity::class.java.simpleName +
                " START REMOTE OPERATION : " + service.service)
        // Stores the request in the companion field and observes it from this instance, which
        // finishes at once. The observer's closure keeps this instance, and its intent, reachable
        // for handlePinAuthResult.
        sharedPinLiveData = FcaApplication.service.fetchPin(appComponent.sessionToken,
            pin64, appComponent.vehicle.sdp)
        sharedPinLiveData?.observeForever { pinResource -> handlePinAuthResult(pinResource) }
        finishWithSerializedExtra()
    }

    /**
     * This method handles the PIN status when the user enters the remote operations
     */
    fun handlePinAuthResult(it: Resource<Pin>?) {
        // The cast throws if the launch intent lacks the service extra, so every path that ends
        // here needs it.
        val service: VehiclesServices = intent.getSerializableExtra(DSADF.dsadg("", "")) as VehiclesServices
        when (it?.status) {
            Resource.Status.SUCCESS -> {
                // With null data, a SUCCESS does nothing: no PIN is stored, no event is posted and
                // no operation starts.
                it?.data?.let { pin ->
                    appComponent.pin = pin
                    // The timer runs from the expiry carried by the returned PIN.
                    appComponent.startPinTimer(pin.expiry)

                    startPinConfirmationIfNeeded()

                    // Events are posted only when some subscriber is registered for PinEvent.
                    if (EventBus.getDefault().hasSubscriberForEvent(PinEvent::class.java)) {
                        EventBus.getDefault().post(PinEvent(appComponent.vehicle.vin, service, null,
                            DSADF.dsadg("", ""), isNewPin))
                    }
                    // Starting the operation also finishes this instance a second time with the
                    // serializable extra.
                    startRemoteOperation(service)
                }
            }
            Resource.Status.ERROR -> {
                if (EventBus.getDefault().hasSubscriberForEvent(PinEvent::class.java)) {
                    // Falls back to a string constant when the error has no message, and passes
                    // the resource's extra along to subscribers.
                    val message = it?.message ?: DSADF.dsadg("", "")
                    EventBus.getDefault().post(
                        PinEvent(appComponent.vehicle.vin, service, null, message, isNewPin, it?.extra))
                }
            }
            else ->
                AppLog.appendLog("checkPinAuth -> ${it?.status}")
        }
    }

    fun requestDriveAlertPin(driveAlert: VehicleZalteTor, pin64: String) {
        sharedPinLiveData = FcaApplication.service.fetchPin(appComponent.sessionToken,
            pin64, appComponent.vehicle.sdp)
        sharedPinLiveData?.observeForever { pinResource -> handleDriveAlertPinResult(driveAlert, pinResource) }
        // The activity finishes with OK before the response arrives; the observer below still runs
        // afterwards.
        finishWithOkResult()
    }

    private fun handleDriveAlertPinResult(driveAlert: VehicleZalteTor, it: Resource<Pin>?) {
        when (it?.status) {
            Resource.Status.SUCCESS -> {
                val pin = it?.data
                if (pin != null) {
                    appComponent.pin = pin
                    appComponent.startPinTimer(pin.expiry)

                    if (EventBus.getDefault().hasSubscriberForEvent(PinEvent::class.java)) {
                        EventBus.getDefault().post(PinEvent(appComponent.vehicle.vin, null, driveAlert,
                            DSADF.dsadg("", ""), isNewPin))
                    }
                    startPinConfirmationIfNeeded()
                    startDriveAlertService(driveAlert)
                }
            }
            Resource.Status.ERROR -> {
                if (EventBus.getDefault().hasSubscriberForEvent(PinEvent::class.java)) {
                    val message = it?.message ?: DSADF.dsadg("", "")
                    EventBus.getDefault().post(
                        PinEvent(appComponent.vehicle.vin, null, driveAlert, message, isNewPin, it?.extra))
                }
            }
            else -> {}
        }
    }


    /**
     * Serializable so it can travel in intent extras in both directions. step and mode default to
     * -1; questions arrive from the caller, while securityQuestions, answers, bodyText (the
     * passcode) and subtitleText (the typed PIN in submitPin's branch) carry data back.
     */
    class PinFlowState(
        var step: Int = -1,
        var mode: Int = -1,
        var questions: MutableList<SecurityQuestionWithQuestionId> = mutableListOf(),
        var securityQuestions: MutableList<SecurityQuestion> = mutableListOf(),
        var answers: MutableList<Answer> = mutableListOf(),
        var headerText: String = DSADF.dsadg("", ""),
        var subtitleText: String = DSADF.dsadg("", ""),
        var bodyText: String = DSADF.dsadg("", ""),
        var footerText: String = DSADF.dsadg("", ""),
        var noteText: String = DSADF.dsadg("", "")
    ) : Serializable

    /**
     * Serializable for the same round trip: action arrives from the launch intent and picks the
     * keypad texts, and submitPin fills pin before the object is returned.
     */
    class PinRequestState(
        var action: Int = -1,
        var pin: String = DSADF.dsadg("", "")
    ) : Serializable


}
