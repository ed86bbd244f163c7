/*
 * Builds the dashboard screen's state from the selected vehicle's details: one visibility flag per
 * dashboard card, a flag for showing the layout, and a rotating carousel over the vehicle's
 * marketplace partners. Vehicle details pass through switchMap and map chains into partner lists
 * and flags. A MediatorLiveData folds those into one Boolean array indexed by DashboardCard
 * ordinal, and showLayout zips that array with the loader, error and partner flags. The carousel
 * runs as a coroutine held in carouselJob, and accessibility listeners registered in init stop it
 * while touch exploration is on. The remaining methods persist subscription timestamps, setup
 * flags and vehicle settings, and read remote configuration.
 */
package app.vehicle.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.util.AppLog
import app.util.PreferenceStore
import app.util.Event2
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.notification.marketing.NotificationService
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.enrollment.service.EnrollmentService
import app.subscriptions.SubscriptionsRepository
import app.util2.VehicleMapUtils
import app.util2.zipLiveData
import app.util2.combineLiveDataArray
import app.util2.localizedString
import app.util2.setIfDifferent
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.DashboardCard
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Each constructor default comes from an FcaApplication singleton or Firebase, and any of them can
 * be replaced by passing an argument. STATS is compared with a key string only to choose between
 * the two off-road card rules.
 */
