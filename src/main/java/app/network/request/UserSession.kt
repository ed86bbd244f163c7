package app.network.request

import app.network.listener.ListenerApiRequest as ApiRequest
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import app.util.AppLog
import app.util.CountdownState
import app.util.GraphicStyles
import app.util.ItemHandler
import app.util.LegalTermsLoader
import app.util.PreferenceStore
import app.util.SecurePrefs
import app.util2.hasText
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.model.NotificationResponse
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.companycar.CompanyCarDealerEntity
import com.zaldetra.global.myuconnect.model.graphic.RemoteButtonModel
import com.zaldetra.global.myuconnect.utils.RemoteOperations
import com.google.android.gms.wearable.Wearable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class UserSession : ItemHandler {
    var signedIn: Boolean = false
    var sessionToken: String? = null
    var seapUserId: String = DSADF.dsadg("", "")
        set(value) {
            field = value
            if (value.hasText()) {
                SeapWrapper.setSeapUserID(value)
                seapLoginPending = false
                PreferenceStore.putValue(app.util.SecurePrefs.getPrefs(), DSADF.dsadg("", ""), value)
            }
        }
    var seapLoginPending: Boolean = false
    var dealerCode: String = DSADF.dsadg("", "")
    var brandCode: String = DSADF.dsadg("", "")
    var countryCode: String = DSADF.dsadg("", "")
    var languageCode: String = DSADF.dsadg("", "")
    var credentialsProvider: CognitoCachingCredentialsProvider? = null
    var connected: Boolean = false
    @get:JvmName("vehicleValue")
    var vehicle: VehicleResponse = VehicleResponse()
        set(value) {
            PreferenceStore.getPreferences().edit().putString(DSADF.dsadg("", ""), value.vin).apply()
            PreferenceStore.putValue(PreferenceStore.getPreferences(), DSADF.dsadg("", ""), value.sdp)
            field = value
            FcaApplication.appRepository.selectVehicle(field.vin)
            FcaApplication.brandGraphic = GraphicStyles.getDefaultBrandGraphic()
            if (value.vin.hasText()) {
                SeapWrapper.apply {
                    setSeapUserID(loadSeapUserId())
                    setSeapExternalSessionID(seapExternalSessionId)
                    generateSeapEvent(DSADF.dsadg("", ""), DSADF.dsadg("", ""), value.vin)
                }
            }
        }
    @get:JvmName("vehiclesValue")
    var vehicles: ArrayList<VehicleResponse> = ArrayList()
    var unsyncedIds: MutableList<String> = ArrayList()
    @Volatile var pin: Pin? = null
    /** The PIN settings last fetched for the vehicle (whether a PIN is set). */
    var configuredPin: ConfiguredPin? = null

    /** Whether the user has set a vehicle PIN (as last fetched). */
    val hasActivePin: Boolean
        get() = configuredPin?.pin == true
    var pinTimer: CountDownTimer? = null
    var seapExternalSessionId: String = DSADF.dsadg("", "")
        set(value) {
            field = value
            SeapWrapper.setSeapExternalSessionID(value)
        }
    var seapInitialized: Boolean = false
    var remoteActive: Boolean = false
        set(value) {
            field = value
            if (value && !FcaApplication.application.isConfigReady()) {
                SeapWrapper.apply {
                    setSeapUserID(loadSeapUserId())
                    setSeapExternalSessionID(seapExternalSessionId)
                    generateSeapEvent(DSADF.dsadg("", ""))
                }
            }
        }
    var remoteCommandId: String = DSADF.dsadg("", "")
    @get:JvmName("timeZoneValue")
    var timeZone: String = DSADF.dsadg("", "")
    var firstRun: Boolean = false
    /** Whether the app went to the background (its last screen stopped). */
    var stopped: Boolean = false
    var unitPreference: UnitPreference? = null
    val remoteButtonMap = mutableMapOf<String, List<RemoteButtonModel>>()
    var notificationSettings: NotificationResponse = NotificationResponse()
    var tutorialShown: Boolean = false
    var locationEnabled: Boolean = true
    var bluetoothEnabled: Boolean = true
    var pendingSync: Boolean = false
    val callbacks: MutableList<ApiRequest<*>> = CopyOnWriteArrayList()
    var companyCarDealer: CompanyCarDealerEntity? = null
    var userProfileJson: JsonObject? = null
    var seapConfigJson: JsonObject? = null
        get() = field ?: parseJson(LegalTermsLoader.getMockTerms())
    var appConfigJson: JsonObject? = null
        get() = field ?: parseJson(LegalTermsLoader.getMockTerms(false))
    var syncDone: Boolean = false
    var appVersion: String = DSADF.dsadg("", "")
    val deviceId: String by lazy {
        PreferenceStore.getPreferences(FcaApplication.application).run {
            if (!contains(DSADF.dsadg("", ""))) {
                edit().putString(DSADF.dsadg("", ""),
                    Settings.Secure.getString(FcaApplication.application.contentResolver, DSADF.dsadg("", "")) ?: UUID.randomUUID().toString()
                ).apply()
            }
            getString(DSADF.dsadg("", ""), null) ?: DSADF.dsadg("", "")
        }
    }
    val remoteSlots: List<CountdownState> = createRemoteSlots()

    private var sessionExpired = false

    /** The signed-in user's e-mail. */
    internal var email: String = DSADF.dsadg("", "")

    /** Whether the last sign-in check found the session expired. */
    fun isSessionExpired(): Boolean = sessionExpired

    fun setSessionExpired(expired: Boolean) {
        sessionExpired = expired
    }

    /** The selected vehicle, as the trail locator reads it. */
    val vehicleResponse: VehicleResponse
        get() = vehicle

    /** Whether the dealer features are held back: the restricted (demo) mode, as the send & go sheet reads it. */
    val status: Boolean
        get() = isRestricted()

    /** The remote configuration's switches of the session's features. */
    class FeatureFlags {
        /** Whether the body shop (LanroLor) entries show. */
        fun shouldLanroLorBeVisible(): Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }

    val lanroLorConfig = FeatureFlags()

    fun featureFlags(): FeatureFlags = lanroLorConfig

    /** Whether a PHEV's report shows only its vehicle information (no EV figures): a remote-configuration switch. */
    fun isVehicleInfoOnly(): Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /** Whether the fuel level shows for every vehicle that reports it: a remote-configuration switch. */
    fun isFuelLevelEnabled(): Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /** The stored state of the biometric sign-in (none yet: biometrics on), kept in the secure preferences. */
    fun ak(): String? = PreferenceStore.getValue<String>(SecurePrefs.getPrefs(), DSADF.dsadg("", ""))

    /** The API calls that failed, by name, each with the call that retries it (the API-failure banner shows while any is left). */
    private val failedApiCalls = LinkedHashMap<String, () -> Unit>()

    fun apiFailures(): Set<String> = failedApiCalls.keys

    /** The API-failure banner was closed: the failed calls run again (those that fail again come back). */
    fun retryApiCalls() {
        val calls = failedApiCalls.values.toList()
        failedApiCalls.clear()
        calls.forEach { it() }
    }

    /** Read from EnrollmentPinFragment's setPopUpTo: once the vehicle PIN is set, the PIN screen leaves the back stack. */
    fun isPopUpInclusive(): Boolean = hasActivePin

    /** Read from the route planner's "EV partners" switch (HomeActivity.sendToggleRequest): the user's last choice. */
    var evPartnersEnabled: Boolean = false

    /** Read from the trip report settings' switches: the last business and favourite choices the user made there. */
    var tripBusinessEnabled: Boolean = false
    var tripFavoriteEnabled: Boolean = false

    /** Whether the app is moving to another vehicle (a notification of that vehicle was opened). */
    private var switchingVehicle = false

    fun setSwitchingVehicle(switching: Boolean) {
        switchingVehicle = switching
    }

    /** The marketplace partner the user picked last. */
    private var selectedPartnerId: String? = null

    fun saveSelection(id: String) {
        selectedPartnerId = id
    }

    val selectedProfile: String get() = selectedPartnerId.orEmpty()

    /** [getStateValue] (images from the bundled assets), as the eco screen reads it. */
    fun getImageBaseUrl(): Boolean = getStateValue()

    /** The content (the social network's page) the sign-in asked for last. */
    var lastRequestedContent: String = DSADF.dsadg("", "")

    /** Calls (the route planner's charging station number) and edits (its settings) are off in the restricted (demo) mode. */
    fun isCallDisabled(): Boolean = isRestricted()

    fun isEditLocked(): Boolean = isRestricted()

    /** [getStateValue] (images from the bundled assets), as the marketplace partner screens read it. */
    val language: Boolean
        get() = getStateValue()

    val locale: Boolean
        get() = getStateValue()

    /** Whether a dialog is open over the screen in front (the back key closes it first: HomeActivity.dismissDialogs). */
    val isDialogShowing: Boolean
        get() = FcaApplication.popupHandler?.openDialogs()?.isNotEmpty() == true

    /** Whether the app runs in its restricted (demo) mode ([FcaApplication.isRestricted]): the dealer links are hidden then. */
    fun isRestricted(): Boolean = FcaApplication.isRestricted()

    /**
     * Whether the app runs in its demo mode, where the marketplace's images come from the bundled assets: the flag
     * the screens hand to MarketplaceModel.getFormattedImageUrl.
     */
    fun getStateValue(): Boolean = isRestricted()

    /** [getStateValue], under the names the marketplace screens read it by. */
    fun isDarkTheme(): Boolean = getStateValue()

    fun imageUrlFormat(): Boolean = getStateValue()

    @JvmName("brandImageFlag")
    fun getBrand(): Boolean = getStateValue()

    /** Whether a user is signed in: the calls made now carry the user's session. */
    fun isAuthenticated(): Boolean = isSessionActive()

    /**
     * Takes a failed call of the signed-in user: [itemId] is the HTTP status, [itemLabel] the backend's error name.
     * An unauthorised or forbidden answer ends the session (the next screen finds it expired and signs out).
     */
    override fun handleItem(itemId: Int?, itemLabel: String) {
        AppLog.appendLog("Session: call failed with $itemId $itemLabel")
        if (itemId == 401 || itemId == 403) {
            setSessionExpired(true)
        }
    }

    fun getUserEmail(): String = email

    fun setUserEmail(email: String) {
        this.email = email
    }

    /** The vehicle the user selected. */
    fun getSelectedVehicle(): VehicleResponse = vehicle

    fun currentVehicle(): VehicleResponse = vehicle

    fun getVehicle(): VehicleResponse = vehicle

    fun getCurrentVehicle(): VehicleResponse = vehicle

    fun selectedVehicle(): VehicleResponse = vehicle

    fun vehicles(): ArrayList<VehicleResponse> = vehicles

    fun getVehicles(): ArrayList<VehicleResponse> = vehicles

    fun getTimeZone(): String = timeZone

    /** Whether the user is signed in with remote access (the analytics' logged-in state). */
    fun isRemoteActive(): Boolean = remoteActive

    @get:JvmName("selectedVehicleValue")
    val selectedVehicle: VehicleResponse
        get() = vehicle

    /** The user's vehicle, as the trip screens read it. */
    val user: VehicleResponse
        get() = vehicle

    fun getVin(): String = vehicle.vin

    @get:JvmName("userIdValue")
    val userId: String
        get() = loadSeapUserId()

    fun userId(): String = loadSeapUserId()

    fun getUserId(): String = loadSeapUserId()

    /** The signed-in user's id, as the trip banner hands it to the trip update (the account the trip belongs to). */
    val vehicleId: String
        get() = loadSeapUserId()

    fun sessionId(): String = loadSeapUserId()

    /** The signed-in user's id, as the location cache asks for it. */
    val session: String
        get() = loadSeapUserId()

    @get:JvmName("sessionIdValue")
    val sessionId: String
        get() = loadSeapUserId()

    /** The session's token, empty before sign-in. */
    val token: String
        get() = sessionToken.orEmpty()

    fun authToken(): String? = sessionToken

    /** The session's token as the DRM settings send it. */
    val accessToken: String
        get() = sessionToken.orEmpty()

    val brand: String
        get() = brandCode

    /** The ids of the remote commands this session sent that are not synced yet. */
    val correlationIds: List<String>
        get() = unsyncedIds

    /** Whether the user confirmed the session with the PIN (a PIN entered and not timed out). */
    fun isVerified(): Boolean = pin != null

    /** Whether leaving an enrollment must load the dashboard: signed in, and nothing loaded behind it yet. */
    fun shouldLoadDashboard(): Boolean = signedIn && !syncDone

    /** The id of this device, sent with the accepted terms. */
    fun udid(): String = deviceId

    /** The signed-in user's id, as the screens key what they remember per user. */
    fun getIdentifier(): String = loadSeapUserId()

    /** The remote buttons built for each vehicle (by VIN). */
    val remoteButtonsByVin: MutableMap<String, List<RemoteButtonModel>>
        get() = remoteButtonMap

    /** The correlation ids of the remote commands sent and not answered yet. */
    val pendingCorrelationIds: MutableList<String>
        get() = unsyncedIds

    fun saveNotificationSettings(settings: NotificationResponse) {
        notificationSettings = settings
    }

    fun isExpired(): Boolean = sessionExpired

    /** The region (country) the session was stored with. */
    fun getStoredRegion(): String = countryCode

    /** Whether the session's data still has to be synced. */
    fun isRefreshRequired(): Boolean = !syncDone

    fun isSessionActive(): Boolean = signedIn

    /** The trail apps' list kept for this session, read before the remote or bundled list is loaded. */
    var cachedAlvoToApps: JsonObject? = null

    /** The id the eco coaching calls take for the user: the signed-in user's id. */
    fun application(): String = getUserId()

    /** Whether the user is signed in (the form the notification and legal screens call). */
    fun isActive(): Boolean = isSessionActive()

    /** The market (country) and language the user chose. */
    data class UserLocale(val market: String, val language: String)

    fun userLocale(): UserLocale = UserLocale(countryCode, languageCode)

    fun setSessionActive(active: Boolean) {
        signedIn = active
    }

    fun loadSeapUserId(): String {
        if (seapUserId.hasText()) return seapUserId
        val sp = app.util.SecurePrefs.getPrefs()
        if (sp.contains(DSADF.dsadg("", ""))) seapLoginPending = true
        return PreferenceStore.getValue(sp, DSADF.dsadg("", ""), DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
    }

    fun consumeSeapLoginPending(): Boolean = seapLoginPending.also { seapLoginPending = false }

    fun parseJson(json: String?): JsonObject? = try {
        Gson().fromJson(json ?: LegalTermsLoader.getMockTerms(), JsonObject::class.java)
    } catch (e: Exception) { null }

    fun resetSeapIds() {
        countryCode = DSADF.dsadg("", "")
        languageCode = DSADF.dsadg("", "")
    }

    fun createRemoteSlots(): List<CountdownState> =
        RemoteOperations.values().map { CountdownState(it.name, null, null) } +
                CountdownState(DSADF.dsadg("", ""), null, null)

    fun replaceSlotTimer(slotName: String, timer: CountDownTimer?) {
        run {
            val slot = remoteSlots.firstOrNull{it.label == slotName }
            slot?.timer?.cancel()
            slot?.timer = timer
        }
    }

    fun isPhevVehicle() : Boolean {
        return vehicle.sdp == DSADF.dsadg("", "") && vehicle.isPhev
    }
    fun clearRemoteTimers(op: String?, commandId: String? = null) {
        // A given command id is only handled when it is one of the unsynced ids
        if (commandId?.hasText() == true && !unsyncedIds.contains(commandId)) return
        if (op.isNullOrBlank()) {
            remoteSlots.forEach { slot ->
                if (slot.timer != null) {
                    slot.timer?.cancel()
                    slot.timer = null
                }
            }
        } else {
            remoteSlots.firstOrNull { it.label == op && it.timer != null }?.run {
                timer?.cancel()
                timer = null
            }
        }
    }

    /** A remote command ([eventName]) was answered: its countdown stops (see [clearRemoteTimers]). */
    fun onRequestCompleted(eventName: String, correlationId: String?) = clearRemoteTimers(eventName, correlationId)

    /** The answer of the remote command [eventName] ([correlationId]) arrived: the same as [onRequestCompleted]. */
    fun updateCorrelationIds(eventName: String, correlationId: String?) = onRequestCompleted(eventName, correlationId)

    /** A remote [command] failed: its operation is no longer pending (its countdown stops). */
    fun setRemoteOperationStatus(command: String) = clearRemoteTimers(command)

    fun resetPin(sendToWear: Boolean) {
        pinTimer?.cancel()
        if (sendToWear) {
            PinActivity.sharedPinLiveData = null
            pin = null
            Wearable.getDataClient(FcaApplication.application)
                .deleteDataItems(Uri.parse("wear:///v1/accounts/${loadSeapUserId()}/${vehicle.sdp}/pin/authenticate/"))
                .addOnSuccessListener {
                    AppLog.appendLog("WEAR: $it deleteDataItems")
                }
        }
    }

    fun startPinTimer(timeoutMillis: Long) {
        resetPin(false)
        pinTimer = PinCountDownTimer(timeoutMillis, this).start()
    }

    fun logout() {
        resetSeapIds()
        credentialsProvider?.clearCredentials()
        credentialsProvider?.clear()
        credentialsProvider = null
        // Clear all remote operation timers and cancel them
        clearRemoteTimers(null)
        resetPin(true)
        seapUserId = DSADF.dsadg("", "")
        dealerCode = DSADF.dsadg("", "")
        brandCode = DSADF.dsadg("", "")
        tutorialShown = false
        vehicle = VehicleResponse()
        vehicles = ArrayList()
        pin = null
        PinActivity.sharedPinLiveData = null
        remoteActive = false
        pinTimer = null
        unitPreference = null
        unsyncedIds.clear()
        remoteButtonMap.clear()
        timeZone = DSADF.dsadg("", "")
        locationEnabled = true
        bluetoothEnabled = true
        SecurePrefs.removeKey(DSADF.dsadg("", ""))
        syncDone = false
        appVersion = DSADF.dsadg("", "")
    }
}


/** Counts down the entered PIN's validity; when it runs out the session forgets the PIN (and the watch's copy). */
class PinCountDownTimer(timeoutMillis: Long, private val session: UserSession) : CountDownTimer(timeoutMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        session.resetPin(true)
    }
}
