package app.ui.base2

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import android.os.Bundle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.data.repository.VehicleRepository2
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.AppUtils
import app.vehicle.viewmodel.PinActivityParameters
import app.vehicle.viewmodel.PinViewModel
import app.network.request.UserSession
import app.ui.GarageHost
import androidx.activity.viewModels
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DigitalKeyActivity
import com.zaldetra.global.myuconnect.activity.RemoteActivity
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.activity.ServiceStatusActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.gigya.android.sdk.Gigya
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.string.StringEntity
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zaldetra.global.myuconnect.activity.TelviBexActivity
import com.zaldetra.global.myuconnect.activity.ScheduleV3Activity
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.CallNowAssistanceActivity
import com.zaldetra.global.myuconnect.activity.SecureDeliveryServiceActivity
import com.zaldetra.global.myuconnect.activity.RemoteDiagnosticRequestConfirmationActivity
import com.zaldetra.global.myuconnect.activity.DkDeleteKeyAuthorizationActivity
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import app.util.CmsJsonCache
import com.google.gson.JsonObject
import android.net.Uri
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.NotificationData
import app.data.repository.ApiResult
import app.data.repository.promoPartnerFetch
import app.vehicle.viewmodel.SunsetViewModel
import kotlinx.coroutines.flow.first
import java.util.concurrent.Executors
import android.location.Address
import com.google.gson.Gson
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObjectList
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import app.poi.detail.PoiDetailFragment2
import com.google.maps.model.LatLng
import android.os.VibrationEffect
import android.os.Vibrator
import app.util2.lookupString
import com.zaldetra.global.myuconnect.activity.PinEntryPoint
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment

abstract class HomeActivity : BaseActivity(), BaseLoginFragment.FragmentResumeListener, GarageHost {

    companion object {
        /** The request code of the PIN screen opened by [handleIntentEvent]. */
        const val PIN_REQUEST_CODE = 4242

        /** Reports a click on a screen hosted by [activity] (its fragments call this) to the analytics. */
        fun trackClick(
            activity: Activity?,
            type: TrackedClickType,
            value: String? = null,
            label: String? = null,
            linkType: LinkType? = null,
            data: String? = null,
            screenName: String? = null,
            customPayload: Map<String, String>? = null,
            source: String? = null
        ) {
            AnalyticsTracker2.trackClick(
                type = type,
                value = value ?: DSADF.dsadg("", ""),
                pageName = screenName ?: activity?.javaClass?.simpleName ?: DSADF.dsadg("", ""),
                extras = label,
                section = linkType?.name?.lowercase() ?: source ?: DSADF.dsadg("", ""),
                details = data ?: customPayload?.entries?.joinToString { "${it.key}=${it.value}" }
            )
        }

        /** Reports [data] of [activity]'s screen: as a page view when [isPageView], else as an action of the screen. */
        fun trackAnalyticsEvent(activity: HomeActivity, data: MutableMap<String, String>, isPageView: Boolean) {
            if (isPageView) {
                activity.trackScreen(data)
            } else {
                AnalyticsTracker2.trackAction(activity, activity.currentFragment, DSADF.dsadg("", ""), data)
            }
        }

        /** Puts [hostActivity] in its waiting state: the progress overlay over the screen when [withProgress], else none. */
        fun showDefaultDialog(hostActivity: HomeActivity, withProgress: Boolean = false) {
            if (withProgress) hostActivity.startProgress() else hostActivity.stopProgress()
        }

        /** Shows [message] in the error banner of [activity]. */
        fun showErrorBanner(activity: HomeActivity, message: String?) {
            DialogHelper.showBanner(activity.supportFragmentManager, BannerType.ERROR, message ?: DSADF.dsadg("", ""), null)
        }
    }

