/*
 * Builds a live list of four onboarding steps (phone, notifications, Bluetooth, vehicle
 * connection) from permission, Bluetooth, connection, label and network flows, and runs at most
 * one vehicle connection attempt at a time. startConnection takes the mutex without waiting, reads
 * the vehicle VIN and calls connectWithTimeout inside errorHandler.catch. connectWithTimeout
 * connects, waits for the first Connected or ConnectedWithWrongVin status, and turns a timeout, a
 * wrong VIN or error code 2102 into radio tuner exceptions. After each attempt the starting_
 * fields record the permission and connection state, and firstSessionExecution becomes false.
 */
package com.lantera.smartphonestation.viewmodel.onboarding

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.orZero
import com.lantera.smartphonestation.core.base.extensions.tryLockSafe
import com.lantera.smartphonestation.core.base.extensions.unlockSafe
import com.lantera.smartphonestation.core.base.extensions.coroutine.first
import com.lantera.smartphonestation.core.base.utils.networkStatusFlow
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.pimswrapper.PimsWrapperFacade
import com.lantera.smartphonestation.feature.pimswrapper.model.Connection
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerConnectedWithWrongVinException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerConnectionTimeoutException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerInvalidVinException
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import com.lantera.smartphonestation.repository.PimsOnboardingConnectionRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.abstracts.AOnboardingPermissionStepsViewModel

import org.koin.core.component.inject
import org.koin.core.qualifier.named

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * coroutineContext, Dispatchers.IO by default, is added to viewModelScope for every coroutine that
 * startConnection launches.
 */
