package app.vehicle.connection

import app.core.CeaDeviceError
import a.a.a.core.DeviceFactoryError
import app.core.RemoteStatusSource
import app.core.errors.ErrorCatalog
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
import common.logging.Logger

class CeaNavigationService {

    /**
     * Counts reconfigurations after the head unit closes the session. It is shared by every device
     * this service handles, and the shown code only increments it.
     */
    var sessionCloseRetries: Int = 0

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

    internal class AckTripCallback(
        private val onSuccess: (Boolean) -> Unit,
        private val onError: (VCError) -> Unit
    ) : RemoteStatusSource {

        override fun result(device: CeaDevice, data: Map<Any, Any>) {
            Logger.debug("ackTrip.result: ")
            Logger.debug("device: $device")
            Logger.debug("data: $data")
            // The flag is true when the response contains ApplicativeErrorCode, so callers receive
            // whether that key was present, not a plain success.
            onSuccess(data.containsKey("ApplicativeErrorCode"))
        }

        override fun error(device: CeaDevice, ceaError: CeaDeviceError) {
            Logger.debug("ackTrip.error: ")
            Logger.debug("device: $device")
            Logger.debug("error: $ceaError")
            onError(VCError.CeaError(ceaError.code, ceaError.description))
        }
    }

    internal class SendDestinationCallback(
        private val onSuccess: (VCNavigationLocation, VCSendNavigationStatus) -> Unit,
        private val onError: (VCError) -> Unit
    ) : NavigationCallback {

        override fun onSendResult(location: NavigationLocation, status: CeaNavigationStatus) {
            Logger.debug("sendDestinationFromIntent.result: ")
            Logger.debug("location: $location")
            Logger.debug("status: $status")
            // This mapping has no STORE case, so STORE is reported as NAVIGATION_UNKNOWN.
            // SendNavigationCallback keeps it as STORE.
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
                // For this code, ceaError is read without a null check.
                onError(VCError.CeaError(error.ceaError.code, error.ceaError.description))
            } else {
                onError(VCError.NavigationError(error.code, error.description))
            }
        }
    }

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
     * This is an inner class so it can read and increment sessionCloseRetries on the owning
     * service.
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
            // A disappearance only notifies the callback. Unlike a head-unit close, it starts no
            // reconfiguration.
            getCallback()?.onDeviceDisconnected(device)
        }

        override fun onCeaSessionClosedByHU(device: CeaSmartAppsDevice) {
            Logger.debug("deviceCallback.onCeaSessionClosedByHU: ")
            Logger.debug("device: $device")
            Logger.debug("sessionCloseRetries: $sessionCloseRetries")
            // onDone runs after both disconnect steps, whether they succeed or fail, so the retry
            // logic always runs.
            closeSession(device) {
                getCallback()?.onDeviceDisconnected(device)
                // Reconfigure at most 5 times before reporting the vehicle as unavailable.
                if (sessionCloseRetries < 5) {
                    sessionCloseRetries++
                    configure(
                        false,
                        onConfigured = { Logger.debug("<<< ") },
                        onError = { error ->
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
         * The steps run in order: disconnect first, then the device. Errors from either step are
         * only logged and do not stop onDone.
         */
        fun closeSession(device: CeaSmartAppsDevice, onDone: () -> Unit) {
            Logger.debug(">>> device: $device")
            disconnect(
                onSuccess = {
                    Logger.info("<<< ")
                    closeSessionOrSkip(device, onDone)
                },
                onError = { error ->
                    Logger.info("<<< error: $error")
                    closeSessionOrSkip(device, onDone)
                }
            )
        }

        /**
         * A null device skips the device disconnect and completes at once.
         */
        fun closeSessionOrSkip(device: CeaSmartAppsDevice?, onDone: () -> Unit) {
            Logger.debug(">>> device: $device")
            if (device != null) {
                disconnectDevice(
                    device = device,
                    onSuccess = {
                        Logger.info("<<< ")
                        onDone()
                    },
                    onError = { error ->
                        Logger.info("<<< error: $error")
                        onDone()
                    }
                )
            } else {
                onDone()
            }
        }

        override fun error(device: CeaSmartAppsDevice, error: CeaDeviceError) {
            Logger.debug("deviceCallback.error: ")
            Logger.debug("device: $device")
            Logger.debug("error: $error")
            // Permission denial is mapped to its own error type so callers can tell it apart from
            // other CEA errors.
            if (error.code == ErrorCatalog.CertificateErrors.PERMISSION_DENIED.code) {
                getCallback()?.onError(VCError.PermissionError(error.code, error.description))
            } else {
                getCallback()?.onError(VCError.CeaError(error.code, error.description))
            }
        }
    }

    internal class TripsResultCallback(
        private val onNoTrips: () -> Unit,
        private val onTrips: () -> Unit,
        private val service: CeaNavigationService,
        private val device: CeaSmartAppsDevice,
        private val attempt: Int,
        private val onFailure: () -> Unit
    ) : RemoteStatusSource {
        /**
         * The parameter is named inDevice so it does not shadow the constructor's device, which is
         * the one passed on to fixTripsStuckAckFor.
         */
        override fun result(inDevice: CeaDevice, data: Map<Any, Any>) {
            Logger.debug("fixTripsStuck.result: ")
            Logger.debug("data: $data")
            // A missing or non-numeric TripCount falls through to onFailure, the same as a
            // transport error.
            val tripCount = data["CEA.SmartApps.TripCount"] as? Number
            if (tripCount != null) {
                if (tripCount == 0) {
                    onNoTrips()
                    return
                }
                // With trips pending, onTrips fires right away and again when the ack completes,
                // followed by onNoTrips.
                onTrips()
                // The same attempt number is passed on, so any retry counting is done by
                // fixTripsStuckAckFor.
                service.fixTripsStuckAckFor(device, attempt) {
                    onTrips()
                    onNoTrips()
                }
                return
            }
            onFailure()
        }
        /**
         * Error details are dropped here. Every failure takes the same onFailure path.
         */
        override fun error(device: CeaDevice, ceaError: CeaDeviceError) = onFailure()
    }
}
