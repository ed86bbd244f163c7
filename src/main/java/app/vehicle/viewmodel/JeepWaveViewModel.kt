/*
 * Decides whether and how the loyalty program is offered for the selected vehicle, and loads that
 * user's enrollment status. Vehicle details feed the partner list, and the two together give
 * loyaltyCase, which also loads a product URL the first time one is needed. checkEnrollment reads
 * the same partner list and the profile cached by awaitCustomProfile, then publishes its results
 * through the LiveData fields. The enrollmentLoaded flag is shared between the two paths: a change
 * of vehicle clears it, and a successful check sets it.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.RepositoryException
import app.data.repository.VehicleRepository2
import app.util.Event2 as Event
import app.util2.DeviceAuthHelper
import app.util2.combineLiveDataArray
import app.util2.isEnrolledOrPending
import app.util2.matchesThirdRegex
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Partner
import com.zaldetra.global.myuconnect.model.hasPartner
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.viewmodel.LoyaltyProgramCase
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import android.content.SharedPreferences

/**
 * ViewModel for JeepWave enrollment and/or Loyalty Program routing.
 */
internal class JeepWaveViewModel @JvmOverloads constructor(
    private val savedStateHandle: SavedStateHandle,
    private val brand: String = FcaApplication.userSession().brand,
    private val vin: String = FcaApplication.userSession().selectedVehicle.vin,
    private val preferences: SharedPreferences = DeviceAuthHelper.getPrefs(
        FcaApplication.instance.applicationContext
    ),
    private val gigyaService: GigyaAccountService = GigyaAccountRepository2(),
    repository: VehicleRepository2 = FcaApplication.service
) : MarketplaceViewModel(repository = repository, gigyaAccountService = gigyaService) {

    // ── Enrollment routing ──────────────────────────────────────────────────

    private val _infoEvent = MutableLiveData<Event<GetJeepWaveInfo>>()
    /**
     * Fires once for each successful enrollment lookup, while info keeps the latest result for
     * observers that attach later.
     */
    val infoEvent: LiveData<Event<GetJeepWaveInfo>> = _infoEvent

    private val _info = MutableLiveData<GetJeepWaveInfo?>()
    val info: LiveData<GetJeepWaveInfo?> = _info

    /**
     * Set to true when a lookup starts and back to false when it ends, whether it succeeds or
     * fails.
     */
    private val _loading = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> = _loading

    /**
     * Fires when the profile has no first or last name, or when the lookup throws.
     */
    private val _enrollWaveErrorEvent = MutableLiveData<Event<Unit>>()
    val enrollWaveErrorEvent: LiveData<Event<Unit>> = _enrollWaveErrorEvent

    /**
     * Set to false when neither partner is present and the check is not told to ignore that.
     */
    private val _enableJeepWave = MutableLiveData<Boolean>()
    val enableJeepWave: LiveData<Boolean> = _enableJeepWave

    private val _loYaEnrolled = MutableLiveData<Boolean>()
    val loYaEnrolled: LiveData<Boolean> = _loYaEnrolled

    /** Whether the user is enrolled in the loyalty program, under the name the products screen reads. */
    val enrolled: LiveData<Boolean> get() = loYaEnrolled

    /** Whether the enrollment check is running, under the name the products screen reads. */
    val isLoading: LiveData<Boolean> get() = loading

    /**
     * Holds nothing while the vehicle details or their VIN are null, because switchMap drops its
     * source when the function returns null.
     */
    @get:JvmName("getVehiclePartners")
    @set:JvmName("setVehiclePartners")
    var partners: LiveData<Array<MarketplacePartner>?> = vehicleDetailsLiveData.switchMap {
        it?.vehicle?.vin?.let { vehicleVin -> repository.getPartnerByVin(vehicleVin) }
    }.map { it?.partners }

    // ── Loyalty Program routing ────────────────────────────────────────────

    private var enrollmentLoaded = false

    private var loyaltyVehicle: Vehicle? = null

    // The loaded enrollment belongs to one vehicle: another vehicle has to be checked again.
    private fun updateVehicle(vehicle: Vehicle?) {
        // For example, moving from one VIN to another clears the flag so the next checkEnrollment
        // reloads. Two null VINs count as the same vehicle.
        if (vehicle?.vin != loyaltyVehicle?.vin) {
            enrollmentLoaded = false
        }
        loyaltyVehicle = vehicle
    }

    /**
     * Filled by awaitCustomProfile and reused afterwards, so the profile is fetched at most once
     * unless it is set to null again.
     */
    var customProfile: CustomProfile? = null

    /**
     * Stored in the SavedStateHandle, so a URL already found survives recreation and is not
     * fetched again.
     */
    private val _productUrl: MutableLiveData<String?> = savedStateHandle.getLiveData(DSADF.dsadg("", ""))
    val productUrl: LiveData<String?> = _productUrl

    val loyaltyCase: LiveData<LoyaltyProgramCase?> = combineLiveDataArray(partners, vehicleDetailsLiveData) { arr ->
        run {
            val partnerArray = arr[0] as? Array<MarketplacePartner>
            val vehicle = (arr[1] as? VehicleDetails)?.vehicle
            // An enrolled or pending vehicle gets no partner case, so no product URL is fetched
            // for it.
            val hasEnrolled = isEnrolledOrPending(vehicle)
            updateVehicle(vehicle)
            var partnerIds: String? = null
            var loyaltyCase: LoyaltyProgramCase? = null
            if (!hasEnrolled) {
                val jeepWave = Partner.JEEPWAVE
                // The JEEPWAVE partner takes priority: WAGONEER_CLIENT_SERVICES is only checked
                // when JEEPWAVE is absent.
                if (partnerArray.hasPartner(jeepWave.id)) {
                    partnerIds = jeepWave.id.toString()
                    loyaltyCase = LoyaltyProgramCase.JEEP_WAVE
                } else {
                    val wag = Partner.WAGONEER_CLIENT_SERVICES
                    if (partnerArray.hasPartner(wag.id)) {
                        partnerIds = wag.id.toString()
                        loyaltyCase = LoyaltyProgramCase.WAGONEER_CLIENT_SERVICES
                    }
                }
            }

            // The coroutine may be started once per emission while the URL is still null, but it
            // returns early when no partner was chosen or the VIN is missing.
            if (_productUrl.value == null) {
                viewModelScope.launch {
                    val partnerId = partnerIds ?: return@launch
                    if (vehicle?.vin == null) {
                        return@launch
                    }
                    val pres = repository.fetchProduct(vehicle.vin, partnerId)
                    if (pres is ApiResult.Success && pres.value != null) {
                        // Takes the android URL of the first product that passes
                        // matchesThirdRegex. When none passes, null is stored, which lets a later
                        // emission try again.
                        val prod = pres.value.productsList?.firstOrNull {
                            it.productUrls.android.matchesThirdRegex()
                        }?.productUrls?.android
                        _productUrl.value = prod
                    }
                }
            }
            // Null when the vehicle is enrolled or pending, or when it has neither partner.
            loyaltyCase
        }
    }

    // ── Enrollment public API ─────────────────────────────────────────────────

    fun hasJeepWavePartner(): Boolean {
        // Reads the current partner value, so it returns false until partners has emitted.
        return partners.value?.find { it.partnerID == Partner.JEEPWAVE.id } != null
    }

    fun hasWagoneerPartner(): Boolean {
        return partners.value?.find { it.partnerID == Partner.WAGONEER_CLIENT_SERVICES.id } != null
    }

    /**
     * force reloads even when a result is already cached, and ignore runs the lookup even without
     * a matching partner.
     */
    fun checkEnrollment(force: Boolean = false, ignore: Boolean = false) {
        if (enrollmentLoaded && !force) {
            return
        }
        // Both partner checks return false while partners has no value yet, so an early call
        // without ignore turns the feature off.
        if (!hasJeepWavePartner() && !ignore && !hasWagoneerPartner()) {
            disableJeepWave()
            return
        }
        _enableJeepWave.value = true
        _loading.value = true
        viewModelScope.launch {
            try {
                val profile = awaitCustomProfile()
                val firstName = profile.firstName
                val lastName = profile.lastName
                if (firstName != null && lastName != null) {
                    // Uses the brand and VIN given to the constructor, not the VIN of
                    // loyaltyVehicle.
                    val getInfo = repository.repository.getJeepWaveInfo(brand, vin, firstName, lastName)
                    _infoEvent.value = Event(getInfo)
                    _info.value = getInfo
                    // Counts as enrolled when the status code equals either of two accepted codes.
                    _loYaEnrolled.value =
                        getInfo.enrollmentStatusCode == DSADF.dsadg("", "") ||
                                getInfo.enrollmentStatusCode == DSADF.dsadg("", "")
                    // Only a successful lookup is cached, so after an error the next call tries
                    // again.
                    enrollmentLoaded = true
                } else {
                    _enrollWaveErrorEvent.value = Event(Unit)
                    _loYaEnrolled.value = false
                }
            } catch (ignoredE: Exception) {
                _enrollWaveErrorEvent.value = Event(Unit)
                _loYaEnrolled.value = false
            }
            // Runs after both the success path and the catch path, so the loading state always
            // clears for an Exception.
            _loading.value = false
        }
    }

    // ── Private API ───────────────────────────────────────────────────────

    private fun disableJeepWave() {
        _enableJeepWave.value = false
    }

    @Throws(RepositoryException::class)
    private suspend fun awaitCustomProfile(): CustomProfile {
        val current = customProfile
        if (current != null) {
            return current
        }
        // A missing profile throws here, and checkEnrollment catches it and reports it as an
        // enrollment error.
        val profile = gigyaService.getProfile() ?: throw RepositoryException()
        val customProfile = CustomProfile(
            profile.firstName,
            profile.lastName,
            profile.email,
            profile.phones?.getOrNull(0)?.number
        )
        this.customProfile = customProfile
        return customProfile
    }
}
