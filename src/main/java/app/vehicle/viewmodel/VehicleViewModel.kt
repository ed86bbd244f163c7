/*
 * Backs the vehicle screen with observable state and helpers. Setting a Vehicle through setVehicle
 * drives ownerPairEnabled and digitalKeyStateLive. Those three streams are joined into
 * combinedState, which holds null, a known digital key state, or a Loading step followed by a
 * fetched result. Most other methods hand VINs and requests to VehicleRepository2 and return its
 * LiveData, or write results into private MutableLiveData that is exposed read-only. Country codes
 * come from a raw JSON resource at construction, and the phone helpers index into them; they need
 * phoneNumberUtil assigned before any parse or format call.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.locale.Units
import app.locale.resolveLocale
import app.service.DigitalKeyFacade
import app.util.AppLog
import app.util.AppUtils
import app.util.PimsVehicleCache
import app.util.SafeJsonReader
import app.util2.VehicleMapUtils
import app.util2.hasText
import app.util2.lookupString
import app.util2.setIfDifferent
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.Banner
import com.zaldetra.global.myuconnect.model.CountryCode
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.GetPreferencesResponse
import com.zaldetra.global.myuconnect.model.OTAHistoryAPIRequestData
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.model.UpdatePreferenceResponse
import com.zaldetra.global.myuconnect.model.VehiclesNicknameResponse
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONException
import java.util.Locale
import java.util.regex.Pattern

/**
 * View model for the vehicle screen: selected vehicle, digital key state, phone number
 * helpers and unit labels.
 */
