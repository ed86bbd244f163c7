/*
 * Declares the requests the app can make of a vehicle, each naming its target with a nullable
 * Vehicle. Only findDevice and isConnected return a value; every other method returns nothing and
 * gives its outcome, if any, through callbacks: either a listener interface or lambdas.
 * Lambda-based methods take error for failures and result for the value, and many also take
 * success as a separate step; many reads come in get and clear pairs. The three default methods at
 * the end pass null as the vehicle and delegate to getUserCode, validateUser and setClimateMode.
 */
package app.vehicle.callbacks

import android.content.Intent
import app.vehicle.callbacks.listener.ActionCallback
import app.vehicle.callbacks.listeners.CarDataCallback
import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.listeners.DeviceStatusCallback
import app.vehicle.callbacks.listeners.NavigationCallback
import app.vehicle.callbacks.listeners.PrivacyCallback
import app.vehicle.callbacks.listeners.VehicleListener
import app.vehicle.callbacks.navigation.DestinationCallback
import app.vehicle.callbacks.navigation.IntentCallback
import app.vehicle.callbacks.requester.CeaSmartAppsRequester
import app.vehicle.connection.CommandCallback
import app.vehicle.listeners.QuasaraCallback
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.vehicleconnection.model.VCAmbientLight
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCGPSCurrent
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import com.inetpsa.cd2.vehicleconnection.model.VCRadioAnnouncement
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata
import com.inetpsa.cd2.vehicleconnection.model.VCSeatPosition
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/**
 * The vehicle connection: discovery of the head units in reach and the requests the app sends to
 * the connected vehicle (navigation, media, climate, privacy, trips). Each request answers through
 * its callbacks; VehicleConnectionManager implements it over the CEA and Quasara devices and
 * VehicleDiscoveryApi hands every call to that manager.
 */
