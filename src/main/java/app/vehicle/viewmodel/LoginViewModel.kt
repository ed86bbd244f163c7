package app.vehicle.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.SpsSdkRepository
import app.data.repository.SpsSdkRepository.SpsNfcAutolaunchData
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.getDynamicLinkUri
import app.util2.getError
import app.util2.hasText
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.PromoDeeplinkData
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.getErrorVehicleDictionary
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.viewmodel.VerifyLoginCase
import com.gigya.android.sdk.account.models.Profile
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoginViewModel @JvmOverloads constructor(
    gigyaService: GigyaAccountService = GigyaAccountRepository2(),
    private val enrollmentRepository: SpsSdkRepository = FcaApplication.spsSdkRepository(),
    vehicleRepository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    application: FcaApplication = FcaApplication.instance()
) :
    ViewModelBase(repository = vehicleRepository, accountService = gigyaService) {

    private val loading = MediatorLiveData<Boolean>()

    val isLoading: LiveData<Boolean> = loading

    private val verifyResult = MutableLiveData<Event2<VerifyLoginCase>>()

    val verifyResultLive: LiveData<Event2<VerifyLoginCase>> = verifyResult

    private val promoResult = MutableLiveData<Event2<Unit>>()

    val promoResultLive: LiveData<Event2<Unit>> = promoResult

    val allReady: LiveData<Boolean> =
        combineLiveDataArray(
            arrayOf(application.remoteConfigLoaded, application.loadingState, application.readonlyState),
            ::allTrue
        )

    init {
        // Emit the promo event once all application states are ready
        viewModelScope.launch {
            allReady.asFlow().first { it }
            promoResult.setValue(Event2(Unit))
        }
    }

    fun startVerification(
        intent: Intent,
        vlc: VerifyLoginCase,
        enrollmentEnabled: Boolean,
        emeaVisible: Boolean = isEnrollmentVisibleEmea(),
        maseratiVisible: Boolean = isEnrollmentVisibleMaserati()
    ) {
        loading.setValue(true)
        viewModelScope.launch {
            if (!enrollmentEnabled) {
                verifyResult.setValue(Event2(vlc))
                loading.setValue(false)
                return@launch
            }
            val enrollResult = repository.enrollDealerLink(intent)
            val result: ApiResult<*> = if (enrollResult is ApiResult.Success) {
                val enrollmentData = enrollResult.value
                if (vlc == VerifyLoginCase.VERIFYKO) {
                    enrollmentData.currentLoggedEmail = null
                }
                val detailsResult = repository.fetchVehicleDetailsByVin(enrollmentData.encryptedVinInfo)
                if (detailsResult is ApiResult.Success) {
                    val vehicleDetails = detailsResult.value
                    Firebase.crashlytics
                        .setCustomKeys(vehicleDetails.getErrorVehicleDictionary())

                    if (!vehicleDetails.vinLast8.hasText() ||
                        vehicleDetails.isConnectedVehicle()
                        && (emeaVisible || maseratiVisible)
                        && !vehicleDetails.tcCountryCode.hasText()
                    ) {
                        ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
                    } else if (!vehicleDetails.isConnectedVehicle()
                        && !enrollmentData.currentLoggedEmail.isNullOrBlank()
                        && !enrollmentData.newUser
                    ) {
                        vehicleDetails.vinLast8?.let { vinLast8 ->
                            val vehicleResult = repository.fetchVehicleByVinLast8(vinLast8 = vinLast8)
                            if (vehicleResult is ApiResult.Success) {
                                vehicleDetails.vin = vehicleResult.value.vin
                            }
                        }
                        ApiResult.Success(enrollmentData.copy(
                            isVerified = false,
                            vehicleDetails = vehicleDetails
                        ))
                    } else if (!enrollmentData.newUser) {
                        ApiResult.Success(enrollmentData.copy(vehicleDetails = vehicleDetails))
                    } else {
                        val regToken = enrollmentData.regToken
                        if (regToken == null) {
                            ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
                        } else {
                            val profileResult = marketplaceApi.getProfileFor(regToken)
                            if (profileResult is ApiResult.Success) {
                                val profile: Profile? = profileResult.value

                                val email = profile?.email
                                val firstName = profile?.firstName
                                val lastName = profile?.lastName

                                if (profile == null ||
                                    email.isNullOrEmpty() ||
                                    firstName.isNullOrEmpty() ||
                                    lastName.isNullOrEmpty()
                                ) {
                                    ApiResult.Failure(VolleyError(DSADF.dsadg("", "")))
                                } else {
                                    ApiResult.Success(enrollmentData.copy(
                                        email = email,
                                        vehicleDetails = vehicleDetails,
                                        registerParams = RegisterParams(
                                            firstName = firstName,
                                            lastName = lastName,
                                            country = profile.country ?: DSADF.dsadg("", ""),
                                            language = profile.locale ?: DSADF.dsadg("", ""),
                                            sdpCarrierId = DSADF.dsadg("", ""),
                                            state = profile.state,
                                        )
                                    ))
                                }
                            } else {
                                profileResult
                            }
                        }
                    }
                } else {
                    detailsResult
                }
            } else {
                enrollResult
            }
            if (result is ApiResult.Success) {
                repository.postDealerLinkEnrollment(result.value as DealerLinkEnrollmentData)
            } else {
                result.getError()?.let {
                    if (it.message != DSADF.dsadg("", "")) {
                        this@LoginViewModel.handleError(it, false, javaClass.name)
                    }
                }
            }
            verifyResult.setValue(Event2(vlc))
            loading.setValue(false)
        }
    }

    fun resetEnrollment() {
        enrollmentRepository.autolaunchData = null
    }

    fun applyEnrollment(autolaunchData: SpsNfcAutolaunchData) {
        enrollmentRepository.autolaunchData = autolaunchData
    }

    fun handlePromoLink(intent: Intent, vlc: VerifyLoginCase) {
        try {
            val partnerId = intent.getDynamicLinkUri()?.getQueryParameter(DSADF.dsadg("", ""))
            AppLog.appendLog("PROMO DYNAMIC LINK - PROMO MARKETPLACE: partnerId=$partnerId")
            if (partnerId != null) {
                repository.postPromoDeeplink(PromoDeeplinkData(partnerId))
            }
        } catch (ex: Exception) {
            AppLog.appendLog("PROMO DYNAMIC LINK - ERROR: ${ex.message}")
        } finally {
            verifyResult.setValue(Event2(vlc))
        }
    }

    companion object {
        private fun allTrue(series: Array<Any?>) = series.all { it == true }
    }
}