open class VehicleViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    repository2: DigitalKeyFacade? = FcaApplication.repositoryProvider?.getDigitalKeyFacade(),
) : ViewModelBase(repository, remoteConfig = remoteConfig) {

    /**
     * Defaults to Dispatchers.IO. It is used both by the menu lookup coroutine and by
     * fetchDiscoveryVehicles.
     */
    val dispatcher: CoroutineDispatcher = dispatcher
    var selectedCode: String? = null

    /** [selectedCode] under the name the account screen sets it by (the phone number's country). */
    var selectedCountryCode: String?
        get() = selectedCode
        set(value) {
            selectedCode = value
        }
    /**
     * Must be assigned before parsePhoneNumber, formatPhoneNumber or formatPhoneNumberAs is
     * called. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumberUtil: PhoneNumberUtil
    var selectedVehicle: VehicleDetails? = null
    var preferences: GetPreferencesResponse? = null
    /**
     * Stays null until the coroutine started by loadMenuEnabled posts a result, so observers can
     * tell "not yet known" apart from false.
     */
    private val _menuEnabled = MutableLiveData<Boolean?>(null)
    val menuEnabled: LiveData<Boolean?> = _menuEnabled
    /**
     * This block sits after dispatcher and _menuEnabled, so both are already initialized when the
     * coroutine that uses them is launched.
     */
    init {
        loadMenuEnabled()
    }

    private val _vehicle = MutableLiveData<Vehicle?>(null)
    val vehicle: LiveData<Vehicle?> = _vehicle

    /**
     * The owner pair/unpair menu is enabled when the vehicle advertises SPKOWNRPAIR,
     * the remote-config flag is on and the user is enrolled for the vehicle.
     */
    val ownerPairEnabled: LiveData<Boolean> = vehicle.map { vehicle ->
        VehicleMapUtils.hasService(vehicle, VehicleServiceType.SPKOWNRPAIR) &&
            remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
            isVehicleEnrolled(vehicle)
    }

    /**
     * switchMap drops the previous VIN's source whenever the vehicle changes. With no VIN or no
     * DigitalKeyFacade, it observes a LiveData that holds null.
     */
    val digitalKeyStateLive: LiveData<DigitalKeyVehicleState?> = vehicle.switchMap { vehicle ->
        vehicle?.vin?.let { repository2?.observeVehicleState(it) } ?: MutableLiveData(null)
    }

    /**
     * combineTransform emits nothing until each of the three flows has produced a value. After
     * that, every change re-runs the block. Example: vehicle with VIN, enabled true, state null,
     * and the facade has no cached state; this emits Loading, then whatever
     * fetchVehicleStateResult returns.
     */
    val combinedState: StateFlow<ApiResult<DigitalKeyVehicleState>?> = combineTransform<Vehicle?, Boolean, DigitalKeyVehicleState?, ApiResult<DigitalKeyVehicleState>?>(
        vehicle.asFlow(),
        ownerPairEnabled.asFlow(),
        digitalKeyStateLive.asFlow()
    ) { vehicle, enabled, state ->
        val vin = vehicle?.vin
        // A missing VIN short-circuits to null before the facade is asked for any state.
        if (vin == null) {
            emit(null)
        } else {
            // A state observed through digitalKeyStateLive wins over the facade's stored one. The
            // stored one is used only when the observed value is null.
            val effectiveState = state ?: repository2?.getVehicleState(vin)
            // Even when a state is known, a disabled owner-pair menu yields null.
            if (!enabled) {
                emit(null)
            } else if (effectiveState != null) {
                emit(ApiResult.Success(effectiveState))
            } else {
                // The session id is read on each recomputation, so every fetch uses whatever
                // session is current at that moment.
                val session = userSession.sessionId
                emit(ApiResult.Loading)
                emit(repository2?.fetchVehicleStateResult(session, vin))
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val _msg = MutableLiveData<String?>()

    val message: LiveData<String?> = _msg

    private val _status = MutableLiveData<Resource.Status>()

    val status: LiveData<Resource.Status> = _status

    /**
     * Emits the vehicle image string: the pending picker target's image when a picker is
     * pending, a fallback string when no VIN is given, otherwise the fetched image URL.
     */
    fun loadVinMessage(
        vin: String?,
        bool_pendingPicker: Boolean? = false,
        pendingPickerTargetVin:String? = DSADF.dsadg("","")
    ): LiveData<String?> = liveData {
        // A pending picker ignores vin completely and shows the picker target's image, built from
        // PimsVehicleCache.
        if (bool_pendingPicker == true) {
            emit( PimsVehicleCache.buildImageUrl(pendingPickerTargetVin))
            return@liveData
        }
        if (vin == null) {
            emit(DSADF.dsadg("",""))
            return@liveData
        }
        // This fetch runs inside the liveData builder, which starts only while the returned
        // LiveData has an active observer.
        emit(fetchVehicleImageUrl(vin, false))
    }

    fun setMessage(msg: String?) {
        _msg.setIfDifferent(msg)
    }

    /** Updates vehicle nickname details */
    fun updateVehicleNickname(vin: String, name: String, param: String): MutableLiveData<Resource<VehiclesNicknameResponse>> {
        return repository.fetchVehicleNicknames(vin, name, param)
    }

    private val nicknameData = MutableLiveData<String?>()

    /** The nickname the vehicle details screen shows. */
    fun nickname(): LiveData<String?> = nicknameData

    /**
     * This is a direct value assignment, so it must be called on the main thread.
     */
    fun setNickname(nickname: String?) {
        nicknameData.value = nickname
    }

    private val pimsNicknameStatusData = MutableLiveData<Resource.Status>()

    fun pimsNicknameStatus(): LiveData<Resource.Status> = pimsNicknameStatusData

    /** Stores the nickname of a PIMS vehicle (kept on the device), then reports how it went. */
    fun assignPimsNickname(nickname: String, vin: String) {
        // This runs synchronously on the caller's thread. The nickname is published only when the
        // repository call returns without throwing. The status is written after that, so observers
        // of the status see the nickname already updated.
        pimsNicknameStatusData.value = try {
            repository.updatePimsVehicleNickName(vin, nickname)
            nicknameData.value = nickname
            Resource.Status.SUCCESS
        } catch (e: Exception) {
            AppLog.logException(e)
            Resource.Status.ERROR
        }
    }

    fun requestStatusUpdate(data: String, vin: String) {
        // viewModelScope launches on the main dispatcher, so assigning value directly is allowed
        // here. The coroutine is cancelled when the view model is cleared.
        viewModelScope.launch { _status.value = repository.getStatusAsync(vin, data) }
    }

    /** Updates the preference described by the request */
    fun updatePreference(
        vin: String,
        data: String,
        request: UpdatePreferenceInputRequest
    ): MutableLiveData<Resource<UpdatePreferenceResponse>> {
        return repository.updatePreference(vin, data, request)
    }


    fun fetchDiscoveryVehicles(
        vin: String,
        callback: (Resource<DiscoveryVehiclesResponse>) -> Unit) {
        // pimsVehicle is always passed as null from here. The repository receives this view
        // model's dispatcher along with the callback.
        repository.fetchDiscoveryVehicles(vin, pimsVehicle = null, callback, dispatcher)
    }


    /**
     * A year counts only when it is positive. A null, zero or negative year is replaced by the
     * DSADF.dsadg value before joining with the model description.
     */
    fun getVehicleTitle(selectedVehicleData: Vehicle?): String {
        val year = selectedVehicleData?.year?.takeIf { it > 0 } ?: DSADF.dsadg("","")
        val model = selectedVehicleData?.modelDescription
        return "$year $model"
    }



    val nicknameFormat = DSADF.dsadg("","")
    val imperialUnit = ValueUnit(lookupString(DSADF.dsadg("","")),Units.UnitSystem.System.IMPERIAL.toString())
    val metricUnit = ValueUnit(lookupString(DSADF.dsadg("","")),Units.UnitSystem.System.METRIC.toString())
    val units = listOf(
        imperialUnit,
        metricUnit)
    /**
     * This is the repository's observable list, exposed as-is, not a copy held by this view model.
     */
    val vehicleDetailsList: LiveData<List<VehicleDetails>> = repository.observeVehicleDetails()




    /**
     * Each call reads and parses the whole raw resource again. If a JSONException is caught, the
     * result is an empty array, which makes every index lookup below miss.
     */
    fun loadCountryCodes() : Array<CountryCode> {
        val jsonString = AppUtils.readRawResourceAsString(FcaApplication.instance, R.raw.country_code)
        return try { Gson().fromJson(jsonString, Array<CountryCode>::class.java) } catch (e: JSONException) { emptyArray() }
    }
   /**
    * This is filled once while the view model is constructed. It can be reassigned, and the
    * index-based helpers read whatever array is current.
    */
   var countryCodes = loadCountryCodes()






    /**
     * Index of the country whose code equals [selectedCode], or -1.
     */
    fun findCountryIndexByCode(): Int {

        // This is a linear scan that returns the first match. The return inside forEachIndexed
        // exits the whole function, because the lambda is inlined.
        countryCodes.forEachIndexed { i, item ->
            if (selectedCode == item.code) {
                return i
            }
        }

        return -1

    }

    fun findCountryIndexByDialCode(phoneCode: Int) : Int {

        // dial_code entries carry a leading plus. Example: phoneCode 39 is compared as "+39".
        countryCodes.forEachIndexed { i, item ->
            if ("+$phoneCode" == item.dial_code) {
                return i
            }
        }

        return -1

    }

    /**
     * Get dial code logic
     */
    fun getDialCodeAt(i: Int) : String {

        // An index below 0 or at or past the array size falls back to the DSADF.dsadg value, so
        // findCountry results of -1 can be passed straight in.
        if (countryCodes.size <= i || i < 0) {
            return DSADF.dsadg("","")
        } else {
            val countryIsoCode = countryCodes.get(i).dial_code
            countryIsoCode.let {
                return it ?: DSADF.dsadg("","")
            }
        }

    }

    /**
     * Get country code
     */
    fun getCountryCodeAt(i: Int) : String {

        // This uses the same bounds rule as getDialCodeAt. A null code at a valid index gets the
        // same fallback.
        if (countryCodes.size <= i || i < 0) {
            return DSADF.dsadg("","")
        } else {
            val countryIsoCode = countryCodes.get(i)?.code
            countryIsoCode.let {
                return it ?: DSADF.dsadg("","")
            }
        }

    }




    fun getCountryLabels(): List<String> {
        // nicknameFormat receives two arguments: the localized string looked up for the country
        // code, then the dial code.
        return countryCodes.map { String.format(nicknameFormat,lookupString(it.code!!),it.dial_code!!) }
    }

    fun parsePhoneNumber(phoneNumber: String?) : Phonenumber.PhoneNumber? {

        try {
            // Parse failures are logged and become null. Callers only need to handle the null, not
            // the exception.
            return phoneNumberUtil.parse(phoneNumber, DSADF.dsadg("",""))
        } catch (e: NumberParseException) {
            AppLog.logException(e)
            return null
        }
    }

    fun buildPhoneNumber(pos: Int, phoneStr: String) : Phonenumber.PhoneNumber? {
        // The dial code keeps its plus sign. toInt accepts a leading plus, so "+39" becomes
        // country code 39.
        val dC = getDialCodeAt(pos)
        if  (dC.isNotEmpty() && phoneStr.isNotEmpty()) {
            val phoneNumber = Phonenumber.PhoneNumber()
            phoneNumber.countryCode = dC.toInt()
            phoneNumber.nationalNumber = phoneStr.toLong()
            // toLong drops leading zeros. Example: "0612345678" is stored as 612345678, and this
            // flag records the zero so formatting can restore it.
            phoneStr.get(0).let { if (it == '0') phoneNumber.isItalianLeadingZero = true }
            return phoneNumber
        } else {
            return null
        }
    }

    fun formatPhoneNumber(pNumber: Phonenumber.PhoneNumber?) : String {
        if (pNumber != null) {
            // INTERNATIONAL format writes the country code with a plus, followed by the grouped
            // national number.
            return phoneNumberUtil.format(pNumber,
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } else {
            return DSADF.dsadg("","")
        }
    }

    fun formatPhoneNumberAs(
        phoneNumber: Phonenumber.PhoneNumber?,
        format: PhoneNumberUtil.PhoneNumberFormat
    ) : String {
        return phoneNumber?.let { phoneNumberUtil.format(it, format) } ?: DSADF.dsadg("","")
    }

    /**
     * A null or text-less value counts as valid here. Otherwise the pattern must match the entire
     * string, because matches() anchors both ends.
     */
    fun isValidNumberOrEmpty(mob: String?) : Boolean {
        if (mob.hasText()) {
            val ptrn = Pattern.compile(DSADF.dsadg("",""))
            return ptrn.matcher(mob!!).matches()
        } else {
            return true
        }
    }

    /**
     * Unlike isValidNumberOrEmpty, null gives false, and an empty string is checked against the
     * pattern itself.
     */
    fun isValidPhoneNumber(mob: String?): Boolean {
        var isValid = false
        mob?.let {
            val ptrn = Pattern.compile(DSADF.dsadg("",""))
            isValid = ptrn.matcher(it).matches()
        }
        return isValid
    }

    //######################################### Units #############################################

    fun getUnitLabel(u: Units.UnitSystem.System): String = when (u) {
        Units.UnitSystem.System.IMPERIAL -> lookupString(DSADF.dsadg("",""))
        Units.UnitSystem.System.METRIC -> lookupString(DSADF.dsadg("",""))
    }

    /**
     * The defaults apply for LOADING, and for any text the branches below do not set. A
     * non-constant when compares with equals, and the first matching branch wins.
     */
    fun buildBanner(status: Resource.Status, msg: String) : Banner {
        var bannerType = BannerType.SUCCESS
        var bannerTitle = DSADF.dsadg("","")
        var bannerDesc = DSADF.dsadg("","")
        when (status) {
            // On success the title is always set, but a description is added for only three
            // message values.
            Resource.Status.SUCCESS -> {
                bannerTitle = lookupString(DSADF.dsadg("",""))
                when (msg) {
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("","") -> {
                        bannerDesc = lookupString(DSADF.dsadg("",""))
                    }
                }
            }
            // Each of the three known error messages sets both title and description. Any other
            // message gets a generic title and keeps the default description.
            Resource.Status.ERROR ->  {
                bannerType = BannerType.ERROR
                when (msg) {
                    DSADF.dsadg("","") -> {
                        bannerTitle = lookupString(DSADF.dsadg("",""))
                        bannerDesc = lookupString(DSADF.dsadg("",""))
                    }
                    DSADF.dsadg("","") -> {
                        bannerTitle = lookupString(DSADF.dsadg("",""))
                        bannerDesc = lookupString(DSADF.dsadg("",""))
                    }
                    DSADF.dsadg("","") -> {
                        bannerTitle = lookupString(DSADF.dsadg("",""))
                        bannerDesc = lookupString(DSADF.dsadg("",""))
                    }
                    else -> {
                        bannerTitle = lookupString(DSADF.dsadg("",""))
                    }
                }
            }
            Resource.Status.LOADING -> {}
        }
        return Banner(bannerType,bannerTitle,bannerDesc)
    }

    fun getStringOrEmpty(str: String?) : String {
        if (str.hasText()) {
            return str!!
        } else {
            return DSADF.dsadg("","")
        }
    }

    // Skips the update when the vehicle is unchanged.
    fun setVehicle(value: Vehicle?): Boolean = _vehicle.setIfDifferent(value)

    // Checks whether the OTA history menu is enabled for the user's country.
    private fun loadMenuEnabled() {
        // This runs on the injected dispatcher, off the main thread by default, which is why the
        // result goes out through postValue.
        viewModelScope.launch(dispatcher) {
            val data = repository.getPreferencesSync()
            // Locale.ROOT keeps uppercasing independent of the device locale, for example Turkish
            // dotted i.
            val language = data?.country?.uppercase(Locale.ROOT)
            val configData = remoteConfig.getString(DSADF.dsadg("",""))
            AppLog.appendLog("[OTA HISTORY MENU] country:$language , configData:$configData")
            val result = SafeJsonReader.readBoolean(language, configData)
            _menuEnabled.postValue(result)
        }
    }

    fun fetchOtaHistoryUrl(
        vin: String,
        data: String?
    ): MutableLiveData<Resource<OTAHistoryURLResponse>> {
        // toLanguageTag produces a BCP 47 tag such as en-US for the request's language field.
        val lang = resolveLocale(DSADF.dsadg("","")).toLanguageTag()
        val requestData = OTAHistoryAPIRequestData(
            vin = vin,
            token = data,
            language = lang)
        // The caller's data becomes the token field. The repository's LiveData is returned for the
        // caller to observe.
        return repository.fetchOtaHistoryUrl(requestData)
    }
}
