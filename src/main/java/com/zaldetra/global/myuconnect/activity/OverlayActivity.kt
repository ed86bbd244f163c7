/*
 * Hosts the sign-in, password and consent pages as fragments in one overlay screen over the home
 * activity. onCreate reads which page to show from the intent, sets the enter animation and
 * toolbar, and puts the page's fragment into the container through showContent. Pages reach back
 * through public methods to set titles, show loaders and banners, intercept the next back press,
 * or go to the dashboard. handleDeepLink maps a deep-link type to an alert, a temporary-password
 * sign-in via performRequest, or another page through showContent. isDocumentLoading, set by
 * showLoader and cleared by hideLoader, blocks back presses while the loader is up.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.os.Handler
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.data.repository.Resource
import app.client.android.main.data.loginWithTempPassword
import app.dialog.DialogHelper
import com.zaldetra.global.myuconnect.fragment.BannerType
import app.util.AnalyticsTracker2
import app.util2.applyTextStyle
import app.util2.getIconDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.alerts.ui.OverlayViewModel
import app.ui.base2.HomeActivity
import app.ui.base2.VehicleRefreshListener
import app.poi.detail.EnableBiometricFragment
import app.poi.detail.FingerprintEnableFragment
import app.poi.detail.ForgotPasswordFragment
import app.poi.detail.ProfileIncompleteFragment
import app.poi.detail.TermsOfServiceFragment
import app.item.LegalFailedFragment
import app.login.password.GreatNewsSocialFragment
import app.login.password.LastStepMessageAttachFragment
import app.login.password.LastStepMessageFragment
import app.login.password.LastStepMessageFragment2
import app.login.password.PasswordFragment
import app.login.password.SocialLoginNoAccountFragment
import app.util.GraphicStyles
import app.util.NetworkHelper
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedLottieAnimation
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab
import com.xtn.seapsdk.DSADF

@Suppress("DEPRECATION")
class OverlayActivity : HomeActivity() {

    /**
     * Its static handlers take the activity as an argument, so the activity's own listeners and
     * observers call them with this.
     */
    companion object OverlayContents {
        private fun createModel(): OverlayViewModel = OverlayViewModel()

        /**
         * With the logged privacy-policy page and an active session, back is pressed and then,
         * 1500 ms later, closeAfterDelay sends the user home; on any other page back is only
         * pressed once.
         */
        fun handleBackClick(activity: OverlayActivity, view: View) {
            if (activity.content == OverlayContents.OverlayActivityContent.CHANGED_PRIVACY_POLICIES_CONTENT_LOGGED && activity.appComponent.isSessionActive()) {
                activity.appComponent.setSessionActive(true)
                activity.onBackPressed()
                // The delayed call still runs after onBackPressed has finished the activity, so
                // navigateToHome is called on a finishing activity.
                Handler().postDelayed({
                    closeAfterDelay(activity)
                }, 1500)
            } else {
                activity.onBackPressed()
            }
        }

        fun closeAfterDelay(activity: OverlayActivity) {
            activity.navigateToHome(false)
        }

        /**
         * Runs 2000 ms after animateToTos posts it; set is the constraint set loaded from the
         * terms-of-service layout.
         */
        fun applyTosLayout(layout: ConstraintLayout, set: ConstraintSet, activity: OverlayActivity) {
            // The transition must start before applyTo so the constraint changes animate instead
            // of jumping into place.
            TransitionManager.beginDelayedTransition(layout)
            set.applyTo(layout)
            // The toolbar is shown and recoloured only when this boolean intent extra is true;
            // otherwise it keeps its state.
            if (activity.intent.getBooleanExtra(DSADF.dsadg("", ""), false)) {
                val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(com.fca.myconnect.iap.R.id.toolbar)
                toolbar?.let {
                    it.show()
                    it.setBackgroundColor(it.resources.getColor(com.fca.myconnect.iap.R.color.black_31, activity.theme))
                }
            }
        }

        /**
         * Called for each status emitted by the temporary-password request; statuses other than
         * SUCCESS and ERROR, such as loading, change nothing.
         */
        fun handleRequestStatus(activity: OverlayActivity, resource: Resource<*>) {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    activity.showNetworkError()
                }
                // Clearing the loaders here also resets isDocumentLoading through hideLoader, so
                // back presses work again after a failed request.
                Resource.Status.ERROR -> {
                    activity.showErrorMessage(resource.message, resource.detail)
                    activity.stopProgress()
                    activity.hideLoader()
                }
                else -> {
                    // Do nothing
                }
            }
        }

        /**
         * A toolbar title tap goes through onBackPressed, so it honours the loader block and any
         * back listener.
         */
        fun handleTitleClick(activity: OverlayActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * The toolbar back arrow calls finish directly, skipping onBackPressed's loader check, the
         * back listener and the slide-out animation.
         */
        fun handleCloseClick(activity: OverlayActivity, view: View) {
            activity.finish()
        }

        /**
         * Each constant picks one fragment in showContent. The name is also passed as the fragment
         * tag, for example "FORGOT_PASSWORD".
         */
        enum class OverlayActivityContent {
            FORGOT_PASSWORD,
            FINGERPRINT_LOGIN_ENABLE,
            FINGERPRINT_PIN_ENABLE,
            SOCIAL_OTHER_ACCOUNT_INFO_PAGE,
            SOCIAL_MOPAR_PAGE,
            SOCIAL_LAST_STEP_PAGE,
            SOCIAL_TO_SOCIAL_PAGE,
            TERMS_OF_SERVICE,
            LEGAL,
            PROFILE_INCOMPLETE_GIGYA,
            CHANGED_PRIVACY_POLICIES_CONTENT,
            CHANGED_PRIVACY_POLICIES_CONTENT_LOGGED,
            MANTA_1892,
            ERROR_403043
        }
    }

    /**
     * Built with its constructor on first access, so each activity instance, including one
     * recreated after rotation, gets its own model.
     */
    val model: OverlayViewModel by lazy { createModel() }

    /**
     * Read from the intent only on first creation and passed to the fingerprint login page. After
     * recreation it stays false.
     */
    var extraFlag: Boolean = false
    /**
     * Set in onCreate before any other use. Reading it earlier throws, since it is lateinit.
     */
    private lateinit var content: OverlayActivityContent

    /**
     * Volatile so that a write from one thread is seen by onBackPressed on the main thread.
     */
    @Volatile
    var isDocumentLoading = false

    /**
     * Used only while isBackInterceptionEnabled is false. If it is null at that point, back closes
     * the overlay as usual.
     */
    var _backListener: OverlayActivity.BackListener? = null

    // While false, the next back press is handed to the back listener instead of closing
    var isBackInterceptionEnabled = true

    /**
     * Looked up once in onCreate. If the layout lacks it, showLoader and hideLoader only toggle
     * the flag.
     */
    private var pinLoaderOverlay: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no content extra the overlay opens the forgot-password page.
        content =
            if (intent.hasExtra(DSADF.dsadg("", ""))) {
                intent.extras!!.getSerializable(DSADF.dsadg("", "")) as OverlayContents.OverlayActivityContent

            } else {
                OverlayContents.OverlayActivityContent.FORGOT_PASSWORD
            }

        // The three profile and privacy-policy pages slide in from the left. Every other page
        // keeps the default enter animation.
        when (content) {

            OverlayContents.OverlayActivityContent.CHANGED_PRIVACY_POLICIES_CONTENT -> {
                overridePendingTransition(
                    com.fca.myconnect.iap.R.anim.slide_in_left_ios,
                    com.fca.myconnect.iap.R.anim.no_animation
                )
            }

            OverlayContents.OverlayActivityContent.CHANGED_PRIVACY_POLICIES_CONTENT_LOGGED -> {
                overridePendingTransition(
                    com.fca.myconnect.iap.R.anim.slide_in_left_ios,
                    com.fca.myconnect.iap.R.anim.no_animation
                )
            }

            OverlayContents.OverlayActivityContent.PROFILE_INCOMPLETE_GIGYA -> {
                overridePendingTransition(
                    com.fca.myconnect.iap.R.anim.slide_in_left_ios,
                    com.fca.myconnect.iap.R.anim.no_animation
                )
            }
            else -> {}
        }


        setContentView(com.fca.myconnect.iap.R.layout.overlay_activity)
        setupToolbar()
        // Must follow setContentView, because findViewById before it returns null.
        pinLoaderOverlay = findViewById<ConstraintLayout>(com.fca.myconnect.iap.R.id.pin_loader_overlay)

        pinLoaderOverlay?.findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.pinLoadingTitle)?.setTextColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).backgroundColor)

        findViewById<ImageView>(com.fca.myconnect.iap.R.id.logo_uconnect_forgot_fragment)?.setImageDrawable(
            getIconDrawable(
                DSADF.dsadg("", "")
            )
        )
        // On recreation the fragment manager restores the previous fragment, so replacing it here
        // again would only rebuild the page.
        if (savedInstanceState == null) {
            extraFlag =
                if (intent.hasExtra(DSADF.dsadg("", ""))) {
                    intent.extras!!.getBoolean(DSADF.dsadg("", ""))
                } else {
                    false
                }
            showContent(content, null)
        }
        // Set on every creation, since click listeners do not survive recreation the way fragments
        // do.
        findViewById<ImageView>(com.fca.myconnect.iap.R.id.back_button_overlay_activity)?.setOnClickListener { view ->
            handleBackClick(this, view)
        }

    }

    fun setOverlayTitle(title: String?) {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.text = title
    }


    fun setLocalizedTitle(title: String) {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.applyTextStyle(title)
    }

    fun setTosTitle(title: String?) {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity_tos)?.text = title
    }

    fun setLocalizedOverlayTitle(title: String) {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.applyTextStyle(title)
    }

    /**
     * Hides rather than removes the button, and does nothing if the layout has no such view.
     */
    private fun setBackButtonVisible(setVisible: Boolean) {
        findViewById<ImageView>(com.fca.myconnect.iap.R.id.back_button_overlay_activity)?.run {
            if (setVisible) show() else hide()
        }
    }

    /**
     * param, when given, takes the place of the intent's JSON extra for the social password and
     * social-to-social pages. handleDeepLink uses it to pass parsed link data.
     */
    fun showContent(
        content: OverlayActivityContent,
        param: Map<String, Any>?
    ) {
        // Each when branch first adjusts the back button or title, then yields the fragment. The
        // when covers every constant, so a new constant will not compile until it gets a branch
        // here.
        supportFragmentManager.beginTransaction().replace(com.fca.myconnect.iap.R.id.container,
            when (content) {

                // The fragment appears at once, while the layout change to the terms-of-service
                // look starts two seconds later.
                OverlayContents.OverlayActivityContent.TERMS_OF_SERVICE -> {
                    animateToTos()
                    TermsOfServiceFragment.newInstance(false)
                }

                OverlayContents.OverlayActivityContent.FORGOT_PASSWORD -> {
                    setBackButtonVisible(true)
                    ForgotPasswordFragment()
                }

                OverlayContents.OverlayActivityContent.FINGERPRINT_LOGIN_ENABLE -> {
                    setBackButtonVisible(false)
                    FingerprintEnableFragment.newInstance(extraFlag)
                }

                OverlayContents.OverlayActivityContent.FINGERPRINT_PIN_ENABLE -> {
                    setBackButtonVisible(false)
                    EnableBiometricFragment()
                }

                // Unlike the two branches below, this one ignores param and reads only the intent.
                // A missing extra gives the fragment null.
                OverlayContents.OverlayActivityContent.SOCIAL_OTHER_ACCOUNT_INFO_PAGE -> {
                    val socialInfo: Map<String, Any>? = if (intent.hasExtra(DSADF.dsadg("", ""))) {
                        NetworkHelper.parseJsonToMap(intent.getStringExtra(DSADF.dsadg("", ""))!!)
                    } else null

                    setBackButtonVisible(true)
                    SocialLoginNoAccountFragment.newInstance(socialInfo)
                }

                // param wins over the intent, so a deep link's data replaces whatever the intent
                // carried.
                OverlayContents.OverlayActivityContent.SOCIAL_MOPAR_PAGE -> {
                    val socialInfo: Map<String, Any>? = param ?: (if (intent.hasExtra(DSADF.dsadg("", ""))) {
                        NetworkHelper.parseJsonToMap(intent.getStringExtra(DSADF.dsadg("", ""))!!)
                    } else null)
                    setBackButtonVisible(true)
                    PasswordFragment.newInstance(socialInfo)
                }

                OverlayContents.OverlayActivityContent.SOCIAL_LAST_STEP_PAGE -> {
                    setBackButtonVisible(true)
                    LastStepMessageFragment()
                }

                // The providers list is taken from a nested map inside socialInfo, and the
                // password from a top-level entry.
                OverlayContents.OverlayActivityContent.SOCIAL_TO_SOCIAL_PAGE -> {
                    val socialInfo = param ?: (if (intent.hasExtra(DSADF.dsadg("", ""))) {
                        NetworkHelper.parseJsonToMap(intent.getStringExtra(DSADF.dsadg("", ""))!!)
                    } else null)
                    val providers = (socialInfo?.get(DSADF.dsadg("", "")) as? MutableMap<String, Any>)?.get(DSADF.dsadg("", "")) as ArrayList<String>
                    setBackButtonVisible(true)
                    val password = socialInfo?.get(DSADF.dsadg("", "")) as String
                    GreatNewsSocialFragment.newInstance(providers, password)
                }

                // Both extras are required: if either is missing, the !! throws before the
                // fragment is built.
                OverlayContents.OverlayActivityContent.LEGAL -> {
                    val brand = intent.getStringExtra(DSADF.dsadg("", ""))!!
                    val apiPath = intent.getStringExtra(DSADF.dsadg("", ""))!!
                    LegalFailedFragment.newInstance(brand, apiPath)
                }

                // These three pages hide the overlay title and use the same fragment. Both
                // privacy-policy variants pass true.
                OverlayContents.OverlayActivityContent.PROFILE_INCOMPLETE_GIGYA -> {
                    findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.makeGone()
                    ProfileIncompleteFragment.newInstance()
                }

                OverlayContents.OverlayActivityContent.CHANGED_PRIVACY_POLICIES_CONTENT_LOGGED -> {
                    findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.makeGone()
                    ProfileIncompleteFragment.newInstance(true)
                }

                OverlayContents.OverlayActivityContent.CHANGED_PRIVACY_POLICIES_CONTENT -> {
                    findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.title_overlay_activity)?.makeGone()
                    ProfileIncompleteFragment.newInstance(true)
                }

                OverlayContents.OverlayActivityContent.MANTA_1892 -> {
                    setBackButtonVisible(true)
                    LastStepMessageAttachFragment()
                }

                OverlayContents.OverlayActivityContent.ERROR_403043 -> {
                    setBackButtonVisible(true)
                    LastStepMessageFragment2()
                }
            }, content.toString()).commitNowAllowingStateLoss()
    }



    /**
     * data, when present, is tracked before dispatch, even for types that then do nothing.
     */
    fun handleDeepLink(deepLinkType: String?, data: String?) {
        data?.let {
            trackScreenEvent(it,deepLinkType)
        }
        // Branches are compared in order and each returns, so only the first matching type acts.
        // Any type that matches none falls through to the generic alert below, which shows data as
        // its message.
        when (deepLinkType) {
            DSADF.dsadg("", "") -> {
                DialogHelper.createAlertDialog(
                    context = parentActivity,
                    title = DSADF.dsadg("", ""),
                    msg = lookupString(DSADF.dsadg("", "")),
                    confirm = lookupString(DSADF.dsadg("", "")),
                    onConfirm = null,
                    iDIcon = 0,
                    isCancellable = true
                )
                return
            }
            DSADF.dsadg("", "") -> {
                DialogHelper.createAlertDialog(
                    context = parentActivity,
                    title = DSADF.dsadg("", ""),
                    msg = lookupString(DSADF.dsadg("", "")),
                    confirm = StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                    onConfirm = null,
                    iDIcon = 0,
                    isCancellable = true
                )
                return
            }
            DSADF.dsadg("", "") -> {
                DialogHelper.createAlertDialog(
                    context = parentActivity,
                    title = DSADF.dsadg("", ""),
                    msg = lookupString(DSADF.dsadg("", "")),
                    confirm = lookupString(DSADF.dsadg("", "")),
                    onConfirm = null,
                    iDIcon = 0,
                    isCancellable = true
                )
                return
            }
            // data is parsed as JSON, and the two string fields become the email and temporary
            // password. A missing or non-string field falls back to the default string.
            DSADF.dsadg("", "") -> {
                val params = NetworkHelper.parseJsonToMap(data ?: DSADF.dsadg("", ""))
                performRequest(params[DSADF.dsadg("", "")] as? String ?: DSADF.dsadg("", ""), params[DSADF.dsadg("", "")] as? String ?: DSADF.dsadg("", ""), showLogout = true)
                return
            }
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "") -> {
                DialogHelper.createAlertDialog(
                    context = parentActivity,
                    title = DSADF.dsadg("", ""),
                    msg = lookupString(DSADF.dsadg("", "")),
                    confirm = lookupString(DSADF.dsadg("", "")),
                    onConfirm = null,
                    iDIcon = 0,
                    isCancellable = true
                )
                return
            }
            DSADF.dsadg("", "") -> {
                val params = NetworkHelper.parseJsonToMap(data ?: DSADF.dsadg("", ""))
                showContent(OverlayActivityContent.SOCIAL_MOPAR_PAGE, params)
                return
            }
            // This type is tracked above but then returns with no alert and no page.
            DSADF.dsadg("", "") -> {
                return
            }
            DSADF.dsadg("", "") -> {
                val params = NetworkHelper.parseJsonToMap(data ?: DSADF.dsadg("", ""))
                showContent(OverlayActivityContent.SOCIAL_TO_SOCIAL_PAGE, params)
                return
            }
            DSADF.dsadg("", "") -> {
                showContent(OverlayActivityContent.MANTA_1892, null)
                return
            }
            DSADF.dsadg("", "") -> {
                showContent(OverlayActivityContent.MANTA_1892, null)
                return
            }
        }
        // Reached only when no branch matched, including when deepLinkType is null.
        DialogHelper.createAlertDialog(
            context = parentActivity,
            title = DSADF.dsadg("", ""),
            msg = data,
            confirm = lookupString(DSADF.dsadg("", "")),
            onConfirm = null,
            iDIcon = 0,
            isCancellable = true
        )
    }



    /**
     * Every emission of the returned stream goes to handleRequestStatus. The observer is tied to
     * this activity's lifecycle, so it stops when the activity is destroyed.
     */
    fun performRequest(
        email: String = DSADF.dsadg("", ""),
        tempPass: String = DSADF.dsadg("", ""),
        showLogout: Boolean = true,
        renewAuth: Boolean = false
    ) {

        FcaApplication.service.loginWithTempPassword(
            email,
            tempPass,
            parentActivity,
            showLogout,
            renewAuth
        ).observe(this) {
            handleRequestStatus(this, it)
        }


    }

    /**
     * constraintSet is cloned but never applied. Only constraintSet2, read from the
     * terms-of-service layout, is passed on to applyTosLayout.
     */
    private fun animateToTos() {
        val constraintSet = ConstraintSet()
        val constraintSet2 = ConstraintSet()
        val constraintLayout = findViewById<ConstraintLayout>(com.fca.myconnect.iap.R.id.root_layout)
        constraintSet.clone(constraintLayout)
        constraintSet2.clone(this, com.fca.myconnect.iap.R.layout.overlay_activity_tos)
        val handler = Handler()
        // The Handler is tied to the main looper, and the posted block runs even if the activity
        // has finished in the meantime.
        handler.postDelayed({
            applyTosLayout(constraintLayout, constraintSet2, this)
        }, 2000)

    }

    /**
     * The toolbar gets a title and a close arrow, while the notification and menu icons are
     * removed from layout.
     */
    private fun setupToolbar() {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.toolbar_title)?.let {
            it.show()
            it.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            it.setOnClickListener { v ->
                handleTitleClick(this, v)
            }
        }
        findViewById<LocalizedLottieAnimation>(com.fca.myconnect.iap.R.id.toolbar_ic_notifications)?.makeGone()
        findViewById<WarningBadgeFab>(com.fca.myconnect.iap.R.id.toolbar_ic_menu)?.makeGone()
        findViewById<LocalizedImageView>(com.fca.myconnect.iap.R.id.toolbar_back_arrow)?.let {
            it.show()
            it.setOnClickListener { v ->
                handleCloseClick(this, v)
            }
        }
    }

    /**
     * Order of checks: the loader blocks everything first, then a pending back listener takes one
     * press, and only then does the overlay close with a slide-down.
     */
    override fun onBackPressed() {
        if (!isDocumentLoading) { // back presses are ignored while the loader is showing
            if (!isBackInterceptionEnabled) {
                // Interception is re-enabled before the listener runs, so each setBackListener
                // call captures exactly one back press. For example, set once and pressed twice,
                // the second press closes the overlay.
                _backListener?.run {
                    isBackInterceptionEnabled = true
                    onBackRequested()
                    return
                }
            }
            finish()
            overridePendingTransition(com.fca.myconnect.iap.R.anim.no_animation, com.fca.myconnect.iap.R.anim.slide_out_down)
        }
    }

    /** The page shown is in the foreground (its fragment is resumed). */
    var isActive: Boolean = false

    /**
     * Holds one listener. Each call to setVehicleRefreshListener replaces the previous one.
     */
    private var vehicleRefreshListener: VehicleRefreshListener? = null

    /** The next back press goes to [listener] (the page's own back step) instead of closing the overlay. */
    fun setBackListener(listener: BackListener) {
        _backListener = listener
        isBackInterceptionEnabled = false
    }

    /** Shows or hides the brand header above the page. */
    fun setPromoVisible(visible: Boolean) {
        findViewById<View>(com.fca.myconnect.iap.R.id.logo_uconnect_forgot_fragment)?.setVisible(visible)
    }

    /** [listener] is told when the vehicles have been loaded again. */
    fun setVehicleRefreshListener(listener: VehicleRefreshListener) {
        vehicleRefreshListener = listener
    }

    /**
     * The base class handles the refresh first, then the page's listener, if any, is told.
     */
    override fun onVehicleRefreshed() {
        super.onVehicleRefreshed()
        vehicleRefreshListener?.onRefresh()
    }

    /**
     * Pages call this from their own resume and pause to keep isActive current.
     */
    fun setFragmentResumed(resumed: Boolean) {
        isActive = resumed
    }

    /** Closes the overlay the way back does. */
    /** The overlay's flow (the fingerprint set-up of a first sign-in) is done: the dashboard opens in its place. */
    fun navigateHome() = loadDashboardData()

    /**
     * Same exit animation as onBackPressed, but it ignores the loader flag and any back listener.
     */
    fun closeOverlay() {
        finish()
        overridePendingTransition(com.fca.myconnect.iap.R.anim.no_animation, com.fca.myconnect.iap.R.anim.slide_out_down)
    }

    /** The server refused the request: the error banner shows its message, or its error name. */
    fun showApiError(errorName: String?, message: String?) {
        // When message is null the error name is shown as well as passed as detail. For example,
        // ("E1", null) shows "E1" with detail "E1".
        showErrorMessage(message ?: errorName, errorName)
    }

    /** Back to the page after a request: the loaders go. */
    fun refreshState() {
        hideLoader()
        stopProgress()
    }

    /**
     * The flag is set before the loader appears, so a back press during the switch is already
     * ignored.
     */
    fun showLoader() {
        isDocumentLoading = true
        pinLoaderOverlay?.findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.pinLoadingTitle)?.text = lookupString(DSADF.dsadg("", ""))
        pinLoaderOverlay?.findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.pinLoadingSubTitle)?.text = lookupString(DSADF.dsadg("", ""))
        pinLoaderOverlay?.show()
    }

    /** The request went through: the connection banner tells the user to check the network. */
    fun showNetworkError() {
        DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR_CONNECTION,
            lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
    }

    /** The request failed: the error banner shows the server's message. */
    fun showErrorMessage(message: String?, detail: String?) {
        // A null message becomes an empty string. detail is passed through, null or not.
        DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR, message.orEmpty(), detail)
    }

    /** Reports the page a deep link opened to the analytics. */
    private fun trackScreenEvent(data: String, deepLinkType: String?) {
        AnalyticsTracker2.sendTrackingEvent(this, null, deepLinkType, data)
    }

    /**
     * The flag is cleared after the overlay is hidden, re-enabling back presses in onBackPressed.
     */
    fun hideLoader() {
        pinLoaderOverlay?.makeGone()
        isDocumentLoading = false
    }


    /**
     * Implemented by pages that have their own inner back step, and registered through
     * setBackListener.
     */
    interface BackListener {
        fun onBackRequested()
    }

}
