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

/**
 * Forwards media, privacy and trip requests of the registered vehicles to their CEA devices
 * and reports registration results to the requester stored for each vehicle.
 */
internal class VehicleConnectionManager {

	private val ceaDevices: CeaDevices = CeaDevices()
	private val requesters: MutableMap<String, CeaSmartAppsRequester> = mutableMapOf()

	//region Registration
	fun register(vehicleVin: String, requester: CeaSmartAppsRequester) {
		// Stored before any device lookup because every callback below finds its requester by VIN.
		// A second register for the same VIN replaces the requester, so late callbacks from the
		// first call reach the new one.
		requesters[vehicleVin] = requester
		ceaDevices.forDevice(vehicleVin, {
			// SmartApps devices must be registered before they are usable
			ceaDevices.register(it, {
				// On both paths the device is reported before completion.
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
			Logger.log("<<< error: $it")
			// Lookup errors are logged and then forwarded, unlike registration errors, which are
			// only forwarded.
			requesters[vehicleVin]?.onError(it)
		})
	}

	/**
	 * Events for a VIN with no stored requester are dropped silently.
	 */
	private fun onDeviceRegistered(vehicleVin: String, device: Any) {
		requesters[vehicleVin]?.onDeviceRegistered(device)
	}

	private fun onRegistrationCompleted(vehicleVin: String) {
		requesters[vehicleVin]?.onRegistrationCompleted()
	}

	private fun onTripReceived(vehicleVin: String, trip: VCTrip) {
		requesters[vehicleVin]?.onTripReceived(trip)
	}

	private fun onRegistrationError(vehicleVin: String, error: VCError) {
		requesters[vehicleVin]?.onError(error)
	}
	//endregion

	//region Audio (mute/frequency/balance)
	/** Toggles the mute state only when it differs from the wanted one. */
	fun setMute(vehicle: Vehicle, muted: Boolean, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// Only a toggle command exists, so the current state is read first. When it already
		// matches, no command is sent and onSuccess is called directly.
		ceaDevices.isMuted(vehicle, { currentState: Boolean ->
			if (currentState != muted) {
				switchMute(vehicle, onSuccess, onError)
			} else {
				onSuccess()
			}
		}, onError)
	}

	fun switchMute(vehicle: Vehicle, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		ceaDevices.switchMute(vehicle, onSuccess, onError)
	}

	fun frequencyDown(vehicle: Vehicle, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		// Always sends the value 1.
		ceaDevices.forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			ceaDevices.sendCommand("media.frequencyDown", 1, device, onSuccess, onError)
		}, onError)
	}

	fun setBalance(vehicle: Vehicle, value: Int, onSuccess: () -> Unit, onError: (VCError) -> Unit) {
		ceaDevices.forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			ceaDevices.sendCommand("media.balance", value, device, onSuccess, onError)
		}, onError)
	}

	/** Builds a value callback that only accepts booleans and reports anything else as invalid for [key]. */
	fun booleanValueHandler(onValue: (Boolean) -> Unit, onError: (VCError) -> Unit, key: String): (Any?) -> Unit = { value ->
		if (value is Boolean) {
			onValue(value)
		} else {
			// A null value is also reported as invalid.
			onError(VCError.InvalidValueReceivedError(key))
		}
	}
	//endregion

	//region Radio status / radio text
	fun subscribeRadioStatus(vehicle: Vehicle, onError: (VCError) -> Unit, onStart: () -> Unit, onStatus: (VCMediaRadioStatus) -> Unit) {
		ceaDevices.forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			val key = "media.radioStatus"
			// once subscribed, the current value is read as well
			ceaDevices.subscribe(key, device, {
				// onStart fires before the current value is read, so the first onStatus arrives
				// after it. Later pushed updates go through the same type check.
				onStart()
				ceaDevices.getValue(key, device, { handleRadioStatusValue(it, onStatus, onError) }, onError)
			}, { handleRadioStatusValue(it, onStatus, onError) }, onError)
		}, onError)
	}

	fun subscribeRadioText(vehicle: Vehicle, onError: (VCError) -> Unit, onDone: () -> Unit, onMetadata: (VCRadioMetadata) -> Unit) {
		ceaDevices.forCeaSmartAppsDevice(vehicle, { device: CeaSmartAppsDevice ->
			val key = "CEA.Media.RadioStationText"
			// once subscribed, the current value is read as well
			ceaDevices.subscribe(key, device, {
				onDone()
				ceaDevices.getValue(key, device, { handleRadioMetadataValue(it, onMetadata, onError) }, onError)
			}, { handleRadioMetadataValue(it, onMetadata, onError) }, onError)
		}, onError)
	}

	private fun handleRadioStatusValue(value: Any?, onStatus: (VCMediaRadioStatus) -> Unit, onError: (VCError) -> Unit) {
		if (value is VCMediaRadioStatus) {
			onStatus(value)
		} else {
			// This key must match the one subscribed in subscribeRadioStatus so the error names
			// the right source.
			onError(VCError.InvalidValueReceivedError("media.radioStatus"))
		}
	}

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
		ceaDevices.forCeaSmartAppsDevice(vehicle, {
			ceaDevices.subscribePrivacy(it, { onDone() }, { privacy -> onStatus(privacy) }, { error -> onError(error) })
		}, onError)
	}
	//endregion
}