    class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    class BiometricAuthCallback(
        private val home: HomeActivity,
        private val action: () -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {
        companion object {

            fun runAfterAuth(home: HomeActivity, action: () -> Unit) {
                AppUtils.persistCurrentAccount(home)
                action()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            home.getMainViewModel().biometric.postValue(false)
            home.runOnUiThread {
                runAfterAuth(home, action)
            }
        }

        /** The prompt closed without a match (cancelled or locked out): it is no longer up. */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            home.getMainViewModel().biometric.postValue(false)
        }
    }

    class NetworkStateCallback(
        private val fragmentManager: FragmentManager,
        private val home: HomeActivity
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            try {
                DialogHelper.hideBanner(fragmentManager, BannerType.ERROR_CONNECTION, BannerPosition.BOTTOM)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        override fun onLost(network: Network) {
            try {
                // Texts are loaded off the main thread, the banner is shown on it
                home.lifecycleScope.launch(Dispatchers.Default) {
                    val title = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    val text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))

                    withContext(Dispatchers.Main) {
                        DialogHelper.showBanner(fragmentManager, BannerType.ERROR_CONNECTION, title, text, BannerPosition.BOTTOM)
                    }

                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    class StateRetryCoroutine(
        private val home: HomeActivity,
        private val wasConnected: Boolean,
        private val wasLost: Boolean,
        private val forceReload: Boolean,
        private val silent: Boolean
    ) {
        suspend fun run() {
            home.unregisterNotifications(wasConnected, wasLost, forceReload, silent)
        }
    }

    class DealerScheduleCoroutine(
        private val home: HomeActivity,
        private val context: HomeActivity,
        private val value1: String,
        private val value2: String,
        private val value3: String,
        private val activity: HomeActivity?
    ) {
        suspend fun run() {
            val repository: VehicleRepository2 = FcaApplication.service
            val vin = home.getAppComponent().getSelectedVehicle().vin
            val response: GetMyDealerResponse? = repository.fetchDealerByVin(vin)
            val intent = Intent(context.applicationContext, ServiceSchedulerActivity::class.java)
            if (response != null) {
                intent.putExtra(DSADF.dsadg("", ""), response)
                intent.putExtra(DSADF.dsadg("", ""), false)
                val args = bundleOf(
                    DSADF.dsadg("", "") to value1,
                    DSADF.dsadg("", "") to value2,
                    DSADF.dsadg("", "") to value3
                )
                intent.putExtra(DSADF.dsadg("", ""), args)
                context.startActivity(intent)
                activity?.finish()
            }
        }
    }

    /**
     * The PIN is needed for [parameters] (a remote service, a drive alert or the screen's own request): opens the
     * PIN screen for its result, which [onPinReceived] gets back.
     */
    open fun handleIntentEvent(parameters: PinActivityParameters) {
        val pinIntent = parameters.intent ?: Intent(this, PinActivity::class.java)
        parameters.vehiclesServices?.let { pinIntent.putExtra(DSADF.dsadg("", ""), it) }
        parameters.vehicleZalteTor?.let { pinIntent.putExtra(DSADF.dsadg("", ""), it) }
        pinIntent.putExtra(DSADF.dsadg("", ""), parameters.currentFragment?.javaClass?.name)
        launchActivityWithIntent(pinIntent, parameters.requestCode ?: PIN_REQUEST_CODE, parameters.animationId)
    }

    /** Starts [intent] for its result under [requestCode] (a plain start without one), entering with [animationId]. */
    fun launchActivityWithIntent(intent: Intent, requestCode: Int?, animationId: Int) {
        @Suppress("DEPRECATION")
        if (requestCode != null) startActivityForResult(intent, requestCode) else startActivity(intent)
        overridePendingTransition(animationId, R.anim.no_animation)
    }

    /** The PIN screen answered: its PIN goes to [onPinReceived] with the screen that asked for it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        onPinResult(requestCode, resultCode, data)
    }

    /** A result that reached this screen or one of its fragments: the PIN screen's goes to [onPinReceived]. */
    fun onPinResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PIN_REQUEST_CODE && resultCode == RESULT_OK) {
            data?.getStringExtra(DSADF.dsadg("", ""))?.let { pin -> onPinReceived(pin, data.getStringExtra(DSADF.dsadg("", ""))) }
        }
    }

    /** Asks the PIN for [fragment]'s command (the current screen's when none is given). */
    fun requestPin(fragment: Fragment? = null) {
        handleIntentEvent(PinActivityParameters(currentFragment = fragment ?: currentFragment))
    }

    /** Starting the charge is a remote command: the PIN is asked for [fragment]'s request first. */
    fun requestStartCharging(fragment: Fragment? = null) = requestPin(fragment)

    /**
     * Asks the PIN for the remote [service] (or the drive alert [zalteTor]) of [fragment]; [reason],
     * [fromFingerprint] and [newToken] tell why it is asked again (a fingerprint that failed, an expired token).
     */
    fun startPinForServices(
        service: VehiclesServices?,
        zalteTor: VehicleZalteTor?,
        reason: String? = null,
        fromFingerprint: Boolean = false,
        newToken: String? = null,
        fragment: Fragment? = null
    ) {
        AppLog.appendLog("${javaClass.simpleName}: PIN for ${service?.service} $reason fingerprint=$fromFingerprint token=${newToken != null}")
        handleIntentEvent(PinActivityParameters(vehiclesServices = service, vehicleZalteTor = zalteTor, currentFragment = fragment ?: currentFragment))
    }

    /**
     * The PIN came back for the screen named [tag] (else the current one); the activities whose screens take a PIN
     * override this, and what no screen takes is only logged.
     */
    open fun onPinReceived(pin: String, tag: String?) {
        AppLog.appendLog("${javaClass.simpleName}: PIN received for ${tag ?: currentFragment?.javaClass?.simpleName}, no screen takes it")
    }

    /** The vehicles are being loaded again: the screen waits behind the progress overlay (screens may do more). */
    open fun onVehicleChanged() {
        startProgress()
    }

    /** The vehicles are loaded: the screen is usable again. */
    open fun onVehicleRefreshed() {
        stopProgress()
    }

    /** A screen (fragment) of this activity came to the front: the analytics record it. */
    override fun onFragmentResumed(fragment: Fragment) {
        AnalyticsTracker2.sendTrackingEvent(this, fragment)
    }

    /** The host's view model for the PIN its screens' commands ask for (see PinViewModel.requestPinAction). */
    private val pinViewModel: PinViewModel by viewModels()

    /**
     * The PIN view model; no `mainViewModel` property here, since VehicleFinderMapActivity declares its own
     * `mainViewModel` (a RangeMapViewModel); the JVM name keeps it apart from that property's getter.
     */
    @JvmName("pinMainViewModel")
    fun getMainViewModel(): PinViewModel = pinViewModel

    /** The connection callback this screen registered; unregistered when the screen goes to the background. */
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectRatingPrompt()
        observeBiometric()
    }

    /**
     * Read from RemoteActivity's override: the hook in which a screen follows the biometric prompt (the PIN view
     * model's biometric: true while it is up, false once it passed); the base logs it.
     */
    open fun observeBiometric() {
        getMainViewModel().biometric.observe(this) { AppLog.appendLog("${javaClass.simpleName}: biometric prompt up: $it") }
    }

    /** While the screen is in front, the app's rating prompt ([sendStatusRequest]) is shown over it when it is due. */
    private fun collectRatingPrompt() {
        val ratingPrompt = (application as? FcaApplication)?.ratingPrompt ?: return
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ratingPrompt.promptFlow.collect { ratingPrompt.showRatingDialog(this@HomeActivity) }
            }
        }
    }

    /** The user reached the end of a trip report: the app's rating prompt is asked for (it shows when due). */
    fun sendStatusRequest() {
        (application as? FcaApplication)?.ratingPrompt?.sendPromptRequest()
    }

    override fun onResume() {
        super.onResume()
        registerNetworkCallback(supportFragmentManager)
    }

    override fun onPause() {
        unregisterNotifications(wasConnected = false, wasLost = false, forceReload = false, silent = true)
        super.onPause()
    }

    /** Shows the connection banner in [fragManager] while the network is lost ([NetworkStateCallback]). */
    open fun registerNetworkCallback(fragManager: FragmentManager) {
        val callback = NetworkStateCallback(fragManager, this)
        try {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            networkCallback = callback
        } catch (e: IllegalArgumentException) {
            AppLog.logException(e)
        }
    }

    /**
     * Stops the connection notifications of this screen; when the connection came back after it was lost,
     * or [forceReload] asks for it, loads the account's vehicles again (telling the screen through [onVehicleChanged]
     * and [onVehicleRefreshed] unless [silent]).
     */
    fun unregisterNotifications(wasConnected: Boolean, wasLost: Boolean, forceReload: Boolean, silent: Boolean) {
        networkCallback?.let {
            try {
                (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
            } catch (e: IllegalArgumentException) {
                AppLog.logException(e)
            }
        }
        networkCallback = null
        if (forceReload || (wasConnected && wasLost)) {
            reload(silent)
        }
    }

    /** Loads the account's vehicles again, telling the screen through [onVehicleChanged] and [onVehicleRefreshed] unless [silent]. */
    fun reload(silent: Boolean) {
        if (!silent) onVehicleChanged()
        FcaApplication.appRepository.fetchDiscoveryVehicles(callback = { result ->
            AppLog.appendLog("${javaClass.simpleName} vehicles reloaded: ${result.status}")
            if (!silent) runOnUiThread { onVehicleRefreshed() }
        })
    }

    /**
     * Signs the user out of the sign-in service and ends the app's session; [clearData] also drops the account's
     * cached data ([ClearSessionAction]). Unless [silent] the progress overlay shows meanwhile (the caller stops it).
     * Then [openLogin] opens the login screen ([clearStack] drops the screens before it), or [finishScreen] closes this one.
     */
    suspend fun performLogout(
        clearData: Boolean,
        openLogin: Boolean = false,
        clearStack: Boolean = true,
        silent: Boolean = true,
        finishScreen: Boolean = false
    ) {
        if (!silent) startProgress()
        withContext(Dispatchers.IO) { Gigya.getInstance().logout() }
        component.logout()
        component.signedIn = false
        if (clearData) ClearSessionAction(this)()
        if (openLogin) navigateToLogin(clearStack) else if (finishScreen) finish()
    }

    /** Reports a click on this screen to the analytics (the companion's trackClick for this activity). */
    fun trackClick(
        type: TrackedClickType,
        value: String? = null,
        label: String? = null,
        linkType: LinkType? = null,
        data: String? = null,
        screenName: String? = null,
        customPayload: Map<String, String>? = null,
        source: String? = null,
        activityName: String? = null
    ) = Companion.trackClick(this, type, value, label, linkType, data, screenName ?: activityName, customPayload, source)

    /** The same report with the link type given as action. */
    fun trackClick(type: TrackedClickType, value: String?, action: LinkType) = trackClick(type, value, linkType = action)

    /** The user signed in from this screen: the session is active. */
    open fun onLoginCompleted() {
        component.setSessionActive(true)
    }

    /** The account's grace period ran out: when [expired], the user is signed out with the account's data dropped. */
    open fun onGracePeriodExpired(expired: Boolean) {
        if (expired) logoutAndClearDb()
    }

    /** Signs the user out, drops the account's cached data and opens the login. */
    fun logoutAndClearDb() {
        lifecycleScope.launch { performLogout(clearData = true, openLogin = true) }
    }

    /** Opens [intent]'s screen from [activity], sliding in over this one. */
    private fun openScreen(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    fun openDigitalKey() = openScreen(this, Intent(this, DigitalKeyActivity::class.java))

    fun openRemoteActivity() = openScreen(this, Intent(this, RemoteActivity::class.java))

    /** The driving reports, on their first tab. */
    fun openRalleBex() = openScreen(this, RalleBexActivity.createIntent(this, defaultTab = 0))

    fun openServiceStatus(activity: Activity) = openScreen(activity, Intent(activity, ServiceStatusActivity::class.java))

    fun openServiceAndMaintenance(activity: Activity) = openScreen(activity, ServiceAndMaintenanceActivity.createIntent(activity))

    /** Opens the eco score screen from [activity] (back from an eco detail that was not opened from it). */
    fun openEcoScore(activity: Activity) {
        activity.startActivity(Intent(activity, EcoScoreActivity::class.java))
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    /** Back from a recall's detail: the recalls are shown in the service and maintenance screen. */
    fun openRecallAccess(activity: Activity) = openServiceAndMaintenance(activity)

    /** A maintenance notification opens the service and maintenance screen. */
    fun openMaintenanceAccess(activity: Activity) = openServiceAndMaintenance(activity)

    /** The connected radio and its services of the notification's [type]. */
    fun openTelviBex(type: String?) {
        AppLog.appendLog("${javaClass.simpleName}: open TelviBex for $type")
        openScreen(this, Intent(this, TelviBexActivity::class.java))
    }

    /** The drive alerts, for a notification of [type]. */
    fun openDriverAlert(type: String?) {
        AppLog.appendLog("${javaClass.simpleName}: open drive alerts for $type")
        openScreen(this, Intent(this, DriverAlertActivity::class.java))
    }

    /** The charge and climate schedules of the selected vehicle. */
    fun openClimateAndCharge() = openScreen(this, Intent(this, ScheduleV3Activity::class.java))

    /** The calendar sync of the primary vehicle, from [activity] (the [notification] that asked for it is logged). */
    fun openCalendarPrimaryVehicle(activity: Activity, notification: Notification) {
        AppLog.appendLog("${javaClass.simpleName}: open calendar sync for ${notification.data?.notificationId}")
        openScreen(activity, Intent(activity, CalendarSyncActivity::class.java))
    }

    fun openCallNowAssistance(notification: Notification) {
        AppLog.appendLog("${javaClass.simpleName}: open call assistance for ${notification.data?.notificationId}")
        openScreen(this, Intent(this, CallNowAssistanceActivity::class.java))
    }

    /** The secure delivery request that [notification] tells of. */
    fun openSecureDelivery(notification: Notification) =
        openScreen(this, Intent(this, SecureDeliveryServiceActivity::class.java).putExtra(DSADF.dsadg("", ""), notification))

    /** The remote diagnostic request that [notificationData] asks the user to confirm. */
    fun openRemoteDiagnosticConfirmation(notificationData: NotificationData) =
        openScreen(this, Intent(this, RemoteDiagnosticRequestConfirmationActivity::class.java).putExtra(DSADF.dsadg("", ""), notificationData))

    /** The digital key deletion that [notificationData] asks the owner to authorize. */
    fun openDkDeleteKeyAuthorization(notificationData: NotificationData?) =
        openScreen(this, Intent(this, DkDeleteKeyAuthorizationActivity::class.java).putExtra(DSADF.dsadg("", ""), notificationData))

    /** Makes the vehicle [vin] the selected one, when the user has it, and shows its dashboard. */
    fun openVehicleByVin(vin: String) {
        component.vehicles.firstOrNull { it.vin == vin }?.let { component.vehicle = it }
        loadDashboardData()
    }

    /** A notification about the vehicle [vin] (tapped in [activity], else here): that vehicle's dashboard is shown. */
    fun observeVehicles(activity: HomeActivity?, vin: String) = (activity ?: this).openVehicleByVin(vin)

    /** The appointment reminder of [appointmentId] at [departmentId]: the service scheduler opens on it. */
    fun submitRequest(activity: Activity?, appointmentId: String?, departmentId: String?, reminderText: String?) {
        val from = activity ?: this
        val intent = Intent(from, ServiceSchedulerActivity::class.java)
            .putExtra(DSADF.dsadg("", ""), bundleOf(DSADF.dsadg("", "") to appointmentId, DSADF.dsadg("", "") to departmentId, DSADF.dsadg("", "") to reminderText))
        openScreen(from, intent)
    }

    /** Opens the marketplace on the partner [partnerId] (its partners screen opens the partner it is handed). */
    fun openMarketplaceItem(partnerId: Long) {
        openScreen(this, Intent(this, MarketplaceActivity::class.java).putExtra("OPEN_MARKETPLACE_PARTNER", partnerId))
    }

    /** The partner [partnerId]'s offer for the vehicle [vin]: the marketplace opens on the partner's products. */
    fun sendPromotionalOffer(vin: String, partnerId: Long) {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { promoPartnerFetch(vin, FcaApplication.getVehicleRepository(), partnerId) }
            if (result is ApiResult.Success) {
                openScreen(this@HomeActivity, Intent(this@HomeActivity, MarketplaceActivity::class.java)
                    .putExtra(DSADF.dsadg("", ""), result.data)
                    .putExtra(DSADF.dsadg("", ""), true))
            } else {
                AppLog.appendLog("${javaClass.simpleName}: promotional offer of $partnerId failed: $result")
            }
        }
    }

    /**
     * Opens the marketplace on a partner's promotion [data] ([fromPromo]: from a promotional link or notification;
     * [hasProduct]: the promotion names one of the partner's products).
     */
    fun applyPromo(fromPromo: Boolean, hasProduct: Boolean, data: MarketplaceModel.PromoPartnerData) {
        openScreen(this, Intent(this, MarketplaceActivity::class.java)
            .putExtra(DSADF.dsadg("", ""), data)
            .putExtra(DSADF.dsadg("", ""), fromPromo)
            .putExtra(DSADF.dsadg("", ""), hasProduct))
    }

    /**
     * A promotion could not be shown ([productMissing]: its product, [partnerMissing]: its partner, is not offered
     * for the vehicle): the error banner tells the user.
     */
    fun showPromoError(fromPromo: Boolean, productMissing: Boolean = false, partnerMissing: Boolean = false) {
        AppLog.appendLog("${javaClass.simpleName}: promotion not shown (from promo $fromPromo, product missing $productMissing, partner missing $partnerMissing)")
        showErrorBanner(this, lookupString(DSADF.dsadg("", "")))
    }

    /**
     * Loads the trails apps of the selected vehicle into the session's cache, which the trails screen shows first
     * (the CMS copy, else the bundled one).
     */
    fun loadTrailsApps() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                FcaApplication.cache.cachedAlvoToApps = CmsJsonCache.loadRemoteJson(
                    this@HomeActivity, JsonObject::class.java, DSADF.dsadg("", ""), R.raw.jeep_trails_apps, DSADF.dsadg("", "")
                )
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    /**
     * Loads the account's vehicles again; with [forceRefresh] the screen waits meanwhile ([onVehicleChanged]) and is
     * told when they are loaded ([onVehicleRefreshed]).
     */
    fun refreshVehicles(forceRefresh: Boolean = false) = reload(silent = !forceRefresh)

    /** A vehicle was picked in the garage: the account's vehicles are loaded again. */
    override fun refresh() = refreshVehicles()

    /** Loads the account's vehicles again now, the screen waiting meanwhile. */
    fun refreshNow() = refreshVehicles(forceRefresh = true)

    /** Opens the app's screen for the link [uri]: the start screen routes the app's links. */
    fun resolveUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri, this, SplashActivity::class.java))
    }

    private val sunsetViewModel: SunsetViewModel by viewModels()

    /** The app came to the front (from a notification when [fromNotification]): the sunset screen shows if it is due. */
    fun handleSunsetForeground(fromNotification: Boolean) {
        lifecycleScope.launch { SunsetCollector(this@HomeActivity).emit(sunsetViewModel.eventFlow.first()) }
        sunsetViewModel.launchSunsetCheck(fromNotification)
    }

    /** A promotional notification of the partner [partnerId] for the vehicle [vin] was opened: its offer is fetched and shown. */
    fun startPolling(vin: String, partnerId: Long, fromNotification: Boolean) {
        AppLog.appendLog("${javaClass.simpleName}: promotional offer $partnerId, from notification $fromNotification")
        sendPromotionalOffer(vin, partnerId)
    }

    /** A notification about the vehicle [vin]: its dashboard is shown. */
    fun openVehicle(vin: String) = openVehicleByVin(vin)

    /** The notification's action opens the dashboard; [fromNotification] tells the sunset check where the app was opened from. */
    fun openFromPushNotification(fromNotification: Boolean) = handleSunsetForeground(fromNotification)

    /** The horn and lights confirmation: the caller shows it, and its main button runs the command. */
    fun buildGenericDialog(): GenericDialogFragment = GenericDialogFragment.newInstance(
        title = lookupString(DSADF.dsadg("", "")),
        message = lookupString(DSADF.dsadg("", "")),
        positiveButtonLabel = lookupString(DSADF.dsadg("", "")),
        negativeButtonLabel = lookupString(DSADF.dsadg("", ""))
    )

    fun createGenericDialog(): GenericDialogFragment = buildGenericDialog()

    /** Asks the PIN for [fragment]'s command; [entryPoint] (sent as its ordinal) picks the PIN screen's texts. */
    fun openPinEntry(entryPoint: PinEntryPoint, fragment: Fragment) {
        val pinIntent = Intent(this, PinActivity::class.java).putExtra(DSADF.dsadg("", ""), entryPoint.ordinal)
        handleIntentEvent(PinActivityParameters(intent = pinIntent, currentFragment = fragment))
    }

    fun showPinEntry(entryPoint: PinEntryPoint, fragment: Fragment) = openPinEntry(entryPoint, fragment)

    fun launchPinEntry(entryPoint: PinEntryPoint, fragment: Fragment) = openPinEntry(entryPoint, fragment)

    /** The view model of this screen that its fragments share (the PIN and its loading state). */
    fun activityViewModel(): PinViewModel = pinViewModel

    /** A short vibration of [millis] that confirms a remote command's button. */
    fun vibrate(millis: Long) {
        val vibrator = getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** Reports the remote command event [eventName] with its [status] and [notificationId] to the analytics. */
    fun trackAction(eventName: String, status: String?, notificationId: String?) {
        stringMap[DSADF.dsadg("", "")] = status ?: DSADF.dsadg("", "")
        stringMap[DSADF.dsadg("", "")] = notificationId ?: DSADF.dsadg("", "")
        AnalyticsTracker2.trackAction(this, currentFragment, eventName, stringMap)
    }

    /** Asks the user's biometrics; once they pass, the account is kept for the biometric sign-in and [success] runs. */
    fun authenticateBiometric(success: () -> Unit) {
        getMainViewModel().biometric.value = true
        val biometricPrompt = BiometricPrompt(this, Executors.newSingleThreadExecutor(), BiometricAuthCallback(this, success))
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(lookupString(DSADF.dsadg("", "")))
            .setSubtitle(lookupString(DSADF.dsadg("", "")))
            .setNegativeButtonText(lookupString(DSADF.dsadg("", "")))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /** The vehicle messages' connection was lost or failed: connects again (its subscriptions follow the connection). */
    fun subscribeMqttStatus() {
        FcaApplication.appRepository.mqttChannel.connect { status ->
            AppLog.appendLog("${javaClass.simpleName}: MQTT status $status")
        }
    }

    /** The first place the geocoder finds for the address [text], or null. */
    @Suppress("DEPRECATION")
    fun geocodeAddress(text: String): Address? =
        runCatching { FcaApplication.appGeocoder.getFromLocationName(text, 1)?.firstOrNull() }.getOrNull()

    /** The session's settings, as the screens read the brand's flags from them (the marketplace's image form). */
    fun getBrandSettings(): UserSession = sharedState

    /** The parameters of the next tracked action ([stringMap]), for the fragments that fill them before they track. */
    @JvmName("stringMapOfHome")
    fun getStringMap(): MutableMap<String, String> = stringMap

    /** A feature of the selected vehicle that is on or off. */
    fun interface VehicleFeature {
        fun isEnabled(): Boolean
    }

    /** Whether the selected vehicle's head unit has the connected navigation. */
    val hasConnectedNav = VehicleFeature { sharedState.currentVehicle().navEnabledHU == true }

    /** [trackScreen], as the service and maintenance tabs report the one shown. */
    fun logAnalyticsEvent(params: MutableMap<String, String>) = trackScreen(params)

    /** Reports the screen (its shown tab or section in [params]) to the analytics. */
    fun trackScreen(params: MutableMap<String, String>) =
        AnalyticsTracker2.trackAction(this, currentFragment, DSADF.dsadg("", ""), params)

    /** Reports the event [eventName] with its response [status], on the page [screen], to the analytics. */
    fun trackEvent(eventName: String, status: String, screen: String) {
        stringMap[DSADF.dsadg("", "")] = status
        AnalyticsTracker2.trackAction(this, currentFragment, eventName, stringMap, pageName = screen)
    }

    /** A remote command's notification arrived: reported like [trackAction]. */
    fun logNotificationEvent(eventName: String, status: String?, notificationId: String?) =
        trackAction(eventName, status, notificationId)

    /** Reports [value] (a page's "key:value" figure, such as an owner's manual's download time) to the analytics. */
    fun sendKeyValue(value: String) =
        AnalyticsTracker2.trackAction(this, currentFragment, value, stringMap)

    /** Reports the analytics event [eventName] of the page [pageParam], labelled [eventLabel]. */
    fun sendRemoteCommand(pageParam: String, eventName: String?, eventLabel: String?) =
        AnalyticsTracker2.trackAction(this, currentFragment, eventName ?: DSADF.dsadg("", ""), stringMap, pageName = pageParam, extras = eventLabel)

    private var loadingDelayMillis = 0L

    private val delayedProgress = Runnable { super.startProgress() }

    /** The next progress overlay shows only after [millis], so that a command answered at once shows none. */
    fun setLoadingDelay(millis: Int) {
        loadingDelayMillis = millis.toLong()
    }

    override fun startProgress() {
        if (loadingDelayMillis > 0) {
            window.decorView.postDelayed(delayedProgress, loadingDelayMillis)
            loadingDelayMillis = 0
        } else {
            super.startProgress()
        }
    }

    override fun stopProgress() {
        window.decorView.removeCallbacks(delayedProgress)
        super.stopProgress()
    }

    /** The places saved under the list [key] (favourites, histories, contacts) for the vehicle [vin]. */
    fun loadObjectList(key: String, vin: String): SendAndGoObjectList =
        Gson().fromJson(appPreferences.getString(key + vin, null), SendAndGoObjectList::class.java) ?: SendAndGoObjectList()

    private fun saveObjectList(key: String, vin: String, list: SendAndGoObjectList) =
        appPreferences.edit().putString(key + vin, Gson().toJson(list)).apply()

    /** The key of the saved list of [type], as the send & go list screen reads it. */
    private fun sendAndGoKey(type: SendAndGoType): String = when (type) {
        SendAndGoType.FAVOURITES -> DSADF.dsadg("", "")
        SendAndGoType.HISTORIES -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }

    private fun SendAndGoObject.isSamePlace(other: SendAndGoObject): Boolean =
        if (placeId != null) placeId == other.placeId else poiName == other.poiName && poiAddress == other.poiAddress

    /** Saves [obj] in its list; false when the place is saved there already. */
    fun addSendAndGoObject(obj: SendAndGoObject): Boolean {
        val key = sendAndGoKey(obj.type)
        val list = loadObjectList(key, obj.vin)
        if (list.any { it.isSamePlace(obj) }) return false
        list.add(obj)
        saveObjectList(key, obj.vin, list)
        return true
    }

    /** Drops [obj] from its list (logged when [notify]); false when it was not saved. */
    fun removeObject(obj: SendAndGoObject, notify: Boolean): Boolean {
        val key = sendAndGoKey(obj.type)
        val list = loadObjectList(key, obj.vin)
        if (!list.removeAll { it.isSamePlace(obj) }) return false
        saveObjectList(key, obj.vin, list)
        if (notify) AppLog.appendLog("${javaClass.simpleName}: send & go place removed")
        return true
    }

    /** The selected vehicle's favourite saved under [placeId], if any. */
    fun findObjectByPlaceId(placeId: String?): SendAndGoObject? =
        placeId?.let { id -> loadObjectList(sendAndGoKey(SendAndGoType.FAVOURITES), component.getVin()).firstOrNull { it.placeId == id } }

    fun findSendAndGoObject(placeId: String?): SendAndGoObject? = findObjectByPlaceId(placeId)

    /** The selected vehicle's favourite of that name and address, if any. */
    fun findObjectByPoi(poiName: String?, poiAddress: String?): SendAndGoObject? =
        loadObjectList(sendAndGoKey(SendAndGoType.FAVOURITES), component.getVin())
            .firstOrNull { it.poiName == poiName && it.poiAddress == poiAddress }

    /**
     * Opens the sheet of a place to send to the vehicle (a search result, a contact's address or a saved place, or the
     * charging station or trail it stands for); [container]: opened over a list, which the back key returns to.
     */
    fun openPoiDetails(
        name: String?,
        address: String?,
        placeId: String?,
        phone: String?,
        latLng: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation? = null,
        alvoTo: AlvoToLocatorModel.JeepTrail? = null
    ) {
        val place = SendAndGoObject(
            component.getVin(), System.currentTimeMillis(), SendAndGoType.FAVOURITES, SendAndGoSearchType.ITEM,
            name.orEmpty(), address, latLng, placeId, phone, alvoTo, provider, chargeStation, placeResultDistance
        )
        showPlaceSheet(place, container)
    }

    /** [openPoiDetails], as the service appointment's dealer calls it ([poiCode]: the dealer's id as the place id). */
    fun showPoiDetail(
        name: String?,
        address: String?,
        poiCode: String?,
        phone: String?,
        location: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation? = null
    ) = openPoiDetails(name, address, poiCode, phone, location, container, provider, placeResultDistance, chargeStation)

    /** [openPoiDetails], as the body shop's detail calls it. */
    fun showPoiDetails(
        name: String?,
        address: String?,
        placeId: String?,
        phone: String?,
        location: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation?
    ) = openPoiDetails(name, address, placeId, phone, location, container, provider, placeResultDistance, chargeStation)

    /** [openPoiDetails], as the route planner's charging station and the trip report's places call it. */
    fun showSendAndGo(
        name: String?,
        address: String?,
        placeId: String?,
        phone: String?,
        location: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?
    ) = openPoiDetails(name, address, placeId, phone, location, container, provider, placeResultDistance)

    fun sendPoiToVehicle(
        name: String?,
        address: String?,
        placeId: String?,
        phone: String?,
        location: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation? = null
    ) = openPoiDetails(name, address, placeId, phone, location, container, provider, placeResultDistance, chargeStation)

    /** Shows [fragment] in the view [containerId] (the map shows it in its sheet), with the way back. */
    fun showSheetFragment(fragment: Fragment, containerId: Int) = showFragment(fragment, containerId)

    /** [openPoiDetails], as the send & go lists call it. */
    fun openDestination(
        name: String?,
        address: String?,
        placeId: String?,
        phone: String?,
        latLng: LatLng?,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation?,
        alvoTo: AlvoToLocatorModel.JeepTrail?
    ) = openPoiDetails(name, address, placeId, phone, latLng, container, provider, placeResultDistance, chargeStation, alvoTo)

    /** Shows the sheet of [place] over this screen (the map shows it in its own sheet). */
    open fun showPlaceSheet(place: SendAndGoObject, container: Boolean) {
        val fragment = when {
            place.chargeStation != null -> PoiDetailFragment2.newInstanceForChargeStation(place.chargeStation, true)
            place.alvoTo != null -> PoiDetailFragment2.newInstanceForJeepTrail(place.alvoTo, true)
            else -> PoiDetailFragment2.newInstanceForSendAndGo(place)
        }
        showFragment(fragment, addToBackStack = container)
    }

    /** The session's settings, as the eco screen reads its image flag ([UserSession.getImageBaseUrl]). */
    fun getAppConfig(): UserSession = component

    /** Read from the route planner's "EV partners" switch: the choice is kept in the session, for the next time it opens. */
    fun sendToggleRequest(isChecked: Boolean) {
        component.evPartnersEnabled = isChecked
    }

    /** Read from the trip report settings' business switch ([isSummary]: on the summary's settings): the choice is kept in the session. */
    fun sendToggleRequestWithFlag(isChecked: Boolean, isSummary: Boolean) {
        component.tripBusinessEnabled = isChecked
        AppLog.appendLog("${javaClass.simpleName}: trip report business switch $isChecked (summary: $isSummary)")
    }

    /** Read from the trip report settings' favourite switch: the choice is kept in the session. */
    fun sendUpdateRequest(isChecked: Boolean) {
        component.tripFavoriteEnabled = isChecked
    }

    /** The dialogs open over this screen. */
    fun openDialogs(): List<DialogFragment> =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    /** Closes the dialogs open over this screen. */
    fun dismissDialogs() {
        openDialogs().forEach { it.dismissAllowingStateLoss() }
    }

    /**
     * A screen's action is done: the progress ends and the screen closes; after a vehicle's removal
     * ([isDeviceRemoval]) the dashboard opens again, on the vehicles left.
     */
    fun completeAction(isDeviceRemoval: Boolean = false) {
        stopProgress()
        if (isDeviceRemoval) loadDashboardData() else supportFragmentManager.popBackStack()
    }

    /** Opens the dashboard (the main screen, with this screen's notification extras) in place of this screen. */
    open fun loadDashboardData() {
        val dashboard = Intent(this, MainActivity::class.java)
        copyNotificationExtra(intent, dashboard)
        startActivity(dashboard)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * The enrollment end screens' way back to the dashboard ([loadDashboardData]); the dashboard opens on its own
     * section, so [switchDashboardSection] asks for what it does anyway.
     */
    fun navigateToDashboard(switchDashboardSection: Boolean = false) = loadDashboardData()

    /** After the account is created outside the enrollment: the dashboard ([loadDashboardData]). */
    fun openHome() = loadDashboardData()

    /** After a vehicle is enrolled: the dashboard shows it ([loadDashboardData]). */
    fun onVehicleAdded() = loadDashboardData()

    /** Signs the user out and opens the login, telling the user why with [message]. */
    fun logoutWithMessage(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        lifecycleScope.launch { performLogout(clearData = false, openLogin = true) }
    }

    open suspend fun strings(): StringEntity {
        return withContext(Dispatchers.IO) {
            StringUtils.loadStringsRes(this@HomeActivity)
        }
    }

    suspend fun startup() {
        FcaApplication.getStartupHandler()?.onStartup()
    }
}
