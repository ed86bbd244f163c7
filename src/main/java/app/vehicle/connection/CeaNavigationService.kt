/*
 * Connects the app to a vehicle head unit through a CarEasyApps DeviceFactory and turns every
 * device reply into the VCError and VC model types. discover builds the factory once, and its
 * callbacks then drive each found SmartApps device through a fixed chain: read UIN, observe login,
 * request tokens, open session, read VIN. Each step hands off to the next, or reports to the
 * registered ConnectionListener. Other methods wrap single signal get, set, subscribe and
 * unsubscribe calls, navigation sends through one shared NavigationHelper, and trip decoding from
 * signal maps. Two configuration flows share the configured and pendingConfigs fields, so only one
 * round of either should run at a time, and registerListener should come before discover because
 * events with no listener are dropped.
 */
package app.vehicle.connection

import a.a.a.core.DeviceFactoryError
import app.sdk.cea.core.error.ErrorCatalog
import app.navigation.NavigationCallback
import app.navigation.NavigationErrorInfo
import app.navigation.NavigationLocation
import app.vehicle.connection2.toVCNavigationLocation
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceAppearedSessionStatus
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceDisappearedCause
import com.inetpsa.cd2.careasyapps.devices.ICompletionCallback
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.ISmartAppsDeviceCallback
import com.inetpsa.cd2.careasyapps_navigation_component.CeaNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import app.vehicle.connection.CoordinatesCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import a.a.a.core.CarEasyApps
import app.navigation.ICoordinateListener
import app.navigation.INavigationListener
import app.navigation.INavigationSendDestListener
import app.navigation.INavigationSendListener
import app.navigation.NavError
import app.navigation.NavigationHelper
import app.navigation.NavigationStatus
import app.navigation.App2CarCoordinatesCallback
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.connection2.AuthSessionManager
import app.vehicle.connection2.DeviceIdentifiers
import app.vehicle.connection2.ErrorCodes
import app.vehicle.connection2.changeError
import app.vehicle.connection2.toDoubleOrNull
import app.vehicle.connection2.toFloatOrNull
import app.vehicle.connection2.toIntOrNull
import app.vehicle.connection2.toLongOrNull
import app.vehicle.connection2.toNavigationLocation
import app.vehicle.connection2.toVCNavigationStatus
import app.vehicle.connection2.toVCPrivacy
import app.vehicle.connection2.toVCSendNavigationStatus
import com.inetpsa.cd2.careasyapps.CeaBrand
import com.inetpsa.cd2.careasyapps.CeaCapability
import com.inetpsa.cd2.careasyapps.CeaEnvironment
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceType
import com.inetpsa.cd2.careasyapps.devices.DeviceFactory
import com.inetpsa.cd2.careasyapps.devices.IDeviceFactoryCallback
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaHarmanDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.HarmanSoftwareType
import com.inetpsa.cd2.careasyapps.devices.SmartApps.ICeaSmartAppsDeviceSessionCallback
import com.inetpsa.cd2.vehicleconnection.model.VCPosition
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.VCTripType
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context is only used to read the application's manifest meta-data in discover; carEasyApps
 * builds the DeviceFactory; carComponent supplies the login state and token requests used in the
 * session chain.
 */
