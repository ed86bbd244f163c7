/*
 * Runs the e-mail steps of enrollment and account recovery: it checks typed addresses, sends a
 * verification e-mail, checks an e-mailed code against the restored username, and starts the
 * partner-URL request for an address. Screens observe plain LiveData flags and one-shot Event2
 * values. Each request sets its own in-progress flag before it starts and clears it after it
 * returns, and the four flags are merged into anyBusy. Values restored from the SavedStateHandle
 * are read once at construction. visibilityFlag must be set through setVisibilityFlag before
 * anything reads it.
 */
package app.enrollment.viewmodel

import android.os.Handler
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.ui.base2.HomeActivity
import app.util.Event2
import app.util2.combineLiveDataArray
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.viewmodel.enrollment.EmailValidation
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmailViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    accountService: GigyaAccountService = GigyaAccountRepository2(),
    vehicleRepository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(
    repository = vehicleRepository,
    accountService = accountService) {

    @get:JvmName("resultEventLive")
    val resultEvent = MutableLiveData<Event2<Any>>()
    private val errorEvent = MutableLiveData<Event2<String>>()
    private val errorEventSource: LiveData<Event2<String>> = errorEvent
    /**
     * This flag has no read-only alias, so screens see it only through anyBusy.
     */
    private val resendInProgress = MutableLiveData<Boolean>()
    private val verifyEvent = MutableLiveData<Event2<Boolean>>()
    private val verifyEventSource: LiveData<Event2<Boolean>> = verifyEvent
    private val sendInProgress = MutableLiveData<Boolean>()
    private val sendInProgressSource: LiveData<Boolean> = sendInProgress
    private val successEvent = MutableLiveData<Event2<Unit>>()
    private val successEventSource: LiveData<Event2<Unit>> = successEvent
    private val navigateEvent = MutableLiveData<Event2<Unit>>()
    private val navigateEventSource: LiveData<Event2<Unit>> = navigateEvent
    /**
     * Reading this before setVisibilityFlag runs throws UninitializedPropertyAccessException.
     */
    lateinit var visibilityFlag: LiveData<Boolean>
    private val resetInProgress = MutableLiveData<Boolean>()
    private val resetInProgressSource: LiveData<Boolean> = resetInProgress
    private val dismissEvent = MutableLiveData<Event2<Unit>>()
    private val dismissEventSource: LiveData<Event2<Unit>> = dismissEvent
    /**
     * Guards startCheckEmail. Like the other three busy flags, it starts with no value, and
     * anyBusy counts that as idle because only an explicit true counts as busy.
     */
    private val checkInProgress = MutableLiveData<Boolean>()
    // True while any of the requests is running
    private val anyBusy = combineLiveDataArray(
        resetInProgressSource,
        resendInProgress,
sendInProgressSource,
        checkInProgress
    ) { os -> os.any { b -> b == true } }

    private val emailInput = MutableLiveData<String>()
    private val emailInputSource : LiveData<String> = emailInput
    /**
     * Recomputed on every updateEmailInput. An empty string maps to null, so a cleared field shows
     * neither success nor failure.
     */
    private val emailValidation = emailInputSource.map { s -> validateEmail(s) }
    private val timeoutFlag = MutableLiveData<Boolean>()
    private val timeoutFlagSource : LiveData<Boolean> = timeoutFlag

    /**
     * Used as the guid in startCheckEmail; when it is absent, no code check is sent.
     */
    private val savedUsername = handle.get<String>(DSADF.dsadg("",""))
    @get:JvmName("savedCodeValue")
    val savedCode = handle.get<String>(DSADF.dsadg("",""))
    @get:JvmName("savedPinValue")
    val savedPin = handle.get<String>(DSADF.dsadg("",""))
    /**
     * Computed once at construction, so it does not track later changes in the handle.
     */
    private val hasSavedPin = (savedPin != null)
    @get:JvmName("savedAcceptedValue")
    val savedAccepted = handle.get<Boolean>(DSADF.dsadg("",""))
    /**
     * A missing entry is treated as false.
     */
    private val savedEnabled = handle.get<Boolean>(DSADF.dsadg("","")) ?: false
    /**
     * When the handle holds no region, a fixed fallback string is used instead of null.
     */
    @get:JvmName("savedRegionValue")
    val savedRegion = handle.get<String>(DSADF.dsadg("","")) ?: 
        DSADF.dsadg("","")

    init{
        // Starting at false gives observers a definite value before showTimedMessage first raises
        // it.
        timeoutFlag.value = false
    }

    // The property forms the forgot-password screens read the getters below in.
    @get:JvmName("errorEventDataLive")
    val errorEventData: LiveData<Event2<String>> get() = errorEventSource
    @get:JvmName("verifyEventDataLive")
    val verifyEventData: LiveData<Event2<Boolean>> get() = verifyEventSource
    @get:JvmName("sendInProgressDataLive")
    val sendInProgressData: LiveData<Boolean> get() = sendInProgressSource
    @get:JvmName("successEventDataLive")
    val successEventData: LiveData<Event2<Unit>> get() = successEventSource
    @get:JvmName("navigateEventDataLive")
    val navigateEventData: LiveData<Event2<Unit>> get() = navigateEventSource
    @get:JvmName("dismissEventDataLive")
    val dismissEventData: LiveData<Event2<Unit>> get() = dismissEventSource
    @get:JvmName("anyBusyDataLive")
    val anyBusyData: LiveData<Boolean> get() = anyBusy
    @get:JvmName("emailInputDataLive")
    val emailInputData: LiveData<String> get() = emailInputSource
    @get:JvmName("emailValidationDataLive")
    val emailValidationData: LiveData<ApiResult<EmailValidation>?> get() = emailValidation
    @get:JvmName("timeoutFlagDataLive")
    val timeoutFlagData: LiveData<Boolean> get() = timeoutFlagSource
    val isSavedEnabled: Boolean get() = savedEnabled

    /** Sets [visibilityFlag] in the call form the existing-account screen uses. */
    @JvmName("setVisibilityFlagFrom")
    fun setVisibilityFlag(flag: LiveData<Boolean>) {
        visibilityFlag = flag
    }

    fun getResultEvent(): LiveData<Event2<Any>> {
        return resultEvent
    }

    fun getErrorEventData(): LiveData<Event2<String>> {
        return errorEventSource
    }

    fun getVerifyEventData(): LiveData<Event2<Boolean>> {
        return verifyEventSource
    }

    fun getSendInProgressData(): LiveData<Boolean> {
        return sendInProgressSource
    }

     fun getSuccessEventData(): LiveData<Event2<Unit>> {
        return successEventSource
    }

    fun getNavigateEventData(): LiveData<Event2<Unit>> {
        return navigateEventSource
    }

    fun getResetInProgressData(): LiveData<Boolean> {
        return resetInProgressSource
    }

    fun getDismissEventData(): LiveData<Event2<Unit>> {
        return dismissEventSource
    }

    fun getAnyBusyData() : LiveData<Boolean> {
        return anyBusy
    }

    fun getEmailInputData(): LiveData<String> {
        return emailInputSource
    }

    fun getEmailValidationData(): LiveData<ApiResult<EmailValidation>?> {
        return emailValidation
    }

    fun getTimeoutFlagData(): LiveData<Boolean> {
        return timeoutFlagSource
    }

    fun getSavedUsername(): String?{
        return savedUsername
    }

    fun getSavedCode(): String?{
        return savedCode
    }

    fun getSavedPin(): String?{
        return savedPin
    }

    val isHasSavedPin: Boolean
        get() = hasSavedPin

    fun getSavedAccepted(): Boolean?{
        return savedAccepted
    }

    fun getSavedEnabled(): Boolean{
        return savedEnabled
    }

    fun getSavedRegion(): String?{
        return savedRegion
    }

    // Raises the flag and clears it again after three seconds
    private fun showTimedMessage(){
        // Handler() binds to the calling thread's Looper; every caller here runs inside
        // viewModelScope on the main thread. Overlapping calls each post their own reset: calls at
        // 0 s and 2 s both lower the flag at 3 s, only one second after the second call.
        timeoutFlag.value = true
        val handler = Handler()
        val runnable = Runnable{
            timeoutFlag.value = false
        }
        handler.postDelayed(runnable,3000)
    }

    fun updateEmailInput(email: String){
        // setValue, so this must be called on the main thread.
        emailInput.value = email
    }

    fun postResult(result: Any){
        // postValue may be called from any thread; if several posts arrive before the main thread
        // runs, observers get only the last one.
        resultEvent.postValue(Event2(result))
    }

    fun validateEmail(email: String?): ApiResult<EmailValidation>?{
        when {
            email.isNullOrEmpty() -> return null
            Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                return ApiResult.Success(EmailValidation.EMAIL_VALID)
        }
        return ApiResult.Failure(Exception(DSADF.dsadg("","")))
    }

    fun retrySubmit() {
        userSession.retry()
    }

    fun startResendCooldown(){
        // A second call while the cooldown runs is ignored.
        if(resendInProgress.value == true)return
        resendInProgress.value = true
        viewModelScope.launch {
            // After five seconds verifyEvent emits false and the cooldown flag drops, so the
            // resend action can fire again.
            delay(5000L)
            ApiResult.Success(false)
            verifyEvent.value = Event2(false)
            resendInProgress.value = false
        }
    }

    fun startCheckEmail(email: String, code: String){
        if(checkInProgress.value == true) return
        checkInProgress.value = true
        viewModelScope.launch {
            // If there is no saved username, response is null and is turned into a plain Failure,
            // which takes the error branch.
            val response = savedUsername?.let{ marketplaceApi.verifyEmailCode(accessToken = null, guid = it, email = email, optCode = code) }
            val r = (response ?: ApiResult.Failure())
            if (r is ApiResult.Success){
                dismissEvent.value = Event2(Unit)
            } else {
                val webError = (r as? ApiResult.Failure)?.errorCode
                // Error code 403042 selects its own message; every other failure, including a
                // Failure with no code, gets the general one.
                val message = if(webError == 403042) DSADF.dsadg("","") else DSADF.dsadg("","")
                errorEvent.value = Event2(message)
            }
            // Cleared after either branch so the next check can start; this is reached only if the
            // call returns normally.
            checkInProgress.value = false
        }
    }

    fun startVerify(){
        if (sendInProgress.value == true)return
        // The session token is read once, when the call is made, not when the request runs.
        val token = FcaApplication.session.token
        sendInProgress.value = true
        viewModelScope.launch {
            val result = marketplaceApi.sendVerificationEmail(token)
            if (result is ApiResult.Success){
                successEvent.value = Event2(Unit)
                // The timed flag is raised only after a successful send.
                showTimedMessage()
            } else {
                    errorEvent.value = Event2(DSADF.dsadg("",""))
            }
            sendInProgress.value = false
        }

    }

    /**
     * resend only decides whether the timed message is shown after success; both wrappers below
     * end up here. Unlike the other requests, there is no guard against a second call while one is
     * running.
     */
    fun sendRequest(email: String, activity: HomeActivity, resend: Boolean = false){
        viewModelScope.launch {
            resetInProgress.value = true
            viewModelScope.launch {
                // Any result that is not Success, whatever its error code, gets the same error
                // message.
                when(
                    repository.fetchPartnerUrl(email, activity)) {
                    is ApiResult.Success<*> ->{
                        navigateEvent.value = Event2(Unit)
                        if(resend) showTimedMessage()
                    }
                    else -> errorEvent.value = Event2(DSADF.dsadg("",""))
                }
                // Cleared after success or failure, which lets anyBusy fall back to false once the
                // other flags are idle.
                resetInProgress.value = false
            }
        }
    }

    /** The forgot-password e-mail for [email], as the e-mail screen sends it ([sendRequest]). */
    fun sendForgotPasswordEmail(email: String, activity: HomeActivity) = sendRequest(email, activity)

    /** The reset e-mail again for [email], as the success screen asks for it ([sendRequest]). */
    fun requestPasswordReset(email: String, activity: HomeActivity, resend: Boolean) = sendRequest(email, activity, resend)
}
