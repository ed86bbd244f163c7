/*
 * Bridges a Quasara head-unit session to a `DeviceEventListener`. `connect` builds the session and
 * registers both inner callbacks, so it must run before `configureSmartapps`, `ackTrip` or
 * `fixTripsStuck`, which all go through that session. Incoming messages pass through
 * `MessageListener`: an authentication resumes the session and schedules a delayed authenticated
 * report, a trip is converted to `VCTrip`, stored by number and forwarded, and an error payload
 * becomes a `VCError`. `ackTrip` acknowledges a stored trip message, and a device disappearance
 * clears stored trips and pending reports. The `handled` flag, checked under `lock`, lets only one
 * of the timer or the first trip report each authentication.
 */
package app.quasara.trips.impl

import android.os.Handler
import android.os.Looper
import app.common.logging.Logger
import com.inetpsa.cd2.altranwrapper.QuasaraSession
import com.inetpsa.cd2.altranwrapper.ConfigureListener
import com.inetpsa.cd2.altranwrapper.MessageCallback
import app.quasara.message.QuasaraMessage
import app.quasara.message.payload.AuthRequestPayload
import app.quasara.message.payload.ErrorResponsePayload
import app.quasara.message.payload.TripPayload
import app.vehicle.callbacks.listener.quasara.DeviceEventListener
import com.inetpsa.cd2.altranwrapper.QuasaraWrapperResponse
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.AcknowledgmentType
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.QuasaraHeadUnitType
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDeviceError
import com.inetpsa.cd2.careasyapps.devices.Quasara.IQuasaraDeviceConnectionCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPosition
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.VCTripType
import java.util.Date

class QuasaraTripService : QuasaraDeviceController {

    private var session: QuasaraSession? = null
    private var callback: DeviceEventListener? = null

    /**
     * Becomes true once `onAuthenticated` has fired for the current authentication and is reset on
     * each new one. Volatile permits the unlocked fast-path read, while `lock` makes the
     * check-and-set atomic.
     */
    @Volatile
    private var handled = false

    /**
     * Null until an authentication arrives, or when its payload is not an `AuthRequestPayload`;
     * the listener then receives a null head-unit name.
     */
    @Volatile
    private var headUnitType: QuasaraHeadUnitType? = null

    private val messageListener = MessageListener()
    private val deviceCallback = DeviceCallback()
    /**
     * Keyed by trip number, so a later trip with the same number replaces the earlier message. It
     * is emptied when the device disappears.
     */
    private val tripsByNumber: MutableMap<Int, QuasaraMessage> = linkedMapOf()

