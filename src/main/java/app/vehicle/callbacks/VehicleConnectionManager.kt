/*
 * Bridges a vehicle-facing API onto two device back ends: CEA SmartApps devices reached through
 * ceaManager, and Quasara devices reached through quasaraManager. Connection events from the CEA
 * listener fill parallel maps that hold a device and its Vehicle under the same key, set
 * currentDevice, and fan out to weakly held VehicleListeners. Most requests then turn a Vehicle
 * back into a device with findDevice, which falls back to currentDevice. They check the device
 * kind and send a command, read a value or subscribe under a string key, and a handle method
 * converts the raw reply into a typed result or InvalidValueReceivedError. Trips go to per-vin
 * requesters or wait in pendingTrips until one registers, while per-vin retry counters and last
 * trip numbers persist as JSON in SharedPreferences.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.requester.CeaSmartAppsRequester
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
import app.vehicle.callbacks.listeners.CarDataCallback
import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.listeners.LocationCallback
import app.vehicle.callbacks.listeners.NavigationCallback
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import org.json.JSONObject
import app.vehicle.callbacks.navigation.DestinationCallback
import app.vehicle.callbacks.navigation.IntentCallback
import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus
import android.content.Intent
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import app.vehicle.callbacks.listener.ActionCallback
import app.vehicle.listeners.QuasaraCallback
import app.vehicle.connection.CommandCallback
import app.vehicle.callbacks.listeners.DeviceStatusCallback
import app.vehicle.callbacks.listeners.PrivacyCallback
import app.vehicle.callbacks.listeners.VehicleListener
import app.vehicle.callbacks.listener.ConnectionListener
import app.quasara.trips.impl.QuasaraDeviceController
import app.vehicle.connection2.ClimateDecoder
import app.vehicle.callbacks.support.DeviceDispatch
import app.vehicle.callbacks.support.DispatchMode
import app.vehicle.connection2.NavigationLocationCodec
import app.vehicle.connection2.containsListener
import app.vehicle.connection2.findKeyForDevice
import app.vehicle.connection2.findKeyForVehicle
import app.vehicle.connection2.toGuidanceJson
import app.vehicle.matching.DeviceMatcher
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaHarmanDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaMaseratiDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaNacDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaRccDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaRceDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSpsDevice
import com.inetpsa.cd2.vehicleconnection.model.ClimateAction
import com.inetpsa.cd2.vehicleconnection.model.ClimateContext
import com.inetpsa.cd2.vehicleconnection.model.ClimateSide
import com.inetpsa.cd2.vehicleconnection.model.DataControl
import com.inetpsa.cd2.vehicleconnection.model.GetPresetsResponse
import com.inetpsa.cd2.vehicleconnection.model.StationListResponse
import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCBand
import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode
import com.inetpsa.cd2.vehicleconnection.model.parseToCEA
import com.inetpsa.cd2.vehicleconnection.model.toVCRadioInfo
import com.inetpsa.cd2.vehicleconnection.model.toVCStation
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException

/**
 * @param navigator low level send command class used to call devices internaly
 */
/**
 * Implements VehicleConnection over a CEA manager and an Quasara manager. Devices and vehicles are
 * kept in parallel maps under the same key, and per-vin trip state is persisted in preferences as
 * JSON.
 */
/**
 * Forwards media, privacy and trip requests of the registered vehicles to their CEA devices
 * and reports registration results to the requester stored for each vehicle.
 */
