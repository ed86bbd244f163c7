package app.vehicle.connection

import app.common.logging.Logger
import app.vehicle.connection2.toVCNavigationLocation
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import app.vehicle.navigation.CoordinatesCallback
import app.vehicle.navigation.NavigationCallback
import app.vehicle.navigation.NavigationErrorInfo
import app.vehicle.navigation.NavigationLocation
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps_navigation_component.CeaNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class CeaNavigationService : CeaBaseService() {

    /**
     * Either callback resumes the continuation. The listener must call exactly one of them, once,
     * because a second resume throws IllegalStateException. Errors reach the caller as a plain
     * Exception that carries only the error's toString text.
     */
    suspend fun getCoordinatesFromIntent(
        connection: Connection,
        deviceId: String
    ): VCNavigationLocation = suspendCancellableCoroutine { continuation ->

        connection.sendCoordinatesFromIntent(
            deviceId,
            CoordinatesListener(
                locationCallback = { location -> continuation.resume(location) },
                errorCallback = { error -> continuation.resumeWithException(Exception(error.toString())) }
            )
        )
    }

    /**
     * If the caller is cancelled, the request to the car is not withdrawn. A late answer after
     * cancellation is ignored by the cancelled continuation.
     */
    suspend fun sendDestinationFromIntent(
        connection: Connection,
        deviceId: String
    ): Pair<VCNavigationLocation, VCNavigationStatus> = suspendCancellableCoroutine { continuation ->

        connection.sendDestinationFromIntent(
            deviceId,
            SendDestinationListener(
                navigationCallback = {
                        location: VCNavigationLocation, status: VCNavigationStatus ->
                    continuation.resume(Pair(location, status))
                },
                errorCallback = { error -> continuation.resumeWithException(Exception(error.toString())) })
        )
    }

    /**
     * This sends the same connection request as sendDestinationFromIntent. Only the listener
     * differs, and it yields VCSendNavigationStatus.
     */
    suspend fun sendDestinationFromIntentWithStatus(
        connection: Connection,
        deviceId: String
    ): Pair<VCNavigationLocation, VCSendNavigationStatus> = suspendCancellableCoroutine { continuation ->

        connection.sendDestinationFromIntent(
            deviceId,
            SendDestinationStatusListener(
                navigationCallback = {
                        location: VCNavigationLocation, status: VCSendNavigationStatus ->
                    continuation.resume(Pair(location, status))
                },
                errorCallback = { error -> continuation.resumeWithException(Exception(error.toString())) })
        )
    }

    /**
     * Envía un comando para configurar el Smartapp en el coche
     * Primero activa el flag de estado de configuración de la Smartapp
     * En caso de exito, envía el comando de configuración de SmartApps
     * priemro automátcio y segundo manual y cierra el canal de comunicación con una acción de restart
     */
    fun sendConfigureSmartapps(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
        // The steps run in a strict order: state check, then automatic, then manual, then restart.
        // Each step starts only from the success callback of the step before it, so a failure
        // stops the chain there. A restart failure leaves configured unchanged.
        checkStateBeforeConfigureSmartApp(connection, deviceId,
            onSuccess = {
                connection.setConfigureAutomaticSmartapps(
                    deviceId,
                    ceaDeviceCallback(onSuccess = {
                        Logger.log("Send data to configure Smartapps:")
                        connection.setConfigureManualSmartapps(
                            deviceId,
                            ceaDeviceCallback(onSuccess = {
                                configured = false
                                connection.setRestart(deviceId,
                                    ceaDeviceCallback(
                                        onSuccess = {
                                            Logger.log("Send data to configure Smartapps Done")
                                            onSuccess()
                                        },
                                        onError = { error ->
                                            Logger.e(LOG_TAG, "Restart error", exception = Throwable())
                                            onError(error)
                                        }
                                    ))
                            },
                                onError = { error ->
                                    configured = false
                                    val mapError = error.toVCError()
                                    Logger.e(
                                        LOG_TAG,
                                        "Error manual improve connection",
                                        exception = Throwable()
                                    )
                                    onError(mapError)
                                }
                            ))
                    },
                        onError = { error ->
                            configured = false
                            val mapError = error.toVCError()
                            Logger.e(
                                LOG_TAG,
                                "Error Automatic improve connection",
                                exception = Throwable()
                            )
                            onError(mapError)
                        }
                    ))
            },
            onError = { error ->
                Logger.e(LOG_TAG, "Error setState smartapps", exception = Throwable())
                onError(error)
            }
        )
    }

    /**
     * Shared by the three listeners and by sendConfigureSmartapps. While it is true, the listeners
     * report nothing. The configuration chain sets it back to false after the manual step
     * succeeds, or after the automatic or manual step fails.
     */
    private var configured = false
    // Counts answered configuration requests; all three must answer before success is reported
    private var pendingConfigs = 0
    /**
     * Sends all three requests at once without waiting between them. onSuccess runs at most once,
     * after all three have answered and none failed. onError runs at most once, for the first
     * failure. Either outcome runs only while configured is false.
     */
    private fun checkStateBeforeConfigureSmartApp(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
        // Starts the count for this round. The counter lives on the service, so a second
        // configuration started before the first finishes shares it with the first.
        pendingConfigs = 0
        connection.activateSmartapps(deviceId, ActivateSmartappsListener(
            onSuccess = onSuccess,
            onError = onError
        ))
        connection.setPositionRecording(
            deviceId,
            PositionRecordingListener(
                onSuccess = onSuccess,
                onError = onError
            )
        )
        connection.clearFrequentTrips(
            deviceId,
            ClearTripsListener(
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    fun improveConnection(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
        // Manual logout starts only after improve-connection succeeds. Each failure is mapped with
        // toVCError before it reaches onError.
        connection.setImproveConnection(
            deviceId,
            ceaDeviceCallback(onSuccess = {
                connection.setLogoutManual(
                    deviceId,
                    ceaDeviceCallback(
                        onSuccess = {
                            onSuccess()
                        },
                        onError = { error ->
                            val mapError = error.toVCError()
                            Logger.e(LOG_TAG, "Error Logout improveSignal", exception = Throwable())
                            onError(mapError)
                        }
                    ))
            },
                onError = { error ->
                    val mapError = error.toVCError()
                    Logger.e(LOG_TAG, "Error improveSignal improveSignal", exception = Throwable())
                    onError(mapError)
                }
            ))
    }

    fun sendSetReleaseSignal(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
        // The signal name is passed only for logging and for checkSignalResponse. Success or
        // failure comes from which DeviceCallback method the device calls.
        connection.setSetReleaseSignal(
            deviceId,
            SetSignalListener(
                signal = "MA_IGNCCE",
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    private fun checkSignalResponse(
        data: Map<Any, Any>,
        signal: String
    ): Any? {

        //Forzamos que retorne success siempre.
        Logger.i(LOG_TAG, "checkSignalResponse: Success $signal")
        // Returns true whatever data holds, and signal is only logged. Because of this,
        // SetSignalListener.result always ends in onSuccess.
        return true
    }

    companion object {
        private val LOG_TAG = CeaNavigationService::class.java.simpleName
    }

    /**
     * This is an inner class so it can update the service's pendingConfigs and configured fields.
     */
    private inner class ActivateSmartappsListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.activate.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
            // Success needs both conditions: this is the third answer, and no earlier answer was
            // an error. Errors also add to the count. Example: if clearTrips fails first and the
            // other two then succeed, the count still reaches 3, but configured is true, so only
            // onError runs.
            if (!configured && pendingConfigs == 3) {
                onSuccess()
            }
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.log("configureSmartapps.activate.error: ")
            Logger.log("device: $device")
            Logger.log("error: $ceaError")
            pendingConfigs += 1
            // Only the first failure gets through. Setting configured to true blocks every later
            // error and every later success in this round.
            if (!configured) {
                configured = true
                onError(VCError.CeaError(ceaError.code, ceaError.message))
            }
        }
    }

    private inner class PositionRecordingListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.positionRecording.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
            // Uses the same count-to-three rule as ActivateSmartappsListener. Any of the three
            // answers can be the one that completes the round.
            if (!configured && pendingConfigs == 3) {
                onSuccess()
            }
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.log("configureSmartapps.positionRecording.error: ")
            Logger.log("device: $device")
            Logger.log("error: $ceaError")
            pendingConfigs += 1
            if (!configured) {
                configured = true
                onError(VCError.CeaError(ceaError.code, ceaError.message))
            }
        }
    }

    private inner class ClearTripsListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.clearTrips.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
            // Uses the same count-to-three rule as the other two listeners.
            if (!configured && pendingConfigs == 3) {
                onSuccess()
            }
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.log("configureSmartapps.clearTrips.error: ")
            Logger.log("device: $device")
            Logger.log("error: $ceaError")
            pendingConfigs += 1
            if (!configured) {
                configured = true
                onError(VCError.CeaError(ceaError.code, ceaError.message))
            }
        }
    }


    /**
     * This is a nested class, not an inner one, because it uses no service state. Results and
     * errors go only through the two lambdas.
     */
    private class CoordinatesListener(private val locationCallback: (VCNavigationLocation) -> Unit, private val errorCallback: (VCError) -> Unit) : CoordinatesCallback {
        override fun onLocation(location: NavigationLocation) {
            Logger.log("getCoordinatesFromIntent.result: ")
            Logger.log("location: $location")
            val vcLocation = VCNavigationLocation(
                latitude = location.latitude,
                longitude = location.longitude,
                address = location.address
            )
            locationCallback(vcLocation)
        }

        override fun onError(error: NavigationErrorInfo) {
            Logger.log("getCoordinatesFromIntent.error: ")
            Logger.log("error: $error")
            // Code 30600 carries an underlying CEA error
            if (error.code == 30600) {
                errorCallback(
                    VCError.CeaError(
                        error.ceaError.code,
                        error.ceaError.description
                    )
                )
            }else{
                // For any code other than 30600, the navigation code and message are passed on as
                // they are.
                errorCallback(
                    VCError.NavigationError(
                        error.code,
                        error.message
                    )
                )
            }
        }
    }


    private class SendDestinationListener(
        private val navigationCallback: (VCNavigationLocation, VCNavigationStatus) -> Unit,
        private val errorCallback: (VCError) -> Unit
    ) : NavigationCallback {
        override fun onNavigation(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.log("sendDestinationFromIntent.result: ")
            Logger.log("location: $location")
            Logger.log("status: $status")
            // Any status not listed here maps to UNKNOWN.
            val vcStatus = when (status) {
                CeaNavigationStatus.SENT -> VCNavigationStatus.SENT
                CeaNavigationStatus.NOT_AVAILABLE -> VCNavigationStatus.NOT_AVAILABLE
                CeaNavigationStatus.STORE -> VCNavigationStatus.STORE
                else -> VCNavigationStatus.UNKNOWN
            }
            navigationCallback(location.toVCNavigationLocation(), vcStatus)
        }

        override fun onError(error: NavigationErrorInfo) {
            Logger.log("sendDestinationFromIntent.error: ")
            Logger.log("error: $error")
            // Code 30600 carries an underlying CEA error
            if (error.code == 30600) {
                errorCallback(
                    VCError.CeaError(
                        error.ceaError.code,
                        error.ceaError.description
                    )
                )
            }else{
                errorCallback(
                    VCError.NavigationError(
                        error.code,
                        error.message
                    )
                )
            }
        }
    }


    private class SendDestinationStatusListener(
        private val navigationCallback: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
        private val errorCallback: (VCError) -> Unit
    ) : NavigationCallback {
        override fun onNavigation(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.log("sendDestinationFromIntent.result: ")
            Logger.log("location: $location")
            Logger.log("status: $status")
            // STORE is not listed here, so it maps to NAVIGATION_UNKNOWN, as does any other
            // unlisted status.
            val vcStatus = when (status) {
                CeaNavigationStatus.SENT -> VCSendNavigationStatus.NAVIGATION_SENT
                CeaNavigationStatus.NOT_AVAILABLE -> VCSendNavigationStatus.NAVIGATION_NOT_AVAILABLE
                else -> VCSendNavigationStatus.NAVIGATION_UNKNOWN
            }
            navigationCallback(location.toVCNavigationLocation(), vcStatus)
        }

        override fun onError(error: NavigationErrorInfo) {
            Logger.log("sendDestinationFromIntent.error: ")
            Logger.log("error: $error")
            // Code 30600 carries an underlying CEA error
            if (error.code == 30600) {
                errorCallback(
                    VCError.CeaError(
                        error.ceaError.code,
                        error.ceaError.description
                    )
                )
            }else{
                errorCallback(
                    VCError.NavigationError(
                        error.code,
                        error.message
                    )
                )
            }
        }
    }


/**
 * This is an inner class so result can call checkSignalResponse on the service. The device error
 * is passed on with its code and message unchanged.
 */
inner class SetSignalListener(
    private val signal: String,
    private val onSuccess: () -> Unit,
    private val onError: (error: VCError) -> Unit
) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("setSignal.result $signal")
            Logger.log("data: $data")
            // A response counts as an error only if it is a VCError. Any other value, including
            // null, leads to onSuccess.
            val response = checkSignalResponse(data, signal)
            if (response is VCError) {
                onError(response)
                return
            }
            onSuccess()
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.log("setSignal.error $signal")
            Logger.log("error: $ceaError")

            onError(VCError.CeaError(ceaError.code, ceaError.message))
        }
}

}