    /**
     * Runs the delayed authentication report on the main thread;
     * `removeCallbacksAndMessages(null)` cancels it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val lock = Any()

    override fun connect(device: QuasaraDevice, vin: String, callback: DeviceEventListener) {
        // Replaces any earlier session; every message from this session is routed to
        // `messageListener`.
        session = QuasaraSession(device, vin, messageListener)
        device.setConnectionCallback(deviceCallback)
        this.callback = callback
    }

    override fun configureSmartapps(
        activate: Boolean,
        positionRecording: Boolean,
        clearTrips: Boolean,
        success: () -> Unit,
        failure: (VCError) -> Unit
    ) {
        Logger.debug("configureSmartapps: ")
        Logger.debug("activate: $activate")
        Logger.debug("positionRecording: $positionRecording")
        Logger.debug("clearTrips: $clearTrips")

        // When `connect` has not run, the session is null and neither `success` nor `failure` is
        // ever invoked.
        session?.configure(
            activate,
            positionRecording,
            clearTrips,
            object : ConfigureListener {
                override fun onSuccess(message: QuasaraMessage?) {
                    Logger.debug("configureSmartapps.success: ")
                    Logger.debug("message: $message")
                    success()
                }

                override fun onFailure(response: QuasaraWrapperResponse) {
                    Logger.debug("configureSmartapps.error: ")
                    Logger.debug("response: $response")
                    // The error code is the enum ordinal of the wrapper response and the message
                    // is its name.
                    failure(VCError.QuasaraError(code = response.ordinal, message = response.name))
                }
            }
        )
    }

    override fun ackTrip(tripNumber: Int, success: () -> Unit, failure: (VCError) -> Unit) {
        Logger.debug("ackTrip: ")
        Logger.debug("tripNumber: $tripNumber")

        // Only trips received since the last disappearance can be acknowledged; an unknown number
        // fails without touching the session.
        val message = tripsByNumber[tripNumber]
        if (message == null) {
            failure(VCError.NoQuasaraMessageFound)
            return
        }

        // The acknowledgement is synchronous and always of type SUCCESS; its result picks the
        // callback below.
        val response = session?.acknowledge(message, AcknowledgmentType.SUCCESS)!!
        Logger.debug("ackTrip.response: $response")

        if (response == QuasaraWrapperResponse.SUCCESS) {
            success()
        } else {
            failure(VCError.QuasaraError(code = response.ordinal, message = response.name))
        }
    }

    override fun fixTripsStuck(
        device: QuasaraDevice,
        onUpdate: () -> Unit,
        onFinish: () -> Unit,
        onFailure: () -> Unit
    ) {
        Logger.debug("fixTripsStuck: ")

        // `onUpdate` fires before configuration starts; then activation, position recording and
        // trip clearing are all requested as true.
        onUpdate.invoke()

        configureSmartapps(
            true, true, true,
            { onFinish.invoke() },
            { error ->
                Logger.debug("fixTripsStuck.failure: ")
                Logger.debug("error: $error")
                onFailure.invoke()
            }
        )
    }

    // Coordinates are scaled by 100 000 into integers; dates are given in seconds.
    private fun TripPayload.toVCTrip(): VCTrip {
        // Each element becomes at least two uppercase hex digits, so 10 and 255 give "0AFF".
        val miscHex = misc.joinToString(separator = "") { String.format("%02X", it) }

        // Example: latitude 48.856614 × 100 000 = 4885661.4, truncated to 4885661; startDate 1000
        // s becomes 1 000 000 ms; mileage 1234 gives a fuel autonomy of 123.4.
        val startPosition = VCPosition(
            altitude = startAltitude,
            latitudeInt = (startLatitude * 100_000.0).toInt(),
            longitudeInt = (startLongitude * 100_000.0).toInt(),
            date = Date(startDate * 1000L),
            fuelAutonomy = startMileage / 10f,
            qualityIndex = startPositionQuality.id.toInt()
        )
        val endPosition = VCPosition(
            altitude = endAltitude,
            latitudeInt = (endLatitude * 100_000.0).toInt(),
            longitudeInt = (endLongitude * 100_000.0).toInt(),
            date = Date(endDate * 1000L),
            fuelAutonomy = endMileage / 10f,
            qualityIndex = endPositionQuality.id.toInt()
        )
        // Only coordinates and the address are set here; altitude, date and quality are left to
        // `VCPosition`'s defaults.
        val destinationPosition = VCPosition(
            latitudeInt = (destinationLatitude * 100_000.0).toInt(),
            longitudeInt = (destinationLongitude * 100_000.0).toInt(),
            address = destinationAddress
        )

        // Trip type is always UNKNOWN, and energy type is passed as the ordinal of
        // `otherEnergyType`.
        return VCTrip(
            number = tripNumber,
            consumption = consumption.toLong(),
            autonomy = fuelAutonomy.toLong(),
            energyAutonomy = otherEnergyAutonomy.toLong(),
            energyLevel = otherEnergyLevel.toInt(),
            energyType = otherEnergyType.ordinal,
            maintenanceDays = maintenanceDays.toLong(),
            fuelLevel = fuelLevel,
            journeyDistance = maintenanceDistance.toLong(),
            periodicity = maintenancePassed,
            destinationPosition = destinationPosition,
            startPosition = startPosition,
            endPosition = endPosition,
            tripType = VCTripType.UNKNOWN,
            misc = miscHex
        )
    }

    private inner class DeviceCallback : IQuasaraDeviceConnectionCallback {
        override fun onQuasaraDeviceAppeared(device: QuasaraDevice) {
            Logger.debug("onQuasaraDeviceAppeared: ")
            Logger.debug("device: $device")
            callback?.onDeviceAppeared(device)
        }

        override fun onQuasaraDeviceDisappeared(device: QuasaraDevice) {
            Logger.debug("onQuasaraDeviceDisappeared: ")
            Logger.debug("device: $device")
            // Clearing trips makes a later `ackTrip` for them fail, and removing handler messages
            // cancels any pending authentication report.
            tripsByNumber.clear()
            handler.removeCallbacksAndMessages(null)
            callback?.onDeviceDisappeared(device)
        }

        override fun onError(device: QuasaraDevice, error: QuasaraDeviceError) {
            Logger.debug("onError: ")
            Logger.debug("device: $device")
            Logger.debug("error: $error")
            callback?.onError(
                VCError.QuasaraError(
                    code = error.code,
                    message = error.message
                )
            )
        }
    }

    private inner class MessageListener : MessageCallback {
        override fun onAuthenticationReceived(message: QuasaraMessage) {
            Logger.debug("onAuthenticationReceived: ")
            Logger.debug("message: $message")
            // `as?` yields null for any other payload type instead of throwing.
            headUnitType = (message.payload as? AuthRequestPayload)?.headUnitType
            // The session is resumed before the report is scheduled, so the delay counts from
            // after `resume` returns.
            session?.resume(message)

            // Resetting under the lock lets the next trip or timer report this new authentication.
            synchronized(lock) {
                handled = false
            }
            // Report the authentication after 5 s unless a received trip already did.
            handler.postDelayed({
                // The unlocked check skips the lock once a report was made; the recheck under the
                // lock stops a racing trip and timer from both reporting.
                if (!handled) {
                    synchronized(lock) {
                        if (!handled) {
                            callback?.onAuthenticated(message.vin, headUnitType?.name)
                            handled = true
                        }
                    }
                }
            }, 5000L)
        }

        override fun onTripReceived(message: QuasaraMessage) {
            Logger.debug("onTripReceived: ")
            Logger.debug("message: $message")
            // The first trip after an authentication reports it at once, so the listener sees
            // `onAuthenticated` before `onTrip` and the 5 s timer then does nothing.
            if (!handled) {
                synchronized(lock) {
                    if (!handled) {
                        callback?.onAuthenticated(message.vin, headUnitType?.name)
                        handled = true
                    }
                }
            }

            // Throws if the payload is not a TripPayload, and also if the trip has no number.
            val quasaraTrip = message.payload as TripPayload
            val trip = quasaraTrip.toVCTrip()
            // The message is stored before forwarding, so a listener can call `ackTrip` from
            // inside `onTrip`.
            tripsByNumber[trip.number!!] = message
            callback?.onTrip(message.vin, trip)
        }

        override fun onErrorReceived(message: QuasaraMessage) {
            Logger.debug("onErrorReceived: ")
            Logger.debug("message: $message")
            // The cast throws `ClassCastException` if the payload is not an
            // `ErrorResponsePayload`; the code is then the ordinal of `errorType` and the message
            // its name.
            val error = message.payload as ErrorResponsePayload
            val vcError = VCError.QuasaraError(
                code = error.errorType.ordinal,
                message = error.errorType.name
            )
            callback?.onError(vcError)
        }
    }
}