class SmartCarOnboardingPermissionStepsViewModel(
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : AOnboardingPermissionStepsViewModel() {

    /**
     * Each tag is the first argument of a PermissionStepItemModelView and tells the steps apart.
     */
    companion object {
        const val STEP_EVENT_TAG_BLUETOOTH_PERMISSION = "step_event_tag_bluetooth_permission"
        const val STEP_EVENT_TAG_LOCATION_PERMISSION = "step_event_tag_location_permission"
        const val STEP_EVENT_TAG_NOTIFICATION_PERMISSION =
            "step_event_tag_notification_permission"
        const val STEP_EVENT_TAG_PHONE_PERMISSION = "step_event_tag_phone_permission"
        const val STEP_EVENT_TAG_PIMS_CONNECTION = "step_event_tag_pims_connection"
    }

    /**
     * Koin's inject() delegates resolve their dependency on first access, not at construction.
     */
    private val context: Context by inject()
    private val routineServicePermissionHandler: RoutineServicePermissionHandler by inject()
    private val permissionManager: SpsPermissionManager by inject()
    private val bluetoothRepository: BluetoothRepository by inject()
    private val pimsRepository: IPimsRepository by inject()
    private val globalStartupRepository: GlobalStartupRepository by inject()
    val errorHandler: RadioTunerErrorHandler by inject()
    val pimsOnboardingConnectionRepository: PimsOnboardingConnectionRepository by inject()

    // Use the value injected from SpsKoinContext, 0 when it is missing or cannot be read
    val connectionTimeout: Int by lazy {
        val qualifier = named("RADIO_TUNER_CONNECTION_TIMEOUT")
        // If the Koin lookup throws or finds nothing, the result is null and orZero turns it into
        // 0, which connectWithTimeout treats as waiting with no time limit.
        runCatching {
            SpsKoinContext.getKoin().getOrNull<Int>(qualifier)
        }.getOrNull().orZero()
    }


    // A mutex to ensure only one connection attempt can run at a time
    private val connectionMutex = Mutex()

    /**
     * These snapshots are written only in startConnection's finally block, once an attempt has
     * ended, whether it connected, failed or timed out.
     */
    private var starting_isPhonePermissionsGranted = false
    private var starting_isNotificationPermissionsGranted = false
    private var starting_isBluetoothPermissionGranted = false
    private var starting_isSilverBoxConnected = false
    private var starting_isServiceRedirectionPermissionGranted = false

    /**
     * Stays true until the snapshot block of the first finished attempt sets it to false, and it
     * never goes back to true.
     */
    private var firstSessionExecution = true
    /**
     * Read once while the view model is built, so a later setFirstConnectionCompleted call does
     * not change this value. pimsOnboardingConnectionRepository is declared above, so its delegate
     * already exists when this initializer runs.
     */
    private val isFirstConnectionToVehicleCompleted =
        pimsOnboardingConnectionRepository.isFirstConnectionCompleted()

    /**
     * combine with eight flows hands the lambda an array whose indices follow the argument order.
     * Reordering the flows without changing the casts below breaks them. Nothing is emitted until
     * every flow has emitted once, and distinctUntilChanged drops a list that equals the previous
     * one.
     */
    override fun getStepListFlow(): Flow<List<PermissionStepItemModelView>> =
        combine(
            permissionManager.isGrantedFlow(
                PimsWrapperFacade.getBluetoothPermissionRequiredList()
            ),
            routineServicePermissionHandler.isRedirectionPermissionGrantedFlow(),
            bluetoothRepository.isBluetoothEnabledFlow(),
            pimsRepository.isConnectedFlow(),
            LabelManager.labelBundleFlow,
            permissionManager.isGrantedFlow(AMainModuleFacade.phonePermissionRequiredList),
            permissionManager.isGrantedFlow(AMainModuleFacade.notificationsPermission),
            networkStatusFlow(context),
        ) { values ->
            val isBluetoothPermissionGranted = values[0] as Boolean
            val isRedirectionPermissionGranted = values[1] as Boolean
            // The Bluetooth step is done only when the permission is granted and Bluetooth is on.
            // For example, granted but disabled gives false.
            val isBluetoothEnabled = values[2] as Boolean
            val isConnected = values[3] as Boolean
            val labelBundle = values[4] as LabelBundle
            // The phone step also needs the redirection permission: phone granted with redirection
            // denied gives false.
            val isPhonePermissionGranted = values[5] as Boolean
            val isNotificationPermissionGranted = values[6] as Boolean
            // The network status only triggers a refresh of the steps

            listOf(
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_PHONE_PERMISSION,
                    labelBundle,
                    isPhonePermissionGranted && isRedirectionPermissionGranted
                ),
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_NOTIFICATION_PERMISSION,
                    labelBundle,
                    isNotificationPermissionGranted
                ),
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_BLUETOOTH_PERMISSION,
                    labelBundle,
                    isBluetoothPermissionGranted && isBluetoothEnabled
                ),
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_PIMS_CONNECTION,
                    labelBundle,
                    isConnected
                ),
            )
        }.distinctUntilChanged()

    /**
     * Returns at once, because all the work runs in a launched coroutine. A reconnection passes a
     * timeout of 0, so it waits for a status with no limit.
     */
    fun startConnection(isReconnectionFlow: Boolean = false) {
        viewModelScope.launch(coroutineContext) {
            // If we cannot acquire the lock immediately, another process is already running.
            if (!connectionMutex.tryLockSafe()) {
                // The lock was not taken here, so there is nothing to release.
                return@launch
            }

            // Ensure there is a valid VIN
            val vehicleVin = globalStartupRepository.getVehicleVin() ?: run {
                // The try/finally below has not started yet, so the mutex must be released here.
                // Otherwise every later call would stop at tryLockSafe.
                connectionMutex.unlockSafe()
                return@launch
            }

            // Any exception from connectWithTimeout, including the timeout, wrong-VIN and
            // invalid-VIN ones it throws, passes through errorHandler.catch. The finally block
            // runs whether or not that call throws.
            try {
                errorHandler.catch {
                    // Connect with a timeout to prevent the process from running indefinitely,
                    // a reconnection waits without one
                    connectWithTimeout(vehicleVin, if (isReconnectionFlow) 0 else connectionTimeout)
                }
            } finally {
                // NonCancellable replaces the job, so this snapshot coroutine is not cancelled
                // with viewModelScope. The outer coroutine also does not wait for it before
                // releasing the mutex.
                launch(NonCancellable) {
                    // Update the starting permissions and connection status once the attempt is over
                    starting_isPhonePermissionsGranted =
                        permissionManager.isAllGranted(AMainModuleFacade.phonePermissionRequiredList)
                    starting_isNotificationPermissionsGranted =
                        permissionManager.isAllGranted(AMainModuleFacade.notificationsPermission)
                    starting_isBluetoothPermissionGranted =
                        permissionManager.isAllGranted(PimsWrapperFacade.getBluetoothPermissionRequiredList())
                    starting_isServiceRedirectionPermissionGranted =
                        routineServicePermissionHandler.isRedirectionPermissionGranted()
                    starting_isSilverBoxConnected =
                        pimsRepository.isConnected()

                    // Marks that at least one attempt has finished.
                    firstSessionExecution = false
                }
            }
            // Release the mutex so that the next attempt can start
            connectionMutex.unlockSafe()
        }
    }

    /**
     * A timeoutSec of zero or less waits with no limit. It returns normally only when no exception
     * is thrown. coroutineScope makes the ensureActive calls check this attempt's own scope.
     */
    suspend fun connectWithTimeout(vin: String, timeoutSec: Int) {
        coroutineScope {
            try {
                pimsRepository.connect(vin)
                // Stops here with a CancellationException if the attempt was cancelled during
                // connect, before it subscribes to status updates.
                ensureActive()

                // The subscription starts after connect(vin), and the wait below ignores every
                // status other than Connected and ConnectedWithWrongVin.
                val pimsFlow = pimsRepository.subscribeToConnectionStatus()
                // Wait for the connection status with or without timeout; null means the timeout elapsed
                val status: Connection? = when {
                    // The seconds become milliseconds as a Long, so a large value cannot overflow
                    // Int. For example, 15 gives 15000 ms.
                    timeoutSec > 0 -> {
                        pimsFlow.first(timeoutSec * 1000L) { connection ->
                            connection is Connection.ConnectedWithWrongVin ||
                                    connection is Connection.Connected
                        }
                    }

                    else -> pimsFlow.first { connection ->
                        connection is Connection.ConnectedWithWrongVin ||
                                connection is Connection.Connected
                    }
                }
                // Checked again after the wait, so a cancelled attempt does not go on to record a
                // connection or throw a connection error.
                ensureActive()

                when {
                    // A timeout becomes RadioTunerConnectionTimeoutException, which the catch
                    // below rethrows unchanged.
                    status == null -> throw RadioTunerConnectionTimeoutException()
                    // The vehicle answered but with a different VIN, so the first connection is
                    // not recorded as completed.
                    status is Connection.ConnectedWithWrongVin -> throw RadioTunerConnectedWithWrongVinException()
                    status is Connection.Connected -> {
                        // Only a status of Connected records the first connection as completed.
                        pimsOnboardingConnectionRepository.setFirstConnectionCompleted()
                        return@coroutineScope
                    }

                    else -> return@coroutineScope
                }
            } catch (e: Throwable) {
                // Transform the invalid VIN exception into a specific one
                val pimsErrorCode = (e as? PimsException)?.error?.code
                // Code 2102 is turned into RadioTunerInvalidVinException only when
                // Flags.IS_RELEASE_PRODUCTION is false. In a production release the original
                // PimsException is rethrown.
                if (pimsErrorCode == 2102 && !Flags.IS_RELEASE_PRODUCTION) {
                    // Error code 2102: invalid VIN
                    throw RadioTunerInvalidVinException()
                }
                // Everything else, including CancellationException and the exceptions thrown
                // above, is rethrown as it is.
                throw e
            }
        }
    }
}
