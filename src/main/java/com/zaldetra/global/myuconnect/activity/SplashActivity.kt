/*
 * SplashActivity decides where the app goes at launch. It reads enrollment data from an NFC launch
 * intent, shows the splash layout and starts SeapWrapper initialisation in the background. It then
 * waits on LoginViewModel: when promoResultLive delivers, it handles any notification extra and
 * records the first launch time. It then asks for biometric opt-in if needed and checks the login
 * session. Verification outcomes, from the view model or the repository, become a VerifyLoginCase
 * that routeAfterVerify turns into the home, login or SSO screen.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.base2.HomeActivity
import app.cache.crypto.md5Hex
import app.cache.crypto.readAssetDecrypted
import app.dialog.showConfirmDialog
import app.ui.base.LoginLoaderFragment
import app.util2.getDeepLinkType
import app.util2.getIconDrawable
import app.util2.isFingerprintAvailable
import app.util2.isStoredEnabled
import app.util2.lookupString
import app.util2.observe
import app.util2.removeFlag
import app.util2.resetFlag
import app.util2.storeEnabled
import app.data.repository.Resource
import app.data.repository.verifyLogin
import app.data.repository.SpsSdkRepository
import app.util.ActionTracker
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.NetworkHelper
import app.util.PreferenceStore
import app.nfc.link.NfcLinkParser
import app.util.observeData
import app.vehicle.viewmodel.LoginViewModel
import com.android.volley.VolleyLog
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.ShowBiometricPopupOptions
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import com.zaldetra.global.myuconnect.model.sso.SSOData
import com.zaldetra.global.myuconnect.utils.DeepLinkType
import com.zaldetra.global.myuconnect.viewmodel.VerifyLoginCase
import com.gigya.android.sdk.Gigya
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class SplashActivity : HomeActivity() {

    /**
     * The view model is created lazily by the activity-scoped delegate; the public viewModel
     * getter returns this same instance rather than a new one.
     */
    private val splashViewModel: LoginViewModel by viewModels()
    val viewModel: LoginViewModel get() = splashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is handled before the layout is set, so enrollment data is in the view model
        // before any observer is attached.
        handleIntent(intent)
        setBiometricPopupOptions(ShowBiometricPopupOptions.SHOW_LATER)
        setContentView(R.layout.activity_splash)
        // GlobalScope runs the initialisation on the IO dispatcher outside the activity lifecycle,
        // and nothing later in onCreate waits for it to finish.
        GlobalScope.launch(Dispatchers.IO) {
            SeapWrapper.init(this@SplashActivity)
        }
        VolleyLog.DEBUG = false

        setupViews()
        observeViewModel()
    }

    /**
     * Enrollment is reset on every call, so an intent without usable NFC data leaves no enrollment
     * state from an earlier intent.
     */
    private fun handleIntent(intent: Intent) {
        viewModel.resetEnrollment()
        extractNdefUri(intent)?.let { parseNfcUriData(it) }?.let { data ->
            viewModel.applyEnrollment(data)
        }
    }

    /**
     * Returns null unless both the primary parameter (the VIN) and the secondary parameter (the
     * partner id) are present; a missing or unparsed version falls back to V1.
     */
    fun parseNfcUriData(uri: Uri): SpsSdkRepository.SpsNfcAutolaunchData? {
        val parser = NfcLinkParser
        val vin: String = parser.readPrimaryParam(uri) ?: return null
        val partnerId: String = parser.readSecondaryParam(uri) ?: return null

        return SpsSdkRepository.SpsNfcAutolaunchData(
            vin,
            partnerId,
            parser.parseVersion(uri) ?: SpsSdkRepository.SpsNfcLinkVersion.V1
        )
    }

    /**
     * Returns null when the action does not match or the extra is absent. Only the first record of
     * the first message is used, so an empty array or a message without records also yields null.
     * Each element is cast to NdefMessage, which throws if the extra holds another type.
     */
    fun extractNdefUri(intent: Intent): Uri? {
        val nfcIntent = intent.takeIf { it.action == DSADF.dsadg("", "") } ?: return null

        val rawMessages = nfcIntent.getParcelableArrayExtra(DSADF.dsadg("", "")) ?: return null

        val messages = rawMessages.map { it as NdefMessage }

        return messages.firstOrNull()?.records?.firstOrNull()?.toUri()
    }

    private fun observeViewModel() {
        // A false value shows the progress indicator and true hides it, so the spinner follows the
        // view model's readiness.
        viewModel.allReady.observe(this) { allReady ->
            if (allReady) stopProgress() else startProgress()
        }
        viewModel.promoResultLive.observeData(this) {
            handleNotificationAndVersion()
        }

        // Verification results posted by the view model take the same routing as results handled
        // directly in this activity.
        viewModel.verifyResultLive.observeData(this) { case ->
            routeAfterVerify(case)
        }
    }

    /**
     * Runs each time promoResultLive delivers data. The notification step only runs when the
     * launch intent carries the notification extra, which must be a NotificationData or the cast
     * throws.
     */
    private fun handleNotificationAndVersion() {
        intent.getSerializableExtra(DSADF.dsadg("", ""))?.let { data ->
            val notifData = data as NotificationData
            FcaApplication.appRepository.selectVehicle(notifData.vin)
            ActionTracker.actionSource = ActionTracker.ActionSource.PUSH_NOTIFICATION
            // Calling toString on a null id yields the text "null", so trackNotificationOpen
            // always receives a non-null id here.
            val notifId = notifData.notification?.data?.notificationId.toString()
            val partnerId = notifData.notification?.data?.partnerId
            trackNotificationOpen(notifId, partnerId)
        }

        // Store the first launch date
        var firstLaunchTime: Long = PreferenceStore.getValue<Long>(settingsPreferences, DSADF.dsadg("", "")) ?: 0L
        // Zero means no first launch has been stored. The current time is written, read back and
        // logged as a day of the year; for example, a first launch on 1 February logs 32.
        if (firstLaunchTime == 0L) {
            PreferenceStore.putValue(settingsPreferences, DSADF.dsadg("", ""), Calendar.getInstance().timeInMillis)
            val c: Calendar = Calendar.getInstance()
            firstLaunchTime = PreferenceStore.getValue<Long>(settingsPreferences, DSADF.dsadg("", "")) ?: 0L
            c.setTimeInMillis(firstLaunchTime)
            AppLog.appendLog(SplashActivity::class.java.simpleName + " VERSION CHECK DATE SP : " + c.get(Calendar.DAY_OF_YEAR))
        }

        // Biometric setup
        lifecycleScope.launch {
            FcaApplication.biometricFlow.collect { isBiometricAvailable ->
                if (isBiometricAvailable) {
                    FcaApplication.authSession.clearSession()
                    FcaApplication.biometricEnabled = true
                    val preferences = withContext(Dispatchers.IO) {
                        FcaApplication.appRepository.preferencesDao.getAllPreferencesSync()
                    }
                    // A stored opt-in only counts together with a remembered last email. Otherwise
                    // a non-cancelable dialog appears, and of the listeners passed here only the
                    // yes listener stores the opt-in and goes on to checkLoginSession.
                    if (isStoredEnabled() && preferences?.lastEmail != null) {
                        checkLoginSession()
                    } else {
                        this@SplashActivity.showConfirmDialog(
                            DSADF.dsadg("", ""),
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", "")),
                            yesClickListener = { _, _ ->
                                FcaApplication.stateFlag = true
                                storeEnabled(true)
                                resetFlag()
                                removeFlag()
                                checkLoginSession()
                            },
                            iconResId = 0,
                            cancelable = false
                        )
                    }

                } else {
                    // Without biometrics the stored opt-in is forced off before the session check,
                    // so routeAfterVerify later sees it as disabled.
                    storeEnabled(false)
                    checkLoginSession()
                }
            }
        }
    }

    private fun setupViews() {
        findViewById<RelativeLayout>(R.id.background).background = ContextCompat.getDrawable(this, getBackgroundResId())
        findViewById<ImageView>(R.id.logo).setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
    }

    private fun checkLoginSession() {
        // Short-circuit evaluation skips the Gigya lookup when sharedState reports signed in; a
        // check is needed only when not signed in and the Gigya session is missing or invalid.
        val needsSessionCheck = !sharedState.signedIn && run {
            val gigyaSession = Gigya.getInstance().session
            gigyaSession == null || !gigyaSession.isValid
        }

        if (needsSessionCheck) {
            navigateByDeepLink(VerifyLoginCase.NOTVERIFIED)
        } else {
            checkAppVersion()
        }
    }

    /** Returns the stored SSO data while its session has not expired. */
    fun getValidSsoData(): SSOData? {
        val data = FcaApplication.authSession.getSsoData()
        if (data != null && System.currentTimeMillis() < data.session.expirationTime) {
            return data
        }
        return null
    }

    fun openSsoLogin(data: SSOData) {
        val ssoIntent = Intent(this, SSOActivity::class.java)
        // Extras are copied so the SSO screen receives the same notification and deep-link extras.
        // finish removes the splash from the back stack.
        copyExtras(intent, ssoIntent)
        ssoIntent.putExtra(DSADF.dsadg("", ""), data)
        startActivity(ssoIntent)
        finish()
    }

    fun startVerification() {
        showFragment(
            LoginLoaderFragment.newInstance(),
            R.id.loader_container,
            addToBackStack = false,
            animate = false
        )
        // When not signed in, the repository's verifyLogin result is observed and mapped by
        // onVerificationStatus. When signed in, the email is read from a decrypted asset instead.
        if (!sharedState.signedIn) FcaApplication.appRepository.verifyLogin(this).observe(this) { resource -> onVerificationStatus(resource) }
        else
        {
            // The asset path is "stub/" plus the MD5 hex of a key, and its JSON must contain a
            // string under the email key or the cast fails. The next lines also require a current
            // vehicle to be present.
            val stringMap = NetworkHelper.parseJsonToMap(readAssetDecrypted(this, "stub/" + md5Hex(DSADF.dsadg("", ""))))
            val userEmail = stringMap.get(DSADF.dsadg("", "")) as String
            FcaApplication.cache.setUserEmail(userEmail)
            FcaApplication.appRepository.observeCurrentVehicle().value!!.seapUserId = userEmail

            // The LiveData is observed before requestVehicleReport is handed it, so the first
            // value it posts reaches onLoginFlowLoaded.
            val loginFlowData = MutableLiveData<Resource<*>>()
            loginFlowData.observe { onLoginFlowLoaded(it) }
            FcaApplication.appRepository.remoteApi.requestVehicleReport(
                loginFlowData,
                FcaApplication.appRepository.discoveryVehiclesDao,
                FcaApplication.appRepository.vehicleDao,
                false
            )
        }
    }

    private fun onVerificationStatus(resource: Resource<*>?) {
        // LOADING updates are ignored. A null resource has a null status, so it passes this check
        // and is treated as VERIFYKO.
        if (resource?.status != Resource.Status.LOADING) {
            val case = if (resource?.status == Resource.Status.SUCCESS) VerifyLoginCase.VERIFYOK else VerifyLoginCase.VERIFYKO
            val showSpsOnboarding = checkEnrollmentVisibility()
            // When the enrollment screen should be shown, the case goes back through deep-link
            // routing instead of straight to routeAfterVerify.
            if (showSpsOnboarding) navigateByDeepLink(case) else routeAfterVerify(case)
        }
    }

    private fun onLoginFlowLoaded(resource: Resource<*>?) {
        // The resource's status is not inspected, so home is opened even when the vehicle report
        // fails.
        navigateToHome(clearStack = true)
        component.signedIn = true
    }

    fun trackNotificationOpen(notificationId: String?, partnerId: String? = null) {
        // The notification id and partner id are added only when non-null, and the id also becomes
        // ActionTracker's action tag. The final pair is added every time.
        val infoMap = HashMap<String, String>().apply {
            notificationId?.let {
                put(DSADF.dsadg("", ""), it)
                ActionTracker.actionTag = it
            }
            partnerId?.let { put(DSADF.dsadg("", ""), it) }
            put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
        AnalyticsTracker2.trackAction(
            homeActivity = this,
            fragment = null,
            action = DSADF.dsadg("", ""),
            params = infoMap,
            section = DSADF.dsadg("", "")
        )
    }

    fun routeAfterVerify(case: VerifyLoginCase) {
        // VERIFYOK and VERIFYKO set the session-expired flag in opposite directions before
        // navigating. Every other case falls to the final branch.
        when (case) {
            VerifyLoginCase.VERIFYOK -> {
                FcaApplication.cache.setSessionExpired(false)
                component.signedIn = true
                dispatchRequest()
                navigateToHome(clearStack = true)
            }

            VerifyLoginCase.VERIFYKO -> {
                FcaApplication.cache.setSessionExpired(true)
                navigateToLogin()
            }

            else -> {
                // The extra defaults to true when absent. SSO is tried only when it is true and
                // biometrics are either not stored as enabled or have no fingerprint available.
                // For example, extra true, stored enabled and fingerprint available leads straight
                // to login.
                val isEnabled = intent.getBooleanExtra(DSADF.dsadg("", ""), true)
                if (isEnabled && (!isStoredEnabled() || !isFingerprintAvailable())) {
                    val ssoData = getValidSsoData()
                    if (ssoData != null) openSsoLogin(ssoData) else navigateToLogin()
                } else navigateToLogin()
            }
        }
    }

    fun navigateByDeepLink(case: VerifyLoginCase) {
        // Promo marketplace links go to the promo handler. Default links start verification
        // together with the current enrollment visibility.
        when (intent.getDeepLinkType()) {
            DeepLinkType.PROMO_MARKETPLACE -> viewModel.handlePromoLink(intent, case)

            DeepLinkType.DEFAULT -> viewModel.startVerification(
                intent,
                case,
                checkEnrollmentVisibility()
            )
        }
    }
}
