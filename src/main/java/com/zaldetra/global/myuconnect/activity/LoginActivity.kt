/*
 * Runs a sign-in screen that binds the email and password fields, the social-provider icons, the
 * biometric icon and the text links from the layout, tints them from brand graphics, and sends
 * each attempt either through a credential login or a social-provider login in the app repository.
 * Validation runs as one coroutine held in loginJob and is restarted on focus loss, when the
 * keyboard is hidden and after each finished attempt. startLoadingState and stopLoadingState
 * bracket every attempt, and the loading flag stops validation from re-enabling the button while a
 * request is running. socialProvider carries the chosen path from the click handlers into
 * performLogin. Repository LiveData results land in onCredentialLoginResult or
 * onSocialLoginResult, which either save a timestamp and dispatch the next request, or clear the
 * password and show error icons and banners.
 */
package com.zaldetra.global.myuconnect.activity

import app.data.repository.Resource
import app.data.repository.loginUser
import app.data.repository.loadVehicleAccess
import app.common.android.core.ui.base.SignInBannerActivity
import app.util.AnalyticsTracker2 as AnalyticsTracker
import app.util.AppUtils
import app.util.DebouncedClickListener
import app.util.AppLog as Logger
import app.util.NetworkHelper
import app.util.PreferenceStore
import app.util.observeData
import app.util.GraphicStyles
import app.util2.DeviceAuthHelper
import app.dialog.showBanner
import app.dialog.showConfirmDialog
import app.dialog.createAlertDialog
import app.network.request.ServiceSchedulerApi
import app.vehicle.viewmodel.DealerLinkViewModel
import app.ui.base.LoginLoaderFragment
import app.poi.detail.CompatibilityInfoDialogFragment
import app.poi.detail.AlertHost
import app.util2.lookupString
import app.util2.getIconDrawable
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.makeGone
import app.util2.show
import app.util2.hide
import app.util2.forEachDescendant
import app.util2.setImportantForAccessibilityFlag
import app.util2.applyTextStyle
import app.util2.setEnabledRecursively
import app.util2.setFormattedDescription
import app.util2.appendLinkSpan
import app.util2.appendClickableSpans
import app.cache.crypto.createCipher
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.ShowBiometricPopupOptions
import com.zaldetra.global.myuconnect.activity.enrollment.CreateAccountActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.activity.enrollment.ForgotPasswordActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.LoginLegacyModel
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.model.enrollment.isSelfRegistrationVisible
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import net.zetetic.database.R as ZeteticR
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import com.android.volley.VolleyError

/**
 * Sign-in activity. onCreate must run setContentView, then setupViewBindings, then setupViews,
 * because later steps dereference the bound fields with !!. SignInBannerActivity supplies helpers
 * such as showFragment, checkAppVersion, dispatchRequest, logoutInScope and the appComponent state
 * used here.
 */
class LoginActivity : SignInBannerActivity() {

    /**
     * Reveal icon at the end of the password field. Its touch listener unmasks the password while
     * pressed, and setPasswordIconEnabled hides or shows it around errors.
     */
    private var passwordEndIcon: AppCompatImageView? = null
    /**
     * Assigned in setupViewBindings. onCreate, resetEmailField, onEmailRotateClick and
     * onPasswordClearClick use it with !!, so it must be bound before any of them runs.
     */
    var emailEditText: LocalizedEditText? = null
    /**
     * Assigned in setupViewBindings. The focus listener and the error paths clear its text to mask
     * the password again after a failed attempt.
     */
    var passwordEditText: LocalizedEditText? = null
    private var passwordInputLayout: LocalizedTextInputLayout? = null

    /**
     * The six provider icons are bound in setupViews and get click handlers there.
     * updateSocialIcons then shows or hides each one from its own remote-config flag.
     */
    private var facebookButton: LocalizedImageView? = null
    private var linkedinButton: LocalizedImageView? = null
    private var twitterButton: LocalizedImageView? = null
    private var appleButton: LocalizedImageView? = null
    private var googlePlusButton: LocalizedImageView? = null
    private var yahooButton: LocalizedImageView? = null

    /**
     * onLoginClick sets it to one fixed value and socialLogin sets it to the provider argument.
     * performLogin compares it against fixed values to pick the credential path or the provider
     * path, and trackLoginEvent uses it to pick the analytics payload.
     */
    var socialProvider = DSADF.dsadg("", "")
    /**
     * True only between startLoadingState and stopLoadingState. While it is set,
     * enableLoginButtonState does nothing, so a validation pass cannot re-enable the button during
     * a request.
     */
    private var loading = false
    /**
     * Last input field that gained focus. It is set to the email field in onCreate so that
     * hideKeyboard, which reads its window token with !!, has a view before the first click.
     */
    private var focusedView: View? = null
    /**
     * Set by observePreferences: true once a saved last email has been put into the field, false
     * when there are no saved preferences.
     */
    var hasLastEmail = false

