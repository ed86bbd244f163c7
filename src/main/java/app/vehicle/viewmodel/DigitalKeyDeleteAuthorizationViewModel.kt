/*
 * Drives a screen that approves or rejects deleting a digital key, based on a received
 * notification. The notification held in notificationFlow feeds every derived state:
 * requiresAuthorization and its message, retryAllowed (combined with the timeout flag) and
 * actionEnabled. Each derived state is shared through stateIn while subscribers remain, plus five
 * seconds. setNotificationData must run before deleteKey, because deleteKey reads the vehicle,
 * session, key and notification ids from that same notification. deleteKey then calls the
 * repository and reports the outcome through the success, error and authorization-failed flows.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.service.DigitalKeyFacade
import app.data.repository.ApiResult
import app.util.AppLog
import app.util.Event2
import app.util.TimeUtils
import app.util2.isTimeoutError
import app.util2.lookupString
import app.util2.setIfChanged
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyDeleteActions
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DigitalKeyDeleteAuthorizationViewModel(
    private val digitalKeyRepository: DigitalKeyFacade? = FcaApplication.repositoryProvider?.getDigitalKeyFacade()
) : ViewModelBase() {

    val message: LiveData<String?> = createUrlTokenLiveData()


    private val notificationFlow = MutableStateFlow<NotificationData?>(null)
    val notificationState = notificationFlow.asStateFlow()

    /**
     * The click action is checked before the in-app action, and the two true cases come before the
     * two false ones, so the first matching branch wins. A notification matching none yields null,
     * while the value before any emission is false.
     */
    val requiresAuthorization: StateFlow<Boolean?> = notificationFlow
        .map { notificationData ->
            when {
                notificationData?.notification?.clickAction == DSADF.dsadg("", "") -> true
                notificationData?.notification?.inApp?.action == DSADF.dsadg("", "") -> true

                notificationData?.notification?.clickAction == DSADF.dsadg("", "") -> false
                notificationData?.notification?.inApp?.action == DSADF.dsadg("", "") -> false

                else -> null
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Only an explicit true selects the first string; false and null both fall through to the
     * second.
     */
    val authorizationMessage: StateFlow<String> = requiresAuthorization
        .map { requiresAuth ->
            if (requiresAuth == true) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        }
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), lookupString(DSADF.dsadg("", "")))    // Delete Key State
    private val deleteInProgressFlow = MutableStateFlow(false)
    val deleteInProgress = deleteInProgressFlow.asStateFlow()

    private val deleteSuccessFlow = MutableStateFlow<Event2<Unit>?>(null)
    val deleteSuccess = deleteSuccessFlow.asStateFlow()

    private val deleteErrorFlow = MutableStateFlow<Event2<Unit>?>(null)
    val deleteError = deleteErrorFlow.asStateFlow()

    // Authorization State
    private val authorizationFailedFlow = MutableStateFlow(false)
    val authorizationFailed = authorizationFailedFlow.asStateFlow()

    /**
     * Expiry is evaluated only when authorizationFailedFlow or notificationFlow emits, not on a
     * timer, so a request that ages past the limit while nothing emits does not change this value
     * by itself.
     */
    val retryAllowed: StateFlow<Boolean> = combineTransform(
        authorizationFailedFlow,
        notificationFlow
    ) { authorizationFailed, notificationData ->
        val requestExpired = isRequestExpired(
            notificationData?.notification?.data?.requestedTimeStamp
        )
        emit(authorizationFailed || requestExpired)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Example: no timeout, a fresh request and a null requiresAuthorization give false || false =
     * false, leaving the action disabled.
     */
    val actionEnabled: StateFlow<Boolean> = combineTransform(
        retryAllowed,
        requiresAuthorization
    ) { retryAllowed, requiresAuthorization ->
        emit(retryAllowed || requiresAuthorization == true)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun setNotificationData(notificationData: NotificationData?) {
        AppLog.appendLog("[DkDeleteKeyAuthorizationViewModel] set notificationService: $notificationData")
        notificationFlow.setIfChanged(notificationData)
    }

    /**
     * The in-progress flag is checked and set synchronously before launching, so a second call
     * made while a delete is running returns without starting another request; success is passed
     * to the repository unchanged.
     */
    fun deleteKey(success: Boolean) {
        if (deleteInProgressFlow.value) {
            return
        }
        deleteInProgressFlow.value = true
        viewModelScope.launch {
            val authorizationAction = notificationFlow.value?.notification?.data?.authorizationAction
            val keyID = notificationFlow.value?.notification?.data?.keyID
            val vin = notificationFlow.value?.vin
            val sessionId = notificationFlow.value?.notification?.data?.sessionId
            // Missing fields are only logged; execution continues and the nullable values are
            // still passed on.
            if (keyID.isNullOrBlank() || authorizationAction == null || sessionId.isNullOrBlank()) {
                AppLog.appendLog("Delete Key keyID isNullOrBlank : ${keyID.isNullOrBlank()} & authorizationAction : $authorizationAction & sessionId isNullOrBlank : ${sessionId.isNullOrBlank()} ")
            }
            val notificationId = notificationFlow.value?.notification?.data?.notificationId
            // Any other notification id leaves deleteAction null, which skips the network call
            // below and is treated as a failure.
            val deleteAction = when (notificationId) {
                DSADF.dsadg("", "") -> DigitalKeyDeleteActions.unpairAll
                DSADF.dsadg("", "") -> DigitalKeyDeleteActions.terminateSingle
                else -> null
            }


            // A null repository makes this null, which matches neither branch below, so no success
            // or error event fires and the timeout flag is cleared.
            val deleteKeyResponse =  if (vin == null || deleteAction == null) {
                ApiResult.Failure()
            } else {
                digitalKeyRepository?.deleteDigitalKey(
                    userSession.authToken(),
                    vin,
                    sessionId,
                    keyID,
                    success,
                    deleteAction
                )
            }
            if (deleteKeyResponse is ApiResult.Success) {
                deleteSuccessFlow.value = Event2(Unit)
            } else if (deleteKeyResponse is ApiResult.Failure) {
                val error = deleteKeyResponse.error as? VolleyError
                // Timeouts raise no error event; instead they set authorizationFailed below, which
                // turns on retryAllowed.
                if (error?.isTimeoutError() != true) {
                    deleteErrorFlow.value = Event2(Unit)
                }
            }
            val error = (deleteKeyResponse as? ApiResult.Failure)?.error as? VolleyError
            // Any outcome other than a timeout failure, including success, resets the flag to
            // false.
            authorizationFailedFlow.setIfChanged(error?.isTimeoutError() == true)

            deleteInProgressFlow.value = false
        }
    }

    /**
     * A null timestamp counts as not expired. Example: a ts of 1_000 seconds becomes 1_000_000 ms,
     * and the request counts as expired once TimeUtils reports 180000 ms elapsed since then.
     */
    private fun isRequestExpired(timestamp: Long?): Boolean {
        return timestamp?.let { ts ->
            // seconds to milliseconds; 180000 ms is three minutes
            TimeUtils.isIntervalElapsed(ts * 1000, 180000L)
        } ?: false
    }
}