class VehicleConnectionManager(
    internal val quasaraManager: QuasaraDeviceController,
    private val ceaManager: CeaSmartAppsNavigator,
    private val preferences: SharedPreferences,
) : VehicleConnection {
    // The navigator that the memory-station commands use is the CEA manager given to the constructor
    internal val navigator: CeaSmartAppsNavigator get() = ceaManager
    // The handler classes reach the same CEA manager as ceaNavigator, through connection(manager), or as smartAppsClient (under the argument names they give)
    internal val ceaNavigator: CeaSmartAppsNavigator get() = ceaManager
    /**
     * Built once, when the manager is constructed, from the same CEA manager that every other path
     * here uses.
     */
    internal val smartAppsClient = SmartAppsClient(ceaManager)

    companion object {
        internal fun connection(manager: VehicleConnectionManager): CeaSmartAppsNavigator = manager.ceaManager
    }

    /**
     * CEA devices keyed by device.uin. ceaVehicles holds the Vehicle for the same key, and the
     * connection listener writes both maps together. A key found in one map with findKeyForVehicle
     * or findKeyForDevice is therefore read from the other. It is public only for tests.
     */
    @VisibleForTesting
    val ceaDevices = mutableMapOf<String, CeaDevice>()
	/**
	 * One registration requester per vin. A second register call for the same vin replaces the
	 * first, so only the latest requester hears later results for that vin.
	 */
	private val requesters: MutableMap<String, CeaSmartAppsRequester> = mutableMapOf()

	//region Registration
	fun register(vehicleVin: String, requester: CeaSmartAppsRequester) {
		// The requester is stored before the device lookup, so every callback below finds it by
		// vin, including one that fires synchronously.
		requesters[vehicleVin] = requester
		// On a SmartApps device, registration counts as finished only after startTrip reports
		// success, and trips streamed by startTrip are forwarded as they arrive. On a Quasara
		// device, the device is reported as registered and completed at once, and no trip is
		// started.
		forDevice(vehicleVin, {
			// SmartApps devices must be registered before they are usable
			ceaManager.startTrip(it, {
				// Device registered is reported before registration completed, in the same order
				// on both paths.
				onDeviceRegistered(vehicleVin, it)
				onRegistrationCompleted(vehicleVin)
			}, { trip: VCTrip ->
				onTripReceived(vehicleVin, trip)
			}, { error: VCError ->
				onRegistrationError(vehicleVin, error)
			})
		}, {
			onDeviceRegistered(vehicleVin, it)
			onRegistrationCompleted(vehicleVin)
		}, {
			// A failed device lookup is logged, then forwarded to the requester if one is stored
			// for the vin.
			Logger.log("<<< error: $it")
			requesters[vehicleVin]?.onError(it)
		})
	}

	/**
	 * Runs [onCea] or [onQuasara] on the device filed for [vin]: the CEA device whose vehicle reported that vin,
	 * else the Quasara device stored under it.
	 */
	private fun forDevice(vin: String, onCea: (CeaSmartAppsDevice) -> Unit, onQuasara: (QuasaraDevice) -> Unit, onError: (VCError) -> Unit) {
		// The vin is matched against the vehicles that the CEA listener recorded. Vehicles from
		// vehicleConnected carry an empty vin, so they match only an empty vin. If several entries
		// share a vin, the first one found wins.
		val ceaKey = ceaVehicles.entries.firstOrNull { it.value.vin == vin }?.key
		// A CEA hit takes precedence; otherwise quasaraDevices is read with the vin as key. When
		// both miss, device stays null and is handed to DeviceDispatch together with onError.
		val device: Device? = ceaKey?.let { ceaDevices[it] } ?: quasaraDevices[vin]
		DeviceDispatch.dispatch(mode = DispatchMode.Core, device = device, onCea = onCea, onQuasara = onQuasara, onError = onError)
	}

	/**
	 * These helpers forward to the vin's requester if one is stored; for a vin with no requester
	 * they do nothing, so the event is dropped without an error.
	 */
	private fun onDeviceRegistered(vehicleVin: String, device: Any) {
		requesters[vehicleVin]?.onDeviceRegistered(device)
	}

	private fun onRegistrationCompleted(vehicleVin: String) {
		requesters[vehicleVin]?.onRegistrationCompleted()
	}

	internal fun onTripReceived(vehicleVin: String, trip: VCTrip) {
		requesters[vehicleVin]?.onTripReceived(trip)
	}

	private fun onRegistrationError(vehicleVin: String, error: VCError) {
		requesters[vehicleVin]?.onError(error)
	}
	//endregion

	//region Audio (mute/frequency/balance)
	/** Toggles the mute state only when it differs from the wanted one. */
	@JvmName("setMuteOfVehicle")
	fun setMute(vehicle: Vehicle, muted: Boolean, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// The current state is read first so that a switch, which flips the state rather than
		// setting it, is sent only when needed. Example: current true with muted false sends one
		// switch; current false with muted false calls onSuccess and sends no command.
		fetchMuteState(vehicle, { currentState: Boolean ->
			if (currentState != muted) {
				switchMute(vehicle, onSuccess, onError)
			} else {
				onSuccess()
			}
		}, onError)
	}

	@JvmName("switchMuteOfVehicle")
	fun switchMute(vehicle: Vehicle, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// Goes through toggleMute, which forwards to the Vehicle? overload of switchMute, so both
		// spellings end in the same media dispatch.
		toggleMute(vehicle, onSuccess, onError)
	}

	fun frequencyDown(vehicle: Vehicle, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// Sends the fixed value 1 under media.frequencyDown. The device comes from findDevice, so
		// an unmatched vehicle still reaches currentDevice.
		forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			ceaManager.sendCommand("media.frequencyDown", 1, device, onSuccess, onError)
		}, onError)
	}

	@JvmName("setBalanceOfVehicle")
	fun setBalance(vehicle: Vehicle, value: Int, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// The balance value is sent as given; no range check happens here.
		forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			ceaManager.sendCommand("media.balance", value, device, onSuccess, onError)
		}, onError)
	}

	/** Runs [onCea] on the vehicle's CEA SmartApps device, the way the overrides below reach it. */
	private fun forCeaSmartAppsDevice(vehicle: Vehicle, onCea: (CeaSmartAppsDevice) -> Unit, onError: (VCError) -> Unit) =
		DeviceDispatch.dispatch(mode = DispatchMode.Media, device = findDevice(vehicle), onCea = onCea, onError = onError)

	/** Builds a value callback that only accepts booleans and reports anything else as invalid for [key]. */
	fun booleanValueHandler(onValue: (Boolean) -> Unit, onError: (VCError) -> Unit, key: String): (Any?) -> Unit = { value ->
		if (value is Boolean) {
			onValue(value)
		} else {
			onError(VCError.InvalidValueReceivedError(key))
		}
	}
	//endregion

	//region Radio status / radio text
	fun subscribeRadioStatus(vehicle: Vehicle, onError: (VCError) -> Unit, onStart: () -> Unit, onStatus: (VCMediaRadioStatus) -> Unit) {
		// onStart runs after the subscription succeeds and before the current status is read. The
		// one-off read and every pushed update go through the same handleRadioStatusValue, so the
		// caller gets one conversion rule for both.
		forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			val key = "media.radioStatus"
			// once subscribed, the current value is read as well
			ceaManager.subscribe(key, device, {
				onStart()
				ceaManager.getValue(key, device, { handleRadioStatusValue(it, onStatus, onError) }, onError)
			}, { handleRadioStatusValue(it, onStatus, onError) }, onError)
		}, onError)
	}

	fun subscribeRadioText(vehicle: Vehicle, onError: (VCError) -> Unit, onDone: () -> Unit, onMetadata: (VCRadioMetadata) -> Unit) {
		// Same order as subscribeRadioStatus: onDone runs before the current text is read, and the
		// read and the pushed updates share handleRadioMetadataValue.
		forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			val key = "CEA.Media.RadioStationText"
			// once subscribed, the current value is read as well
			ceaManager.subscribe(key, device, {
				onDone()
				ceaManager.getValue(key, device, { handleRadioMetadataValue(it, onMetadata, onError) }, onError)
			}, { handleRadioMetadataValue(it, onMetadata, onError) }, onError)
		}, onError)
	}

	/**
	 * Expects an already typed VCMediaRadioStatus, unlike handleRadioStatusResult further down,
	 * which maps raw integers. Any other value, null included, becomes InvalidValueReceivedError
	 * for media.radioStatus.
	 */
	private fun handleRadioStatusValue(value: Any?, onStatus: (VCMediaRadioStatus) -> Unit, onError: (VCError) -> Unit) {
		if (value is VCMediaRadioStatus) {
			onStatus(value)
		} else {
			onError(VCError.InvalidValueReceivedError("media.radioStatus"))
		}
	}

	/**
	 * Expects a VCRadioMetadata object, whereas handleRadioMetadataResult further down wraps a raw
	 * String.
	 */
	private fun handleRadioMetadataValue(value: Any?, onMetadata: (VCRadioMetadata) -> Unit, onError: (VCError) -> Unit) {
		if (value is VCRadioMetadata) {
			onMetadata(value)
		} else {
			onError(VCError.InvalidValueReceivedError("CEA.Media.RadioStationText"))
		}
	}
	//endregion

	//region Privacy
	fun subscribePrivacy(vehicle: Vehicle, onStatus: (VCPrivacy) -> Unit, onError: (VCError) -> Unit, onDone: () -> Unit) {
		forCeaSmartAppsDevice(vehicle, {
			// updatePrivacySettings takes completion, each privacy status and failure in that
			// order; the lambdas only adapt the caller's callbacks to that order.
			ceaManager.updatePrivacySettings(it, { onDone() }, { privacy -> onStatus(privacy) }, { error -> onError(error) })
		}, onError)
	}
	//endregion
    inner class StoreMemoryStation(
        private val memoryNumber: Int,
        private val band: String,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendStoreMemoryStation(device)

        /**
         * Builds a media.memoryStation payload with memoryNumber and band set, and every other
         * station field present as JSONObject.NULL. Putting JSONObject.NULL keeps each key in the
         * object with a JSON null, whereas org.json drops a key when put is given a Kotlin null.
         * removePresetInBand is the caller.
         */
        private fun sendStoreMemoryStation(device: CeaSmartAppsDevice) {
            val data = JSONObject()
            data.put("memoryNumber", memoryNumber)
            data.put("band", band)
            data.put("frequency", JSONObject.NULL)
            data.put("name", JSONObject.NULL)
            data.put("sid", JSONObject.NULL)
            data.put("channel", JSONObject.NULL)
            data.put("serviceIndex", JSONObject.NULL)
            data.put("serviceCount", JSONObject.NULL)
            navigator.sendCommand("media.memoryStation", data, device, onSuccess, onError)
        }
    }

    inner class SelectMemoryStation(
        private val memoryNumber: Int,
        private val onSuccess: () -> Unit,
        private val onError: (VCError) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendSelectMemoryStation(device)

        /**
         * Uses the same command key as StoreMemoryStation, but the payload carries only
         * memoryNumber and an explicit null sid. removePreset uses it, and no band is sent.
         */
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

        /**
         * The frequency integer is sent bare as the command value, not inside a JSON object;
         * selectPreset passes its preset index here.
         */
        private fun sendRadioFrequency(device: CeaSmartAppsDevice) {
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

        /**
         * For a device that reports isFrequencyOnly, the band key is left out. On other devices a
         * null band also leaves no key, because org.json removes the mapping when put receives
         * null. Example: frequency 3 and band "FM" on a full device give
         * {"frequency":3,"band":"FM"}.
         */
        private fun sendRadioInfoRequest(device: CeaSmartAppsDevice) {
            val data = JSONObject()
            data.put("frequency", frequency)
            if (!device.isFrequencyOnly) {
                data.put("band", band)
            }
            navigator.sendCommand("media.radioInfo", data, device, onSuccess, onError)
        }
    }

    inner class ValidatedFrequencyAction(
        private val beforeRun: () -> Unit,
        private val fieldName: String,
        private val device: Device,
        private val onError: (VCError) -> Unit,
        private val onValid: (Int) -> Unit
    ) : () -> Unit {

        override fun invoke() = runValidatedFrequencyAction()

        /**
         * beforeRun fires before the read is sent, so the caller's success callback means the
         * request went out, not that a valid value arrived. The cast holds for getGlassRoofState,
         * the user here, which rejects every device that is not a CeaSmartAppsDevice before it
         * builds this action.
         */
        private fun runValidatedFrequencyAction() {
            beforeRun()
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
                // The upper bound is written as < 101: 100 passes, while 101 and -1 fail. A Long
                // or Double fails even when its value is in range, because only a boxed Int passes
                // the is check.
                if (data is Int && data >= 0 && data < 101) {
                    onValid(data)
                } else {
                    onError(VCError.InvalidValueReceivedError(fieldName))
                }
            }
        }
    }

    /**
     * A standalone twin of FrequencyRangeCheck and the direct-value handler for comfort.glassRoof.
     * Both routes of getGlassRoofState therefore apply the same bounds and report the same field
     * name on failure.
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
     * Reads media.mute. The command path and the direct handler both end in handleMuteResult, so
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
            // requestDataWithFallback receives both routes at once. MuteCommand runs when the
            // command route is taken, and BooleanResultHandler takes a value delivered directly.
            navigator.requestDataWithFallback(fieldName, device,
                MuteCommand(onMuteDone, fieldName, device, onError, onResult),
                BooleanResultHandler(onResult, onError), onError)
        }

        inner class BooleanResultHandler(
            private val onResult: (Boolean) -> Unit,
            private val onError: (VCError) -> Unit
        ) : (Any?) -> Unit {

            override fun invoke(data: Any?) {
                handleMuteResult(data, onResult, onError)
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
                // onMuteDone runs before the read is issued, so the caller can see it even when
                // the read then fails or returns a non-Boolean.
                onMuteDone()
                navigator.requestData(fieldName, device, MuteResultHandler(onResult, onError), onError)
            }

            inner class MuteResultHandler(
                private val onResult: (Boolean) -> Unit,
                private val onError: (VCError) -> Unit
            ) : (Any?) -> Unit {

                override fun invoke(data: Any?) {
                    handleMuteResult(data, onResult, onError)
                }
            }
        }
    }

    /**
     * Same structure as MuteRequest, for media.slideshow, delivering the value as bytes through
     * handleSlideshowResult.
     */
    inner class SlideshowRequest(
        private val onError: (VCError) -> Unit,
        private val onSlideshow: () -> Unit,
        private val onStartSlideshow: (ByteArray) -> Unit
    ) : (CeaSmartAppsDevice) -> Unit {

        override fun invoke(device: CeaSmartAppsDevice) = sendSlideshowRequest(device)

        private fun sendSlideshowRequest(device: CeaSmartAppsDevice) {
            val fieldName = "media.slideshow"
            // The same two-route call as MuteRequest, for the media.slideshow key.
            navigator.requestDataWithFallback(fieldName, device,
                SlideshowStart(onSlideshow, fieldName, device, onError, onStartSlideshow),
                SlideshowBytesHandler(onStartSlideshow, onError), onError)
        }

        inner class SlideshowBytesHandler(
            private val onStartSlideshow: (ByteArray) -> Unit,
            private val onError: (VCError) -> Unit
        ) : (Any?) -> Unit {

            override fun invoke(data: Any?) {
                handleSlideshowResult(data, onStartSlideshow, onError)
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
                // onSlideshow fires before the read, so callers see it ahead of any byte array or
                // error.
                onSlideshow()
                navigator.requestData(fieldName, device, SlideshowDataHandler(onStartSlideshow, onError), onError)
            }

            inner class SlideshowDataHandler(
                private val onStartSlideshow: (ByteArray) -> Unit,
                private val onError: (VCError) -> Unit
            ) : (Any?) -> Unit {

                override fun invoke(data: Any?) {
                    handleSlideshowResult(data, onStartSlideshow, onError)
                }
            }
        }
    }

    /**
     * Adapts the navigator's two-argument location callback to IntentCallback, logging each
     * location and send status before forwarding them.
     */
    class NavigationLocationCallback(
        private val callback: IntentCallback
    ) : (VCNavigationLocation, VCSendNavigationStatus) -> Unit {

        override fun invoke(data: VCNavigationLocation, status: VCSendNavigationStatus) =
            notifyNavigationLocation(data, status)

        private fun notifyNavigationLocation(data: VCNavigationLocation, status: VCSendNavigationStatus) {
            Logger.sink.log("<<< location: $data, status: $status")
            callback.onLocation(data, status)
        }
    }

    /**
     * Logs and forwards errors for the IntentCallback-based destination calls;
     * sendDestinationFromText and sendNavigationLocation both use it.
     */
    class NavigationErrorCallback(
        private val callback: IntentCallback
    ) : (VCError) -> Unit {

        override fun invoke(error: VCError) = notifyNavigationError(error)

        private fun notifyNavigationError(error: VCError) {
            Logger.sink.log("<<< error: $error")
            callback.onError(error)
        }
    }

    /**
     * The same log-then-forward shape for the legacy DestinationCallback, whose onDestination
     * takes a VCNavigationStatus instead of a send status.
     */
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
            Logger.sink.log("<<< location: $data, status: $status")
            callback.onDestination(data, status)
        }
    }

    /**
     * The device seen last. It is set by vehicleAvailable and vehicleConnected, by a found or
     * connected Quasara device, and cleared only when vehicleDisconnected matches a stored CEA
     * device. findDevice and addCallback fall back to it, so it decides where a request goes when
     * a Vehicle cannot be matched.
     */
    @VisibleForTesting
    var currentDevice: Device? = null
    /**
     * This relay is handed to quasaraManager.connectDevice for every Quasara connection, so all
     * Quasara events flow through one instance.
     */
    private val listener = VehicleEventRelay(this)
    /**
     * Receives connection events from ceaManager once init registers it. Each event fans out over
     * callbacks and prunes references whose listener has been collected. Removing entries inside
     * the loop works because a CopyOnWriteArraySet iterates over a snapshot.
     */
    private val ceaListener = object : ConnectionListener {
        override fun vehicleAvailable(
            device: CeaDevice,
            vin: String,
            type: String,
            version: String
        ) {
            // Both maps are written under device.uin, so a uin already present has its device and
            // vehicle replaced together.
            currentDevice = device
            val vehicle = Vehicle(VCProtocol.CEA, vin, type, version)
            ceaDevices[device.uin] = device
            ceaVehicles[device.uin] = vehicle

            for (callback in callbacks) {
                callback.get()?.let {
                    Logger.info("<<< vehicleAvailable: $vehicle")
                    it.onVehicleAvailable(vehicle)
                } ?: run {
                    callbacks.remove(callback)
                }
            }
        }

        override fun vehicleConnected(
            device: CeaDevice,
            type: String,
            version: String,
            carData: Map<String, String>
        ) {
            currentDevice = device
            // The connected event carries no vin, so the stored Vehicle gets an empty vin;
            // forDevice can reach it only with an empty vin.
            val vehicle = Vehicle(VCProtocol.CEA, "", type, version)
            ceaDevices[device.uin] = device
            ceaVehicles[device.uin] = vehicle

            for (callback in callbacks) {
                callback.get()?.let {
                    Logger.info("<<< vehicleConnected: $vehicle")
                    it.onVehicleConnected(vehicle, carData)
                } ?: run {
                    callbacks.remove(callback)
                }
            }
        }

        override fun vehicleDisconnected(device: CeaSmartAppsDevice) {
            // Each stored device is compared with the disconnected one, and the loop stops at the
            // first match; an unknown device changes nothing. Only currentDevice is cleared. The
            // map entries stay, so findDevice can still resolve that vehicle afterwards.
            if (ceaDevices.isEmpty()) return
            for ((_, connectedDevice) in ceaDevices) {
                if (connectedDevice != device) continue
                currentDevice = null
                val vehicle = ceaVehicles[ceaDevices.findKeyForDevice(device)]
                for (callback in callbacks) {
                    callback.get()?.let {
                        Logger.info("<<< vehicle: $vehicle")
                        it.onVehicleDisconnected(vehicle!!)
                    } ?: run {
                        callbacks.remove(callback)
                    }
                }
                break
            }
        }

        override fun onError(error: VCError) {
            // Connection errors carry no device or vin, so they go to every live listener.
            for (callback in callbacks) {
                callback.get()?.let {
                    Logger.info("<<< error: $error")
                    it.onError(error)
                } ?: run {
                    callbacks.remove(callback)
                }
            }
        }

        override fun quasaraDeviceFound(device: QuasaraDevice) {
            // Quasara discovery results arrive through the CEA listener and are handed on for vin
            // matching.
            this@VehicleConnectionManager.onQuasaraDeviceFound(device)
        }
    }

    /**
     * Listeners are held weakly. A listener that nothing else references stops receiving events
     * and is pruned on the next fan-out, so callers must keep their own reference.
     */
    private val callbacks = CopyOnWriteArraySet<WeakReference<VehicleListener>>()
    // The Quasara event relay reaches the same listeners as listeners
    internal val listeners: CopyOnWriteArraySet<WeakReference<VehicleListener>> get() = callbacks

    /**
     * Only discoverWithFilter sets this, and it is read only when an Quasara device is found.
     */
    private var vins: Array<String> = emptyArray()

    /**
     * Read together with quasaraVehicles through a shared key, like the CEA maps.
     */
    internal val quasaraDevices = mutableMapOf<String, QuasaraDevice>()
    internal val quasaraVehicles = mutableMapOf<String, Vehicle>()

    @VisibleForTesting
    val ceaVehicles = mutableMapOf<String, Vehicle>()

    /**
     * Trip requesters keyed by vin. The empty-string key, stored when registerTripCallback gets a
     * null vehicle, also receives trips and errors for vins that have no requester of their own.
     */
    private val tripCallbacks = mutableMapOf<String, CeaSmartAppsRequester>()
    /**
     * The last trip per vin that arrived before any requester could take it; a newer trip for the
     * same vin overwrites the older one.
     */
    private val pendingTrips = mutableMapOf<String, VCTrip>()

    /**
     * ignoreUnknownKeys lets device payloads and stored DataControl strings that carry extra
     * fields still decode.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Property initializers and init blocks run in declaration order, and every map and set is
     * declared above this block. An event fired as soon as the listener is registered therefore
     * finds all of them ready.
     */
    init {
        this.ceaManager.registerListener(ceaListener)
    }

    /**
     * A Quasara device whose link came up (or that connectQuasaraDevice connected) becomes the current
     * device: the event relay files it under the vin the vehicle then authenticates with.
     */
    internal fun handleDeviceConnected(device: QuasaraDevice) {
        currentDevice = device
    }

    /**
     * currentDevice is set even when no vin matches, so findDevice can return this Quasara device
     * after the NoVinError. The first vin in vins that matches wins. An empty vins array (after a
     * null discovery filter) always ends in NoVinError, which goes to every listener.
     */
    private fun onQuasaraDeviceFound(device: QuasaraDevice) {
        currentDevice = device
        // vins holds the list from the last discover call, and DeviceMatcher decides for each
        // entry whether it belongs to this device.
        val vin = vins.firstOrNull {
            DeviceMatcher.matchesVin(it, device)
        }
        // An empty-string entry that matched is treated like no match and also ends in NoVinError.
        if (vin.isNullOrEmpty()) {
            for (callback in callbacks) {
                callback.get()?.let {
                    val e = VCError.NoVinError(VCProtocol.QUASARA)
                    Logger.info("<<< error: $e")
                    it.onError(e)
                } ?: run {
                    callbacks.remove(callback)
                }
            }
            return
        }
        // The shared relay is passed instead of a new listener per call, so every Quasara
        // connection reports through the same object.
        quasaraManager.connectDevice(device, vin, this.listener)
    }

    internal fun dispatchTrip(vin: String, trip: VCTrip) {
        // The trip is persisted into DataControl before delivery, which resets the retry counter
        // even when the trip is queued. Delivery prefers the vin's own requester, then the
        // empty-key requester. With neither, the trip waits until registerTripCallback for that
        // vin replays it. Example: a trip for vin A with only an empty-key requester goes to that
        // requester and is not queued.
        updateDataControlFromTrip(vin, trip)
        when {
            tripCallbacks.containsKey(vin) -> {
                Logger.info("<<< trip: $trip")
                tripCallbacks[vin]!!.onTrip(trip)
            }
            tripCallbacks.containsKey("") -> {
                Logger.info("<<< trip: $trip")
                tripCallbacks[""]!!.onTrip(trip)
            }
            else -> {
                pendingTrips[vin] = trip
            }
        }
    }

    private fun dispatchTripEnd(vin: String) {
        when {
            tripCallbacks.containsKey(vin) -> {
                Logger.info("<<< ")
                tripCallbacks[vin]!!.onTripEnd()
            }
            else -> {
                Logger.info("<<< ")
                tripCallbacks[""]?.onTripEnd()
            }
        }
    }

    internal fun dispatchTripError(vin: String, error: VCError) {
        // Errors are never queued, unlike trips. With no requester for the vin and none under the
        // empty key, the error is only logged.
        when {
            tripCallbacks.containsKey(vin) -> {
                Logger.info("<<< error: $error")
                tripCallbacks[vin]!!.onTripError(error)
            }
            else -> {
                Logger.info("<<< error: $error")
                tripCallbacks[""]?.onTripError(error)
            }
        }
    }

    override fun addCallback(callback: VehicleListener) {
        // A listener already present is not added again, but it still gets the replay below.
        if (!callbacks.containsListener(callback)) {
            callbacks += WeakReference(callback)
        }
        // When a device is already current, its vehicle is reported at once to this listener only,
        // so a listener added late still sees a vehicle that became available earlier.
        if (currentDevice != null) {
            // A current device of any type other than CeaSmartAppsDevice or QuasaraDevice yields
            // no vehicle, and nothing is replayed.
            val vehicle = when (currentDevice) {
                is CeaSmartAppsDevice -> {
                    ceaVehicles[ceaDevices.findKeyForDevice(currentDevice!!)]
                }
                is QuasaraDevice -> when {
                    // An Quasara vehicle is replayed only if quasaraDevices holds an entry whose key
                    // maps to a vehicle.
                    quasaraDevices.isNotEmpty() -> {
                        quasaraVehicles[quasaraDevices.findKeyForDevice(currentDevice!!)]
                    }
                    else -> null
                }
                else -> null
            }
            if (vehicle != null) {
                Logger.info("<<< vehicle: $vehicle")
                callback.onVehicleAvailable(vehicle)
            }
        }
    }

    override fun removeCallback(callback: VehicleListener) {
        // One pass removes the references to this listener, matched with the listener's equals,
        // and also any reference that has been cleared.
        for (weakRef in callbacks) {
            if (weakRef.get() == null || weakRef.get() == callback) {
                callbacks -= weakRef
            }
        }
    }

    @Deprecated(
        message = "Deprecated, will be removed in future versions",
        replaceWith = ReplaceWith("discover(vins, brand, environment, isQuasara, callback)")
    )
    /**
     * Forwards with a null isQuasara, which leaves the discovery filter to ceaManager.
     */
    override fun discoverDevices(
        vins: Array<String>?,
        brand: VCBrand,
        environment: VCEnvironment,
        callback: CommandCallback
    ) {
        discover(vins, brand, environment, null, callback)
    }

    /**
     * vins must be stored before connect, because quasaraDeviceFound can fire during discovery and
     * reads vins. A null array becomes empty, which makes every Quasara device fail with
     * NoVinError.
     */
    override fun discover(
        vins: Array<String>?,
        brand: VCBrand,
        environment: VCEnvironment,
        isQuasara: Boolean?,
        callback: CommandCallback
    ) {
        this.vins = vins ?: emptyArray()

        // Brand and environment are converted with parseToCEA before the call. Completion and
        // failure reach the caller's CommandCallback through the two wrappers.
        ceaManager.discover(
            brand.parseToCEA(),
            environment.parseToCEA(),
            isQuasara,
            NotifyCallbackDone(callback),
            NotifyCallbackError(callback)
        )
    }

    override fun requestVehicleInfo(vehicle: Vehicle?, callback: CompletionCallback) {
        val device = findDevice(vehicle)
        val vin = vehicle?.vin.orEmpty()

        // Any trip queued for this vin is dropped first, whichever branch follows. A null vehicle
        // uses the empty vin.
        pendingTrips.remove(vin)

        // With no device at all, a general disconnect is issued on ceaManager instead of one for a
        // specific device.
        if (device == null) {
            ceaManager.disconnect(
                CompletionSuccessHandler(callback),
                CompletionErrorHandler(callback)
            )
            return
        }

        // The QuasaraDevice check comes first, so a device that matched both types would take the
        // Quasara path.
        if (device is QuasaraDevice) {
            ceaManager.connectQuasaraDevice(
                device,
                QuasaraCompletionSuccessHandler(this, device, callback),
                QuasaraCompletionErrorHandler(callback)
            )
        } else if (device is CeaSmartAppsDevice) {
            ceaManager.disconnectDevice(
                device,
                DeviceCompletionSuccessHandler(callback),
                DeviceCompletionErrorHandler(callback),
            )
        } else {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
        }
    }

    override fun setTripRecording(
        vehicle: Vehicle?,
        userLogged: Boolean,
        successful: Boolean,
        registered: Boolean,
        callback: QuasaraCallback
    ) {
        val device = findDevice(vehicle)
        // The three flags pass unchanged to whichever action runs for the device kind, and lookup
        // failures reach the QuasaraCallback through QuasaraErrorLogger.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = DeviceSendAction(this, userLogged, successful, registered, callback),
            onQuasara = QuasaraDeviceAction(this, userLogged, successful, registered, callback),
            onError = QuasaraErrorLogger(callback)
        )
    }

    @Deprecated(
        message = "Deprecated, will be removed in future versions",
        replaceWith = ReplaceWith("sendDestinationFromIntent(vehicle,intent,callback)")
    )
    override fun sendDestinationFromIntentPreserved(
        vehicle: Vehicle?,
        intent: Intent,
        maybeLater: Boolean,
        callback: DestinationCallback
    ) {
        // Each check reports one error and stops, in this order: no device gives NoDeviceError,
        // then the device-kind check, then a missing EXTRA_TEXT gives
        // InvalidParameterError("Intent"). The text extra is checked only for presence, not for
        // content.
        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        // Only CEA smart apps devices can take a destination. An Quasara device gets
        // InvalidDeviceError.
        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        if (!intent.hasExtra(Intent.EXTRA_TEXT)) {
            val e = VCError.InvalidParameterError("Intent")
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        ceaManager.sendDestinationFromIntentLegacy(
            device,
            intent,
            maybeLater,
            LocationCallbackAdapter(callback),
            NavigationErrorAdapter(callback)
        )
    }

    override fun sendDestinationFromIntent(
        vehicle: Vehicle?,
        intent: Intent,
        callback: IntentCallback
    ) {
        // The same three checks as the legacy variant, without the maybeLater flag; results come
        // back through adapters for IntentCallback.
        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        if (!intent.hasExtra(Intent.EXTRA_TEXT)) {
            val e = VCError.InvalidParameterError("Intent")
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        ceaManager.sendDestinationFromIntent(
            device,
            intent,
            SendStatusCallbackAdapter(callback),
            LocationErrorAdapter(callback)
        )
    }

    @Deprecated(
        message = "Deprecated, will be removed in future versions",
        replaceWith = ReplaceWith("sendDestinationFromText(vehicle,text,callback)")
    )
    override fun sendDestinationFromTextPreserved(
        vehicle: Vehicle?,
        text: String,
        maybeLater: Boolean,
        callback: DestinationCallback
    ) {
        // Text destinations skip the EXTRA_TEXT check, and the text goes to the navigator as
        // given, even when empty.
        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        ceaManager.sendDestinationFromTextLegacy(
            device,
            text,
            maybeLater,
            NavigationStatusCallback(callback),
            ErrorForwarder(callback)
        )
    }

    override fun sendDestinationFromText(
        vehicle: Vehicle?,
        text: String,
        callback: IntentCallback
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        // The nested NavigationLocationCallback and NavigationErrorCallback declared above log
        // every location, status and error before they reach the IntentCallback.
        ceaManager.sendDestinationFromText(
            device,
            text,
            NavigationLocationCallback(callback),
            NavigationErrorCallback(callback)
        )
    }

    override fun sendNavigationLocation(
        vehicle: Vehicle?,
        location: VCNavigationLocation,
        callback: IntentCallback
    ) {

        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        // The location is passed both to the navigator and to NavigationStatusHandler, which also
        // holds the caller's callback.
        ceaManager.sendDestination(
            device,
            location,
            NavigationStatusHandler(location, callback),
            NavigationErrorCallback(callback)
        )
    }

    override fun sendIntent(intent: Intent, callback: NavigationCallback) {
        // No vehicle or device is needed, because the intent is only parsed into a location. A
        // missing EXTRA_TEXT is rejected before the navigator is called.
        if (!intent.hasExtra(Intent.EXTRA_TEXT)) {
            val e = VCError.InvalidParameterError("Intent")
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        ceaManager.parseDestinationFromIntent(
            intent,
            NavigationLocationSuccess(callback),
            NavigationLocationError(callback)
        )
    }

    override fun sendText(text: String, callback: NavigationCallback) {
        // Unlike sendIntent, nothing is checked here; any text, empty included, goes to
        // parseDestinationFromText.
        ceaManager.parseDestinationFromText(
            text,
            NavigationLocationSuccess(callback),
            NavigationLocationError(callback)
        )
    }

    override fun requestAppState(callback: DeviceStatusCallback) {
        // The fully qualified name selects the package-level NavigationLocationCallback, not the
        // nested class of the same name in this manager, which takes an IntentCallback.
        ceaManager.fetchLastDestination(app.vehicle.callbacks.NavigationLocationCallback(callback))
    }

    override fun getPrivacyStatus(vehicle: Vehicle?, callback: PrivacyCallback) {
        val device = findDevice(vehicle)
        // Only a CEA handler is given to the Core dispatch, so there is no Quasara action for
        // privacy; the same holds for setPrivacy and clearPrivacy below.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = PrivacyRequestAction(this, callback),
            onError = ErrorCallback(callback)
        )
    }

    override fun setPrivacy(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCPrivacy) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = DevicePrivacySubscriber(this, success, result, error),
            onError = LoggingErrorForwarder(error)
        )
    }

    override fun clearPrivacy(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        val device = findDevice(vehicle)
        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = SendToDeviceAction(this, success, error),
            onError = ErrorLogForwarder(error)
        )
    }

    override fun getEnvironment(vehicle: Vehicle?, callback: CarDataCallback) {
        val device = findDevice(vehicle)
        if (device == null) {
            val e = VCError.NoDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }
        if (device !is CeaSmartAppsDevice) {
            val e = VCError.InvalidDeviceError
            Logger.info("<<< error: $e")
            callback.onError(e)
            return
        }

        // Vehicle data is read with getVehicleInfo on SmartApps devices only, after the same
        // rejections the destination calls use.
        ceaManager.getVehicleInfo(
            device,
            CarDataHandler(callback),
            CarDataErrorHandler(callback)
        )
    }

    override fun registerTripCallback(vehicle: Vehicle?, callback: CeaSmartAppsRequester) {
        val device = findDevice(vehicle)
        val vin = vehicle?.vin.orEmpty()

        // The requester is stored first, then any queued trip for the vin is replayed and removed,
        // and only then is the device contacted. A null vehicle registers under the empty vin,
        // which makes this requester the fallback in dispatchTrip. Lookup failures go to
        // TripErrorHandler with maybeLater set to true.
        tripCallbacks[vin] = callback
        if (pendingTrips.containsKey(vin)) {
            val trip = pendingTrips[vin]
            if (trip != null) {
                Logger.info("<<< trip: $trip")
                callback.onTrip(trip)
                pendingTrips.remove(vin)
            }
        }

        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = DeviceRegistrar(this, vin),
            onQuasara = QuasaraDeviceRegistrar(this, vin),
            onError = TripErrorHandler(true, this, vin)
        )
    }

    internal fun subscribeSignal(vin: String, device: Device, maybeLater: Boolean = true) {
        // Only a SmartApps device is asked for a trip summary. For any other device the call does
        // nothing and no callback fires. maybeLater defaults to true and is handed to the error
        // handler.
        if (device is CeaSmartAppsDevice) {
            ceaManager.getTripSummary(
                device,
                TripHandler(this, vin),
                TripErrorHandler(maybeLater, this, vin)
            )
        }
    }

    internal fun subscribeTripCount(vin: String, device: Device, maybeLater: Boolean = true) {
        // Reads CEA.SmartApps.TripCount. The vin, device and maybeLater go to both handlers, and
        // any device that is not a SmartApps device is ignored.
        if (device is CeaSmartAppsDevice) {
            ceaManager.requestData(
                "CEA.SmartApps.TripCount",
                device,
                TripCountResultHandler(this, vin, device, maybeLater),
                TripCountErrorHandler(this, vin, device, maybeLater)
            )
        }
    }

    /**
     * A null trip number is passed through unchanged to both the CEA and Quasara actions.
     */
    override fun getTripCount(vehicle: Vehicle?, trip: VCTrip, callback: ActionCallback) {
        val device = findDevice(vehicle)
        val vin = vehicle?.vin.orEmpty()
        val number = trip.number
        DeviceDispatch.dispatch(
            mode = DispatchMode.Core,
            device = device,
            onCea = SetValueAction(this, number, vin, callback),
            onQuasara = SetQuasaraValueAction(this, number, callback),
            onError = SetValueErrorCallback(callback)
        )
    }

    /**
     * A vehicle is resolved to a device through the maps for its protocol. If the vehicle is null,
     * its protocol is neither QUASARA nor CEA, or the lookup misses, this falls back to
     * currentDevice. A stale or foreign Vehicle therefore still resolves to whichever device was
     * seen last, and callers get NoDeviceError only when currentDevice is null too.
     */
    override fun findDevice(vehicle: Vehicle?): Device? {
        val device: Device? = when (vehicle?.protocol) {
            VCProtocol.QUASARA -> {
                quasaraDevices[quasaraVehicles.findKeyForVehicle(vehicle)]
            }
            VCProtocol.CEA -> {
                ceaDevices[ceaVehicles.findKeyForVehicle(vehicle)]
            }
            else -> null
        }
        return device ?: currentDevice
    }

    private fun readDataControl(vin: String): DataControl {
        // Preferences are keyed by the vin itself. A vin that was never saved yields a fresh
        // DataControl(vin) with its default fields, and that record is not written until
        // saveDataControl runs.
        val dataControl = preferences.getString(vin, null)?.let {
            json.decodeFromString<DataControl>(it)
        } ?: DataControl(vin)
        Logger.debug("readDataControl: ")
        Logger.debug("dataControl: $dataControl")
        return dataControl
    }

    internal fun saveDataControl(dataControl: DataControl) {
        Logger.debug("saveDataControl: ")
        Logger.debug("dataControl: $dataControl")
        val dataControlString = json.encodeToString(dataControl)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later readDataControl in the same process sees the new value immediately.
        preferences.edit().putString(dataControl.vin, dataControlString).apply()
    }

    private fun updateDataControlFromTrip(vin: String, trip: VCTrip) {
        val dataControl = readDataControl(vin)
        // A received trip resets the retry counter to 0, stamps the wall-clock time in
        // milliseconds, and stores the trip number, with a null number stored as 0.
        dataControl.retryValue = 0
        dataControl.lastTripDate = System.currentTimeMillis()
        dataControl.lastTripNumber = trip.number ?: 0
        saveDataControl(dataControl)
    }

    // Retries the trip count request up to three times, then falls back to a device action
    internal fun checkDataControl(vin: String, device: Device) {
        Logger.debug("checkDataControl: ")
        Logger.debug("vin: $vin")
        val dataControl = readDataControl(vin)
        // The counter is incremented and saved before the request. A fresh record goes from 0 to
        // 1, 2 and 3 over three calls, each of which asks for the trip count again. The fourth
        // call sees 3 and takes the device action instead. updateDataControlFromTrip sets the
        // counter back to 0 when a trip arrives.
        if (dataControl.retryValue < 3) {
            dataControl.retryValue += 1
            saveDataControl(dataControl)
            subscribeTripCount(vin, device)
        } else {
            // Past the limit, a Quasara device runs an action with ResetRetryAction as its result
            // handler, and a SmartApps device runs a smart app action with the last stored trip
            // number. Any other device type does nothing.
            if (device is QuasaraDevice) {
                quasaraManager.runAction(
                    device,
                    EmptyAction(),
                    ResetRetryAction(dataControl, this),
                    NoOpCallback::doNothing
                )
            } else if (device is CeaSmartAppsDevice) {
                ceaManager.runSmartAppAction(
                    device,
                    dataControl.lastTripNumber,
                    NoOpAction(),
                    ResetRetryAndReconnectAction(dataControl, this, vin, device),
                    ReconnectDeviceAction(this, vin, device)
                )
            }
        }
    }

    //region apps

    // AudioSource
    override fun getAudioSources(
        vehicle: Vehicle?,
        result: (List<VCAudioSource>) -> Unit,
        error: (VCError) -> Unit
    ) {
        // The media requests below share one shape: findDevice, then DispatchMode.Media with only
        // a CEA handler, and the caller's error callback as the failure path. The handler object
        // sends the actual command or read.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = AudioSourceListRequest(this, error, result),
            onError = error
        )
    }

    // StationList
    override fun getStations(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (List<VCStation>) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RequestStationsAction(success, this, error, result),
            onError = error
        )
    }

    internal fun handleStationsResult(
        value: Any?,
        result: (List<VCStation>) -> Unit,
        error: (VCError) -> Unit,
        topic: String
    ) {
        // Only a JSONObject is decoded. A parse exception is logged and, like a value of any other
        // type, ends in InvalidValueReceivedError for the given topic. The return after result
        // keeps a successful parse from also reporting an error.
        if (value is JSONObject) {
            try {
                result(parseStations(value))
                return
            } catch (throwable: Throwable) {
                Logger.error(throwable)
            }
        }
        error(VCError.InvalidValueReceivedError(topic))
    }

    internal fun parseStations(data: JSONObject): List<VCStation> {
        // The object is turned back into text and decoded as StationListResponse. The list holds
        // AM stations, then FM, then DAB, each tagged with its band. Example: two AM entries, one
        // FM and no DAB give three stations, and the first two are tagged AM.
        val body = data.toString()
        val response = json.decodeFromString<StationListResponse>(body)
        return response.am.map { model ->
            model.toVCStation(VCBand.AM)
        } + response.fm.map { model ->
            model.toVCStation(VCBand.FM)
        } + response.dab.map { model ->
            model.toVCStation(VCBand.DAB)
        }
    }

    override fun clearStations(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = StationsListForwarder(success, this, error),
            onError = error
        )
    }

    // PresetList

    override fun getStationList(
        vehicle: Vehicle?,
        result: (List<VCStation>) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = StationsListRequest(this, error, result),
            onError = error
        )
    }

    override fun clearPresets(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = NextTrackRequest(this, success, error),
            onError = error
        )
    }

    override fun getPresetStatus(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MediaNextDeviceCallback(this, success, error, result),
            onError = error
        )
    }

    override fun clearRadio(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = PreviousMediaAction(this, success, error),
            onError = error
        )
    }

    override fun getRadioStatus(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = PreviousTrackCommand(this, success, error, result),
            onError = error
        )
    }

    override fun selectPreset(
        vehicle: Vehicle?,
        index: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // The preset index goes out as the value of SetRadioFrequency, sent bare under
        // media.radioStationFrequency.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = SetRadioFrequency(index, success, error),
            onError = error
        )
    }

    override fun selectPresetInBand(
        vehicle: Vehicle?,
        index: Int,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // The index goes out as the frequency field of a media.radioInfo payload, together with
        // the band unless the device is frequency-only.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioInfoRequest(index, band, success, error),
            onError = error
        )
    }

    override fun tuneFrequency(
        vehicle: Vehicle?,
        frequency: Long,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioInfoSender(frequency, this, success, error),
            onError = error
        )
    }

    override fun tuneFrequencyInBand(
        vehicle: Vehicle?,
        frequency: Long,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioInfoBandSender(frequency, this, band, success, error),
            onError = error
        )
    }

    override fun seekNext(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = FrequencyUpRequest(this, success, error),
            onError = error
        )
    }

    override fun seekPrevious(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = FrequencyDownCommand(this, success, error),
            onError = error
        )
    }

    override fun getPresets(
        vehicle: Vehicle?,
        result: (List<VCPreset>) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioInfoHandler(this, error, result),
            onError = error
        )
    }

    @Deprecated(
        message = "This method won't be compatible with future versions of SPS Silverbox",
        replaceWith = ReplaceWith("savePreset(vehicle, preset, success, error)")
    )
    override fun savePreset(
        vehicle: Vehicle?,
        memory: Int,
        frequency: Long,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MemoryStationCommand(memory, frequency, this, success, error),
            onError = error
        )
    }

    @Deprecated(
        message = "This method won't be compatible with future versions of SPS Silverbox",
        replaceWith = ReplaceWith("savePreset(vehicle, preset, success, error)")
    )
    override fun savePresetInBand(
        vehicle: Vehicle?,
        memory: Int,
        frequency: Long,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = BandMemoryCommand(memory, frequency, this, band, success, error),
            onError = error
        )
    }

    @Deprecated(
        message = "This method won't be compatible with future versions of SPS Silverbox",
        replaceWith = ReplaceWith("savePreset(vehicle, preset, success, error)")
    )
    override fun savePresetByFrequency(
        vehicle: Vehicle?,
        memory: Int,
        frequency: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MemoryStationSimpleSender(memory, frequency, this, success, error),
            onError = error
        )
    }

    @Deprecated(
        message = "This method won't be compatible with future versions of SPS Silverbox",
        replaceWith = ReplaceWith("savePreset(vehicle, preset, success, error)")
    )
    override fun savePresetByFrequencyInBand(
        vehicle: Vehicle?,
        memory: Int,
        frequency: Int,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MemoryStationBandSender(memory, frequency, this, band, success, error),
            onError = error
        )
    }

    override fun applyPreset(
        vehicle: Vehicle?,
        preset: VCPreset,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = PresetMemoryCommand(preset, this, success, error),
            onError = error
        )
    }

    @Deprecated(
        message = "This method won't be compatible with future versions of SPS Silverbox",
        replaceWith = ReplaceWith("removePreset(vehicle, memory, band, success, error)")
    )
    override fun removePreset(
        vehicle: Vehicle?,
        memory: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // Sends the memory number with a null sid under media.memoryStation, with no band.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = SelectMemoryStation(memory, success, error),
            onError = error
        )
    }

    override fun removePresetInBand(
        vehicle: Vehicle?,
        memory: Int,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // Sends the memory number and band under media.memoryStation, with every station field set
        // to JSON null.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = StoreMemoryStation(memory, band, success, error),
            onError = error
        )
    }

    private fun Device.isMultiLaunchDevice(): Boolean = when (this) {
        is CeaHarmanDevice,
        is CeaNacDevice,
        is CeaRccDevice,
        is CeaRceDevice -> true
        else -> false
    }

    override fun setPreset(
        vehicle: Vehicle?,
        volume: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = PresetStationSender(this, volume, success, error),
            onError = error
        )
    }

    override fun setPresetInBand(
        vehicle: Vehicle?,
        volume: Int,
        band: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = PresetStationWithBandSender(this, volume, success, error, band),
            onError = error
        )
    }

    // media.volume
    override fun getMediaVolume(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = VolumeCommandAction(this, error, success, result),
            onError = error
        )
    }

    internal fun handleVolumeResult(
        value: Any?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        // Only a boxed Int is accepted. A Long or Double with the same numeric value is rejected
        // as InvalidValueReceivedError for media.volume.
        when (value) {
            is Int -> {
                result(value)
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.volume"))
            }
        }
    }

    // media.mute
    override fun getMute(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MuteRequest(error, success, result),
            onError = error
        )
    }

    internal fun handleMuteResult(
        value: Any?,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        // MuteRequest's command route and direct route both end here, and only a Boolean passes.
        when (value) {
            is Boolean -> {
                result(value)
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.mute"))
            }
        }
    }

    // media.audioSource
    override fun getAudioSource(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = AudioSourceDeviceCallback(this, error, success, result),
            onError = error
        )
    }

    internal fun handleAudioSourceResult(
        value: Any?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        // Audio source codes arrive as Int and are passed through without a range check.
        when (value) {
            is Int -> {
                result(value)
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.audioSource"))
            }
        }
    }

    override fun setAudioSource(
        vehicle: Vehicle?,
        source: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = AudioSourceTypeCallback(this, source, success, error),
            onError = error
        )
    }

    // media.radioInfo
    override fun getRadioInfo(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCRadioInfo) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioInfoDeviceCallback(this, error, success, result),
            onError = error
        )
    }

    internal fun handleRadioInfoResult(
        value: Any?,
        result: (VCRadioInfo) -> Unit,
        error: (VCError) -> Unit
    ) {
        // The reply is decoded as GetPresetsResponse and converted with toVCRadioInfo. A reply
        // that is not an object and a decode failure both become InvalidValueReceivedError for
        // media.radioInfo.
        if (value is JSONObject) {
            try {
                val body = value.toString()
                result(json.decodeFromString<GetPresetsResponse>(body).toVCRadioInfo())
                return
            } catch (throwable: Throwable) {
                Logger.error(throwable)
            }
        }
        error(VCError.InvalidValueReceivedError("media.radioInfo"))
    }

    // CEA.Media.RadioStationText
    override fun getRadioMetadata(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCRadioMetadata) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioTextSubscriber(this, error, success, result),
            onError = error
        )
    }

    internal fun handleRadioMetadataResult(
        value: Any?,
        result: (VCRadioMetadata) -> Unit,
        error: (VCError) -> Unit
    ) {
        // A plain String reply is wrapped in VCRadioMetadata; an empty string still counts as
        // valid metadata.
        when (value) {
            is String -> {
                result(VCRadioMetadata(value))
            }
            else -> {
                error(VCError.InvalidValueReceivedError("CEA.Media.RadioStationText"))
            }
        }
    }

    // media.announcement
    override fun getRadioAnnouncement(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCRadioAnnouncement) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioAnnouncementCommand(this, error, success, result),
            onError = error
        )
    }

    internal fun handleRadioAnnouncementResult(
        value: Any?,
        result: (VCRadioAnnouncement) -> Unit,
        error: (VCError) -> Unit
    ) {
        // The announcement object decodes straight into VCRadioAnnouncement, with unknown keys
        // ignored by the shared Json instance.
        if (value is JSONObject) {
            try {
                val body = value.toString()
                result(json.decodeFromString<VCRadioAnnouncement>(body))
                return
            } catch (throwable: Throwable) {
                Logger.error(throwable)
            }
        }
        error(VCError.InvalidValueReceivedError("media.announcement"))
    }

    // media.mute
    @Deprecated(
        message = "Use switchMute to change the mute state",
        replaceWith = ReplaceWith("switchMute(vehilce, success, error)")
    )
    override fun toggleMute(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        switchMute(vehicle, success, error)
    }

    override fun switchMute(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MuteRequest(this, success, error),
            onError = error
        )
    }

    private fun fetchMuteState(
        vehicle: Vehicle?,
        onCurrentState: (Boolean) -> Unit,
        onError: (VCError) -> Unit
    ) {
        // The mute read used by setMute hands onCurrentState to ToggleMuteAction, so the current
        // state comes back before any switch is decided.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = ToggleMuteAction(this, onError, onCurrentState),
            onError = onError
        )
    }

    override fun setMute(
        vehicle: Vehicle?,
        mute: Boolean,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // VehicleStateChangeHandler receives the wanted state, the vehicle and both callbacks, and
        // it is given the state that fetchMuteState reads.
        fetchMuteState(
            vehicle,
            VehicleStateChangeHandler(mute, this, vehicle, success, error),
            error
        )
    }

    override fun setBalance(
        vehicle: Vehicle?,
        balance: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = VolumeUpdateDeviceCallback(this, error, balance, success),
            onError = error
        )
    }

    internal fun sendVolumeStep(
        device: CeaSmartAppsDevice,
        step: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        // A step of 0 succeeds at once and sends no command. Any other step is written into the
        // JSON text with feedback 0; a step of -2 gives {"volumeStep": -2, "feedback": 0}. Any Int
        // formats as a valid JSON number.
        if (step == 0) {
            success()
            return
        }
        val value = JSONObject("""{"volumeStep": $step, "feedback": 0}""")
        ceaManager.sendCommand(
            "media.volume",
            value,
            device,
            success,
            error
        )
    }

    override fun getMediaSettings(
        vehicle: Vehicle?,
        result: (VCMediaSettings) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MediaSettingsRequest(this, error, result),
            onError = error
        )
    }

    override fun setMediaSettings(
        vehicle: Vehicle?,
        mediaSettings: VCMediaSettings,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = MediaSettingsUpdate(mediaSettings, this, success, error),
            onError = error
        )
    }

    override fun getButtonStates(
        vehicle: Vehicle?,
        buttons: Array<VCButtonType>,
        success: () -> Unit,
        result: (VCButtonType) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = ButtonSequenceHandler(buttons, this, success, result, error),
            onError = error
        )
    }

    internal fun pressButtons(device: CeaSmartAppsDevice, types: Array<VCButtonType>) {
        // Each button type maps to its own buttons key, and buttons are activated in array order,
        // one call per entry, so a repeated type is pressed twice. Results and errors are
        // discarded. The when is an expression over an enum, so it must name every VCButtonType,
        // and a new constant will not compile until it gets a key here.
        for (type in types) {
            val uuid = when (type) {
                VCButtonType.AUDIO_SOURCE -> "buttons.audioSource"
                VCButtonType.HOME -> "buttons.home"
                VCButtonType.NEXT -> "buttons.next"
                VCButtonType.PREVIOUS -> "buttons.previous"
            }
            ceaManager.activateDevice(
                uuid,
                device,
                EmptyCallback(),
                IgnoreErrorCallback::ignoreError
            )
        }
    }

    override fun getFrequencyRanges(
        vehicle: Vehicle?,
        result: (VCFrequencyRanges) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = FrequencyRangesFetcher(this, error, result),
            onError = error
        )
    }

    override fun getSlideshow(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (ByteArray) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = SlideshowRequest(error, success, result),
            onError = error
        )
    }

    private fun handleSlideshowResult(
        value: Any?,
        result: (ByteArray) -> Unit,
        error: (VCError) -> Unit
    ) {
        // The reply must be a Map whose "binary" entry is a ByteArray. A missing key, a null, or a
        // value of another type yields InvalidValueReceivedError for media.slideshow.
        when (value) {
            is Map<*, *> -> {
                when (val binary = value["binary"]) {
                    is ByteArray -> {
                        result(binary)
                    }
                    else -> {
                        error(VCError.InvalidValueReceivedError("media.slideshow"))
                    }
                }
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.slideshow"))
            }
        }
    }

    override fun getRadioStatusDetails(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCMediaRadioStatus) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = RadioStatusSubscriber(this, error, success, result),
            onError = error
        )
    }

    internal fun handleRadioStatusResult(
        value: Any?,
        result: (VCMediaRadioStatus) -> Unit,
        error: (VCError) -> Unit
    ) {
        // Raw status codes map as follows: 0 is OK, 1 STATION_LOST, 2 ANTENNA_ISSUE and 3
        // TUNER_ISSUE. Any other Int, such as 4 or -1, and any value that is not an Int is
        // reported as InvalidValueReceivedError.
        when (value) {
            is Int -> {
                when (value) {
                    0 -> result(VCMediaRadioStatus.OK)
                    1 -> result(VCMediaRadioStatus.STATION_LOST)
                    2 -> result(VCMediaRadioStatus.ANTENNA_ISSUE)
                    3 -> result(VCMediaRadioStatus.TUNER_ISSUE)
                    else -> {
                        error(VCError.InvalidValueReceivedError("media.radioStatus"))
                    }
                }
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.radioStatus"))
            }
        }
    }

    // media.equalizer
    override fun getEqualizer(
        vehicle: Vehicle?,
        result: (VCEqualizer) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = EqualizerRequestAction(this, error, result),
            onError = error
        )
    }

    override fun setEqualizer(
        vehicle: Vehicle?,
        equalizer: VCEqualizer,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = EqualizerSender(equalizer, this, success, error),
            onError = error
        )
    }

    override fun getEqualizerSettings(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCEqualizer) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = EqualizerRequest(this, error, success, result),
            onError = error
        )
    }

    internal fun handleEqualizerResult(
        value: Any?,
        result: (VCEqualizer) -> Unit,
        error: (VCError) -> Unit
    ) {
        // The same decode pattern as the radio info: only a JSONObject decoded as VCEqualizer
        // succeeds, and anything else ends in an error for media.equalizer.
        if (value is JSONObject) {
            try {
                val body = value.toString()
                result(json.decodeFromString<VCEqualizer>(body))
                return
            } catch (throwable: Throwable) {
                Logger.error(throwable)
            }
        }
        error(VCError.InvalidValueReceivedError("media.equalizer"))
    }

    // media.balance
    override fun getBalance(
        vehicle: Vehicle?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = BalanceCommandAction(this, error, result),
            onError = error
        )
    }

    override fun setVolumeLevel(
        vehicle: Vehicle?,
        level: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = BalanceCommand(this, level, success, error),
            onError = error
        )
    }

    override fun getVolumeLevel(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = BalanceUpdateCallback(this, error, success, result),
            onError = error
        )
    }

    internal fun handleBalanceResult(
        value: Any?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        when (value) {
            is Int -> {
                result(value)
            }
            else -> {
                error(VCError.InvalidValueReceivedError("media.balance"))
            }
        }
    }

    // CEA.Media.RadioStationFrequency
    override fun getRadioFrequency(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        DeviceDispatch.dispatch(
            mode = DispatchMode.Media,
            device = findDevice(vehicle),
            onCea = SendWithFallbackAction(
                this,
                "media.radioStationFrequency",
                error,
                success,
                result
            ),
            onError = error
        )
    }

    internal fun handleRadioFrequencyResult(
        value: Any?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        when (value) {
            is Int -> {
                result(value)
            }
            else -> {
                error(VCError.InvalidValueReceivedError("CEA.Media.RadioStationFrequency"))
            }
        }
    }

    //endregion

    // multi launch
    override fun isConnected(vehicle: Vehicle?): Boolean {
        // Returns false when there is no device and for any device that is not a SmartApps device,
        // so a Quasara vehicle never counts as connected here. Otherwise the navigator's
        // isDeviceSupported decides.
        val device = findDevice(vehicle) ?: return false

        if (device !is CeaSmartAppsDevice) {
            return false
        }

        return ceaManager.isDeviceSupported(device)
    }

    @Throws(JSONException::class)
    override fun launchMultiGuidance(
        vehicle: Vehicle?,
        destinations: List<VCNavigationLocation>,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        if (ceaManager.isDeviceSupported(device)) {
            val data = destinations.toGuidanceJson()
            ceaManager.sendCommand(
                "navigation.launchGuidance",
                data,
                device,
                success,
                error
            )
        } else {
            error(VCError.NoMultilaunchGuidance)
        }
    }

    override fun getGpsDestination(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCNavigationLocation?) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // As with the other fallback reads, NavigationLocationRequest covers the command route and
        // NavigationLocationParser covers a direct value. The location delivered may be null.
        ceaManager.requestDataWithFallback(
            "CEA.Navigation.GPSDestination",
            device,
            NavigationLocationRequest(
                success,
                this,
                "CEA.Navigation.GPSDestination",
                device,
                error,
                result
            ),
            NavigationLocationParser(result, error, "CEA.Navigation.GPSDestination"),
            error
        )
    }

    override fun clearGpsDestination(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // Clearing calls activateDevice on the same key that the read uses, and success and error
        // come straight from the navigator.
        ceaManager.activateDevice(
            "CEA.Navigation.GPSDestination",
            device,
            success,
            error
        )
    }

    override fun requestLocation(
        vehicle: Vehicle?,
        result: (VCNavigationLocation?) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // A plain read with no command route and no success callback; the location delivered may
        // be null.
        ceaManager.requestData(
            "CEA.Navigation.GPSDestination",
            device,
            NavigationLocationParser(result, error, "CEA.Navigation.GPSDestination"),
            error
        )
    }

    override fun getGpsEta(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int?) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // The same two-route read for the ETA, which is delivered as a nullable Int.
        ceaManager.requestDataWithFallback(
            "CEA.Navigation.GPSETA",
            device,
            IntegerCommandAction(success, this, "CEA.Navigation.GPSETA", device, error, result),
            IntegerValueValidator(result, error, "CEA.Navigation.GPSETA"),
            error
        )
    }

    override fun clearGpsEta(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.activateDevice(
            "CEA.Navigation.GPSETA",
            device,
            success,
            error
        )
    }

    override fun getGpsEtaCallback(
        vehicle: Vehicle?,
        result: (Int?) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestData(
            "CEA.Navigation.GPSETA",
            device,
            IntegerValueValidator(result, error, "CEA.Navigation.GPSETA"),
            error
        )
    }

    override fun getGpsCurrent(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCGPSCurrent?) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "CEA.Navigation.GPSCurrent",
            device,
            GpsCurrentRequestCallback(success, this, "CEA.Navigation.GPSCurrent", device, error, result),
            GpsCurrentResponseCallback(this, result, error, "CEA.Navigation.GPSCurrent"),
            error
        )
    }

    internal fun handleGpsCurrentResult(
        value: JSONObject?,
        result: (VCGPSCurrent?) -> Unit,
        error: (VCError) -> Unit
    ) {
        // A null JSON value yields result(null), not an error. Only a conversion that throws
        // becomes InvalidValueReceivedError for CEA.Navigation.GPSCurrent.
        try {
            result(value?.let { NavigationLocationCodec.toGpsCurrent(it) })
        } catch (throwable: Throwable) {
            Logger.error(throwable)
            error(VCError.InvalidValueReceivedError("CEA.Navigation.GPSCurrent"))
        }
    }

    override fun clearGpsCurrent(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.activateDevice(
            "CEA.Navigation.GPSCurrent",
            device,
            success,
            error
        )
    }

    // auth
    override fun validateUser(
        vehicle: Vehicle?,
        user: String,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        // The user-code requests use DispatchMode.Auth and give only a CEA handler.
        DeviceDispatch.dispatch(
            mode = DispatchMode.Auth,
            device = device,
            onCea = BrandUserLoginAction(this, user, success, error),
            onError = error
        )
    }

    @Deprecated(
        message = "Validation code changed to codeInfo object"
    )
    override fun getValidationCode(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (String) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        DeviceDispatch.dispatch(
            mode = DispatchMode.Auth,
            device = device,
            onCea = BrandUserCodeRequest(this, success, error, result),
            onError = error
        )
    }

    override fun getUserCode(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCUserCode) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        DeviceDispatch.dispatch(
            mode = DispatchMode.Auth,
            device = device,
            onCea = MyBrandUserCodeFetcher(this, success, error, result),
            onError = error
        )
    }

    override fun setClimateMode(
        vehicle: Vehicle?,
        mode: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        DeviceDispatch.dispatch(
            mode = DispatchMode.Auth,
            device = device,
            onCea = BrandUserAuthErrorCallback(this, mode, success, error),
            onError = error
        )
    }

    override fun getClimateTemperature(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCClimateTemperature) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        // SPS devices are excluded from the climate reads and writes even though they pass the
        // SmartApps check.
        if (device !is CeaSmartAppsDevice || device is CeaSpsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "CEA.IntEnvironment.ClimateContext",
            device,
            ClimateTemperatureCommand(success, this, "CEA.IntEnvironment.ClimateContext", device, error, result),
            DirectClimateTemperatureHandler(result, error, "CEA.IntEnvironment.ClimateContext"),
            error
        )
    }

    override fun setClimateTemperature(
        vehicle: Vehicle?,
        climateTemperature: VCClimateTemperature,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device is CeaSpsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // Writing starts with a read of the climate context, because an adjustment is computed
        // relative to the current temperature. ClimateTemperatureParser receives the wanted
        // temperature, the device and both callbacks.
        ceaManager.requestData(
            "CEA.IntEnvironment.ClimateContext",
            device,
            ClimateTemperatureParser(
                climateTemperature,
                error,
                this,
                device,
                "CEA.IntEnvironment.ClimateContext",
                success
            ),
            error
        )
    }

    private fun sendClimateTemperatureAdjust(
        desiredTemp: Double,
        currentTemp: Double,
        side: ClimateSide,
        context: ClimateContext,
        device: CeaSmartAppsDevice,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        Logger.debug(">>> desiredTemp: $desiredTemp, currentTemp: $currentTemp, side: $side, context: $context, device: $device")
        // Equal temperatures finish at once with no command. Otherwise the direction is INCREASE
        // when the target is higher, for example 22.0 wanted with 20.5 current, and DECREASE when
        // it is lower. ClimateDecoder then picks the zone for that direction, side and device.
        if (desiredTemp == currentTemp) {
            success()
            return
        }

        val action = if (desiredTemp > currentTemp) {
            ClimateAction.INCREASE
        } else {
            ClimateAction.DECREASE
        }

        val zone = ClimateDecoder.zoneFor(action, side, device)

        // Harman and Maserati devices take one absolute setting: a JSON object with the zone as
        // param and the encoded target as value. Every other device receives a count of pushes.
        if (device is CeaHarmanDevice || device is CeaMaseratiDevice) {
            val value = ClimateDecoder.temperatureValue(desiredTemp, context)

            val params = JSONObject().apply {
                put("param", zone)
                put("value", value)
            }
            sendClimateValue(device, params, success, error)
        } else {
            // The push count comes from the target, side and context; currentTemp only chose the
            // direction.
            val distance = ClimateDecoder.stepDistance(desiredTemp, side, context)

            Logger.debug("Must repeat $distance in zone $zone")
            sendClimateDistance(distance, zone, device, success, error)
        }
    }

    private fun sendClimateDistance(
        distance: Int,
        pushZone: Int,
        device: CeaSmartAppsDevice,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        Logger.debug(">>> distance: $distance, pushZone: $pushZone, device: $device")
        // A distance of 0 ends the chain with success. Each step sends pushZone as the
        // ClimateControlPush value and hands the remaining distance to RetryCommand for the next
        // step.
        if (distance == 0) {
            success()
            return
        }

        sendClimateValue(
            device,
            pushZone,
            RetryCommand(this, distance, pushZone, device, success, error),
            error
        )
    }

    // The form the climate parsers call with the cabin temperatures' Float sides
    internal fun adjustClimateSide(
        target: Float,
        current: Float,
        side: ClimateSide,
        context: ClimateContext,
        device: CeaSmartAppsDevice,
        onSuccess: () -> Unit,
        onError: (VCError) -> Unit
    ) = sendClimateTemperatureAdjust(target.toDouble(), current.toDouble(), side, context, device, onSuccess, onError)

    // RetryCommand's form: one push fewer to go in the same zone
    internal fun runWithRetries(
        retriesLeft: Int,
        maxRetries: Int,
        device: CeaSmartAppsDevice,
        onRetry: () -> Unit,
        onError: (VCError) -> Unit
    ) = sendClimateDistance(retriesLeft, maxRetries, device, onRetry, onError)

    /**
     * Every climate write uses CEA.IntEnvironment.ClimateControlPush. The value is either a bare
     * zone number or a JSONObject holding param and value.
     */
    private fun sendClimateValue(
        device: CeaSmartAppsDevice,
        value: Any,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        Logger.debug(">>> value: $value")
        ceaManager.sendCommand(
            "CEA.IntEnvironment.ClimateControlPush",
            value,
            device,
            success,
            error
        )
    }

    override fun getExternalTemperature(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Double) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        // SPS devices are excluded here as well, and the outside temperature is delivered as a
        // Double through either route.
        if (device !is CeaSmartAppsDevice || device is CeaSpsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "CEA.ExtEnvironment.Temperature",
            device,
            DoubleSetterAction(success, this, "CEA.ExtEnvironment.Temperature", device, error, result),
            DoubleResultHandler(result, error, "CEA.ExtEnvironment.Temperature"),
            error
        )
    }

    override fun getAcAutoMode(
        vehicle: Vehicle?,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestData(
            "CEA.IntEnvironment.ACModeAuto",
            device,
            BooleanValueHandler(result, error, "CEA.IntEnvironment.ACModeAuto"),
            error
        )
    }

    override fun setAcAutoMode(
        vehicle: Vehicle?,
        enabled: Boolean,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // The Boolean is sent bare as the command value.
        ceaManager.sendCommand(
            "CEA.IntEnvironment.ACModeAuto",
            enabled,
            device,
            success,
            error
        )
    }

    override fun getAcAutoState(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Boolean) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "CEA.IntEnvironment.ACModeAuto",
            device,
            BooleanSetterAction(success, this, "CEA.IntEnvironment.ACModeAuto", device, error, result),
            BooleanValueHandler(result, error, "CEA.IntEnvironment.ACModeAuto"),
            error
        )
    }

    override fun clearAcAuto(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.activateDevice(
            "CEA.IntEnvironment.ACModeAuto",
            device,
            success,
            error
        )
    }

    override fun getAmbientLight(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCAmbientLight) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        // The combined check lets through only a device that is both a CeaSmartAppsDevice and a
        // CeaMaseratiDevice, and every other device gets InvalidDeviceError. The comfort calls
        // below use the same gate.
        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "comfort.ambientLight",
            device,
            AmbientLightRequestAction(success, this, "comfort.ambientLight", device, error, result),
            AmbientLightParser(this, result, error, "comfort.ambientLight"),
            error
        )
    }

    override fun setAmbientLight(
        vehicle: Vehicle?,
        ambientLight: VCAmbientLight,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // Only the fields that are set go into the request, with intensity and effect converted
        // with toInt. Example: a color with intensity 40 and no effect gives a two-key object. If
        // all three are null, the object is empty and InvalidParameterError("ambientLight") is
        // reported. Any exception thrown while building or sending reports the same error.
        try {
            val request = JSONObject().apply {
                ambientLight.color?.let { put("color", it) }
                ambientLight.intensity?.let { put("intensity", it.toInt()) }
                ambientLight.effect?.let { put("effect", it.toInt()) }
            }
            if (request.length() > 0) {
                val value = request
                ceaManager.sendCommand(
                    "comfort.ambientLight",
                    value,
                    device,
                    success,
                    error
                )
            } else {
                error(VCError.InvalidParameterError("ambientLight"))
            }
        } catch (e: Exception) {
            error(VCError.InvalidParameterError("ambientLight"))
        }
    }

    override fun getPassengerSeat(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (VCSeatPosition) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        ceaManager.requestDataWithFallback(
            "comfort.passengerSeat",
            device,
            PassengerSeatRequest(success, this, "comfort.passengerSeat", device, error, result),
            PassengerSeatParser(this, result, error, "comfort.passengerSeat"),
            error
        )
    }

    override fun setPassengerSeat(
        vehicle: Vehicle?,
        seatPosition: VCSeatPosition,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // The axes that are set are gathered into an inner object and sent wrapped under position;
        // with only horizontal 3 set, the value is {"position": {"horizontal": 3}}. With no axis
        // set, nothing is sent and InvalidParameterError("seatPosition") is reported.
        try {
            val seatRequest = JSONObject().apply {
                seatPosition.horizontal?.let { put("horizontal", it.toInt()) }
                seatPosition.vertical?.let { put("vertical", it.toInt()) }
                seatPosition.angle?.let { put("angle", it.toInt()) }
            }

            if (seatRequest.length() > 0) {
                val value = JSONObject().apply {
                    put("position", seatRequest)
                }
                ceaManager.sendCommand(
                    "comfort.passengerSeat",
                    value,
                    device,
                    success,
                    error
                )
            } else {
                error(VCError.InvalidParameterError("seatPosition"))
            }
        } catch (e: Exception) {
            error(VCError.InvalidParameterError("seatPosition"))
        }
    }

    override fun setGlassRoof(
        vehicle: Vehicle?,
        position: Int,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // Positions from 0 through 100 inclusive are accepted. A value such as 101 or -1 is
        // rejected before any command is sent, with the command key as the parameter name.
        if (position < 0 || position >= 101) {
            error(VCError.InvalidParameterError("comfort.glassRoof"))
            return
        }

        ceaManager.sendCommand(
            "comfort.glassRoof",
            position,
            device,
            success,
            error
        )
    }

    override fun getGlassRoofPosition(
        vehicle: Vehicle?,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // A plain read with no command route and no success callback.
        ceaManager.requestData(
            "comfort.glassRoof",
            device,
            VolumeResultHandler(result, error, "comfort.glassRoof"),
            error
        )
    }

    override fun getGlassRoofState(
        vehicle: Vehicle?,
        success: () -> Unit,
        result: (Int) -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // On both routes the position is checked against 0 to 100. ValidatedFrequencyAction reads
        // again after success fires, and IntegerRangeCheck handles a value delivered directly.
        ceaManager.requestDataWithFallback(
            "comfort.glassRoof",
            device,
            ValidatedFrequencyAction(success, "comfort.glassRoof", device, error, result),
            IntegerRangeCheck(result, error, "comfort.glassRoof"),
            error
        )
    }

    override fun clearGlassRoof(
        vehicle: Vehicle?,
        success: () -> Unit,
        error: (VCError) -> Unit
    ) {
        val device = findDevice(vehicle)
        if (device == null) {
            error(VCError.NoDeviceError)
            return
        }

        if (device !is CeaSmartAppsDevice || device !is CeaMaseratiDevice) {
            error(VCError.InvalidDeviceError)
            return
        }

        // Clearing calls activateDevice on the comfort.glassRoof key, after the same Maserati-only
        // gate.
        ceaManager.activateDevice(
            "comfort.glassRoof",
            device,
            success,
            error
        )
    }
}
