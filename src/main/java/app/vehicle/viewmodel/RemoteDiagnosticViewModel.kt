/*
 * Holds the state for answering a remote diagnostic request that arrives as a notification.
 * setNotificationData stores the notification. notificationExpiredFlow works out from it whether
 * the window after the notification's timestamp has passed. confirmDiagnostic takes the session id
 * and MFA code from the same notification and sends them with the user's choice to the repository.
 * Loading, success and failure are exposed as state flows, with success and failure wrapped in
 * Event2.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util.TimeUtils
import app.util2.setIfChanged
import com.fca.myconnect.utils.RDAConfirmation
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class RemoteDiagnosticViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    private val notificationDataState = MutableStateFlow<NotificationData?>(null)
    val notificationDataFlow: StateFlow<NotificationData?> = notificationDataState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val successEventState = MutableStateFlow<Event2<Unit>?>(null)
    val successEventFlow: StateFlow<Event2<Unit>?> = successEventState.asStateFlow()

    private val failureEventState = MutableStateFlow<Event2<Unit>?>(null)
    val failureEventFlow: StateFlow<Event2<Unit>?> = failureEventState.asStateFlow()

    /** Becomes true once the window after the notification's timestamp has elapsed. */
    val notificationExpiredFlow: StateFlow<Boolean> = notificationDataState
        .transform { notificationData ->
            val timestamp = notificationData?.timestamp
            // A missing notification or timestamp counts as not expired.
            if (timestamp == null) {
                emit(false)
                return@transform
            }

            emit(timestamp.hasWindowElapsed())
            if (timestamp.hasWindowElapsed()) {
                return@transform
            }

            // Wait for the rest of the window, then report it as elapsed
            val currentTimeMillis = System.currentTimeMillis()
            // Sleeps only for what is left of the window: a timestamp 60,000 ms old gives a delay
            // of 180,000 - 60,000 = 120,000 ms before true is emitted.
            delay(WINDOW_DURATION_MILLIS - (currentTimeMillis - timestamp))
            emit(true)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )

    val statusMessage: LiveData<String?> = createUrlTokenLiveData()

    fun setNotificationData(data: NotificationData) {
        notificationDataState.setIfChanged(data)
    }

    fun confirmDiagnostic(confirmation: RDAConfirmation) {
        // Ignores calls while a confirmation is still in flight, so one tap sends one request.
        if (loadingState.value) return
        loadingState.value = true
        viewModelScope.launch {
            // Both values are null if no notification has been set, and they go into the body as
            // they are.
            val rdaSessionId = notificationDataState.value?.notification?.data?.rdaSessionId
            val mfa = notificationDataState.value?.notification?.data?.mfaCode

            val token = userSession.authToken()
            val vin = userSession.currentVehicle().vin
            val data = RemoteDiagnosticConfirmationBody(rdaSessionId, mfa, confirmation)
            // Every result other than Success is reported as a failure event.
            when (repository.sendRemoteDiagnosticConfirmation(token, vin, data)) {
                is ApiResult.Success -> {
                    successEventState.value = Event2(Unit)
                }

                else -> {
                    failureEventState.value = Event2(Unit)

                }
            }
            // Clears loading after either outcome, so confirmDiagnostic can be called again.
            loadingState.value = false
        }
    }

    private fun Long?.hasWindowElapsed() =
        TimeUtils.isIntervalElapsed(this, WINDOW_DURATION_MILLIS)

    companion object {
        // 180,000 ms is three minutes. The same value drives both the expiry check and the delay.
        private const val WINDOW_DURATION_MILLIS = 180_000L
    }
}