@Suppress("ComplexInterface", "TooManyFunctions")
class CeaNavigationService(
        private val context: Context,
        private val carEasyApps: CarEasyApps,
        internal val carComponent: AuthSessionManager,
) : CeaBaseService(), CeaSmartAppsNavigator {

    /**
     * Counts reconfigure attempts made after the head unit closes a session; once it reaches 5,
     * later closes report VehicleUnavailable instead of reconfiguring. This class only ever
     * increments it.
     */
    var sessionCloseRetries: Int = 0

    /**
     * Adapts the factory's completion callback to two lambdas and turns a DeviceFactoryError into
     * VCError.CeaError with the same code and description.
     */
    internal class StopDiscoverCallback(
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : ICompletionCallback {

        override fun result() {
            Logger.debug("stopDiscover.result: ")
            onSuccess()
        }

        override fun error(error: DeviceFactoryError) {
            Logger.debug("stopDiscover.error: ")
            Logger.debug("error: $error")
            onError(VCError.CeaError(error.code, error.description))
        }
    }

    /**
     * The Boolean handed to onSuccess is whether the reply map contains an ApplicativeErrorCode
     * key: a reply holding that key gives true and an empty map gives false, so true means the
     * head unit reported an applicative code.
     */
    internal class AckTripCallback(
        private val onSuccess: (Boolean) -> Unit,
        private val onError: (VCError) -> Unit
    ) : DeviceCallback {

        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.debug("ackTrip.result: ")
            Logger.debug("device: $device")
            Logger.debug("data: $data")
            onSuccess(data.containsKey("ApplicativeErrorCode"))
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.debug("ackTrip.error: ")
            Logger.debug("device: $device")
            Logger.debug("error: $ceaError")
            onError(VCError.CeaError(ceaError.code, ceaError.description))
        }
    }

    /**
     * Maps a navigation send result to the VCSendNavigationStatus model; only SENT and
     * NOT_AVAILABLE have counterparts there.
     */
    internal class SendDestinationCallback(
        private val onSuccess: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
        private val onError: (VCError) -> Unit
    ) : NavigationCallback {

        override fun onSendResult(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.debug("sendDestinationFromIntent.result: ")
            Logger.debug("location: $location")
            Logger.debug("status: $status")
            // STORE has no VCSendNavigationStatus value, so it lands in NAVIGATION_UNKNOWN here,
            // while SendNavigationCallback keeps it.
            val vcStatus = when (status) {
                CeaNavigationStatus.SENT -> VCSendNavigationStatus.NAVIGATION_SENT
                CeaNavigationStatus.NOT_AVAILABLE -> VCSendNavigationStatus.NAVIGATION_NOT_AVAILABLE
                else -> VCSendNavigationStatus.NAVIGATION_UNKNOWN
            }
            onSuccess(location.toVCNavigationLocation(), vcStatus)
        }

        override fun onSendError(error: NavigationErrorInfo) {
            Logger.debug("sendDestinationFromIntent.error: ")
            Logger.debug("error: $error")
            // Code 30600 carries the underlying CEA error.
            if (error.code == 30600) {
                // The caller then receives a CeaError with the inner code and description, not a
                // NavigationError with 30600.
                onError(VCError.CeaError(error.ceaError.code, error.ceaError.description))
            } else {
                onError(VCError.NavigationError(error.code, error.description))
            }
        }
    }

    /**
     * Same as SendDestinationCallback but targets VCNavigationStatus, which also has STORE, so
     * only statuses outside SENT, NOT_AVAILABLE and STORE become UNKNOWN.
     */
    internal class SendNavigationCallback(
        private val onSuccess: (VCNavigationLocation, VCNavigationStatus) -> Unit,
        private val onError: (VCError) -> Unit
    ) : NavigationCallback {

        override fun onSendResult(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.debug("sendDestinationFromIntent.result: ")
            Logger.debug("location: $location")
            Logger.debug("status: $status")
            val vcStatus = when (status) {
                CeaNavigationStatus.SENT -> VCNavigationStatus.SENT
                CeaNavigationStatus.NOT_AVAILABLE -> VCNavigationStatus.NOT_AVAILABLE
                CeaNavigationStatus.STORE -> VCNavigationStatus.STORE
                else -> VCNavigationStatus.UNKNOWN
            }
            onSuccess(location.toVCNavigationLocation(), vcStatus)
        }

        override fun onSendError(error: NavigationErrorInfo) {
            Logger.debug("sendDestinationFromIntent.error: ")
            Logger.debug("error: $error")
            // Code 30600 carries the underlying CEA error.
            if (error.code == 30600) {
                onError(VCError.CeaError(error.ceaError.code, error.ceaError.description))
            } else {
                onError(VCError.NavigationError(error.code, error.description))
            }
        }
    }

    /**
     * Same adapter shape as StopDiscoverCallback: success runs the lambda, and a
     * DeviceFactoryError becomes VCError.CeaError.
     */
    internal class DisconnectQuasaraCallback(
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : ICompletionCallback {

        override fun result() {
            Logger.debug("disconnectQuasara.result: ")
            onSuccess()
        }

        override fun error(error: DeviceFactoryError) {
            Logger.debug("disconnectQuasara.error: ")
            Logger.debug("error: $error")
            onError(VCError.CeaError(error.code, error.description))
        }
    }

    /**
     * An inner class, so it reaches the service's listener, sessionCloseRetries and the configure
     * and disconnect methods. A device appearing restarts the UIN, login, token and session chain
     * through getCarDataFor with dualRadio set to true; a device disappearing is only reported to
     * the listener.
     */
    internal inner class SmartAppsDeviceListener : ISmartAppsDeviceCallback<CeaSmartAppsDevice> {

        override fun onSmartAppsDeviceAppeared(
            device: CeaSmartAppsDevice,
            sessionStatus: CeaDeviceAppearedSessionStatus
        ) {
            Logger.debug("deviceCallback.onSmartAppsDeviceAppeared: ")
            Logger.debug("device: $device")
            Logger.debug("session status: $sessionStatus")
            getCarDataFor(device, true)
        }

        override fun onSmartAppsDeviceDisappeared(
            device: CeaSmartAppsDevice,
            cause: CeaDeviceDisappearedCause
        ) {
            Logger.debug("deviceCallback.onSmartAppsDeviceDisappeared: ")
            Logger.debug("device: $device")
            Logger.debug("cause: $cause")
            getCallback()?.onDeviceDisconnected(device)
        }

        override fun onCeaSessionClosedByHU(device: CeaSmartAppsDevice) {
            Logger.debug("deviceCallback.onCeaSessionClosedByHU: ")
            Logger.debug("device: $device")
            Logger.debug("sessionCloseRetries: $sessionCloseRetries")
            // The session is torn down first, and only in onDone is the listener told and
            // discovery restarted, so configure runs after stopDiscover and the discard have
            // finished or failed.
            closeSession(device) {
                getCallback()?.onDeviceDisconnected(device)
                // Reconfigure at most 5 times before reporting the vehicle as unavailable.
                if (sessionCloseRetries < 5) {
                    sessionCloseRetries++
                    configure(
                        false,
                        success = { Logger.debug("<<< ") },
                        failure = { error ->
                            Logger.debug("<<< error: $error")
                            getCallback()?.onError(error)
                        }
                    )
                } else {
                    getCallback()?.onError(VCError.VehicleUnavailable)
                }
            }
        }

        /**
         * Stops discovery, then discards the device whether or not stopping succeeded, so onDone
         * is reached on both the success and failure paths of disconnect.
         */
        fun closeSession(device: CeaSmartAppsDevice, onDone: () -> Unit) {
            Logger.debug(">>> device: $device")
            disconnect(
                success = {
                    Logger.info("<<< ")
                    closeSessionOrSkip(device, onDone)
                },
                failure = { error ->
                    Logger.info("<<< error: $error")
                    closeSessionOrSkip(device, onDone)
                }
            )
        }

        /**
         * A null device skips the discard and calls onDone at once. A discard error is only
         * logged, and onDone still runs, so callers never see a failure from this method.
         */
        fun closeSessionOrSkip(device: CeaSmartAppsDevice?, onDone: () -> Unit) {
            Logger.debug(">>> device: $device")
            if (device != null) {
                disconnectDevice(
                    device = device,
                    success = {
                        Logger.info("<<< ")
                        onDone()
                    },
                    failure = { error ->
                        Logger.info("<<< error: $error")
                        onDone()
                    }
                )
            } else {
                onDone()
            }
        }

        /**
         * The permission-denied code from the certificate catalog becomes a PermissionError, so
         * the listener can tell it apart; every other code becomes a generic CeaError.
         */
        override fun error(device: CeaSmartAppsDevice, error: CeaError2) {
            Logger.debug("deviceCallback.error: ")
            Logger.debug("device: $device")
            Logger.debug("error: $error")
            if (error.code == ErrorCatalog.CertificateErrors.PERMISSION_DENIED.code) {
                getCallback()?.onError(VCError.PermissionError(error.code, error.description))
            } else {
                getCallback()?.onError(VCError.CeaError(error.code, error.description))
            }
        }
    }

    /**
     * Decides from a TripCount reply whether stuck trips remain. A missing or non-numeric count
     * calls onFailure, zero calls onNoTrips, and any other number calls onTrips, then acknowledges
     * through fixTripsStuckAckFor with the given attempt number. When that ack completes, onTrips
     * and then onNoTrips run.
     */
    internal class TripsResultCallback(
        private val onNoTrips: () -> Unit,
        private val onTrips: () -> Unit,
        private val service: CeaNavigationService,
        private val device: CeaSmartAppsDevice,
        private val attempt: Int,
        private val onFailure: () -> Unit
    ) : DeviceCallback {
        override fun result(inDevice: CeaDevice, data: Map<Any, Any>) {
            Logger.debug("fixTripsStuck.result: ")
            Logger.debug("data: $data")
            // The count is read as Number, not Int, so any numeric boxed type the device returns
            // passes this cast; a String or absent key gives null.
            val tripCount = data["CEA.SmartApps.TripCount"] as? Number
            if (tripCount != null) {
                if (tripCount == 0) {
                    onNoTrips()
                    return
                }
                onTrips()
                service.fixTripsStuckAckFor(device, attempt) {
                    onTrips()
                    onNoTrips()
                }
                return
            }
            onFailure()
        }
        /**
         * Any device error goes straight to onFailure; the CeaError2 itself is not passed on.
         */
        override fun error(device: CeaDevice, ceaError: CeaError2) = onFailure()
    }

    /**
     * Suspends until CoordinatesListener fires once. A failure resumes with a plain Exception
     * whose message is the VCError's toString, so callers get a text message and not the VCError
     * object.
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
     * Suspends until the send completes and returns the location with a VCNavigationStatus, where
     * STORE is kept; errors arrive as an Exception carrying the VCError text.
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
     * The same send as sendDestinationFromIntent, but the status is mapped to
     * VCSendNavigationStatus, so STORE comes back as NAVIGATION_UNKNOWN.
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
        // The steps are strictly nested: automatic is sent only after all three state requests
        // succeed, manual only after automatic succeeds, and restart only after manual succeeds.
        // Any error ends the chain, and later steps are never sent. configured is cleared after
        // the manual step succeeds and in both error branches of the automatic and manual steps.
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
                                            onError(error.toVCError())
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
     * Latch for the current configuration round: once true, later replies in that round report
     * nothing. It is set by the first error in the three state listeners, and by configureDevice
     * on its first success or error.
     */
    private var configured = false
    /**
     * Number of replies received in the current round. The state listeners count errors as well as
     * results, while configureDevice counts only successes and skipped settings. Success is due
     * when it equals 3.
     */
    private var pendingConfigs = 0
    /**
     * Sends the three state requests back to back without waiting; reply order does not matter
     * because each listener only bumps the shared count. Example: activate succeeds (1), position
     * recording fails (2, configured set, onError), clear trips succeeds (3, but configured blocks
     * onSuccess). If all three succeed, the third reply calls onSuccess and configured stays
     * false.
     */
    private fun checkStateBeforeConfigureSmartApp(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
        // Both fields are shared with configureDevice, so starting either flow resets the other's
        // progress.
        pendingConfigs = 0
        configured = false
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

    /**
     * Two steps in sequence: manual logout is sent only after setImproveConnection succeeds. Each
     * failure is mapped to a VCError, logged and reported, and the later step is then never sent.
     */
    fun improveConnection(
        connection: Connection,
        deviceId: String,
        onSuccess: () -> Unit,
        onError: (error: VCError) -> Unit
    ) {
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
        // SetSignalListener passes the reply through checkSignalResponse for the named signal, so
        // an applicative error code in the reply becomes onError even though the device call
        // itself succeeded.
        connection.setSetReleaseSignal(
            deviceId,
            SetSignalListener(
                signal = "MA_IGNCCE",
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Returns the value of [signal] in [data], a [VCError] for a known applicative error code,
     * or [data] itself when neither is present.
     */
    @VisibleForTesting
    fun checkSignalResponse(data: Map<Any, Any>, signal: String): Any? {
        // A reply that holds the signal key returns that value; the error-code lookup only happens
        // when the key is missing.
        if (!data.containsKey(signal)) {
            if (data.containsKey("ApplicativeErrorCode")) {
                // The code must be a String; any other type casts to null and ends up as
                // NoValueReceivedError with a null code.
                val code = data["ApplicativeErrorCode"] as? String
                val codes = ErrorCodes.Applicative
                // Example: a reply holding only ApplicativeErrorCode equal to
                // codes.phoneCallInProgress returns VCError.PhoneCallInProgress. A code not in
                // this list returns NoValueReceivedError carrying the signal and the raw code.
                return when (code) {
                    codes.invalidParameter -> VCError.InvalidParameterError(signal)
                    codes.mediaNoExistingSource -> VCError.MediaNoExistingSource
                    codes.mediaFrequencyOutOfBounds -> VCError.MediaFrequencyOutOfBounds
                    codes.mediaUnknownSid -> VCError.MediaUnknownSid
                    codes.mediaInvalidBand -> VCError.MediaInvalidBand
                    codes.mediaMemoryOutOfBounds -> VCError.MediaMemoryOutOfBounds
                    codes.mediaMemoryNotUsed -> VCError.MediaMemoryNotUsed
                    codes.phoneCallInProgress -> VCError.PhoneCallInProgress
                    codes.vrInProgress -> VCError.VRInProgress
                    else -> VCError.NoValueReceivedError(signal, code)
                }
            }
            // With neither the signal nor an error code present, the whole map comes back. Callers
            // that only test for VCError, such as SetSignalListener, therefore treat an empty
            // reply as success, and requestData hands the map itself to its result callback.
            return data
        }
        return data[signal]
    }

    /**
     * NETWORK_TRANSPORT_KEY names the manifest meta-data flag read in discover, IP_CAPABILITY_CODE
     * is the second argument to the reflected CeaCapability constructor, and WAVE_DEVICE_TYPES is
     * the list that isDeviceSupported checks.
     */
    companion object {
        private val LOG_TAG = CeaNavigationService::class.java.simpleName
        const val DEFAULT_PORT = 30600
        const val NETWORK_TRANSPORT_KEY = "com.inetpsa.cd2.vehicleconnection.NETWORK_TRANSPORT"
        const val IP_CAPABILITY_CODE = 9393
        @JvmField
        val WAVE_DEVICE_TYPES = arrayOf(
                CeaDeviceType.NAC_DEVICE_WAVE_4,
                CeaDeviceType.NAC_DEVICE_WAVE_4_2,
                CeaDeviceType.NAC_DEVICE_WAVE_4_2_2,
                CeaDeviceType.NAC_DEVICE_WAVE_4_2_3
        )

        @JvmStatic
        @VisibleForTesting
        fun resetForTesting() {
        }
    }
    /**
     * One of the three counters for checkStateBeforeConfigureSmartApp. Results and errors both add
     * one, success needs the third reply with no earlier error, and only the first error reaches
     * onError. The error uses ceaError.message where other adapters here use description.
     */
    private inner class ActivateSmartappsListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.activate.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
            if (!configured && pendingConfigs == 3) {
                onSuccess()
            }
        }

        override fun error(device: CeaDevice, ceaError: CeaError2) {
            Logger.log("configureSmartapps.activate.error: ")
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
     * Same counting rule as ActivateSmartappsListener, applied to the position-recording reply.
     */
    private inner class PositionRecordingListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.positionRecording.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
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

    /**
     * Same counting rule as ActivateSmartappsListener, applied to the clear-trips reply, which can
     * just as well be the third reply that completes the round.
     */
    private inner class ClearTripsListener(private val onSuccess: () -> Unit, private val onError: (error: VCError) -> Unit) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("configureSmartapps.clearTrips.result: ")
            Logger.log("device: $device")
            Logger.log("data: $data")
            pendingConfigs += 1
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
     * Builds the VCNavigationLocation field by field from latitude, longitude and address, rather
     * than through toVCNavigationLocation. A non-30600 error is reported with error.message,
     * unlike the navigation callbacks above, which use description.
     */
    private class CoordinatesListener(private val locationCallback: (VCNavigationLocation) -> Unit, private val errorCallback: (VCError) -> Unit) : App2CarCoordinatesCallback {
        override fun onSuccess(location: NavigationLocation) {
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
     * Backs the suspend sendDestinationFromIntent: maps SENT, NOT_AVAILABLE and STORE to
     * VCNavigationStatus, with every other status becoming UNKNOWN.
     */
    private class SendDestinationListener(
        private val navigationCallback: (VCNavigationLocation, VCNavigationStatus) -> Unit,
        private val errorCallback: (VCError) -> Unit
    ) : NavigationCallback {
        override fun onNavigation(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.log("sendDestinationFromIntent.result: ")
            Logger.log("location: $location")
            Logger.log("status: $status")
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


    /**
     * Backs sendDestinationFromIntentWithStatus: only SENT and NOT_AVAILABLE map to
     * VCSendNavigationStatus, and STORE and the rest become NAVIGATION_UNKNOWN.
     */
    private class SendDestinationStatusListener(
        private val navigationCallback: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
        private val errorCallback: (VCError) -> Unit
    ) : NavigationCallback {
        override fun onNavigation(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.log("sendDestinationFromIntent.result: ")
            Logger.log("location: $location")
            Logger.log("status: $status")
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
 * An inner class because it calls the service's checkSignalResponse; signal is both the key looked
 * up in the reply and the label in the logs.
 */
inner class SetSignalListener(
    private val signal: String,
    private val onSuccess: () -> Unit,
    private val onError: (error: VCError) -> Unit
) : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.log("setSignal.result $signal")
            Logger.log("data: $data")
            val response = checkSignalResponse(data, signal)
            // Only a VCError counts as failure. A signal value, or the whole map returned when the
            // key is absent, both lead to onSuccess.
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

    /**
     * The single receiver of connection events; while it is null, every callback?.call in this
     * class drops its event.
     */
    internal var callback: ConnectionListener? = null
    /**
     * Follows the latest login state seen by subscribeInternetConnectivity: true after a login
     * update that triggered a token request, false after a logout.
     */
    private var internetConnected: Boolean = false
    /**
     * Built by the first discover and kept afterwards. configure, disconnect and both discard
     * methods use it: before discover, configure fails with FactoryError while the others report
     * success.
     */
    private var deviceFactory: DeviceFactory? = null
    /**
     * Set to zero by each discover and incremented for every error-free CurrentTrip notification
     * in startTrip.
     */
    var tripCounter = 0

    /** The listener, the login flag and the session steps, as the device callbacks of this service reach them. */
    fun getCallback(): ConnectionListener? = callback

    internal var isInternetConnected: Boolean
        get() = internetConnected
        set(value) {
            internetConnected = value
        }

    /**
     * Same effect as setting isInternetConnected; both write internetConnected.
     */
    internal fun setInternetConnectedFor(connected: Boolean) {
        internetConnected = connected
    }

    internal fun getCarComponentFor(): AuthSessionManager = carComponent

    /**
     * Thin internal forwarders, so nested callbacks such as SmartAppsDeviceListener and
     * TripsResultCallback can reach the session and trip steps.
     */
    internal fun getCarDataFor(device: CeaDevice, dualRadio: Boolean) = getCarData(device, dualRadio)

    internal fun requestVinFor(device: CeaDevice) = requestVin(device)

    internal fun subscribeInternetConnectivityFor(device: CeaDevice, uin: String) = subscribeInternetConnectivity(device, uin)

    internal fun fixTripsStuckAckFor(device: CeaSmartAppsDevice, attempt: Int, onComplete: () -> Unit) =
        fixTripsStuckAck(device, attempt, onComplete)

    /** A trip as a device callback receives it, keyed by any signal name. */
    @JvmName("buildTripFromSignals")
    internal fun buildTrip(data: Map<Any, Any>, type: VCTripType): VCTrip {
        // Keys are turned into Strings so the private Map<String, Any> overload can look them up.
        // If two keys give the same string, mapKeys keeps the later entry. The JvmName is needed
        // because both overloads erase to the same JVM signature.
        val signals: Map<String, Any> = data.mapKeys { it.key.toString() }
        return buildTrip(signals, type)
    }

    /**
     * Forwards to the Map<Any, Any> overload, which converts keys before building.
     */
    internal fun buildTripFor(data: Map<Any, Any>, type: VCTripType): VCTrip = buildTrip(data, type)

    /**
     * Attached to each SmartApps device as it is found. An opened session is only logged, while a
     * closed session is reported to the listener as a disconnect.
     */
    private val deviceCallback = object : ICeaSmartAppsDeviceSessionCallback {

        override fun onSessionOpened(device: CeaSmartAppsDevice) {
            Logger.log("deviceCallback.onSessionOpened: ")
            Logger.log("device: $device")
        }

        override fun onSessionClosed(device: CeaSmartAppsDevice) {
            Logger.log("deviceCallback.onSessionClosed: ")
            Logger.log("device: $device")

            callback?.onDeviceDisconnected(device)
        }
    }

    /**
     * Passed to createDeviceFactory and invoked by the factory for each found device or factory
     * error.
     */
    private val factoryCallback = object : IDeviceFactoryCallback {

        override fun onSmartAppsDeviceFound(
                device: CeaSmartAppsDevice,
                sessionStatus: CeaDeviceAppearedSessionStatus
        ) {
            Logger.log("factoryCallback.onSmartAppsDeviceFound: ")
            Logger.log("device: $device")
            Logger.log("session status: $sessionStatus")

            // The session callback is attached before the chain starts, so a session close at any
            // later step reaches the listener.
            device.setDeviceCallback(deviceCallback)
            getCarData(device, true)
        }

        override fun onQuasaraDeviceFound(device: QuasaraDevice, sessionStatus: CeaDeviceAppearedSessionStatus) {
            Logger.log("factoryCallback.onQuasaraDeviceFound: ")
            Logger.log("device: $device")
            Logger.log("session status: $sessionStatus")

            // Quasara devices are only forwarded to the listener; none of the UIN, token or
            // session steps run for them.
            callback?.onQuasaraDeviceFound(device)
        }

        override fun onError(error: DeviceFactoryError) {
            Logger.log("factoryCallback.onError: ")
            Logger.log("error: $error")

            callback?.onError(VCError.CeaError(error.code, error.description))
        }
    }

    /**
     * One helper serves all navigation sends; each send first calls setupDevice with the target
     * device, so the helper acts on whichever device was set up last.
     */
    private val navigationHelper = NavigationHelper()
    /**
     * Parses the trip Time strings as UTC. The Z in the pattern is a quoted literal, so the time
     * zone comes from this setting and not from the text.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Récupére le capability IP par réflection constructeur.
     */
    private fun createCapability(): CeaCapability {
        try {
            val constructors = CeaCapability::class.java.declaredConstructors
            // Takes the first declared constructor, whatever its parameters, and calls it with a
            // name and a code. Any failure, such as a wrong argument count or type, is caught
            // below and falls back to SMART_APPS.
            val ipConstructor = constructors.first()
            // Makes a non-public constructor callable through reflection.
            ipConstructor.isAccessible = true
            return ipConstructor.newInstance("IP", IP_CAPABILITY_CODE) as CeaCapability
        } catch (e: Exception) {
            Logger.log("exception: $e")
        }
        return CeaCapability.SMART_APPS
    }

    override fun registerListener(callback: ConnectionListener) {
        Logger.log("setCallback:")
        // Replaces any earlier listener; only one receives events.
        this.callback = callback
    }

    override fun discover(brand: CeaBrand, environment: CeaEnvironment, isQuasara: Boolean?, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("discover: ")
        Logger.log("brand: $brand")
        Logger.log("environment: $environment")
        Logger.log("isQuasara: $isQuasara")

        // The factory is built only once. Brand, environment and capability therefore take effect
        // only on the first call, and later calls reuse that factory.
        if (deviceFactory == null) {
            Logger.log("loading NetworkTransport meta-data")

            val networkTransport = try {
                val applicationInfo: ApplicationInfo =
                        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // An application with no meta-data bundle makes metaData null and throws, which
                // the catch turns into false; a missing key also reads as false.
                applicationInfo.metaData.getBoolean(NETWORK_TRANSPORT_KEY)
            } catch (e: Exception) {
                Logger.log("exception NetworkTransport meta-data: ${e.message}")
                false
            }

            Logger.log("NetworkTransport: $networkTransport")

            // The reflected IP capability is used only when the manifest flag is true; otherwise
            // discovery uses SMART_APPS.
            val capability = if (networkTransport)
                createCapability()
            else
                CeaCapability.SMART_APPS

            deviceFactory = carEasyApps.createDeviceFactory(environment, capability, brand, factoryCallback)
        }

        tripCounter = 0

        // If deviceFactory is null the call is skipped and failure runs with FactoryError;
        // otherwise the discover callback decides between success and a CeaError.
        deviceFactory?.discover(isQuasara) { _, error ->
            if (error == null) {
                success()
            } else {
                failure(VCError.CeaError(error.code, error.description))
            }
        } ?: failure(VCError.FactoryError)
    }

    /**
     * Restarts discovery on the existing factory without rebuilding it or resetting tripCounter;
     * before the first discover it fails with FactoryError.
     */
    override fun configure(isQuasara: Boolean?, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("restartDiscover: ")

        deviceFactory?.discover(isQuasara) { _, error ->
            if (error == null) {
                success()
            } else {
                failure(VCError.CeaError(error.code, error.description))
            }
        } ?: failure(VCError.FactoryError)
    }

    /**
     * Stops discovery. With no factory, it counts as success, unlike configure, so teardown paths
     * such as closeSession always move on.
     */
    override fun disconnect(success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("stopDiscover: ")

        deviceFactory?.stopDiscover { _, error ->
            if (error == null) {
                success()
            } else {
                failure(VCError.CeaError(error.code, error.description))
            }
        } ?: success()
    }

    /**
     * Removes a SmartApps device from the factory through discardDevice with false as its flag;
     * with no factory it reports success.
     */
    override fun disconnectDevice(device: CeaSmartAppsDevice, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("disconnectCea: ")
        Logger.log("device: $device")

        deviceFactory?.discardDevice(device, false) { _, error ->
            if (error == null) {
                success()
            } else {
                failure(VCError.CeaError(error.code, error.description))
            }
        } ?: success()
    }

    /**
     * Discards the given QuasaraDevice through the discardDevice overload without a Boolean flag;
     * the log calls this a disconnect. With no factory it reports success.
     */
    override fun connectQuasaraDevice(device: QuasaraDevice, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("disconnectQuasara: ")
        Logger.log("device: $device")

        deviceFactory?.discardDevice(device) { _, error ->
            if (error == null) {
                success()
            } else {
                failure(VCError.CeaError(error.code, error.description))
            }
        } ?: success()
    }

    /**
     * First step of the session chain. A UIN result, as its string form, starts the login
     * subscription, and an error goes to the listener. When both are null, the chain stops with no
     * report. dualRadio is only logged.
     */
    internal fun getCarData(
            device: CeaDevice,
            dualRadio: Boolean
    ) {
        Logger.log("getCarData: ")

        device.get("CEA.VehicleData.Configuration.UIN") { result, error ->
            Logger.log("getCarDataCallback: ")
            Logger.log("dualRadio: $dualRadio")
            Logger.log("result: $result")
            Logger.log("error: $error")

            if (result != null) {
                subscribeInternetConnectivity(device, result.toString())
            } else if (error != null) {
                callback?.onError(VCError.CeaError(error.code, error.description))
            }
        }
    }

    private fun subscribeInternetConnectivity(device: CeaDevice, carData: String) {
        Logger.log("subscribeInternetConnectivity: ")

        // Example: login updates true, true, false, true call getToken on the first and fourth
        // updates only.
        var tokenRequested = false
        carComponent.observeLoginState { success ->
            Logger.log("success: $success")

            if (success) {
                // This flag makes the token request run once each time the login goes from false
                // to true. A logout clears it, so the next login fetches a new token. The flag
                // belongs to this device's subscription, not to the service.
                if (!tokenRequested) {
                    tokenRequested = true
                    internetConnected = true
                    getToken(device, carData)
                }
            } else {
                tokenRequested = false
                internetConnected = false
            }
        }
    }

    /**
     * Asks carComponent for tokens using the device UIN, the UIN string read in getCarData and the
     * device identifier. A token opens the session, while a failure is reported as
     * onUserNotConnected rather than onError.
     */
    @VisibleForTesting
    fun getToken(
            device: CeaDevice,
            carData: String
    ) {
        Logger.log("getToken: ")
        Logger.log("carData: $carData")

        carComponent.requestTokens(
                device.uin,
                carData,
                DeviceIdentifiers.identifierOf(device),
                success = {
                    Logger.log("tokenProvider.onSuccess:")
                    Logger.log("token: $it")

                    openSession(
                            device,
                            carData,
                            it
                    )
                },
                failure = {
                    Logger.log("tokenProvider.onError:")
                    Logger.log("error: $it")

                    callback?.onUserNotConnected()
                }
        )
    }

    /**
     * On success the chain moves on to reading the VIN; a session error goes to the listener and
     * ends the chain.
     */
    @VisibleForTesting
    fun openSession(
            device: CeaDevice,
            carData: String,
            token: String
    ) {
        Logger.log("openSession: ")
        Logger.log("token: $token")

        device.openSession(token) { _, error ->
            Logger.log("openSessionCallback: ")
            Logger.log("carData: $carData")
            Logger.log("error: $error")

            if (error == null) {
                requestVin(device)
            } else {
                callback?.onError(VCError.CeaError(error.code, error.description))
            }
        }
    }

    /**
     * Last step of the chain: the listener receives the VIN string together with the device
     * information and the protocol version of the device's connection.
     */
    internal fun requestVin(device: CeaDevice) {
        Logger.log("getVin: ")

        device.get("CEA.Configuration.VIN") { result, error ->
            Logger.log("getVinCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error")

            if (result != null) {
                callback?.onVinReceived(device, result.toString(), DeviceIdentifiers.getDeviceInformation(device),
                        device.ceaConnection.connectionInfo.protocolVersion)
            } else if (error != null) {
                callback?.onError(VCError.CeaError(error.code, error.description))
            }
        }
    }

    override fun configureDevice(
            device: CeaSmartAppsDevice,
            activate: Boolean,
            positionRecording: Boolean,
            clearTrips: Boolean,
            success: () -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("configureSmartapps: ")
        Logger.log("activate: $activate")
        Logger.log("positionRecording: $positionRecording")
        Logger.log("clearTrips: $clearTrips")

        // Shares these fields with checkStateBeforeConfigureSmartApp, so calling either restarts
        // the round for both.
        pendingConfigs = 0
        configured = false

        // Each of the three settings counts as done once set or skipped; success fires after all three
        if (activate) {
            device.set(
                    "CEA.SmartApps.activate",
                    1
            ) { result, error ->
                Logger.log("activateCallback: ")
                Logger.log("result: $result")
                Logger.log("error: $error")

                if (error == null) {
                    pendingConfigs++
                    if (pendingConfigs == 3 && !configured) {
                        configured = true
                        success()
                    }
                } else if (!configured) {
                    configured = true
                    failure(VCError.CeaError(error.code, error.description))
                }
            }
        } else {
            // A skipped activate stands for one finished setting. Trace: activate off, position
            // on, clear off gives 1, then 2 after clear is skipped, so success waits for the
            // position reply, which makes 3. With all three off, the count reaches 3 at the end
            // and success fires before this method returns.
            pendingConfigs = 1
        }

        if (positionRecording) {
            device.set(
                    "CEA.SmartApps.PositionRecording",
                    1
            ) { result, error ->
                Logger.log("positionRecordingCallback: ")
                Logger.log("result: $result")
                Logger.log("error: $error")

                if (error == null) {
                    pendingConfigs++
                    if (pendingConfigs == 3 && !configured) {
                        configured = true
                        success()
                    }
                } else if (!configured) {
                    configured = true
                    failure(VCError.CeaError(error.code, error.description))
                }
            }
        } else {
            pendingConfigs++
        }

        if (clearTrips) {
            device.set(
                    "CEA.SmartApps.ClearTrip",
                    1
            ) { result, error ->
                Logger.log("clearTripsCallback: ")
                Logger.log("result: $result")
                Logger.log("error: $error")

                if (error == null) {
                    pendingConfigs++
                    if (pendingConfigs == 3 && !configured) {
                        configured = true
                        success()
                    }
                } else if (!configured) {
                    configured = true
                    failure(VCError.CeaError(error.code, error.description))
                }
            }
            // When clear trips is sent, its own callback performs the final count check, so the
            // tail below must not run.
            return
        }
        pendingConfigs++
        if (pendingConfigs == 3 && !configured) {
            configured = true
            success()
        }
    }

    @Deprecated(
            message = "Deprecated, will be removed in future versions",
            replaceWith = ReplaceWith("sendDestinationFromIntent(device,intent,success,failure)")
    )
    /**
     * Points the helper at the device, sends the intent with the preserveIcon option, maps the
     * NavigationStatus through toVCNavigationStatus, and turns a NavError into a VCError through
     * changeError.
     */
    override fun sendDestinationFromIntentLegacy(
            device: CeaSmartAppsDevice,
            intent: Intent,
            preserveIcon: Boolean,
            success: (VCNavigationLocation, VCNavigationStatus) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("sendDestinationFromIntent: ")
        Logger.log("intent: $intent")
        Logger.log("preserve: $preserveIcon")
        navigationHelper.setupDevice(device, false)
        navigationHelper.sendIntentLegacy(intent, preserveIcon, object : INavigationSendListener {
            override fun onSuccess(location: NavigationLocation, status: NavigationStatus) {
                Logger.log("sendDestinationFromIntent.onSuccess(): ")
                Logger.log("location: $location")
                Logger.log("status: $status")
                success(
                        location.toVCNavigationLocation(),
                        status.toVCNavigationStatus()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("sendDestinationFromIntent.onFailure(): ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    /**
     * The newer send path: the helper reports the status as a String, which
     * toVCSendNavigationStatus maps; errors go through changeError.
     */
    override fun sendDestinationFromIntent(
            device: CeaSmartAppsDevice,
            intent: Intent,
            success: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("sendDestinationFromIntent: ")
        Logger.log("intent: $intent")

        navigationHelper.setupDevice(device, false)
        navigationHelper.sendIntent(intent, object : INavigationSendDestListener {
            override fun onSuccess(location: NavigationLocation, status: String) {
                Logger.log("sendDestinationFromIntent.onSuccess(): ")
                Logger.log("location: $location")
                Logger.log("status: $status")
                success(
                        location.toVCNavigationLocation(),
                        status.toVCSendNavigationStatus()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("sendDestinationFromIntent.onFailure(): ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    @Deprecated(
            message = "Deprecated, will be removed in future versions",
            replaceWith = ReplaceWith("sendDestinationFromText(device,text,success,failure)")
    )
    /**
     * Text counterpart of sendDestinationFromIntentLegacy, with the same device setup,
     * preserveIcon option and status mapping.
     */
    override fun sendDestinationFromTextLegacy(
            device: CeaSmartAppsDevice,
            text: String,
            preserveIcon: Boolean,
            success: (VCNavigationLocation, VCNavigationStatus) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("sendDestinationFromIntent: ")
        Logger.log("text: $text")
        Logger.log("preserve: $preserveIcon")

        navigationHelper.setupDevice(device, false)
        navigationHelper.sendTextLegacy(text, preserveIcon, object : INavigationListener {
            override fun onSuccess(location: NavigationLocation, status: NavigationStatus) {
                Logger.log("sendDestinationFromText.onSuccess: ")
                Logger.log("location: $location")
                Logger.log("status: $status")
                success(
                        location.toVCNavigationLocation(),
                        status.toVCNavigationStatus()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("sendDestinationFromText.onFailure: ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    /**
     * Text counterpart of sendDestinationFromIntent: the String status is mapped through
     * toVCSendNavigationStatus.
     */
    override fun sendDestinationFromText(
            device: CeaSmartAppsDevice,
            text: String,
            success: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("sendDestinationFromIntent: ")
        Logger.log("text: $text")

        navigationHelper.setupDevice(device, false)
        navigationHelper.sendText(text, object : INavigationSendDestListener {
            override fun onSuccess(location: NavigationLocation, status: String) {
                Logger.log("sendDestinationFromText.onSuccess: ")
                Logger.log("location: $location")
                Logger.log("status: $status")
                success(
                        location.toVCNavigationLocation(),
                        status.toVCSendNavigationStatus()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("sendDestinationFromText.onFailure: ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    /**
     * The location is converted for the helper. The location the helper passes back is only
     * logged, and success receives just the mapped status.
     */
    override fun sendDestination(
            device: CeaSmartAppsDevice,
            location: VCNavigationLocation,
            success: (VCSendNavigationStatus) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("sendDestination: ")
        Logger.log("location: $location")

        navigationHelper.setupDevice(device, false)
        navigationHelper.sendLocation(
                location.toNavigationLocation(),
                object : INavigationSendDestListener {
                    override fun onSuccess(location: NavigationLocation, status: String) {
                        Logger.log("sendDestination.onSuccess: ")
                        Logger.log("location: $location")
                        Logger.log("status: $status")
                        success(
                                status.toVCSendNavigationStatus()
                        )
                    }

                    override fun onFailure(errorCode: NavError) {
                        Logger.log("sendDestination.onFailure: ")
                        Logger.log("error: $errorCode")
                        failure(changeError(errorCode))
                    }
                }
        )
    }

    /**
     * Only parses the intent into a location; no device is set up and nothing is sent.
     */
    override fun parseDestinationFromIntent(
            intent: Intent,
            success: (VCNavigationLocation) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("getCoordinatesFromIntent: ")
        Logger.log("intent: $intent")

        navigationHelper.parseIntent(intent, object : ICoordinateListener {
            override fun onSuccess(location: NavigationLocation) {
                Logger.log("getCoordinatesFromIntent.onSuccess: ")
                Logger.log("location: $location")
                success(
                        location.toVCNavigationLocation()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("getCoordinatesFromIntent.onFailure: ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    /**
     * Text counterpart of parseDestinationFromIntent; no device is involved.
     */
    override fun parseDestinationFromText(
            text: String,
            success: (VCNavigationLocation) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("getCoordinatesFromIntent: ")
        Logger.log("text: $text")

        navigationHelper.parseText(text, object : ICoordinateListener {
            override fun onSuccess(location: NavigationLocation) {
                Logger.log("getCoordinatesFromIntent.onSuccess: ")
                Logger.log("location: $location")
                success(
                        location.toVCNavigationLocation()
                )
            }

            override fun onFailure(errorCode: NavError) {
                Logger.log("getCoordinatesFromIntent.onFailure: ")
                Logger.log("error: $errorCode")
                failure(changeError(errorCode))
            }
        })
    }

    /**
     * The local function is passed as a reference. A null location from the helper gives
     * result(null), and otherwise latitude, longitude and address are copied into a
     * VCNavigationLocation.
     */
    override fun fetchLastDestination(result: (VCNavigationLocation?) -> Unit) {
        Logger.log("getSuggestedDestination: ")

        fun onSuggestedLocation(location: NavigationLocation?) {
            Logger.log("getSuggestedDestination.result: ")
            Logger.log("location: $location")

            if (location != null) {
                result(
                        VCNavigationLocation(location.latitude, location.longitude, location.address)
                )
                return
            }
            result(null)
        }

        navigationHelper.fetchLastLocation(::onSuggestedLocation)
    }

    /**
     * A one-off read of the privacy signal. When neither a result nor an error arrives, neither
     * callback runs.
     */
    override fun getPrivacySettings(
            device: CeaSmartAppsDevice,
            success: (VCPrivacy) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("getPrivacy: ")

        device.get("CEA.Configuration.Privacy") { result, error2 ->
            Logger.log("getPrivacyCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error2")

            if (result != null) {
                success(
                        toVCPrivacy(result)
                )
            } else if (error2 != null) {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Subscribes to the privacy signal. Every error-free notification calls result with the
     * converted value and then success, so both can run many times, and the raw value is converted
     * even when null.
     */
    override fun updatePrivacySettings(
            device: CeaSmartAppsDevice,
            success: () -> Unit,
            result: (VCPrivacy) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("subscribePrivacy: ")

        device.subscribe("CEA.Configuration.Privacy") { result2, error2 ->
            Logger.log("subscribePrivacyCallback")
            Logger.log("result: $result2")
            Logger.log("error: $error2")

            if (error2 == null) {
                result(toVCPrivacy(result2))
                success()
            } else {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Ends the privacy subscription that updatePrivacySettings started.
     */
    override fun resetNavigation(device: CeaSmartAppsDevice, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.log("unsubscribePrivacy: ")

        device.unsubscribe("CEA.Configuration.Privacy") { result, error2 ->
            Logger.log("unsubscribePrivacyCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error2")

            if (error2 == null) {
                success()
            } else {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Reads the same UIN signal as getCarData but expects a Map. The cast checks only that the
     * value is a Map, not its key or value types, and a non-Map result with no error calls neither
     * callback.
     */
    override fun getVehicleInfo(
            device: CeaSmartAppsDevice,
            success: (Map<String, String>) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("getCarData: ")

        device.get("CEA.VehicleData.Configuration.UIN") { result, error2 ->
            Logger.log("getCarDataCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error2")

            val carData = result as? Map<String, String>
            if (carData != null) {
                success(carData)
            } else if (error2 != null) {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Every error-free CurrentTrip notification increments tripCounter, decodes a CURRENT trip
     * when the value is a Map, and then calls success; a non-Map value calls only success.
     */
    override fun startTrip(
            device: CeaSmartAppsDevice,
            success: () -> Unit,
            result: (VCTrip) -> Unit,
            failure: (VCError) -> Unit
    ) {
        Logger.log("subscribeTrips: ")

        device.subscribe("CEA.SmartApps.CurrentTrip") { result2, error2 ->
            Logger.log("subscribeTripsCallback")
            Logger.log("result: $result2")
            Logger.log("error: $error2")

            if (error2 == null) {
                tripCounter++
                (result2 as? Map<String, Any>)?.let { result(buildTrip(it, VCTripType.CURRENT)) }
                success()
            } else {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * A one-off read of the stored trip, decoded as a STORED trip. A non-Map result with no error
     * calls neither callback.
     */
    override fun getTripSummary(device: CeaSmartAppsDevice, result: (VCTrip) -> Unit, failure: (VCError) -> Unit) {
        Logger.log("getStoredTrip: ")

        device.get("CEA.SmartApps.StoredTrip") { result2, error2 ->
            Logger.log("getStoredTripCallback: ")
            Logger.log("result: $result2")
            Logger.log("error: $error2")

            val trip = result2 as? Map<String, Any>
            if (trip != null) {
                result(buildTrip(trip, VCTripType.STORED))
            } else if (error2 != null) {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Writes tripNumber to the AckTrip signal and passes the reply, cast to Boolean, to success.
     */
    override fun setFeatureEnabled(device: CeaSmartAppsDevice, tripNumber: Int, success: (Boolean) -> Unit, failure: (VCError) -> Unit) {
        Logger.log("ackTrip: ")

        Logger.log("tripNumber: $tripNumber")
        device.set("CEA.SmartApps.AckTrip", tripNumber) { result, error2 ->
            Logger.log("ackTripCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error2")

            if (result != null) {
                success(result as Boolean)
            } else if (error2 != null) {
                failure(VCError.CeaError(error2.code, error2.description))
            }
        }
    }

    /**
     * Reads TripCount as an Int. Above zero it calls onUpdate and acknowledges tripNumber, not the
     * count, with onFinish as the completion; zero or below calls onFinish; a missing or non-Int
     * count calls onFailure. Example: a count of 2 calls onUpdate, then acks.
     */
    override fun runSmartAppAction(device: CeaSmartAppsDevice, tripNumber: Int, onUpdate: () -> Unit, onFinish: () -> Unit, onFailure: () -> Unit) {
        Logger.log("fixTripsStuck: ")

        Logger.log("tripNumber: $tripNumber")

        device.get("CEA.SmartApps.TripCount") { result, error2 ->
            Logger.log("getTripCountCallback: ")
            Logger.log("result: $result")
            Logger.log("error: $error2")

            val tripCount = result as? Int
            if (tripCount != null && tripCount > 0) {
                onUpdate()
                fixTripsStuckAck(device, tripNumber, onFinish)
            } else if (tripCount != null) {
                onFinish()
            } else {
                onFailure()
            }
        }
    }

    internal fun fixTripsStuckAck(
            device: CeaSmartAppsDevice,
            tripNumber: Int,
            onComplete: () -> Unit
    ) {
        Logger.log("fixTripsStuckAck: ")

        Logger.log("tripNumber: $tripNumber")

        // onComplete runs whatever Boolean the ack returns. On an ack failure, runSmartAppAction
        // starts again, so count check and ack repeat until an ack succeeds or the count reads
        // zero or below. onUpdate and onFailure are empty there, so a failed count read ends the
        // loop without calling onComplete.
        setFeatureEnabled(device, tripNumber,
                success = { success ->
                    Logger.log("fixTripsStuckAck Callback: ")
                    Logger.log("result: $success")

                    onComplete()
                },
                failure = { error2 ->
                    Logger.log("fixTripsStuckAck Callback: ")
                    Logger.log("error: $error2")

                    this.runSmartAppAction(device,
                            tripNumber,
                            onUpdate = {
                            }, onFinish = {
                        onComplete()
                    }, onFailure = {
                    })
                }
        )
    }

    /**
     * Each field comes from one signal key, and a missing key gives null for that field. Start and
     * end positions use keys under the GPS.Current path, while the separate end address uses the
     * TripEnd.Address keys.
     */
    private fun buildTrip(data: Map<String, Any>, tripType: VCTripType): VCTrip {
        return VCTrip(
                data["CEA.SmartApps.TripNumber"].toIntOrNull(),
                data["CEA.SmartApps.Privacy"].toIntOrNull(),
                data["CEA.SmartApps.TripFuelConsumption"].toLongOrNull(),
                data["CEA.VehicleData.Engine.FuelAutonomy"].toLongOrNull(),
                data["CEA.VehicleData.Engine.OtherEnergyConsumption"].toDoubleOrNull(),
                data["CEA.VehicleData.Engine.OtherEnergyDistance"].toLongOrNull(),
                data["CEA.VehicleData.Engine.OtherEnergyAutonomy"].toLongOrNull(),
                data["CEA.VehicleData.Engine.OtherEnergyLevel"].toIntOrNull(),
                data["CEA.VehicleData.Engine.OtherEnergyType"].toIntOrNull(),
                data["engine.batteryAutonomy"].toLongOrNull(),
                data["engine.batteryTripMileage"].toFloatOrNull(),
                data["smartApps.maintenanceKMExceed"] as? Boolean,
                data["technical.userID"]?.toString(),
                data["CEA.VehicleData.Maintenance.DaysForNextMaintenance"].toLongOrNull(),
                data["CEA.VehicleData.Maintenance.FuelLevel"].toIntOrNull(),
                data["CEA.VehicleData.Maintenance.KMBeforeNextMaintenance"].toLongOrNull(),
                data["CEA.VehicleData.Maintenance.MaintenanceExceed"] as? Boolean,
                buildTripEndPosition(data),
                buildPosition(data, "CEA.SmartApps.TripStart", "GPS", "Current"),
                buildPosition(data, "CEA.SmartApps.TripEnd", "GPS", "Current"),
                tripType,
                data["CEA.VehicleData.Maintenance.MiscAlerts"]?.toString()
        )
    }

    /**
     * Reads only the nine address fields under TripEnd.Address. Latitude, longitude and altitude
     * must be Int, so any other numeric type gives null.
     */
    private fun buildTripEndPosition(data: Map<String, Any>) = VCPosition(
            data["CEA.SmartApps.TripEnd.Address.altitude"] as? Int,
            data["CEA.SmartApps.TripEnd.Address.city"] as? String,
            data["CEA.SmartApps.TripEnd.Address.country"] as? String,
            data["CEA.SmartApps.TripEnd.Address.intersection"] as? String,
            data["CEA.SmartApps.TripEnd.Address.latitude"] as? Int,
            data["CEA.SmartApps.TripEnd.Address.longitude"] as? Int,
            data["CEA.SmartApps.TripEnd.Address.number"] as? String,
            data["CEA.SmartApps.TripEnd.Address.postal_code"] as? String,
            data["CEA.SmartApps.TripEnd.Address.street"] as? String)

    /**
     * Builds keys as prefix, trackType and address joined by dots, for example
     * CEA.SmartApps.TripStart.GPS.Current.city. Quality, Mileage and Time hang off shorter paths.
     */
    private fun buildPosition(data: Map<String, Any>, prefix: String = "", trackType: String = "", address: String = "") = VCPosition(
            data["$prefix.$trackType.$address.altitude"] as? Int,
            data["$prefix.$trackType.$address.city"] as? String,
            data["$prefix.$trackType.$address.country"] as? String,
            data["$prefix.$trackType.$address.intersection"] as? String,
            data["$prefix.$trackType.$address.latitude"] as? Int,
            data["$prefix.$trackType.$address.longitude"] as? Int,
            data["$prefix.$trackType.$address.number"] as? String,
            data["$prefix.$trackType.$address.postal_code"] as? String,
            data["$prefix.$trackType.$address.street"] as? String,
            data["$prefix.$trackType.Quality"] as? Int,
            (data["$prefix.Mileage"] as? Int)?.let { it / 10f },
            try {
                // A missing Time makes parse fail on null, and an unparsable one fails too; both
                // are caught and give a null date. Mileage is read as Int and divided by ten, so
                // 1234 becomes 123.4.
                val time = data["$prefix.Time"] as? String
                isoDateFormat.parse(time)!!
            } catch (e: Exception) {
                null
            }
    )

    override fun sendCommand(signal: String, data: Any, device: CeaSmartAppsDevice, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.log("setSignal: ")
        Logger.log("signal: $signal")
        Logger.log("value: $data")

        val callback = { result: Any?, err: DeviceFactoryError? ->
            Logger.log("setSignalCallback: ")
            Logger.log("signal: $signal")
            Logger.log("result: $result")
            Logger.log("error: $err")

            if (err == null) {
                success()
            } else {
                error(VCError.CeaError(err.code, err.description))
            }
        }

        // Each branch exists so the smart-cast type picks the matching device.set overload. Types
        // not listed, such as Long or Double, report InvalidParameterError without contacting the
        // device.
        when (data) {
            is Int -> device.set(
                signal,
                data,
                callback
            )
            is Float -> device.set(
                    signal,
                    data,
                    callback
            )
            is Boolean -> device.set(
                    signal,
                    data,
                    callback
            )
            is String -> device.set(
                    signal,
                    data,
                    callback
            )
            is ByteArray -> device.set(
                    signal,
                    data,
                    callback
            )
            is JSONArray -> device.set(
                    signal,
                    data,
                    callback
            )
            is JSONObject -> device.set(
                    signal,
                    data,
                    callback
            )
            else -> {
                error(
                        VCError.InvalidParameterError("Invalid value [$data] for setting signal [$signal]")
                )
            }
        }
    }

    /**
     * Only Map results go through checkSignalResponse. Example: a reply mapping the signal to 42
     * calls result with 42, and an applicative code calls error. A non-Map result with no error
     * calls neither callback.
     */
    override fun requestData(signal: String, device: CeaSmartAppsDevice, result: (Any) -> Unit, error: (VCError) -> Unit) {
        Logger.log("getSignal: ")
        Logger.log("signal: $signal")

        device.get(signal) { result2, err ->
            val success = (result2 as? Map<Any, Any>)?.let { checkSignalResponse(it, signal) }
            Logger.log("getSignalCallback: ")
            Logger.log("result: $success")
            Logger.log("error: $err")

            if (success is VCError) {
                error(success)
            } else if (success != null) {
                result(success)
            } else if (err != null) {
                error(VCError.CeaError(err.code, err.description))
            }
        }
    }

    override fun requestDataWithFallback(signal: String, device: CeaSmartAppsDevice, success: () -> Unit, result: (Any) -> Unit, error: (VCError) -> Unit) {
        Logger.log("subscribeSignal: ")
        Logger.log("signal: $signal")

        // A subscription, so the callback runs once for each notification, and each error-free
        // notification with a Map value calls result and then success.
        device.subscribe(signal) { result2, err ->
            val success2 = (result2 as? Map<Any, Any>)?.let { checkSignalResponse(it, signal) }
            Logger.log("subscribeSignalCallback: ")
            Logger.log("result: $success2")
            Logger.log("error: $err")

            // With no error, a null checked value, which covers every non-Map notification, is
            // reported as NoValueReceivedError.
            if (err == null) {
                success2?.let {
                    result(
                            success2
                    )
                    success()
                } ?: error(
                        VCError.NoValueReceivedError(signal, "The callback returned invalid value")
                )
            } else {
                error(VCError.CeaError(err.code, err.description))
            }
        }
    }

    /**
     * Unsubscribes from the given signal and reports either success or the device error as a
     * CeaError.
     */
    override fun activateDevice(signal: String, device: CeaSmartAppsDevice, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.log("unsubscribeSignal: ")
        Logger.log("signal: $signal")

        device.unsubscribe(signal) { result, err ->
            Logger.log("unsubscribeSignalCallback: ")
            Logger.log("signal: $signal")
            Logger.log("result: $result")
            Logger.log("error: $err")

            if (err == null) {
                success()
            } else {
                error(VCError.CeaError(err.code, err.description))
            }
        }
    }

    override fun isDeviceSupported(device: CeaSmartAppsDevice): Boolean {
        Logger.log("isMultiguidanceAvailable: ")

        // A CeaHarmanDevice is supported only with HIGH software; any other device must have a
        // deviceIdentification listed in WAVE_DEVICE_TYPES.
        return if (device is CeaHarmanDevice)
            device.softwareType == HarmanSoftwareType.HIGH
        else
            device.deviceIdentification in CeaNavigationService.WAVE_DEVICE_TYPES
    }

}