interface VehicleConnection {
    /**
     * The listener's methods carry the discovery events: a vehicle available, connected with its
     * car data, lost, or an error.
     */
    fun addCallback(callback: VehicleListener)
    fun removeCallback(callback: VehicleListener)
    /**
     * vins may be null. CommandCallback has only onSuccess and onError, so this callback says
     * whether the discovery command completed, not which vehicles were found.
     */
    fun discoverDevices(vins: Array<String>?, brand: VCBrand, environment: VCEnvironment, callback: CommandCallback)
    /**
     * Takes the same inputs as discoverDevices plus isQuasara, a nullable Boolean, so the device
     * kind can be left unset as well as set to true or false.
     */
    fun discover(vins: Array<String>?, brand: VCBrand, environment: VCEnvironment, isQuasara: Boolean?, callback: CommandCallback)
    /**
     * CompletionCallback carries no data, so the vehicle info itself does not come back through
     * this callback.
     */
    fun requestVehicleInfo(vehicle: Vehicle?, callback: CompletionCallback)
    /**
     * activate, positionRecording and clearTrips are separate flags passed in one request; the
     * outcome comes through QuasaraCallback.
     */
    fun setTripRecording(vehicle: Vehicle?, activate: Boolean, positionRecording: Boolean, clearTrips: Boolean, callback: QuasaraCallback)
    /**
     * The Preserved forms take a preserve flag and answer through DestinationCallback with a
     * destination and its navigation status; the plain forms answer through IntentCallback with
     * the parsed location and its send status.
     */
    fun sendDestinationFromIntentPreserved(vehicle: Vehicle?, intent: Intent, preserve: Boolean, callback: DestinationCallback)
    fun sendDestinationFromIntent(vehicle: Vehicle?, intent: Intent, callback: IntentCallback)
    fun sendDestinationFromTextPreserved(vehicle: Vehicle?, text: String, preserve: Boolean, callback: DestinationCallback)
    fun sendDestinationFromText(vehicle: Vehicle?, text: String, callback: IntentCallback)
    /**
     * Sends a location that is already built, so no intent or text has to be parsed.
     */
    fun sendNavigationLocation(vehicle: Vehicle?, location: VCNavigationLocation, callback: IntentCallback)
    /**
     * sendIntent and sendText name no vehicle; NavigationCallback can report the parsed location
     * through onLocationReceived and the send status through onSuccess.
     */
    fun sendIntent(intent: Intent, callback: NavigationCallback)
    fun sendText(text: String, callback: NavigationCallback)
    /**
     * Names no vehicle; DeviceStatusCallback receives the last destination, which is null when the
     * head unit holds none.
     */
    fun requestAppState(callback: DeviceStatusCallback)
    /**
     * success reports that the request was made, result carries the value (null is allowed here),
     * and error carries the failure; clearGpsEta takes no result.
     */
    fun getGpsEta(vehicle: Vehicle?, success: () -> Unit, result: (Int?) -> Unit, error: (VCError) -> Unit)
    fun clearGpsEta(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * Unlike getGpsEta, this form has no success step: only the value or the error comes back.
     */
    fun getGpsEtaCallback(vehicle: Vehicle?, result: (Int?) -> Unit, error: (VCError) -> Unit)
    /**
     * result may receive null instead of a VCGPSCurrent.
     */
    fun getGpsCurrent(vehicle: Vehicle?, success: () -> Unit, result: (VCGPSCurrent?) -> Unit, error: (VCError) -> Unit)
    fun clearGpsCurrent(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * Answers through PrivacyCallback, whereas setPrivacy and clearPrivacy take lambdas.
     */
    fun getPrivacyStatus(vehicle: Vehicle?, callback: PrivacyCallback)
    fun setPrivacy(vehicle: Vehicle?, success: () -> Unit, result: (VCPrivacy) -> Unit, error: (VCError) -> Unit)
    fun clearPrivacy(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * CarDataCallback gives the data as a map of signal names to string values.
     */
    fun getEnvironment(vehicle: Vehicle?, callback: CarDataCallback)
    /**
     * The requester gets registration, each trip, the end of the trips, and trip and general
     * errors through separate methods.
     */
    fun registerTripCallback(vehicle: Vehicle?, callback: CeaSmartAppsRequester)
    /**
     * The outcome comes through ActionCallback, which reports only success or an error.
     */
    fun getTripCount(vehicle: Vehicle?, trip: VCTrip, callback: ActionCallback)
    /**
     * Synchronous: returns the Device for the vehicle, or null when there is none.
     */
    fun findDevice(vehicle: Vehicle?) : Device?
    fun getAudioSources(vehicle: Vehicle?, result: (List<VCAudioSource>) -> Unit, error: (VCError) -> Unit)
    /**
     * Stations arrive as a whole list in a single result call, not one call per station.
     */
    fun getStations(vehicle: Vehicle?, success: () -> Unit, result: (List<VCStation>) -> Unit, error: (VCError) -> Unit)
    fun clearStations(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * Like getStations, but without the success step.
     */
    fun getStationList(vehicle: Vehicle?, result: (List<VCStation>) -> Unit, error: (VCError) -> Unit)
    fun clearPresets(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * result carries a Boolean status, as getRadioStatus does.
     */
    fun getPresetStatus(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit)
    fun clearRadio(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    fun getRadioStatus(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit)
    /**
     * Selecting a preset goes by frequency (an Int), while tuning goes by sid (a Long); each
     * InBand form adds the band as a String.
     */
    fun selectPreset(vehicle: Vehicle?, frequency: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun selectPresetInBand(vehicle: Vehicle?, frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun tuneFrequency(vehicle: Vehicle?, sid: Long, success: () -> Unit, error: (VCError) -> Unit)
    fun tuneFrequencyInBand(vehicle: Vehicle?, sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun seekNext(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    fun seekPrevious(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * Presets arrive as VCPreset objects; applyPreset takes such an object, while removePreset and
     * setPreset take an Int.
     */
    fun getPresets(vehicle: Vehicle?, result: (List<VCPreset>) -> Unit, error: (VCError) -> Unit)
    /**
     * savePreset stores a sid in slot memory, savePresetByFrequency stores a frequency instead,
     * and each has an InBand form.
     */
    fun savePreset(vehicle: Vehicle?, memory: Int, sid: Long, success: () -> Unit, error: (VCError) -> Unit)
    fun savePresetInBand(vehicle: Vehicle?, memory: Int, sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun savePresetByFrequency(vehicle: Vehicle?, memory: Int, frequency: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun savePresetByFrequencyInBand(vehicle: Vehicle?, memory: Int, frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun applyPreset(vehicle: Vehicle?, preset: VCPreset, success: () -> Unit, error: (VCError) -> Unit)
    fun removePreset(vehicle: Vehicle?, preset: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun removePresetInBand(vehicle: Vehicle?, preset: Int, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun setPreset(vehicle: Vehicle?, preset: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun setPresetInBand(vehicle: Vehicle?, preset: Int, band: String, success: () -> Unit, error: (VCError) -> Unit)
    fun getMediaVolume(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun getMute(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit)
    fun getAudioSource(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun setAudioSource(vehicle: Vehicle?, audioSourceId: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun getRadioInfo(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioInfo) -> Unit, error: (VCError) -> Unit)
    fun getRadioMetadata(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioMetadata) -> Unit, error: (VCError) -> Unit)
    fun getRadioAnnouncement(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioAnnouncement) -> Unit, error: (VCError) -> Unit)
    /**
     * toggleMute and switchMute take no target state, while setMute does;
     * VehicleStateChangeHandler reads the mute state and calls switchMute only when it differs
     * from the wanted one.
     */
    fun toggleMute(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    fun switchMute(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    fun setMute(vehicle: Vehicle?, status: Boolean, success: () -> Unit, error: (VCError) -> Unit)
    fun setBalance(vehicle: Vehicle?, value: Int, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * Settings are read and written as one whole VCMediaSettings object.
     */
    fun getMediaSettings(vehicle: Vehicle?, result: (VCMediaSettings) -> Unit, error: (VCError) -> Unit)
    fun setMediaSettings(vehicle: Vehicle?, mediaSettings: VCMediaSettings, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * buttons lists the types to query, but result takes a single VCButtonType, not the array.
     */
    fun getButtonStates(vehicle: Vehicle?, buttons: Array<VCButtonType>, success: () -> Unit, result: (VCButtonType) -> Unit, error: (VCError) -> Unit)
    fun getFrequencyRanges(vehicle: Vehicle?, result: (VCFrequencyRanges) -> Unit, error: (VCError) -> Unit)
    /**
     * The slideshow image arrives as raw bytes.
     */
    fun getSlideshow(vehicle: Vehicle?, success: () -> Unit, result: (ByteArray) -> Unit, error: (VCError) -> Unit)
    fun getRadioStatusDetails(vehicle: Vehicle?, success: () -> Unit, result: (VCMediaRadioStatus) -> Unit, error: (VCError) -> Unit)
    /**
     * getEqualizer has no success step, whereas getEqualizerSettings has one; both deliver a whole
     * VCEqualizer.
     */
    fun getEqualizer(vehicle: Vehicle?, result: (VCEqualizer) -> Unit, error: (VCError) -> Unit)
    fun setEqualizer(vehicle: Vehicle?, equalizer: VCEqualizer, success: () -> Unit, error: (VCError) -> Unit)
    fun getEqualizerSettings(vehicle: Vehicle?, success: () -> Unit, result: (VCEqualizer) -> Unit, error: (VCError) -> Unit)
    fun getBalance(vehicle: Vehicle?, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun setVolumeLevel(vehicle: Vehicle?, balance: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun getVolumeLevel(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun getRadioFrequency(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit)
    /**
     * Synchronous Boolean check with no callback.
     */
    fun isConnected(vehicle: Vehicle?) : Boolean
    /**
     * The whole route goes in one request as a list of locations.
     */
    fun launchMultiGuidance(vehicle: Vehicle?, locations: List<VCNavigationLocation>, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * result may receive null when no destination is reported.
     */
    fun getGpsDestination(vehicle: Vehicle?, success: () -> Unit, result: (VCNavigationLocation?) -> Unit, error: (VCError) -> Unit)
    fun clearGpsDestination(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * The location passed to result may be null.
     */
    fun requestLocation(vehicle: Vehicle?, result: (VCNavigationLocation?) -> Unit, error: (VCError) -> Unit)
    /**
     * validateUser and getUserCode back the login helpers below: setUserLogin calls validateUser
     * and subscribeUserLogin calls getUserCode, both with a null vehicle.
     */
    fun validateUser(vehicle: Vehicle?, user: String, success: () -> Unit, error: (VCError) -> Unit)
    fun getValidationCode(vehicle: Vehicle?, success: () -> Unit, result: (String) -> Unit, error: (VCError) -> Unit)
    fun getUserCode(vehicle: Vehicle?, success: () -> Unit, result: (VCUserCode) -> Unit, error: (VCError) -> Unit)
    /**
     * The mode is a plain Int code; the login helper below also calls this with a null vehicle.
     */
    fun setClimateMode(vehicle: Vehicle?, code: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun getClimateTemperature(vehicle: Vehicle?, success: () -> Unit, result: (VCClimateTemperature) -> Unit, error: (VCError) -> Unit)
    fun setClimateTemperature(vehicle: Vehicle?, climateTemperature: VCClimateTemperature, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * The external temperature is delivered as a Double.
     */
    fun getExternalTemperature(vehicle: Vehicle?, success: () -> Unit, result: (Double) -> Unit, error: (VCError) -> Unit)
    /**
     * getAcAutoMode has no success step, while getAcAutoState has one; both deliver a Boolean.
     */
    fun getAcAutoMode(vehicle: Vehicle?, result: (Boolean) -> Unit, error: (VCError) -> Unit)
    fun setAcAutoMode(vehicle: Vehicle?, acModeAuto: Boolean, success: () -> Unit, error: (VCError) -> Unit)
    fun getAcAutoState(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit)
    fun clearAcAuto(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * The light is read and written as a whole VCAmbientLight object.
     */
    fun getAmbientLight(vehicle: Vehicle?, success: () -> Unit, result: (VCAmbientLight) -> Unit, error: (VCError) -> Unit)
    fun setAmbientLight(vehicle: Vehicle?, ambientLight: VCAmbientLight, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * The seat position is read and written as a whole VCSeatPosition object.
     */
    fun getPassengerSeat(vehicle: Vehicle?, success: () -> Unit, result: (VCSeatPosition) -> Unit, error: (VCError) -> Unit)
    fun setPassengerSeat(vehicle: Vehicle?, seatPosition: VCSeatPosition, success: () -> Unit, error: (VCError) -> Unit)
    /**
     * The roof is set with an Int and read back as an Int, either through getGlassRoofPosition (no
     * success step) or through getGlassRoofState.
     */
    fun setGlassRoof(vehicle: Vehicle?, glassRoof: Int, success: () -> Unit, error: (VCError) -> Unit)
    fun getGlassRoofPosition(vehicle: Vehicle?, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun getGlassRoofState(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit)
    fun clearGlassRoof(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit)

    // The brand user login of the connected head unit (no vehicle named: the current device).

    /** Asks the head unit for the user's code: [onSubscriptionSuccessful] once asked, [onReceive] with the code. */
    fun subscribeUserLogin(onSubscriptionSuccessful: () -> Unit, onReceive: (VCUserCode) -> Unit, onFailure: (VCError) -> Unit) =
        getUserCode(null, onSubscriptionSuccessful, onReceive, onFailure)

    /** Hands the head unit the signed-in user's login. */
    fun setUserLogin(userLogin: String, onCompletion: () -> Unit, onFailure: (VCError) -> Unit) =
        validateUser(null, userLogin, onCompletion, onFailure)

    /**
     * Reports to the head unit that the brand sign-in of its user [code] failed; the head unit
     * then signs its user in by itself. [type] names the login kind, which the head unit's command
     * does not take.
     */
    fun login(type: Int?, code: Int, onCompletion: () -> Unit, onFailure: (VCError) -> Unit) =
        setClimateMode(null, code, onCompletion, onFailure)
}