class DashboardViewModel2(
    vr: VehicleRepository2 = FcaApplication.service,
    enrollmentSrv: EnrollmentService? = FcaApplication.enrollmentService,
    private val sr: SubscriptionsRepository? = FcaApplication.subscriptionsRepository,
    appDemoHandl: Toggleable = AppDemoHandlerImpl(),
    accountSrv: GigyaAccountService = GigyaAccountRepository2(),
    configService: FirebaseRemoteConfig = Firebase.remoteConfig,
    appContext: Context = FcaApplication.instance.applicationContext,
    STATS: String = DSADF.dsadg("", ""),
    noticeSrv: NotificationService = FcaApplication.notificationService
) : ViewModelBase(vr, enrollmentSrv, appDemoHandl, configService, accountSrv) {

    /**
     * Only observeVehiclePartners writes this. Null means there is no selected vehicle or no
     * partner entity for its VIN.
     */
    private val _partners = MediatorLiveData<Array<MarketplacePartner>?>()
    val partners: LiveData<Array<MarketplacePartner>?> = _partners

    /**
     * A null array is treated as empty, so this gives false. Matching ignores case.
     */
    private val partnerSectionFound: LiveData<Boolean> = partners.map { partners ->
        val list = partners ?: emptyArray()
        list.any {
            it.section.equals(DSADF.dsadg("", ""), true)
        }
    }

    /**
     * Uses the same filter as partnerSectionFound, and a null array also gives false. The two
     * flags feed different cards, MobilityServices and XevoMarket.
     */
    private val partnerSectionNonEmpty: LiveData<Boolean> = partners.map { arr ->
        !arr
            ?.filter { it.section.equals(DSADF.dsadg("", ""), true) }
            .isNullOrEmpty()
    }

    /**
     * Written by selectPartner and by the carousel coroutine. Null means no partner is selected.
     */
    private val _selectedPartnerIndexMutable = MutableLiveData<Int?>()

    val selectedPartnerIndex: LiveData<Int?> = _selectedPartnerIndexMutable

    private val carouselEnabledMutable = MutableLiveData<Boolean>()
    val carouselEnabled: LiveData<Boolean> = carouselEnabledMutable

    /**
     * Changed only through setCarouselJob, so at most one rotation coroutine is referenced at a
     * time.
     */
    private var carouselJob: Job? = null

    private val _navigationEvents = MutableLiveData<Event2<Unit>>()
    val navigationEvents: LiveData<Event2<Unit>> = _navigationEvents

    private val accessibilityManager =
        appContext.getSystemService(DSADF.dsadg("", "")) as AccessibilityManager

    private val touchExplorationEnabledMutable = MutableLiveData<Boolean>()
    val touchExplorationEnabled: LiveData<Boolean> = touchExplorationEnabledMutable

    // The carousel only rotates while touch exploration is off.
    private val accessibilityListener: (Boolean) -> Unit = {
        val newValue =
            accessibilityManager.isTouchExplorationEnabled && accessibilityManager.isEnabled
        if (touchExplorationEnabledMutable.value != newValue) {
            // The callback argument is ignored and the state is read fresh from the manager, so
            // both listener types share one computation. Only a real change of value reaches
            // stopCarousel or startCarouselIfNeeded, so repeated callbacks do not restart the
            // rotation.
            touchExplorationEnabledMutable.value = newValue
            if (newValue) stopCarousel() else startCarouselIfNeeded()
        }
    }

    // Kept as single instances so that onCleared can unregister the same listeners.
    private val accessibilityStateListener =
        AccessibilityManager.AccessibilityStateChangeListener { accessibilityListener(it) }
    private val touchExplorationStateListener =
        AccessibilityManager.TouchExplorationStateChangeListener { accessibilityListener(it) }

    // True when the vehicle's marketplace partners include a Kiri partner whose data is loaded.
    private val partnerAvailable: LiveData<Boolean> =
        vehicleDetailsLiveData.switchMap { det ->
            det?.vehicle?.vin?.let { vin ->
                vr.getPartnerByVin(vin).switchMap { entity ->
                    if (entity?.partners?.any { it.partnerID == MarketplaceModel.Partner.KIRI_BEV.id } == true) {
                        // The BEV partner is checked first, so a vehicle listing both Kiri
                        // partners follows the BEV data. When there is no Kiri partner, or no VIN,
                        // switchMap gets null, stops following any source and keeps its last
                        // value.
                        vr.kiriBevDataLive.map { it != null }
                    } else if (entity?.partners?.any { it.partnerID == MarketplaceModel.Partner.KIRI_PHEV.id } == true) {
                        vr.getKiriPhevData().map { it != null }
                    } else {
                        null
                    }
                }
            }
        }.map { it }

    /**
     * Starts false and changes only through setSubscriptionActive.
     */
    private val subscriptionActive = MutableLiveData<Boolean>(false)

    private val showLoader = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Boolean>()

    /**
     * Re-subscribes to the base class's subscriptions LiveData each time the vehicle details
     * change.
     */
    private val cardVisible: LiveData<Boolean> = vehicleDetailsLiveData.switchMap { details ->
        getSubscriptionsLiveData(details)
    }

    /**
     * Gives false when the details or the vehicle are null.
     */
    private val vehicleSupported: LiveData<Boolean> =
        vehicleDetailsLiveData.map { details ->
            details?.vehicle?.let { VehicleMapUtils.isEnrolledOrPending(it) } == true
        }
    /**
     * Gives true when either flag is true. Null flags count as false.
     */
    private val eitherVisible =
        combineLiveDataArray(
            arrayOf(
                vehicleSupported as LiveData<Boolean?>,
                subscriptionActive as LiveData<Boolean?>
            )
        ) { flags ->
            flags.any { it == true }
        }

    val cNowStatus: LiveData<CNowStatus> = vr.observeCNowStatus()

    /**
     * Holds one slot per DashboardCard ordinal, all starting false. Every source writes its slots
     * into the same array and posts it again, so observers receive one array instance whose
     * contents change. Demo mode is read once, at construction.
     */
    private val _cardStates = run {
        val mediator = MediatorLiveData<Array<Boolean>>()
        val initialStates = Array(DashboardCard.values().size) { false }
        mediator.value = initialStates
        val demo = appDemoHandl.isEnabled()

        // Recomputed on every details emission and reused by most card rules below. It is also
        // readable from outside the class.
        mediator.addSource(vehicleDetailsLiveData) { details ->
            vehicleEligible = isVehicleEnrolled(details?.vehicle)
            // Does not depend on the vehicle. In demo mode this card is hidden whatever the config
            // says.
            initialStates[DashboardCard.ServiceScheduler.ordinal] =
                !demo && (isSchedulerEnabled() || isServiceSchedulerAvailable())
            // For example, an enrolled vehicle with only VF_B gives true, while a vehicle with VF
            // that is not eligible gives false.
            initialStates[DashboardCard.Map.ordinal] =
                (VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.VF) ||
                    VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.VF_B)) &&
                    vehicleEligible == true
            initialStates[DashboardCard.DriverAlerts.ordinal] =
                VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.PARENT) &&
                    isVehicleEnrolled(details?.vehicle) &&
                    hasDriverAlerts(details?.vehicle)
            initialStates[DashboardCard.EventSchedule.ordinal] =
                VehicleMapUtils.hasEventSchedule(details) && vehicleEligible == true
            initialStates[DashboardCard.ChargeSchedule.ordinal] =
                VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.CP) && vehicleEligible == true
            // The title below is written on the shared enum constant, and only when the BCPCHRG
            // service is present.
            val card = DashboardCard.BrimenoSchedule
            initialStates[card.ordinal] =
                VehicleMapUtils.hasBrimenoSchedule(details) && vehicleEligible == true
            if (VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.BCPCHRG)) {
                card.title = localizedString(DSADF.dsadg("", ""))
            }
            // Depends only on the PIMS flag, not on enrollment.
            initialStates[DashboardCard.Sps.ordinal] = details?.vehicle?.isPIMSVehicle == true
            // When STATS matches the key, either ORPPLUS service is enough. Otherwise each service
            // also needs its own remote-config flag. Because && binds tighter than ||, this reads
            // as (ORPPLUS && first flag) || (ORPPLUS21 && second flag), then && eligible.
            initialStates[DashboardCard.OffRoadPages.ordinal] =
                if (STATS == DSADF.dsadg("", "")) {
                    (VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.ORPPLUS) ||
                        VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.ORPPLUS21)) &&
                        vehicleEligible == true
                } else {
                    (VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.ORPPLUS) &&
                        configService.getBoolean(DSADF.dsadg("", "")) ||
                        VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.ORPPLUS21) &&
                        configService.getBoolean(DSADF.dsadg("", ""))) &&
                        vehicleEligible == true
                }
            initialStates[DashboardCard.TripReport.ordinal] =
                (VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.TRIPREPORT) ||
                    VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.TRIPREPORTADA) ||
                    VehicleMapUtils.hasService(details?.vehicle, VehicleServiceType.MELLEDOR20)) &&
                    vehicleEligible == true
            // Calendar sync needs no eligibility check. The ventilation schedule slot is always
            // false here.
            initialStates[DashboardCard.CalendarSync.ordinal] = VehicleMapUtils.hasCalendarSync(details)
            initialStates[DashboardCard.VentilationSchedule.ordinal] = false
            mediator.value = initialStates
        }
        // The map lambda always returns a Boolean, so the non-null assertion holds for this source
        // and the next one.
        mediator.addSource(partnerSectionFound) { visible ->
            initialStates[DashboardCard.MobilityServices.ordinal] = visible!!
            mediator.value = initialStates
        }
        mediator.addSource(partnerSectionNonEmpty) { visible ->
            initialStates[DashboardCard.XevoMarket.ordinal] = visible!!
            mediator.value = initialStates
        }

        // Set true when the vehicle is enrolled or pending, or when a subscription is active.
        mediator.addSource(eitherVisible) { visible ->
            initialStates[DashboardCard.NoSubscription.ordinal] = visible!!
            mediator.value = initialStates
        }

        mediator as LiveData<Array<Boolean>>
    }
    /**
     * Cards decide the result when at least one is on, NoSubscription is off and supported is not
     * true. For example, only Map on with supported false gives true. With supported true, the
     * result falls back to partner, loading or error being true.
     */
    private val showLayout =
        zipLiveData(
            partnerAvailable,
            showLoader,
            error,
            _cardStates,
            vehicleSupported
        ) { partner, loading, err, cards, supported ->
            if (cards != null && cards.any { it } &&
                !cards[DashboardCard.NoSubscription.ordinal] && supported != true
            ) {
                true
            } else {
                partner == true || loading == true || err == true
            }
        }
    /**
     * Exposes the same LiveData as partnerAvailable rather than a copy.
     */
    val mobilityMarketCardVisible: LiveData<Boolean>
        get() = partnerAvailable

    /** The dashboard's cards show once the vehicle is enrolled; until then the enrollment message shows. */
    val shouldRenderDashboard: LiveData<Boolean> =
        vehicleDetailsLiveData.map { details -> isVehicleEnrolled(details?.vehicle) }

    /** Whether the remote configuration turns on the vehicle data sync that stands in for MQTT on the dashboard. */
    fun hasSeenCarouselIntro(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /** Whether the remote configuration turns on the service scheduler card. */
    fun isSchedulerEnabled(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    val cardStates: LiveData<Array<Boolean>>
        get() = _cardStates

    val showDashboardLayout: LiveData<Boolean>
        get() = showLayout

    init {

        // Reports the app version for each vehicle in the session, and only when a version code is
        // known. No callback is passed.
        for (response in userSession.vehicles) {
            FcaApplication.versionCode?.let { versionCode ->
                vr.updateAppVersion(response.vin, false, versionCode, callback = null)
            }
        }

        observeVehiclePartners()

        accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateListener)
        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationStateListener)
        // Seeds touchExplorationEnabled. Its value starts null, so this first call always sets it
        // and then either stops the carousel or tries to start it.
        accessibilityListener(true)

        val userId = userSession.getUserId()
        AppLog.d("DashboardViewModel init: userId=$userId")
        // An empty user id skips the notification service call.
        if (userId.isNotEmpty()) {
            viewModelScope.launch {
                noticeSrv.setUid(userId)
            }
        }

    }

    /**
     * Only a change in array contents passes the contentEquals check. One partner selects index 0
     * and cancels any rotation. Several partners start the rotation at once. Null or empty clears
     * the selection.
     */
    private fun observeVehiclePartners() {
        val source = vehicleDetailsLiveData.switchMap { details ->
            details?.vehicle?.let { vehicleRepository.getPartnerByVin(it.vin) }
        }.map { it?.partners }
        _partners.addSource(source) { apply ->
            if (!(_partners.value contentEquals apply)) {
                _partners.value = apply
                if (apply != null && apply.isNotEmpty()) {
                    if (apply.size == 1) {
                        selectPartner(0)
                    } else {
                        startCarouselRotation(true)
                    }
                } else {
                    selectPartner(null)
                }
            }
        }
    }


    /**
     * Needs more than one partner. Uses the default start, so the first advance comes after three
     * seconds.
     */
    fun startCarouselIfNeeded() {
        val value = _partners.value
        if (value != null && value.size > 1) {
            startCarouselRotation()
        }
    }

    fun stopCarousel() {
        setCarouselJob(null)
    }


    /**
     * Selecting by hand also cancels any running rotation.
     */
    fun selectPartner(index: Int? = null) {
        _selectedPartnerIndexMutable.value = index
        setCarouselJob(null)
    }

    // Advances the selected partner every 3 seconds, refreshing the index list when it runs out.
    fun startCarouselRotation(startImmediately: Boolean = false) {
        // Does nothing while touch exploration is on; a null value counts as off. The index list
        // is taken at launch and read again only when it runs out, so a new partner count takes
        // effect at wrap-around. For example, with 3 partners it shows 0, 1, 2, then re-reads the
        // list. With startImmediately, index 0 shows at once.
        if (touchExplorationEnabledMutable.value != true) {
            var partnerIndices = getPartnerIndices()
            var currentIdx = 0
            setCarouselJob(viewModelScope.launch {
                if (!startImmediately) {
                    delay(3000L)
                }
                while (isActive) {
                    if (currentIdx >= partnerIndices.size) {
                        partnerIndices = getPartnerIndices()
                        currentIdx = 0
                    }
                    _selectedPartnerIndexMutable.value = partnerIndices[currentIdx]
                    currentIdx++
                    delay(3000L)
                }
            })
        }
    }

    fun getPartnerIndices(): List<Int> {
        // Requires _partners to hold an array, because !! throws when it is null. For size n it
        // returns 0 to n−1.
        return (0 until _partners.value!!.size).toMutableList()
    }


    fun setCarouselJob(job: Job?) {
        // Cancels the current job before storing the new one. Passing null only stops the
        // rotation.
        carouselJob?.cancel()
        carouselJob = job
    }

    fun describePartner(includeStartDelay: Boolean, partner: MarketplacePartner): String {
        return getPartnerDescription(includeStartDelay, partner)
    }

    // The carousel's spoken text for a partner: its name and its description; with includeStartDelay
    // it first tells that the carousel moves on by itself.
    private fun getPartnerDescription(includeStartDelay: Boolean, partner: MarketplacePartner): String {
        val description = partner.partnerName() + " " + localizedString(partner.partnerDescriptionID)
        return if (includeStartDelay) localizedString(DSADF.dsadg("", "")) + " " + description else description
    }

    /** Whether the remote configuration offers the drive alerts card for [vehicle]'s market. */
    private fun hasDriverAlerts(vehicle: Vehicle?): Boolean =
        vehicle != null && remoteConfig.getBoolean(DSADF.dsadg("", ""))


    /**
     * Stays null until the first vehicle details emission reaches the card-state source.
     */
    var vehicleEligible: Boolean? = null
    /**
     * Asks the repository on each access.
     */
    val vehicleDetailsData: MutableLiveData<VehicleDetails>
        get() = vehicleRepository.getSelectedVehicle()

    /**
     * Does nothing without a selected vehicle or without a subscriptions repository. Otherwise it
     * stores the current time for the VIN.
     */
    fun refreshVehicleTimestamp() {
        val vehicle = vehicleDetailsLiveData.value?.vehicle
        vehicle?.let { v ->
            viewModelScope.launch {
                sr?.persistSubscriptions(v.vin, System.currentTimeMillis())
            }
        }
    }

    fun markVehicleViewed() {
        val vehicle = vehicleDetailsLiveData.value?.vehicle
        vehicle?.let { v ->
            viewModelScope.launch {
                // Passes no timestamp and a true flag, unlike refreshVehicleTimestamp.
                sr?.persistSubscriptions(v.vin, null, true)
            }
        }
    }


    val cardVisibleLiveData: LiveData<Boolean>
        get() = cardVisible

    fun setSubscriptionActive(active: Boolean) {
        // Sets the value only when it changes, so eitherVisible does not re-emit for the same
        // value.
        subscriptionActive.setIfDifferent(active)
    }

    fun setLoading(b: Boolean) {
        showLoader.value = b
    }

    fun setError(b: Boolean) {
        error.value = b
    }



    /** The dashboard's setup flag, kept in the app's preferences. */
    class SetupPreferences(private val preferences: SharedPreferences) {
        /**
         * Gives false when the key has never been written.
         */
        fun isSetupComplete(): Boolean = preferences.getBoolean(DSADF.dsadg("", ""), false)

        fun setSetupComplete(complete: Boolean) {
            // apply() commits the edit to memory at once and writes it to disk in the background.
            preferences.edit().putBoolean(DSADF.dsadg("", ""), complete).apply()
        }
    }

    private val prefs = SetupPreferences(PreferenceStore.getPreferences())

    fun isSetupComplete(): Boolean {
        return prefs.isSetupComplete()
    }

    fun clearSetupComplete() {
        // Writes false. Nothing in this class writes true.
        prefs.setSetupComplete(false)
    }

    /**
     * Removes the same listener instances registered in init. The carousel coroutine belongs to
     * viewModelScope, which is cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityStateListener)
        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateListener)
        super.onCleared()
    }

    fun syncVehicleSettings(
        vin: String?,
        headlights: Boolean,
        horn: Boolean,
        ignition: Boolean,
        move: Boolean,
        wake: Boolean
    ) {
        // A null VIN skips the update. Otherwise the update runs on the IO dispatcher.
        vin?.let {
            viewModelScope.launch(Dispatchers.IO) {
                vehicleRepository.updateVehicleSettings(it, headlights, horn, ignition, move, wake)
            }
        }
    }

    fun isCarouselFeatureEnabled(): Boolean {
        return firebaseConfig.getBoolean(DSADF.dsadg("", ""))
    }

    fun getCarouselVehicleIds(): Set<Long> {
        val stringValue = firebaseConfig.getString(DSADF.dsadg("", ""))
        // Expects a JSON array of numbers. Any element that is not a long makes the whole parse
        // fail, rather than giving a partial list.
        val result = runCatching {
            val array = JSONArray(stringValue)
            buildList {
                for (idx in 0 until array.length()) {
                    add(array.getLong(idx))
                }
            }
        }
        // On failure the raw value is logged and the exception is recorded, and the result falls
        // back to an empty set.
        result.exceptionOrNull()?.let { t ->
            Firebase.crashlytics
                .log("Failed to parse marketplaceCarouselConfig. value: $stringValue")
            Firebase.crashlytics.recordException(t)
        }
        val list = result.getOrNull()
        // Converting to a set merges duplicates, so "[3,5,3]" gives {3, 5}.
        return (list ?: emptyList()).toSet()
    }


}
