/*
 * Holds the state of a service-scheduler form: a customer profile, vehicle, phone number, plate
 * and odometer values, kept in saved-state-backed LiveData, and derives from them validity flags
 * that gate submission. On creation it loads customer details once from the repository and seeds
 * the phone and odometer fields. User edits enter through the setter and change methods, and the
 * combined LiveData recompute the submit flags. submitPhone verifies a changed phone number
 * through the contact service before emitting a result event that carries the plate value.
 */
package app.scheduler.reminder

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.base.BaseViewModel
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.scheduler.appointment.ServiceSchedulerApi
import app.scheduler.reminder.SchedulerViewModel.Companion as ProfileFormatter
import app.util.Event2
import app.util.convertUnit
import app.util.parseInteger
import app.util.parseNumber
import app.util2.combineLiveDataArray
import app.util2.nullIfBlank
import app.util2.setIfDifferent
import com.fca.myconnect.utils.licensePlateRX
import com.fca.myconnect.utils.phoneRX
import com.fca.myconnect.utils.phoneRXLatm
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.gigya.android.sdk.account.models.Phone
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly

class ServiceSchedulerViewModel2(
    handle: SavedStateHandle,
    private val repository: ServiceSchedulerApi,
    private val contactService: GigyaAccountService = GigyaAccountRepository2()
) : BaseViewModel(handle) {
    var isLoading by loadingDelegate(defaultValue = false)
    private val customProfile = savedLiveData<CustomProfile>(DSADF.dsadg("", ""))
    val profileName = customProfile.map { formatProfileName(it) }
    private val phoneInput = savedLiveData<String?>(DSADF.dsadg("", ""))
    val phoneText: LiveData<String?> = phoneInput
    /**
     * Computed once at construction, so the market case is read from the repository only then; it
     * relaxes phone validation and forces phone verification for these three cases.
     */
    private val isSpecialMarket = (repository.serviceSchedulerCase.let {
        it == ServiceSchedulerCase.MASERATI
                || it == ServiceSchedulerCase.EMEA
                || it == ServiceSchedulerCase.LATAM
    })
    val isPhoneValid = phoneText.map { isPhoneInputValid(it) }
    private val ossVehicle = savedLiveData<OssVehicleResponse>(DSADF.dsadg("", ""))
    val vehicleName = ossVehicle.map { ProfileFormatter.formatVehicle(it) }
    private val odometerValue = savedLiveData<String?>(DSADF.dsadg("", ""), null)
    private val isOdometerFromRemote = MutableLiveData(false)
    val odometerRemoteFlag: LiveData<Boolean> = isOdometerFromRemote
    private var remoteDataConsent = MutableLiveData(false)
    var remoteDataConsentLive: LiveData<Boolean> = remoteDataConsent
    private val phoneSaveResult = MutableLiveData<Event2<String>>()
    val phoneSaveResultLive: LiveData<Event2<String>> = phoneSaveResult
    private val phoneSaveError = MutableLiveData<Event2<Unit>>()
    val phoneSaveErrorLive: LiveData<Event2<Unit>> = phoneSaveError

    private val plateInput = savedLiveData<String?>(DSADF.dsadg("", ""))
    val plateText: LiveData<String?> = plateInput
    val isPlateValid = plateText.map { isPlateFormatValid(it) }
    private val plateValue = savedLiveData<String?>(DSADF.dsadg("", ""), null)
    val plateLive: LiveData<String?> = plateValue
    /**
     * Inputs are passed in order as plateLive, odometerValue, isOdometerFromRemote; isMileageValid
     * indexes them as 0, 1 and 2.
     */
    val isSubmitEnabled = combineLiveDataArray(plateLive, odometerValue, isOdometerFromRemote) {
        isMileageValid(it)
    }
    /**
     * Here index 1 is the nullable result of isSubmitEnabled, so a null there (odometer not
     * remote) still lets submission through.
     */
    val isSubmitAllowed = combineLiveDataArray(plateLive, isSubmitEnabled, isPhoneValid) {
        checkSubmitAllowed(it)
    }
    val isReadyToSubmit = combineLiveDataArray(plateLive, isSubmitEnabled) {
        checkReadyToSubmit(it)
    }
    private val navigationEvent = MutableLiveData<Event2<Unit>>()
    val navigationEventLive: LiveData<Event2<Unit>> = navigationEvent
    private val loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loading

    @TestOnly
    fun setOdometerFromRemoteForTest(value: Boolean) {
        isOdometerFromRemote.value = value
    }

    @TestOnly
    fun setLoadingForTest(value: Boolean) {
        loading.value = value
    }

    init {
        // Skips the fetch while a load is in progress or once isLoading has been set true by an
        // earlier successful load.
        if (loadingLive.value != true && !isLoading) {
            loading.value = true
            viewModelScope.launch {
                // The argument is true only while plateValue is still empty.
                repository.getCustomerDetails(plateValue.value == null).let { result ->
                    if (result is ApiResult.Success) {
                        val (profile, vehicle, odometer) = result.data
                        ossVehicle.value = vehicle
                        customProfile.value = profile
                        // Only fills the phone from the profile when the field is empty, so a
                        // value the user already typed is kept.
                        if (phoneInput.value.isNullOrBlank()) {
                            phoneInput.value = profile.phoneNumber
                        }
                        val odometerText = odometer?.value?.toString()
                        if (odometer != null && odometerText != null) {
                            // For example, a remote odometer of 12000.7 is converted and parsed to
                            // an integer string such as "12000" before being stored; a failed
                            // conversion leaves null.
                            val formatted = convertUnit(parseNumber(odometerText), DSADF.dsadg("", ""))
                                ?.value
                                ?.let { parseInteger(it).toString() }
                            plateValue.value = formatted
                            isOdometerFromRemote.value = odometer.isFromRemote
                            if (odometer.isFromRemote) {
                                odometerValue.value = formatted
                            }
                        } else {
                            // With no odometer data the field is treated as remote, which keeps
                            // onPlateTextChanged accepting input.
                            isOdometerFromRemote.value = true
                        }
                        isLoading = true
                    } else {
                        // Any non-success result emits a single navigation event instead of
                        // filling the form.
                        navigationEvent.value = Event2(Unit)
                    }
                    loading.value = false
                }
            }
        }
    }

    fun setRemoteDataConsent(value: Boolean?) {
        remoteDataConsent.setIfDifferent(value)
    }

    fun onPlateTextChanged(value: String?) {
        // Text changes are ignored during loading and whenever the odometer is not marked as
        // remote.
        if (loading.value == true || isOdometerFromRemote.value != true) return
        plateValue.setIfDifferent(value)
    }

    fun onPlateTyped(value: String?) {
        if (loading.value == true) return
        plateValue.setIfDifferent(value)
    }

    fun setPhoneInput(value: String?) {
        phoneInput.setIfDifferent(value)
    }

    fun setPlateInput(value: String?) {
        plateInput.setIfDifferent(value)
    }

    fun submitPhone() {
        if (loading.value == true) return
        // Nothing happens until plateValue has a value, because every outcome emits it.
        val plate = plateValue.value ?: return
        val value = phoneInput.value?.trim()
        // Verification runs only when the trimmed number differs from the profile's number,
        // ignoring case; outside the special markets a blank number also skips it.
        if (!value.equals(customProfile.value?.phoneNumber?.trim(), ignoreCase = true)
            && (isSpecialMarket || !value.isNullOrBlank())
        ) {
            val phone = Phone().apply {
                setNumber(value)
                setType(DSADF.dsadg("", ""))
            }
            loading.value = true
            viewModelScope.launch {
                contactService.verifyPhone(phone).also { result ->
                    if (result is ApiResult.Success) {
                        phoneSaveResult.value = Event2(plate)
                    } else {
                        phoneSaveError.value = Event2(Unit)
                    }
                }
                loading.value = false
            }
        } else {
            // An unchanged number, or a blank one outside the special markets, succeeds at once
            // without a network call.
            phoneSaveResult.value = Event2(plate)
        }
    }

    private fun formatProfileName(profile: CustomProfile?): String {
        return ProfileFormatter.formatProfile(profile!!, repository)
    }

    private fun isPhoneInputValid(value: String?): Boolean {
        // Special markets require a non-null number matching the market's pattern; elsewhere a
        // blank number counts as valid.
        return if (isSpecialMarket) {
            if (repository.serviceSchedulerCase == ServiceSchedulerCase.LATAM) {
                value != null && phoneRXLatm.matches(value)
            } else {
                value != null && phoneRX.matches(value)
            }
        } else {
            val sanitizedValue = value.nullIfBlank()
            sanitizedValue == null || phoneRX.matches(sanitizedValue)
        }
    }

    private fun isPlateFormatValid(value: String?): Boolean {
        // An empty plate counts as valid; only a present value is checked against the pattern.
        return value?.let { licensePlateRX.matches(it) } ?: true
    }

    /**
     * Returns false when neither value parses, null when the odometer is not remote, otherwise
     * compares. For example, plate "12000" and odometer "10000" with the remote flag true gives
     * 12000 >= 10000, so true; an unparsable plate returns false; a missing odometer with a plate
     * present reaches the catch and yields true.
     */
    private fun isMileageValid(values: Array<Any?>): Boolean? {
        val reminderValue = values[1]?.let { it as? String }?.toFloatOrNull()
        val plateOdometerValue = values[0]?.let { it as? String }?.toFloatOrNull()
        return if (reminderValue == null && plateOdometerValue == null) {
            false
        } else {
            if (values[2] == true) {
                try {
                    (plateOdometerValue ?: return false) >= reminderValue!!
                } catch (ex: NullPointerException) {
                    // A missing reminder value counts as valid
                    true
                }
            } else {
                null
            }
        }
    }

    private fun checkSubmitAllowed(values: Array<Any?>): Boolean {
        // LATAM does not require a valid phone; other cases require isPhoneValid to be exactly
        // true, and all cases need a plate and an isSubmitEnabled that is not false.
        val isLatam = repository.serviceSchedulerCase == ServiceSchedulerCase.LATAM
        return if (isLatam) {
            values[0] != null && (values[1] != false)
        } else {
            values[0] != null && (values[1] != false) && (values[2] == true)
        }
    }

    private fun checkReadyToSubmit(values: Array<Any?>): Boolean {
        // Same as checkSubmitAllowed without the phone check.
        return values[0] != null && (values[1] != false)
    }

    companion object {
        /**
         * The produced factory always builds this view model with the given repository and the
         * default contact service, whatever modelClass is requested.
         */
        fun createFactory(owner: SavedStateRegistryOwner, repository: ServiceSchedulerApi, defaultArgs: Bundle? = null): ViewModelProvider.Factory {
            return object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    @Suppress("UNCHECKED_CAST")
                    return ServiceSchedulerViewModel2(handle, repository) as T
                }
            }
        }
    }
}