    /**
     * Its loading flag is separate from this activity's loading field. It gates resetEmailField
     * and is set by onCreate and observePreferences. Its preferencesLiveData feeds the email field
     * and the session reset in loginWithCredentials.
     */
    val viewModel: DealerLinkViewModel by viewModels()
    /**
     * The setter cancels the job already stored before replacing it, so at most one validation
     * coroutine started by startLoginJob is active at a time. Assigning null cancels the current
     * one.
     */
    var loginJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. The forgot-password flow launches through it, and
     * every result goes to onLoginResult.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLoginResult(it)
    }

    /**
     * Does nothing unless the email input layout is found. Otherwise it clears error text and
     * error mode on both layouts, drops the field icons, resets the email layout padding to zero,
     * and passes false to setPasswordIconEnabled for the reveal icon.
     */
    fun clearErrors() {
        val inputEmail = findViewById<LocalizedTextInputLayout>(R.id.input_layout_email)
        if(inputEmail != null) {
            inputEmail.error = null
            inputEmail.setPadding(0, 0, 0, 0)
            passwordInputLayout?.error = null
            emailEditText?.clearIcons()
            passwordEditText?.clearIcons()
            setPasswordIconEnabled(false)
            passwordInputLayout?.isErrorEnabled = false
            inputEmail.isErrorEnabled = false
        }
    }

    /**
     * Acts only while the view model's loading flag is false and the email field has focus. The
     * flag is set first, so any later call is blocked until observePreferences clears it again.
     */
    fun resetEmailField() {
        if (!viewModel.loading && emailEditText?.isFocused == true) {
            viewModel.loading = true
            // The text is cleared through runOnUiThread, while the checks and dialog below
            // continue on the calling thread.
            runOnUiThread {
                emailEditText!!.setText(DSADF.dsadg("", ""))
            }
            val biometricEnabled = FcaApplication.isBiometricEnabled()
            val confirmDone = FcaApplication.isStateFlag()
            // If biometrics are enabled but the confirmation state flag has not been set, the
            // enrollment steps are deferred to the dialog's positive callback. The method then
            // returns, so nothing is enrolled if the dialog is dismissed.
            if (biometricEnabled && !confirmDone) {
                showConfirmDialog(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", "")),
                    null,
                    null,
                    { _, _ ->
                        FcaApplication.setStateFlag(true)
                        // Same order as the direct path: store the enabled flag, start enrollment,
                        // reset then set the helper flag, and finally refresh the alert and
                        // biometric icon through showBiometricPromptIfNeeded.
                        DeviceAuthHelper.storeEnabled(this, true)
                        viewModel.startEnrollment()
                        DeviceAuthHelper.resetFlag(this)
                        DeviceAuthHelper.setFlag(this)
                        showBiometricPromptIfNeeded()
                    },
                    null,
                    null,
                    0,
                    false
                )
                return
            }
            viewModel.startEnrollment()
            DeviceAuthHelper.resetFlag(this)
            DeviceAuthHelper.setFlag(this)
            showBiometricPromptIfNeeded()
        }
    }

    /**
     * Clears the email field and starts enrollment, with none of the focus, loading or
     * confirmation checks that resetEmailField applies.
     */
    private fun clearEmailText() {
        emailEditText!!.setText(DSADF.dsadg("", ""))
        viewModel.startEnrollment()
    }

    /**
     * The base class handles the event first. The payload is then matched by equality against two
     * fixed values: the first starts a social login and records a social-click event, and the
     * second opens a URL taken from a localized string. Any other payload is ignored here.
     */
    override fun onEvent(data: Any) {
        super.onEvent(data)
        when(data) {
            DSADF.dsadg("", "") -> {
                // do Social Login
                socialLogin(DSADF.dsadg("", ""))
                trackClick(
                    type = TrackedClickType.SOCIAL_CLICK,
                    value = DSADF.dsadg("", ""),
                    label = DSADF.dsadg("", "")
                )
            }
            DSADF.dsadg("", "") -> {
                AppUtils.openUrl(lookupString(DSADF.dsadg("", "")))
            }
        }
    }

    /**
     * Order matters here: the layout must be inflated before setupViewBindings looks up views, and
     * setupViews dereferences passwordEndIcon, which setupViewBindings assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // show biometric popup by default when showing login screen
        setBiometricPopupOptions(ShowBiometricPopupOptions.SHOW)

        setContentView(R.layout.activity_login)

        setupViewBindings()

        setupViews()

        // Either hands off to the consent SDK's banner or schedules the compatibility popup. The
        // listener registered next is added on every onCreate.
        showBannerOrSplash()
        registerBannerListener()
        // An empty email field sets the view model's loading flag to true, which blocks
        // resetEmailField until observePreferences fills the field from saved preferences and
        // clears the flag.
        viewModel.loading = emailEditText!!.text.toString().isEmpty()
        // get the last email from preferences and set the input text
        focusedView = emailEditText
        observePreferences(emailEditText!!)
        // The original typeface is captured once, so focus changes always bold it from the
        // original and restore that exact typeface on blur, rather than compounding the bolding.
        val emailTypeface = emailEditText!!.typeface
        // The input method service is looked up by name and cast, and it is reused by both focus
        // listeners to show the soft keyboard.
        val inputMethodManager = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        // The email watcher is attached only while the field has focus, so setText calls from
        // observePreferences while the field is unfocused do not reach it. On blur, the spaces are
        // stripped before the watcher is removed, so the watcher still sees that last change.
        emailEditText!!.setOnFocusChangeListener { availableView, hasFocus ->
            val emailInput = emailEditText!!
            if(hasFocus) {
                focusedView = availableView
                val editable = emailInput.text
                if(!TextUtils.isEmpty(editable)) {
                    // Moves the cursor to the end of any existing text. An empty field is skipped.
                    emailInput.setSelection(editable!!.length)
                }
                emailInput.addTextChangedListener(emailTextWatcher)
                emailInput.typeface = boldenTypeface(emailTypeface!!)
                inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
            }
            else {
                resetEmailField()
                emailInput.setText(StringUtils.removeSpace(emailInput.text.toString()))
                emailInput.removeTextChangedListener(emailTextWatcher)
                emailInput.typeface = emailTypeface
            }
        }

        val passwordTypeface = passwordEditText!!.typeface
        // On blur, the password listener detaches its watcher and restarts validation so the
        // button state matches the final text. The elvis return ends the listener if the field
        // reference has been cleared.
        passwordEditText!!.setOnFocusChangeListener { availableView, hasFocus ->
            val passwordField = passwordEditText ?: return@setOnFocusChangeListener
            if(hasFocus) {
                focusedView = availableView
                val editable = passwordField.text
                if(!TextUtils.isEmpty(editable)) {
                    passwordField.setSelection(editable!!.length)
                }
                passwordField.addTextChangedListener(passwordTextWatcher)
                passwordField.typeface = boldenTypeface(passwordTypeface!!)
                inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
            }
            else  {
                passwordField.removeTextChangedListener(passwordTextWatcher)
                startLoginJob()
                passwordField.typeface = passwordTypeface
            }
        }

        // Returning false leaves the editor action, such as Done, to its default handling.
        passwordEditText?.setOnEditorActionListener { _, _, _ ->
            false
        }

        findViewById<LocalizedButton>(R.id.logIn_button)?.setOnClickListener { view ->
            onLoginClick(view)
        }

        // Set color of "remember me checkbox"
        findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.buttonDrawable?.setTint(
            GraphicStyles.getColorByName(getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.backgroundColor
                ?: DSADF.dsadg("", ""))
        )
        findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.setOnClickListener { view ->
            onRememberCheckChanged(view)
        }

        // SpannableString for "forgot password" text view
        val forgot = SpannableString(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        // The underline span covers the whole forgot-password string, from index 0 to its length.
        forgot.setSpan(UnderlineSpan(), 0, forgot.length, 0)
        findViewById<LocalizedTextView>(R.id.forgotPassword)?.text = forgot
        findViewById<LocalizedTextView>(R.id.forgotPassword)?.setOnClickListener(DebouncedClickListener { view ->
            onForgotPasswordClick(view)
        })

        // display registration link
        val regTv = findViewById<LocalizedTextView>(R.id.register_tv)
        // LinkMovementMethod is required for the clickable span appended below to receive taps.
        if (regTv != null) {
            regTv.movementMethod = LinkMovementMethod.getInstance()
            val registerBuilder = SpannableStringBuilder()
            registerBuilder.append(lookupString(DSADF.dsadg("", "")))
            registerBuilder.append(DSADF.dsadg("", ""))
            // The first lambda builds the link text and the second receives the click, which goes
            // to onRegisterClick.
            registerBuilder.appendClickableSpans(
                { _: SpannableStringBuilder ->
                    val loginTextColor = getBrandGraphicEntity().loginTint
                    val colorspan = ForegroundColorSpan(loginTextColor)
                    // The builder length is recorded before the link text is appended, so the
                    // color span covers only the link. For example, a 20-character prefix plus
                    // separator and an 8-character link colors indices 20 to 28.
                    val registerLengthSpan = registerBuilder.length
                    registerBuilder.appendLinkSpan(DSADF.dsadg("", "")
                    ) { b1: SpannableStringBuilder ->
                        b1.append(lookupString(DSADF.dsadg("", "")))
                    }
                    // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the span's
                    // start, but not to text inserted at its end.
                    registerBuilder.setSpan(
                        colorspan,
                        registerLengthSpan,
                        registerBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                },
                { onRegisterClick(it) }
            )
            // Stored as an immutable SpannedString copy, so later edits to the builder do not
            // change the displayed text.
            regTv.text = SpannedString(registerBuilder)
        }

        // Also re-run from onRemoteConfigChanged whenever the remote-config LiveData changes.
        updateRegisterVisibility()

        // SpannableString for the demo button
        val loginToPleasure = SpannableString(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        loginToPleasure.setSpan(UnderlineSpan(), 0, loginToPleasure.length, 0)
        val version = DSADF.dsadg("", "")

        // The localized version label is formatted with the version value as its argument.
        findViewById<LocalizedTextView>(R.id.tvAppVersion)?.text = lookupString(DSADF.dsadg("", ""), "$version")

        if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
            // the result of this comparison is not used
            DSADF.dsadg("", "").lowercase(Locale.ROOT) == DSADF.dsadg("", "")
        }
        else {
            // When the remote-config flag is off, the divider and the demo button are hidden. The
            // demo button below still gets its text and listener either way.
            findViewById<View>(R.id.view_login)?.let { it.makeGone() }
            findViewById<LocalizedTextView>(R.id.demo_mode_button)?.let { it.makeGone() }
        }
        //If demo mode button is visible
        findViewById<LocalizedTextView>(R.id.demo_mode_button)?.apply {
            // The underline is applied both as a span over the whole label and as the paint flag,
            // which replaces any other paint flags on the view.
            val spannableDemoModeString = lookupString(DSADF.dsadg("", ""))
            val demoModeSpannableString = SpannableString(spannableDemoModeString)
            demoModeSpannableString.setSpan(UnderlineSpan(), 0, spannableDemoModeString.length, 0)
            text = demoModeSpannableString
            paintFlags = Paint.UNDERLINE_TEXT_FLAG

            setOnClickListener { view ->
                onDemoModeClick(view)
            }
        }

        // launch the input validation routine
        startLoginJob()

        // animate the logo away after a short delay
        scheduleLayoutTransition()

        //Show biometric dialog before login
        showBiometricPromptIfNeeded()
        findViewById<ImageView>(R.id.compatibility_info)?.setOnClickListener { view ->
            onCompatibilityInfoClick(view)
        }

        // enrollment
        viewModel.enrollResult.observeData(this) {
            onDealerEnrollmentLink(it)
        }
        // relink
        viewModel.dealerLinkResult.observeData(this) {
            onDealerChangeAccountLink(it)
        }

        // For debugging purposes only
        if (DSADF.dsadg("", "").startsWith(DSADF.dsadg("", "")) ||
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", "")) ||
            Logger.isLoggingEnabled()) {
                findViewById<LocalizedTextView>(R.id.tvAppVersion)?.setOnClickListener{onDebugMenuClick(it)}
        }

        // Monitor changes in Connected State
        FcaApplication.getApplication().remoteConfigLoaded.observe(this) { onRemoteConfigChanged(it) }
    }

    /**
     * Variant of showPopup with the intro content.
     */
    private fun showPopupNow() {
        showPopup(showIntro = true)
    }

    /**
     * Removes the background layouts from accessibility before adding the compatibility fragment
     * to popup_container, so screen readers focus on the popup. Nothing here sets them back.
     */
    fun showPopup(showIntro: Boolean) {
        setLayoutsVisibility(false)
        showFragment(CompatibilityInfoDialogFragment.newInstance(showIntro), R.id.popup_container, true, false)
    }

    /**
     * Walks every descendant of the main container except the home logo, then every descendant of
     * the terms container, and sets each one's importance for accessibility from the flag.
     */
    fun setLayoutsVisibility(visible: Boolean) {
        findViewById<ConstraintLayout>(R.id.container)?.forEachDescendant {
            if(it.id != R.id.logo_home) {
                it.setImportantForAccessibilityFlag(visible)
            }
        }
        findViewById<LinearLayout>(R.id.login_terms_container)?.forEachDescendant {
            it.setImportantForAccessibilityFlag(visible)
        }
    }

    /**
     * Handler() with no looper binds to the calling thread's looper, so this must be called on the
     * main thread. runLayoutTransition runs one second later.
     */
    fun scheduleLayoutTransition() {
        Handler().postDelayed({
            runLayoutTransition()
        }, 1000)
    }

    /**
     * beginDelayedTransition must be called before the visibility changes below, so the changes
     * are captured and animated. ChangeBounds runs for 1000 ms with a slight overshoot (tension
     * 0.15), and the fade runs for 350 ms after a 400 ms delay.
     */
    private fun runLayoutTransition() {
        // Define TransitionSequence
        val set = TransitionSet()
            .addTransition(
                ChangeBounds()
                    .setDuration(1000L)
                    .setInterpolator(AnticipateOvershootInterpolator(0.15f))
            )
            .addTransition(Fade().setDuration(350L)
                .setStartDelay(400L))
        TransitionManager.beginDelayedTransition(findViewById<ViewGroup>(R.id.container), set)
        // reconstruct layout
        findViewById<Space>(R.id.logo_space)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.container_no_logo)?.show()
        findViewById<ConstraintLayout>(R.id.buttons_layout)?.show()
        // The social-login row appears only if at least one of the six provider flags is on.
        findViewById<ConstraintLayout>(R.id.socialLogin_layout)?.setVisible(shouldShowSocialLogin())
        findViewById<LinearLayout>(R.id.login_terms_container)?.show()

        // Adds a global layout listener each time this method runs. Every later layout pass then
        // re-checks whether the keyboard covers the screen.
        val container = findViewById<ConstraintLayout>(R.id.login_container)?.viewTreeObserver

        // add a listener
        container?.addOnGlobalLayoutListener {
            onKeyboardLayoutChanged()
        }
    }

    /**
     * Computes how much of the root view the visible window frame is missing. For example, a 2400
     * px root with a 1500 px visible frame gives 900 px, which is over 500, so the terms are
     * hidden. A 2300 px frame gives 100 px, so they are shown. If the container is missing, the
     * root height counts as 0 and the terms are shown.
     */
    private fun onKeyboardLayoutChanged() {
        val rect = Rect()
        // rect will be populated with the visible area of the window
        findViewById<ConstraintLayout>(R.id.login_container)?.getWindowVisibleDisplayFrame(rect)
        val heightDiff = (findViewById<ConstraintLayout>(R.id.login_container)?.rootView?.height ?: 0) - (rect.bottom - rect.top)

        if (heightDiff > 500) { // if more than 500 pixels, its probably the keyboard...
            findViewById<LinearLayout>(R.id.login_terms_container)?.hide()
        }
        else {
            findViewById<LinearLayout>(R.id.login_terms_container)?.show()

        }
    }

    /**
     * True if any of six remote-config booleans is true. Firebase Remote Config returns false for
     * keys that have no value.
     */
    private fun shouldShowSocialLogin() =  Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) ||
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) ||
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) ||
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) ||
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) ||
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /**
     * When the seapInitialized flag is set, shows an alert dialog once and clears the flag, so
     * later calls skip the dialog. The biometric icon's visibility is refreshed on every call.
     */
    fun showBiometricPromptIfNeeded() {
        if (appComponent.seapInitialized) {
            createAlertDialog(parentActivity, DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", "")),
                    null,
                    null,
                    { dialog, _ ->
                        dialog.dismiss()
                    },
                    null,
                    null, 0, true)
            appComponent.seapInitialized = false
        }
        // Update Biometric icon visibility
        updateBiometricIcon()
    }

    /**
     * Binds the four views used by the other methods. The reveal icon's touch listener unmasks the
     * password on ACTION_DOWN and masks it again on ACTION_UP, and consumes both events. Any other
     * action is not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupViewBindings() {
        passwordEndIcon = findViewById<AppCompatImageView>(R.id.password_end_icon)
        passwordInputLayout = findViewById<LocalizedTextInputLayout>(R.id.input_layout_password)
        emailEditText = findViewById<LocalizedEditText>(R.id.email_editText)
        passwordEditText = findViewById<LocalizedEditText>(R.id.password_editText)

        passwordEndIcon?.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    togglePasswordVisibility(false)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    togglePasswordVisibility(true)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Applies the brand background and logos, binds the social icons and tints them and the text
     * links with loginTint. Views looked up without ?. here are assumed to exist in the layout.
     */
    private fun setupViews() {
        // set login background
        findViewById<View>(R.id.login_container).background = getDrawable(getBackgroundResId())
        // setup bigger logo
        findViewById<ImageView>(R.id.logo_home).apply {
            this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
            // check if filename is valid
            val homeSub = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]
            // The sub-logo and its spacer are shown only when a brand icon entry exists for a
            // fixed key and its filename differs from a fixed value.
            if(homeSub != null && DSADF.dsadg("", "") != homeSub.filename) {
                // show the sub logo
                findViewById<ImageView>(R.id.logo_home_sub)?.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                findViewById<ImageView>(R.id.logo_home_sub)?.show()

                // also show the space
                findViewById<Space>(R.id.logo_space)?.show()
            }

            // The logo opens the debug menu only when logging is enabled.
            if (Logger.isLoggingEnabled()) {
                setOnClickListener { view ->
                    onLogoClick(view)
                }
            }
        }

        // Class text with the password variation, so the field starts masked, matching
        // togglePasswordVisibility(true).
        passwordEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // set image resource icons
        findViewById<LocalizedImageView>(R.id.apple_imageView).apply {
            this.setImageResource(R.drawable.ic_apple)
            appleButton = this
        }
        findViewById<LocalizedImageView>(R.id.linkedin_imageView).apply {
            this.setImageResource(R.drawable.ic_linkedin)
            linkedinButton = this
        }
        findViewById<LocalizedImageView>(R.id.facebook_imageView).apply {
            this.setImageResource(R.drawable.ic_facebook)
            facebookButton = this
        }
        findViewById<LocalizedImageView>(R.id.twitter_imageView).apply {
            this.setImageResource(R.drawable.ic_twitter)
            twitterButton = this
        }
        findViewById<LocalizedImageView>(R.id.google_plus_imageView).apply {
            this.setImageResource(R.drawable.ic_google)
            googlePlusButton = this
        }
        findViewById<LocalizedImageView>(R.id.yahoo_imageView).apply {
            this.setImageResource(R.drawable.ic_yahoo)
            yahooButton = this
        }
        val biometricImage = getBrandGraphicEntity().loginTint
        // Set image view color to remote color set
        findViewById<ImageView>(R.id.biometrics_imageView)?.setColorFilter(
            biometricImage,
            PorterDuff.Mode.SRC_ATOP
        )
        // Set biometric info icon color
        findViewById<ImageView>(R.id.compatibility_info)?.setColorFilter(
        biometricImage,
        PorterDuff.Mode.SRC_ATOP
        )
        // Set remember me checkbox text color
        findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.setTextColor(biometricImage)
        // Set forgot password text color
        findViewById<LocalizedTextView>(R.id.forgotPassword)?.setTextColor(biometricImage)

        findViewById<LocalizedTextView>(R.id.login_with_tv)?.setTextColor(biometricImage)
        // Set app version text color
        findViewById<LocalizedTextView>(R.id.tvAppVersion)?.setTextColor(biometricImage)
        // Set app demo button text color
        findViewById<LocalizedTextView>(R.id.demo_mode_button)?.setTextColor(biometricImage)
        // Set register text color
        findViewById<LocalizedTextView>(R.id.register_tv)?.setTextColor(biometricImage)

        // Uses !!, which relies on setupViewBindings having run first.
        passwordEndIcon!!.setColorFilter(biometricImage, PorterDuff.Mode.SRC_ATOP)

        appleButton?.setOnClickListener {
            onAppleClick(it)
        }
        linkedinButton?.setOnClickListener {
            onLinkedinClick(it)
        }
        facebookButton?.setOnClickListener {
            onFacebookClick(it)
        }
        twitterButton?.setOnClickListener {
            onTwitterClick(it)
        }
        googlePlusButton?.setOnClickListener {
            onGoogleClick(it)
        }
        yahooButton?.setOnClickListener {
            onYahooClick(it)
        }
        findViewById<ImageView>(R.id.biometrics_imageView)?.let {
            it.setImageDrawable(getDrawable(R.drawable.ic_icon_biometrics))

            it.setOnClickListener { view ->
                onBiometricClick(view)
            }
        }
        // disable login button on launch
        disableLoginButtonState()
    }

    /**
     * Created lazily on first focus. The same instance is reused, so each
     * removeTextChangedListener call matches the earlier add.
     */
    val emailTextWatcher: TextWatcher by lazy {
        FocusTextWatcher(this@LoginActivity)
    }

    /**
     * Same pattern as the email watcher, built around this activity.
     */
    val passwordTextWatcher: TextWatcher by lazy {
        BiometricsTextWatcher(this@LoginActivity)
    }

    private fun onLogoClick(view: View) {
        openDebugMenu()
    }

    /**
     * The Apple icon does not start a login. It only shows an informational popup.
     */
    private fun onAppleClick(view: View) {
        showAlertPopup()
    }

    /**
     * Each provider handler passes its own fixed provider value to socialLogin and then records a
     * social-click analytics event with its own label.
     */
    private fun onLinkedinClick(view: View) {
        socialLogin(DSADF.dsadg("", ""))
        trackClick(
            type = TrackedClickType.SOCIAL_CLICK,
            value = DSADF.dsadg("", ""),
            label = DSADF.dsadg("", "")
        )
    }

    private fun onFacebookClick(view: View) {
        socialLogin(DSADF.dsadg("", ""))
        trackClick(
            type = TrackedClickType.SOCIAL_CLICK,
            value = DSADF.dsadg("", ""),
            label = DSADF.dsadg("", "")
        )
    }

    private fun onTwitterClick(view: View) {
        socialLogin(DSADF.dsadg("", ""))
        trackClick(
            type = TrackedClickType.SOCIAL_CLICK,
            value = DSADF.dsadg("", ""),
            label = DSADF.dsadg("", "")
        )
    }

    private fun onGoogleClick(view: View) {
        socialLogin(DSADF.dsadg("", ""))
        trackClick(
            type = TrackedClickType.SOCIAL_CLICK,
            value = DSADF.dsadg("", ""),
            label = DSADF.dsadg("", "")
        )
    }

    private fun onYahooClick(view: View) {
        socialLogin(DSADF.dsadg("", ""))
        trackClick(
            type = TrackedClickType.SOCIAL_CLICK,
            value = DSADF.dsadg("", ""),
            label = DSADF.dsadg("", "")
        )
    }

    /**
     * The alert body is formatted with the app name from a string resource. It has one button with
     * id -1 and is shown in popup_container.
     */
    private fun showAlertPopup() {
        showFragment(
            AlertHost.create(
                title = lookupString(DSADF.dsadg("", "")),
                body = lookupString(DSADF.dsadg("", ""), getString(ZeteticR.string.app_name)),
                buttons = arrayListOf(Pair(lookupString(DSADF.dsadg("", "")), -1)),
                tag = DSADF.dsadg("", "")
            ), R.id.popup_container, true, false)
    }

    private fun onBiometricClick(view: View) {
        startBiometricAuth()
    }

    /**
     * validateInput runs on the main dispatcher inside lifecycleScope, so it is cancelled when the
     * activity is destroyed. The loginJob setter cancels any earlier run first.
     */
    fun startLoginJob() {
        loginJob = lifecycleScope.launch(Dispatchers.Main) {
            validateInput(this@LoginActivity)
        }
    }

    /**
     * Disables the button and applies the brand's disabled style and alpha. If the brand entry has
     * no alpha, 1.0 is used.
     */
    fun disableLoginButtonState() {
        findViewById<LocalizedButton>(R.id.logIn_button)?.apply {
            isEnabled = false
            applyTextStyle(this, getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.font ?: DSADF.dsadg("", ""))
            background.setColorFilter(GraphicStyles.getColorByName(
                getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.backgroundColor ?: DSADF.dsadg("", "")
            ), PorterDuff.Mode.SRC_ATOP)

            alpha = getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.alpha ?: 1.0f
        }
    }

    /**
     * Ignored while the loading flag is set. Otherwise it enables the button, restores full alpha
     * and, when the two fixed values compare equal ignoring case, makes the background fully
     * opaque (255).
     */
    fun enableLoginButtonState() {
        findViewById<LocalizedButton>(R.id.logIn_button)?.let {
            if (!loading) {
                it.isEnabled = true
                applyTextStyle(it, getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.font ?: DSADF.dsadg("", ""))
                it.background.setColorFilter(GraphicStyles.getColorByName(
                    getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.backgroundColor ?: DSADF.dsadg("", "")
                ), PorterDuff.Mode.SRC_ATOP)
                if(DSADF.dsadg("", "").equals(DSADF.dsadg("", ""), true)) {
                    it.background.alpha = 255
                }
                it.alpha = 1.0f
            }
        }

    }

    /**
     * The icon is shown only when fingerprint hardware is available and the biometric intro has
     * been seen. Otherwise it is gone. The method returns if the view is not in the layout.
     */
    private fun updateBiometricIcon() {
        val biometricIcon = findViewById<ImageView>(R.id.biometrics_imageView) ?: return
        if (DeviceAuthHelper.isFingerprintAvailable(this) && DeviceAuthHelper.hasSeenIntro(this)) {
            if (DeviceAuthHelper.hasSeenIntro(this)) {
                biometricIcon.show()
            }
        } else {
            biometricIcon.makeGone()
        }
    }

    /**
     * The keyboard is hidden first, which also restarts validation. When offline, only a bottom
     * connection-error banner is shown and socialProvider is left unchanged.
     */
    private fun onLoginClick(view: View) {
        hideKeyboard()
        if(NetworkHelper.isNetworkAvailable(this)) {
            showFragment(LoginLoaderFragment.newInstance(), R.id.loader_container, true, false)
            // Resetting socialProvider to this value steers performLogin to the credential path.
            socialProvider = DSADF.dsadg("", "")
            startLoadingState()
            // check minimum version level first
            checkAppVersion()
        }
        else {
            // show no network error
            showBanner(supportFragmentManager, BannerType.ERROR_CONNECTION,
                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                StringUtils.getStringfromJson(DSADF.dsadg("", "")), position = BannerPosition.BOTTOM)
        }
    }

    /**
     * The base class's pending-state hook opens the biometric prompt from this screen.
     */
    override fun clearPendingState() {
        startBiometricAuth()
    }

    /**
     * Opens up the Biometric login dialog
     */
    private fun startBiometricAuth() {
        // Runs only when fingerprint hardware is available and the intro has been seen. Each call
        // builds a new single-thread executor, so BiometricAuthCallback is invoked off the main
        // thread.
        if (DeviceAuthHelper.isFingerprintAvailable(this) &&
            DeviceAuthHelper.hasSeenIntro(this)
        ) {
            val myExecutor = Executors.newSingleThreadExecutor()
            val myBiometricPrompt = BiometricPrompt(this, myExecutor, BiometricAuthCallback(this))

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(lookupString(DSADF.dsadg("", "")))
                .setSubtitle(lookupString(DSADF.dsadg("", "")))
                .setNegativeButtonText(lookupString(DSADF.dsadg("", "")))
                .build()

            // When a cipher can be created, authentication is bound to it through a CryptoObject
            // and the method returns. Otherwise a plain prompt without crypto is shown.
            val cipher = createCipher(DSADF.dsadg("", ""), true)
            if (cipher != null) {
                myBiometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                return
            }
            myBiometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Mirrors resetEmailField's confirmation gate, then enters the loading state and checks the
     * app version. socialProvider is stored before the dialog, so it keeps the chosen provider
     * even if the dialog is dismissed.
     */
    fun socialLogin(provider: String) {
        hideKeyboard()
        if (NetworkHelper.isNetworkAvailable(this)) {
            socialProvider = provider
            val biometricEnabled = FcaApplication.isBiometricEnabled()
            val confirmDone = FcaApplication.isStateFlag()
            if (biometricEnabled && !confirmDone) {
                showConfirmDialog(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", "")),
                    null,
                    null,
                    { _, _ ->
                        FcaApplication.setStateFlag(true)
                        DeviceAuthHelper.storeEnabled(this, true)
                        viewModel.startEnrollment()
                        DeviceAuthHelper.resetFlag(this)
                        DeviceAuthHelper.setFlag(this)
                        startLoadingState()
                        checkAppVersion()
                    },
                    null,
                    null,
                    0,
                    false
                )
                // Returning here means the login continues only from the dialog's positive
                // callback.
                return
            }
            viewModel.startEnrollment()
            DeviceAuthHelper.resetFlag(this)
            DeviceAuthHelper.setFlag(this)
            startLoadingState()
            checkAppVersion()
            return
        }
        // Offline path: a bottom connection-error banner, with socialProvider left as it was.
        showBanner(supportFragmentManager, BannerType.ERROR_CONNECTION,
            StringUtils.getStringfromJson(DSADF.dsadg("", "")),
            StringUtils.getStringfromJson(DSADF.dsadg("", "")), position = BannerPosition.BOTTOM)
    }

    /**
     * Writes the provider both to appComponent and to the session's remoteCommandId and saves the
     * session before requesting vehicle access. Each call adds another observer tied to this
     * activity's lifecycle.
     */
    fun socialProviderLogin(provider: String) {
        // set remote command Id
        appComponent.remoteCommandId = provider
        // setup session
        val dummySession = viewModel.userSession
        dummySession.remoteCommandId = provider
        viewModel.saveUserSession(dummySession)

        Logger.appendLog("${LoginActivity::class.java.simpleName} LOGIN SOCIAL : START")
        val liveData = FcaApplication.appRepository.loadVehicleAccess(provider, parentActivity)
        liveData.observe(this) {
            onSocialLoginResult(it)
        }
    }

    /**
     * SUCCESS completes the login, stores the current time in milliseconds under a preference key
     * using asynchronous apply(), marks remoteActive and dispatches the next request. ERROR
     * restores the form. Any other status, or a null resource, does nothing.
     */
    private fun onSocialLoginResult(i: Resource<*>?) {
        when(i?.status) {
            Resource.Status.SUCCESS -> {
                onLoginSuccess()
                DeviceAuthHelper.getPrefs(this@LoginActivity).edit().apply {
                    putLong(DSADF.dsadg("", ""), System.currentTimeMillis())
                    apply()
                }
                appComponent.remoteActive = true
                // dispatch API request
                dispatchRequest()
            }
            Resource.Status.ERROR -> {
                stopLoadingState()
                // We will hide the password before displaying error icons
                passwordEditText?.setText(DSADF.dsadg("", ""))
                setPasswordIconEnabled(true)
                // The email and password error icons appear only for two detail values. The error
                // is always passed to dispatchAction and the session state is reset.
                if (i.detail == DSADF.dsadg("", "") || i.detail == DSADF.dsadg("", "")) {
                    showFieldErrorIcons()
                }
                dispatchAction(i.message, i.detail, true)
                resetSessionState()
            }
            else -> {

            }
        }
    }

    /**
     * Chooses the path from socialProvider. The first value logs in with the trimmed fields, the
     * remember flag from the checkbox and biometric set to true, then removes a preference key.
     * The second value logs in with every default. Any other value except the third starts a
     * provider login. The third value does nothing.
     */
    fun performLogin() {
        if (socialProvider == DSADF.dsadg("", "")) {
            val rememberMe = findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.isChecked ?: false
            val email = emailEditText?.text.toString().trim()
            loginWithCredentials(email, passwordEditText?.text.toString().trim(), true, rememberMe)
            DeviceAuthHelper.getPrefs(this).edit()
                .remove(DSADF.dsadg("", ""))
                .apply()
            return
        }
        if (socialProvider == DSADF.dsadg("", "")) {
            loginWithCredentials()
            return
        }
        if (socialProvider != DSADF.dsadg("", "")) {
            socialProviderLogin(socialProvider)
        }
    }

    /**
     * If saved preferences exist and their last email differs from the entered one, the session
     * state is reset. Null preferences skip the reset. Removing the preferences observers stops
     * observePreferences from overwriting the email field while the request runs.
     */
    fun loginWithCredentials(email: String = DSADF.dsadg("", ""), password: String = DSADF.dsadg("", ""), remember: Boolean = false, biometric: Boolean = false) {
        val preferences = viewModel.preferencesLiveData.value
        // if the saved email differs from the entered one, reset the session state
        if (preferences != null && preferences.lastEmail != email) {
            resetSessionState()
        }
        // set observers to null
        viewModel.preferencesLiveData.removeObservers(this)

        // Reset remote command Id
        appComponent.remoteCommandId = DSADF.dsadg("", "")
        // setup session
        val dummySession = viewModel.userSession
        dummySession.remoteCommandId = DSADF.dsadg("", "")
        viewModel.saveUserSession(dummySession)

        Logger.appendLog("${LoginActivity::class.java.simpleName} LOGIN : START")
        val liveData = FcaApplication.appRepository.loginUser(email, password, parentActivity, remember, biometric)
        liveData.observe(this) {
            onCredentialLoginResult(remember, email, password, biometric, it)
        }
    }

    /**
     * The remember, email, password and biometric values are captured so the legacy path can retry
     * the same login. A null resource or a non-terminal status is ignored.
     */
    private fun onCredentialLoginResult(remember: Boolean, email: String, password: String, biometric: Boolean, i: Resource<*>?) {
        when(i?.status) {
            Resource.Status.SUCCESS -> {
                onLoginSuccess(remember)
                DeviceAuthHelper.getPrefs(this@LoginActivity).edit().apply {
                    putLong(DSADF.dsadg("", ""), System.currentTimeMillis())
                    apply()
                }
                appComponent.remoteActive = true
                // Only the credential path sets the first-run flag. The social success path does
                // not.
                FcaApplication.setFirstRun(true)
                // dispatch API request
                dispatchRequest()
            }
            Resource.Status.ERROR -> {
                // The error handling depends on the detail value. Most branches stop the loading
                // state through showLoginErrorMessage or resetLoginUi. The legacy branch leaves
                // the form in the loading state until its callback finishes.
                when(i.detail) {
                    DSADF.dsadg("", "") -> {
                        showLoginErrorMessage(i.message, DSADF.dsadg("", ""))
                    }
                    DSADF.dsadg("", "") -> {
                        // show terms modal
                        val intent = Intent(parentActivity, OverlayActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra(DSADF.dsadg("", ""), OverlayActivity.OverlayContents.OverlayActivityContent.PROFILE_INCOMPLETE_GIGYA)
                        startActivityWithAnimation(intent, false)
                        resetLoginUi()
                    }
                    DSADF.dsadg("", "") -> {
                        navigateToTerms()
                    }
                    DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                        // When the region feature is enabled, these two details retry through the
                        // legacy endpoint with the entered credentials. The result goes to
                        // onLegacyLoginResult, and a Volley failure goes to onLegacyLoginError.
                        if (isRegionFeatureEnabled(DSADF.dsadg("", ""))) {
                            val model = LoginLegacyModel(email, password, DSADF.dsadg("", ""), biometric, DSADF.dsadg("", ""))
                            (serviceApi as ServiceSchedulerApi).loginLegacy(model, {
                                onLegacyLoginResult(email, password, remember, biometric, it)
                            }, { onLegacyLoginError(it) })

                        } else {
                            showLoginErrorMessage(i.message, i.detail)
                        }
                    }

                    DSADF.dsadg("", "") -> {
                        handleAccountError()
                        resetLoginUi()
                    }
                    else -> {
                        // The error overlay is suppressed only for one particular detail value.
                        showLoginErrorMessage(i.message, i.detail,
                            displayErrorOverlay = i.detail != DSADF.dsadg("", ""))
                    }
                }

            }
            else -> {

            }
        }
    }

    /**
     * Inside the let block, it refers to the session response, and inside run it refers to the
     * legacy model. One error code re-runs loginWithCredentials with the same arguments. Any other
     * code shows that code. A missing session response shows the model's error details.
     */
    private fun onLegacyLoginResult(email: String, password: String, remember: Boolean, biometric: Boolean, it: LoginLegacyModel) {
        it.sessionResponse?.let {
            if (it.errorCode == DSADF.dsadg("", "")) {
                // continue with existing saved session
                loginWithCredentials(email, password, remember, biometric)
            } else {
                showLoginErrorMessage(DSADF.dsadg("", ""), it.errorCode)
            }
        } ?: run {
            showLoginErrorMessage(it.errorDetails, it.errorCode)
        }
    }

    /**
     * Shows the body and error name from the ApiException carried as the Volley error's cause.
     */
    private fun onLegacyLoginError(it: VolleyError) {
        val apiException = it.cause as ApiException
        // display error
        showLoginErrorMessage(apiException.body, apiException.errorName)
    }

    /**
     * Masks the password by clearing it, hides the reveal icon and stops loading, which restarts
     * validation and dismisses the loader. It then shows the banner and field error icons, and
     * calls logoutInScope with the overlay flag.
     */
    fun showLoginErrorMessage(message: String?, detail: String?, displayErrorOverlay: Boolean = true) {
        // We will hide the password before displaying error icons
        passwordEditText?.setText(DSADF.dsadg("", ""))
        setPasswordIconEnabled(true)
        // stop loading state
        stopLoadingState()

        showErrorBanner(message, detail)
        // show error icon
        showFieldErrorIcons()
        logoutInScope(displayErrorOverlay)
    }

    /**
     * The same form reset as showLoginErrorMessage, without a banner, error icons or logout.
     */
    private fun resetLoginUi() {
        // We will hide the password before displaying error icons
        passwordEditText?.setText(DSADF.dsadg("", ""))
        setPasswordIconEnabled(true)
        // stop UI state
        stopLoadingState()
    }

    /**
     * Records the failed-login analytics event before marking both fields with the orange fail
     * icon on the right.
     */
    private fun showFieldErrorIcons() {
        trackLoginEvent()

        setPasswordIconEnabled(true)
        emailEditText?.setIcon(LocalizedEditText.IconPosition.RIGHT, R.drawable.ic_fail, R.color.aa_orange)
        passwordEditText?.setIcon(LocalizedEditText.IconPosition.RIGHT, R.drawable.ic_fail, R.color.aa_orange)
    }

    /**
     * Saved preferences fill the email field and clear the view model's loading flag, so
     * resetEmailField can run. Null preferences clear the field and set the flag to block it.
     * Because LiveData already delivers on the main thread, runOnUiThread runs the block at once.
     */
    fun observePreferences(emailField: LocalizedEditText) {
        val dataFormPreferences = viewModel.preferencesLiveData
        dataFormPreferences.observe(this) {
            runOnUiThread {
                if(it != null) {
                    emailField.setText(it.lastEmail)
                    // since email field has been populated, allow check to run on text changed
                    viewModel.loading = false
                    hasLastEmail = true
                }
                else {
                    emailField.setText(DSADF.dsadg("", ""))
                    // disallow check to run on text changed
                    viewModel.loading = true
                    hasLastEmail = false
                }
            }
        }
    }

    /**
     * loading is set before disableLoginButtonState, so a validation pass that is still running
     * cannot turn the button back on. Every view in the login container is disabled recursively.
     */
    fun startLoadingState() {
        loading = true
        findViewById<LocalizedButton>(R.id.logIn_button)?.setLoading(loading)

        // disable all input views
        findViewById<ConstraintLayout>(R.id.login_container)?.setEnabledRecursively(false)
        // disable login button
        disableLoginButtonState()
    }

    /**
     * loading is cleared before startLoginJob, so the new validation pass is allowed to enable the
     * button again.
     */
    fun stopLoadingState() {
        loading = false
        findViewById<LocalizedButton>(R.id.logIn_button)?.setLoading(loading)

        // enable all input views
        findViewById<ConstraintLayout>(R.id.login_container)?.setEnabledRecursively(true)
        // (re)enable login button
        startLoginJob()
        // dismiss the loader if it is shown
        dismissOverlayFragment()
    }

    /**
     * Hands all permission results straight to the base class.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Sends one analytics action with a two-entry map. The first fixed provider value gets one
     * payload, and every other value gets the other.
     */
    fun trackLoginEvent() {
        when(socialProvider) {
            DSADF.dsadg("", "") -> {
                val trackInfo: HashMap<String, String> = HashMap()
                trackInfo[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                trackInfo[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                AnalyticsTracker.trackAction(this, null, DSADF.dsadg("", ""), trackInfo)
            }
            else -> {
                val trackInfo: HashMap<String, String> = HashMap()
                trackInfo[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                trackInfo[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                AnalyticsTracker.trackAction(this, null, DSADF.dsadg("", ""), trackInfo)
            }
        }
    }

    /**
     * If the compatibility popup or the alert popup is visible, back only runs the default
     * handling. Otherwise it also calls finishAffinity, which closes this activity and those below
     * it in the task that share its affinity.
     */
    override fun onBackPressed() {
        // check if compatibilityInfoDialog is shown
        val compatibilityInfoDialog = supportFragmentManager.findFragmentByTag(CompatibilityInfoDialogFragment::class.java.canonicalName)
        // check if alert dialog is shown
        val alertDialog = supportFragmentManager.findFragmentByTag(AlertHost::class.java.canonicalName)
        if ((compatibilityInfoDialog != null && compatibilityInfoDialog.isVisible) ||
            (alertDialog != null && alertDialog.isVisible)) {
            super.onBackPressed()
        }
        else {
            super.onBackPressed()
            finishAffinity()
        }
    }

    /**
     * The loader is found by its canonical class name tag. If it is visible, the top back-stack
     * entry is popped at once. Nothing happens when the loader is absent or hidden.
     */
    fun dismissOverlayFragment() {
        // check if loader dialog is shown
        val loaderDialog = supportFragmentManager.findFragmentByTag(LoginLoaderFragment::class.java.canonicalName)
        if (loaderDialog != null && loaderDialog.isVisible) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Relies on focusedView, which onCreate sets, being non-null. It also restarts validation so
     * the button state matches the fields.
     */
    fun hideKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(focusedView!!.windowToken, 0)
        startLoginJob()
    }

    /**
     * Passes the flag straight to setGoneIf on the reveal icon. The error paths pass true and
     * clearErrors passes false.
     */
    fun setPasswordIconEnabled(enabled: Boolean) {
        passwordEndIcon?.let { it.setGoneIf(enabled) }
    }

    /**
     * show set to true masks the password with the "view" icon and the V_ENR_006 description.
     * false unmasks it with view_hidden and V_ENR_005. The cursor is read before the
     * transformation changes and restored afterwards. A selectionEnd of -1 means there is no
     * selection, so nothing is restored.
     */
    fun togglePasswordVisibility(show: Boolean) {
        val editText = passwordInputLayout?.editText
        if(editText != null) {
            // set image resource
            val resource = if(show) R.drawable.view else R.drawable.view_hidden
            // show description
            val description = resources.getTextArray(if(show) R.array.V_ENR_006 else R.array.V_ENR_005)
            passwordEndIcon?.setFormattedDescription(description)

            passwordEndIcon?.setImageDrawable(ContextCompat.getDrawable(applicationContext, resource))
            // get cursor from selection
            val start = editText.selectionEnd
            // set transformation to be that of password
            passwordEditText?.transformationMethod = if(show) PasswordTransformationMethod.getInstance() else null
            // set cursor at its position
            if(start >= 0) {
                passwordEditText?.setSelection(start)
            }
        }
    }

    /**
     * Only RESULT_OK from the forgot-password flow shows the success banner. Any other result code
     * is ignored.
     */
    private fun onLoginResult(result: ActivityResult) {
        // show a success banner when the forgot password flow returns OK
        if(result.resultCode == Activity.RESULT_OK) {
            showBanner(supportFragmentManager, BannerType.SUCCESS,
            lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
        }
    }

    private fun onForgotPasswordClick(view: View) {
        val forgotPasswordIntent = Intent(applicationContext, ForgotPasswordActivity::class.java)
        // Pre-fills the forgot-password screen with the current email text.
        forgotPasswordIntent.putExtra(DSADF.dsadg("", ""), emailEditText?.text.toString())
        loginLauncher.launch(forgotPasswordIntent)
    }

    /**
     * Re-tints the checkbox from the brand button configuration on every click, in the same way
     * onCreate sets the first tint.
     */
    private fun onRememberCheckChanged(view: View) {
        if (findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.isChecked == true) {
            findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.buttonDrawable?.setTint(
                GraphicStyles.getColorByName(getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.backgroundColor
                    ?: DSADF.dsadg("", ""))
            )
        } else {
            findViewById<LocalizedCheckBox>(R.id.checkBoxRemember)?.buttonDrawable?.setTint(
                GraphicStyles.getColorByName(getBrandGraphicEntity().buttons[DSADF.dsadg("", "")]?.backgroundColor
                    ?: DSADF.dsadg("", ""))
            )
        }
    }

    /**
     * Records a register click, then opens account creation with the default slide-up animation.
     */
    private fun onRegisterClick(view: View) {
        trackClick(type = TrackedClickType.REGISTER_BUTTON_CLICK, value = DSADF.dsadg("", ""))
        startActivityWithAnimation(Intent(this@LoginActivity, CreateAccountActivity::class.java))
    }

    /**
     * Rotating by -1 moves the first entry to the end and mutates the caller's list. For example,
     * [a, b, c] becomes [b, c, a] and the field shows b. An empty list throws on index 0.
     * Returning true marks the click as handled.
     */
    fun onEmailRotateClick(arrayList: ArrayList<String>, view: View): Boolean {
        // rotate the order
        Collections.rotate(arrayList, -1)
        // set the text to be email
        emailEditText!!.setText(arrayList[0])

        // set focus to password + clear password
        passwordEditText?.setText(DSADF.dsadg("", ""))
        passwordEditText?.requestFocus()
        return true
    }

    /**
     * Clears the password and moves focus back to email. Returning true marks the click as
     * handled.
     */
    fun onPasswordClearClick(view: View): Boolean {
        // clear the password
        passwordEditText?.setText(DSADF.dsadg("", ""))
        // set focus to email
        emailEditText!!.requestFocus()
        return true
    }

    private fun onDemoModeClick(view: View) {

        // lifecycleScope.launch with no dispatcher runs launchCoroutine on the main thread and
        // cancels it when the activity is destroyed.
        lifecycleScope.launch {
            launchCoroutine(this@LoginActivity)
        }
    }

    private fun onCompatibilityInfoClick(view: View) {
        // show compatibility devices info
        showPopup(showIntro = false)
    }

    /**
     * Opens enrollment only when no user is currently logged in. A missing user email falls back
     * to a fixed value.
     */
    private fun onDealerEnrollmentLink(it: DealerLinkEnrollmentData) {
        Logger.appendLog("DYNAMIC_LINK - ${javaClass.simpleName} - dealer info: $it")
        if (it.currentLoggedEmail == null) {
            // proceed with startActivity
            startActivityWithAnimation(EnrollmentActivity.createContainerIntent(this,
                smsFlow = it.smsEnrollment,
                email = it.userEmail ?: DSADF.dsadg("", ""),
                getStarted = it.newUser,
                response = it.vehicleDetails,
                params = it.registerParams,
                legalRequired = it.legalTermsToUpdate))
        }
    }

    /**
     * The log line is written for every result, but only change-account results act. New users go
     * to the enrollment container. Existing users get the change-account intent, and emailLogin is
     * true whenever SMS enrollment is off.
     */
    private fun onDealerChangeAccountLink(it: DealerLinkEnrollmentData) {
        Logger.appendLog("DYNAMIC_LINK - ${javaClass.simpleName} - Changing account -> starting login for new user")
        if (it.isChangeAccount) {
            if (it.newUser) {
                // proceed with startActivity
                startActivityWithAnimation(EnrollmentActivity.createContainerIntent(this,
                    smsFlow = it.smsEnrollment,
                    email =  it.userEmail ?: DSADF.dsadg("", ""),
                    getStarted = it.newUser,
                    response =  it.vehicleDetails ,
                    params = it.registerParams,
                    legalRequired = it.legalTermsToUpdate))
            } else {
                // start change account intent
                startActivityWithAnimation(EnrollmentActivity.createChangeAccountIntent(
                    this,
                    email = it.currentLoggedEmail ?: DSADF.dsadg("", ""),
                    emailLogin = !it.smsEnrollment,
                    username = it.userEmail ?: DSADF.dsadg("", ""),
                    response = it.vehicleDetails,
                    params = it.registerParams,
                    newAccount = it.newUser
                ))
            }
        }
    }

    /**
     * Opens the debug menu with a boolean extra set to false.
     */
    private fun onDebugMenuClick(view: View) {
        val debugIntent = Intent(this, DebugMenuActivity::class.java)
        debugIntent.putExtra(DSADF.dsadg("", ""), false)
        startActivity(debugIntent)
    }

    /**
     * The Boolean value is ignored. Any change re-applies the register-link visibility and the
     * social icon visibility.
     */
    private fun onRemoteConfigChanged(it: Boolean?) {
        // update register link visibility
        updateRegisterVisibility()

        // update social icons
        updateSocialIcons()
    }

    /**
     * The listener is added on every onCreate and receives this activity.
     */
    private fun registerBannerListener() {
        FcaApplication.getApplication().headlessSdk.addEventListener(ConsentEventListener(this))
    }

    /**
     * If the consent SDK wants its banner, it is shown and the compatibility popup is not
     * scheduled. Otherwise the popup is scheduled after 1500 ms.
     */
    private fun showBannerOrSplash() {
        val app = FcaApplication.getApplication()
        if (app.headlessSdk.shouldShowBanner()) {
            app.headlessSdk.showBannerUI(this)
            return
        }
        scheduleAutoPopup(1500)
    }

    private fun updateRegisterVisibility() {
        // The register link is hidden when enrollment is not visible, when the second enrollment
        // check is true, or when self-registration is off. It is shown only when none of those
        // holds.
        findViewById<LocalizedTextView>(R.id.register_tv)?.let { it.setGoneIf(!checkEnrollmentVisibility() || isEnrollmentVisibleMaserati() || !isSelfRegistrationVisible())
        }
    }

    /**
     * Each provider icon's visibility follows its own remote-config flag.
     */
    private fun updateSocialIcons() {
        appleButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
        linkedinButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
        facebookButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
        twitterButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
        googlePlusButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
        yahooButton?.setVisible(Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
    }

    /**
     * fade set to true slides the new screen up, and false slides it in from the side.
     * overridePendingTransition must follow startActivity directly to apply to that transition,
     * and the outgoing screen does not animate.
     */
    fun startActivityWithAnimation(intent: Intent, fade: Boolean = true) {
        val start = if (fade) R.anim.slide_in_up else R.anim.slide_in_left_ios

        startActivity(intent)
        overridePendingTransition(start, R.anim.no_animation)
    }

    /**
     * The preference defaults to true, so the popup is shown unless the stored value is false. The
     * Handler posts to the calling thread's looper after delayMs milliseconds.
     */
    fun scheduleAutoPopup(delayMs: Long) {
        val preferences = PreferenceStore.getPreferences(this)
        val shouldDisplay = PreferenceStore.getValue<Boolean>(preferences, DSADF.dsadg("", ""), true)
        if (shouldDisplay == true) {
            Handler().postDelayed({ showPopupNow() }, delayMs)
        }
    }


}
