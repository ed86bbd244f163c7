package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listeners.DestinationCallback
import app.vehicle.callbacks.listeners.IntentCallback
import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import org.json.JSONObject

/**
 * @param navigator low level send command class used to call devices internaly
 */
class VehicleConnectionManager internal constructor(
    private val navigator: CeaSmartAppsNavigator
) {
    /**
     * Stores the station under memoryNumber on the given band. All remaining fields are sent as
     * explicit JSON nulls.
     */
    inner class StoreMemoryStation(
        private val memoryNumber: Int,
        private val band: String,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendStoreMemoryStation(device)

        private fun sendStoreMemoryStation(device: CeaSmartAppsDevice) {
            val data = JSONObject()
            data.put("memoryNumber", memoryNumber)
            data.put("band", band)
            // JSONObject.NULL keeps the key in the payload with a null value. put(name, null)
            // would remove the key instead.
            data.put("frequency", JSONObject.NULL)
            data.put("name", JSONObject.NULL)
            data.put("sid", JSONObject.NULL)
            data.put("channel", JSONObject.NULL)
            data.put("serviceIndex", JSONObject.NULL)
            data.put("serviceCount", JSONObject.NULL)
            navigator.sendCommand("media.memoryStation", data, device, onSuccess, onError)
        }
    }

    /**
     * This uses the same command name as StoreMemoryStation. Only memoryNumber and a null sid are
     * sent, with no band, and that payload is what tells the two apart.
     */
    inner class SelectMemoryStation(
        private val memoryNumber: Int,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendSelectMemoryStation(device)

        private fun sendSelectMemoryStation(device: CeaSmartAppsDevice) {
            val data = JSONObject()
            data.put("memoryNumber", memoryNumber)
            data.put("sid", JSONObject.NULL)
            navigator.sendCommand("media.memoryStation", data, device, onSuccess, onError)
        }
    }

    inner class SetRadioFrequency(
        private val frequency: Int,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendRadioFrequency(device)

        private fun sendRadioFrequency(device: CeaSmartAppsDevice) {
            // The frequency is sent as a bare Int payload, not wrapped in a JSONObject.
            navigator.sendCommand("media.radioStationFrequency", frequency, device, onSuccess, onError)
        }
    }

    inner class RadioInfoRequest(
        private val frequency: Int,
        private val band: String?,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendRadioInfoRequest(device)

        private fun sendRadioInfoRequest(device: CeaSmartAppsDevice) {
            val data = JSONObject()
            data.put("frequency", frequency)
            // Frequency-only devices get no band key. When band is null, put removes the key, so
            // band is absent in that case too.
            if (!device.isFrequencyOnly) {
                data.put("band", band)
            }
            navigator.sendCommand("media.radioInfo", data, device, onSuccess, onError)
        }
    }

    /**
     * When invoked, runs beforeRun, then reads fieldName from the device and passes the value
     * through the 0 to 100 check.
     */
    inner class ValidatedFrequencyAction(
        private val beforeRun: () -> Unit,
        private val fieldName: String,
        private val device: Device,
        private val onError: (VCError) -> Unit,
        private val onValid: (Int) -> Unit
    ) : () -> Unit {

        override fun invoke() = runValidatedFrequencyAction()

        private fun runValidatedFrequencyAction() {
            // beforeRun always runs before the request, even when the read later fails.
            beforeRun()
            // The cast throws ClassCastException if device is any other Device type.
            navigator.requestData(fieldName, device as CeaSmartAppsDevice,
                FrequencyRangeCheck(onValid, onError, fieldName), onError)
        }

        inner class FrequencyRangeCheck(
            private val onValid: (Int) -> Unit,
            private val onError: (VCError) -> Unit,
            private val fieldName: String
        ) : (Any?) -> Unit {

            override fun invoke(data: Any?) = checkFrequencyRange(data)

            // Only integers from 0 to 100 are accepted
            private fun checkFrequencyRange(data: Any?) {
                // A boxed Long or Double fails the Int test even when in range, and so does null.
                // For example, 100 passes while 101 and -1 fail; any error carries fieldName.
                if (data is Int && data >= 0 && data < 101) {
                    onValid(data)
                } else {
                    onError(VCError.InvalidValueReceivedError(fieldName))
                }
            }
        }
    }

    /**
     * Same check as FrequencyRangeCheck, but nested rather than inner, so it needs no manager
     * instance.
     */
    class IntegerRangeCheck(
        private val onValid: (Int) -> Unit,
        private val onError: (VCError) -> Unit,
        private val fieldName: String
    ) : (Any?) -> Unit {

        override fun invoke(data: Any?) = checkIntegerRange(data)

        // Only integers from 0 to 100 are accepted
        private fun checkIntegerRange(data: Any?) {
            if (data is Int && data >= 0 && data < 101) {
                onValid(data)
            } else {
                onError(VCError.InvalidValueReceivedError(fieldName))
            }
        }
    }

    /**
     * Reads media.mute. The command path and the direct handler both end in deliverBoolean, so
     * onResult gets the same conversion either way.
     */
    inner class MuteRequest(
        private val onError: (VCError) -> Unit,
        private val onMuteDone: () -> Unit,
        private val onResult: (Boolean) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendMuteRequest(device)

        private fun sendMuteRequest(device: CeaSmartAppsDevice) {
            val fieldName = "media.mute"
            navigator.requestDataWithFallback(fieldName, device,
                MuteCommand(onMuteDone, fieldName, device, onError, onResult),
                BooleanResultHandler(onResult, onError), onError)
        }

        inner class BooleanResultHandler(
            private val onResult: (Boolean) -> Unit,
            private val onError: (VCError) -> Unit
        ) : (Any?) -> Unit {

            override fun invoke(data: Any?) {
                deliverBoolean(data, onResult, onError)
            }
        }

        inner class MuteCommand(
            private val onMuteDone: () -> Unit,
            private val fieldName: String,
            private val device: CeaSmartAppsDevice,
            private val onError: (VCError) -> Unit,
            private val onResult: (Boolean) -> Unit
        ) : () -> Unit {

            override fun invoke() = runMuteCommand()

            private fun runMuteCommand() {
                // onMuteDone runs first, so the following read of media.mute happens after it.
                onMuteDone()
                navigator.requestData(fieldName, device, MuteResultHandler(onResult, onError), onError)
            }

            inner class MuteResultHandler(
                private val onResult: (Boolean) -> Unit,
                private val onError: (VCError) -> Unit
            ) : (Any?) -> Unit {

                override fun invoke(data: Any?) {
                    deliverBoolean(data, onResult, onError)
                }
            }
        }
    }

    /**
     * Same structure as MuteRequest, for media.slideshow, delivering the value as bytes through
     * deliverBytes.
     */
    inner class SlideshowRequest(
        private val onError: (VCError) -> Unit,
        private val onSlideshow: () -> Unit,
        private val onStartSlideshow: (ByteArray) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendSlideshowRequest(device)

        private fun sendSlideshowRequest(device: CeaSmartAppsDevice) {
            val fieldName = "media.slideshow"
            navigator.requestDataWithFallback(fieldName, device,
                SlideshowStart(onSlideshow, fieldName, device, onError, onStartSlideshow),
                SlideshowBytesHandler(onStartSlideshow, onError), onError)
        }

        inner class SlideshowBytesHandler(
            private val onStartSlideshow: (ByteArray) -> Unit,
            private val onError: (VCError) -> Unit
        ) : (Any?) -> Unit {

            override fun invoke(data: Any?) {
                deliverBytes(data, onStartSlideshow, onError)
            }
        }

        inner class SlideshowStart(
            private val onSlideshow: () -> Unit,
            private val fieldName: String,
            private val device: CeaSmartAppsDevice,
            private val onError: (VCError) -> Unit,
            private val onStartSlideshow: (ByteArray) -> Unit
        ) : () -> Unit {

            override fun invoke() = runSlideshowStart()

            private fun runSlideshowStart() {
                // onSlideshow runs first, so the following read of media.slideshow happens after
                // it.
                onSlideshow()
                navigator.requestData(fieldName, device, SlideshowDataHandler(onStartSlideshow, onError), onError)
            }

            inner class SlideshowDataHandler(
                private val onStartSlideshow: (ByteArray) -> Unit,
                private val onError: (VCError) -> Unit
            ) : (Any?) -> Unit {

                override fun invoke(data: Any?) {
                    deliverBytes(data, onStartSlideshow, onError)
                }
            }
        }
    }

    /**
     * Nested rather than inner: it needs only the callback, not the manager.
     */
    class NavigationLocationCallback(
        private val callback: IntentCallback
    ) : (VCNavigationLocation, VCSendNavigationStatus) -> Unit {

        override fun invoke(data: VCNavigationLocation, status: VCSendNavigationStatus) =
            notifyNavigationLocation(data, status)

        private fun notifyNavigationLocation(data: VCNavigationLocation, status: VCSendNavigationStatus) {
            // Logged before forwarding, so the entry is written even if the callback throws.
            Logger.sink.log("<<< location: $data, status: $status")
            callback.onLocation(data, status)
        }
    }

    class NavigationErrorCallback(
        private val callback: IntentCallback
    ) : (VCError) -> Unit {

        override fun invoke(error: VCError) = notifyNavigationError(error)

        private fun notifyNavigationError(error: VCError) {
            // Logged before forwarding, so the entry is written even if onError throws.
            Logger.sink.log("<<< error: $error")
            callback.onError(error)
        }
    }

    class NavigationStatusCallback(
        private val callback: DestinationCallback
    ) : (VCNavigationLocation, VCNavigationStatus) -> Unit {

        override fun invoke(
            data: VCNavigationLocation,
            status: VCNavigationStatus
        ) = notifyNavigationStatus(data, status)

        private fun notifyNavigationStatus(
            data: VCNavigationLocation,
            status: VCNavigationStatus,
        ) {
            // Logged before forwarding, so the entry is written even if onDestination throws.
            Logger.sink.log("<<< location: $data, status: $status")
            callback.onDestination(data, status)
        }
    }
}
