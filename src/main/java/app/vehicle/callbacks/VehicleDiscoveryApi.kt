/*
 * Serves as the single entry point for vehicle operations: it implements VehicleConnection by
 * logging each call's arguments and then forwarding the call to one VehicleConnectionManager. The
 * initializer builds that manager once from the application context. Alongside it, it builds an
 * QuasaraTripService, a CeaNavigationService wired to a CarEasyApps instance and an
 * AuthSessionManager, and a private preferences file. Results reach the caller only through the
 * callbacks or lambdas they pass in, except findDevice and isConnected, which return a value
 * directly and also log it. The object keeps no state besides delegate, so results, errors and
 * callback timing all come from the manager.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.ActionCallback
import app.vehicle.listeners.QuasaraCallback
import app.vehicle.callbacks.listeners.CarDataCallback
import app.vehicle.callbacks.requester.CeaSmartAppsRequester
import app.vehicle.connection.CommandCallback
import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.navigation.DestinationCallback
import app.vehicle.callbacks.listeners.DeviceStatusCallback
import app.vehicle.callbacks.navigation.IntentCallback
import app.vehicle.callbacks.listeners.NavigationCallback
import app.vehicle.callbacks.listeners.PrivacyCallback
import app.vehicle.callbacks.listeners.VehicleListener
import app.vehicle.connection2.AuthSessionManager
import app.vehicle.connection2.VehicleInfoReader
import app.vehicle.sdk.api.provider.AppContextHolder
import app.quasara.trips.impl.QuasaraTripService
import app.vehicle.connection.CeaNavigationService
import a.a.a.core.CarEasyApps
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
import android.content.Context
import android.content.Intent
import org.json.JSONException

/**
 * Being an object, it has exactly one instance per class loader. Its initializer runs on first
 * access to any member except the const values, which the compiler inlines at their use sites. The
 * suppression only silences unused-symbol warnings across this surface.
 */
@Suppress("unused")
object VehicleDiscoveryApi : VehicleConnection {
    /**
     * Reading API_VERSION or CONFIG_NAME never runs the initializer, because both are compile-time
     * constants, so they can be read before any application context is available.
     */
    const val API_VERSION = "3.20.1"
    /**
     * Names the SharedPreferences file handed to the manager. Renaming it makes the manager open a
     * different file, so values stored under the old name are no longer read.
     */
    const val CONFIG_NAME = "VCconfig"

    @JvmField
    val delegate: VehicleConnection

    //region init
    init {
        // The initializer reads AppContextHolder.context on first access, so the holder must
        // already contain a Context before anything touches this object. Every collaborator below
        // is built from it.
        val context = AppContextHolder.context
        // Runs before delegate is assigned; it only reads and logs vehicle info, so it does not
        // need the manager. An exception here, or from any constructor below, aborts class
        // initialization, and later accesses to the object fail instead of retrying.
        logConfig(context)
        // Created before the navigation service because CeaNavigationService takes it as a
        // constructor argument; this AuthSessionManager goes only to that service, not to the
        // manager.
        val authSessionManager = AuthSessionManager(context)
        // CarEasyApps receives the host package name plus the context, and this same instance is
        // handed to the navigation service on the next lines.
        val carEasyApps = CarEasyApps(context.packageName, context)
        val quasaraTripService = QuasaraTripService()
        val ceaNavigationService = CeaNavigationService(context, carEasyApps, authSessionManager)
        // The preferences file belongs to this app alone. The manager receives the trip
        // service, the navigation service and the preferences, in that positional order.
        delegate = VehicleConnectionManager(
                quasaraTripService,
                ceaNavigationService,
                context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
        )
    }

    /**
     * Builds a fresh VehicleInfoReader on each call and logs the toString of what it reads at info
     * level. It changes no state, so calling it again later only repeats the log line.
     */
    fun logConfig(context: Context) {
        val vehicleInfo = VehicleInfoReader(context).readVehicleInfo()
        Logger.info(vehicleInfo.toString())
    }
    //endregion

    //region basic methods
    override fun addCallback(callback: VehicleListener) {
        // Registration goes straight to the manager, which alone decides how duplicate or unknown
        // listeners are handled. The ">>> " prefix marks method entry in the log, while "<<< "
        // marks returned values further down.
        Logger.debug(">>> ")
        delegate.addCallback(callback)
    }

    override fun removeCallback(callback: VehicleListener) {
        Logger.debug(">>> ")
        delegate.removeCallback(callback)
    }

    @Deprecated("Deprecated, will be removed in future versions", ReplaceWith("discover(vins, brand, environment, isQuasara, callback)"))
    override fun discoverDevices(vins: Array<String>?, brand: VCBrand, environment: VCEnvironment, callback: CommandCallback) {
        // The log prints "isQuasara: null" literally, because this deprecated path never receives
        // that flag.
        Logger.debug(">>> vins: ${vins?.joinToString()}, brand: $brand, environment: $environment, isQuasara: null")

        // Calls the delegate's discover, not a discoverDevices of its own, with isQuasara set to
        // null. The old call therefore behaves exactly like discover(vins, brand, environment,
        // null, callback).
        delegate.discover(vins, brand, environment, null, callback)
    }

    override fun discover(vins: Array<String>?, brand: VCBrand, environment: VCEnvironment, isQuasara: Boolean?, callback: CommandCallback) {
        // When vins is non-null, joinToString uses its default separator, so ["A1", "B2"] is
        // logged as "A1, B2". A null array skips the call through the safe operator and is logged
        // as "null".
        Logger.debug(">>> vins: ${vins?.joinToString()}, brand: $brand, environment: $environment, isQuasara: $isQuasara")

        // isQuasara is a nullable Boolean passed through untouched, so the manager can see three
        // cases: true, false, and null, which is the value discoverDevices always sends.
        delegate.discover(vins, brand, environment, isQuasara, callback)
    }

    /** The vehicle session's discovery, for the Quasara trip boxes or for the head units. */
    fun discoverVehicles(vins: Array<String>?, brand: VCBrand, environment: VCEnvironment, isQuasara: Boolean, callback: CommandCallback) =
        discover(vins, brand, environment, isQuasara, callback)

    /** Ends the link to [vehicle] (with no vehicle: the manager's whole connection). */
    fun disconnectVehicle(vehicle: Vehicle?, callback: CompletionCallback) = requestVehicleInfo(vehicle, callback)

    fun fetchPrivacy(vehicle: Vehicle?, callback: PrivacyCallback) = getPrivacyStatus(vehicle, callback)

    fun fetchCarData(vehicle: Vehicle?, callback: CarDataCallback) = getEnvironment(vehicle, callback)

    override fun requestVehicleInfo(vehicle: Vehicle?, callback: CompletionCallback) {
        // vehicle is nullable throughout this API and is never checked in this object. Each method
        // hands null straight to the manager, which decides what it means.
        Logger.debug(">>> vehicle: $vehicle")
        delegate.requestVehicleInfo(vehicle, callback)
    }

    override fun setTripRecording(vehicle: Vehicle?, activate: Boolean, positionRecording: Boolean, clearTrips: Boolean, callback: QuasaraCallback) {
        // The three flags are forwarded positionally in the same order. Swapping two of these
        // Booleans would silently change which setting the manager applies, with no compile error.
        Logger.debug(">>> vehicle: $vehicle, activate: $activate, positionRecording: $positionRecording, clearTrips: $clearTrips")
        delegate.setTripRecording(vehicle, activate, positionRecording, clearTrips, callback)
    }

    @Deprecated("Deprecated, will be removed in future versions", ReplaceWith("sendDestinationFromIntent(vehicle,intent,callback)"))
    override fun sendDestinationFromIntentPreserved(vehicle: Vehicle?, intent: Intent, preserve: Boolean, callback: DestinationCallback) {
        Logger.debug(">>> vehicle: $vehicle, intent: $intent, preserve: $preserve")

        // The suppression only silences the warning for calling the delegate's deprecated method
        // and has no runtime effect. This variant takes a preserve flag and answers through
        // DestinationCallback, while its replacement has no flag and uses IntentCallback.
        @Suppress("DEPRECATION")
        delegate.sendDestinationFromIntentPreserved(vehicle, intent, preserve, callback)
    }

    override fun sendDestinationFromIntent(vehicle: Vehicle?, intent: Intent, callback: IntentCallback) {
        Logger.debug(">>> vehicle: $vehicle, intent: $intent")
        delegate.sendDestinationFromIntent(vehicle, intent, callback)
    }

    @Deprecated("Deprecated, will be removed in future versions", ReplaceWith("sendDestinationFromText(vehicle,text,callback)"))
    override fun sendDestinationFromTextPreserved(vehicle: Vehicle?, text: String, preserve: Boolean, callback: DestinationCallback) {
        Logger.debug(">>> vehicle: $vehicle, text: $text, preserve: $preserve")

        // Same shape as the intent variant above: text plus preserve, answered through
        // DestinationCallback, with a compile-time-only suppression.
        @Suppress("DEPRECATION")
        delegate.sendDestinationFromTextPreserved(vehicle, text, preserve, callback)
    }

    override fun sendDestinationFromText(vehicle: Vehicle?, text: String, callback: IntentCallback) {
        Logger.debug(">>> vehicle: $vehicle, text: $text")
        delegate.sendDestinationFromText(vehicle, text, callback)
    }

    override fun sendNavigationLocation(vehicle: Vehicle?, location: VCNavigationLocation, callback: IntentCallback) {
        // The VCNavigationLocation object goes through as given; this layer does not turn it into
        // text or an Intent.
        Logger.debug(">>> vehicle: $vehicle, location: $location")
        delegate.sendNavigationLocation(vehicle, location, callback)
    }

    override fun sendIntent(intent: Intent, callback: NavigationCallback) {
        // Unlike the send-destination methods above, sendIntent and sendText take no vehicle and
        // report through NavigationCallback.
        Logger.debug(">>> intent: $intent")
        delegate.sendIntent(intent, callback)
    }

    override fun sendText(text: String, callback: NavigationCallback) {
        Logger.debug(">>> text: $text")
        delegate.sendText(text, callback)
    }

    override fun requestAppState(callback: DeviceStatusCallback) {
        // Also takes no vehicle; the DeviceStatusCallback is handed over as the same object, not
        // wrapped.
        Logger.debug(">>> ")
        delegate.requestAppState(callback)
    }

    override fun getGpsEta(vehicle: Vehicle?, success: () -> Unit, result: (Int?) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Each caller lambda is wrapped in a new lambda that just invokes it. The delegate
        // therefore receives distinct function objects, but every invocation and its argument
        // reach the caller's lambda unchanged. The same success, result and error channels recur
        // in most methods below, and which of them fire, and in what order, is up to the manager.
        delegate.getGpsEta(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearGpsEta(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // The clear variants take only success and error; none delivers a value.
        delegate.clearGpsEta(vehicle, { success() }, { error(it) })
    }

    override fun getGpsEtaCallback(vehicle: Vehicle?, result: (Int?) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Differs from getGpsEta only by having no success lambda; the Int arrives through result
        // alone.
        delegate.getGpsEtaCallback(vehicle, { result(it) }, { error(it) })
    }

    override fun getGpsCurrent(vehicle: Vehicle?, success: () -> Unit, result: (VCGPSCurrent?) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // result delivers a VCGPSCurrent; clearGpsCurrent below is the matching clear call for the
        // same vehicle argument.
        delegate.getGpsCurrent(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearGpsCurrent(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.clearGpsCurrent(vehicle, { success() }, { error(it) })

    }

    override fun getPrivacyStatus(vehicle: Vehicle?, callback: PrivacyCallback) {
        Logger.debug(">>> vehicle: $vehicle")
        // Privacy status uses the interface-style PrivacyCallback, whereas setPrivacy and
        // clearPrivacy below use lambdas.
        delegate.getPrivacyStatus(vehicle, callback)
    }

    override fun setPrivacy(vehicle: Vehicle?, success: () -> Unit, result: (VCPrivacy) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // setPrivacy is given no privacy value, only the vehicle and three lambdas, and result
        // hands back a VCPrivacy.
        delegate.setPrivacy(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearPrivacy(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.clearPrivacy(vehicle, { success() }, { error(it) })
    }

    override fun getEnvironment(vehicle: Vehicle?, callback: CarDataCallback) {
        Logger.debug(">>> vehicle: $vehicle")
        // Answers through CarDataCallback, one of the interface-style callbacks kept next to the
        // lambda style.
        delegate.getEnvironment(vehicle, callback)
    }

    override fun registerTripCallback(vehicle: Vehicle?, callback: CeaSmartAppsRequester) {
        Logger.debug(">>> vehicle: $vehicle")
        // The CeaSmartAppsRequester is passed as the callback itself, unwrapped, so the manager
        // holds the caller's own instance.
        delegate.registerTripCallback(vehicle, callback)
    }

    override fun getTripCount(vehicle: Vehicle?, trip: VCTrip, callback: ActionCallback) {
        Logger.debug(">>> vehicle: $vehicle, trip: $trip")
        // trip chooses which VCTrip the count refers to, and the answer comes back through
        // ActionCallback.
        delegate.getTripCount(vehicle, trip, callback)
    }

    override fun findDevice(vehicle: Vehicle?): Device? {
        Logger.debug(">>> vehicle: $vehicle")

        // findDevice is synchronous: it returns the delegate's Device, possibly null. The result
        // is logged after the call, so a missing device appears as "<<< null".
        val device = delegate.findDevice(vehicle)

        Logger.debug("<<< $device")

        return device
    }
    //endregion

    //region media
    override fun getAudioSources(vehicle: Vehicle?, result: (List<VCAudioSource>) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Has no success lambda; the List<VCAudioSource> arrives only through result.
        delegate.getAudioSources(vehicle, { result(it) }, { error(it) })
    }
    //endregion

    //region radio
    override fun getStations(vehicle: Vehicle?, success: () -> Unit, result: (List<VCStation>) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Reports a List<VCStation> through result and also offers success. getStationList below
        // yields the same list type without success.
        delegate.getStations(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearStations(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Clears station data for the given vehicle; only success or error report back.
        delegate.clearStations(vehicle, { success() }, { error(it) })
    }

    override fun getStationList(vehicle: Vehicle?, result: (List<VCStation>) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.getStationList(vehicle, { result(it) }, { error(it) })
    }

    override fun clearPresets(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.clearPresets(vehicle, { success() }, { error(it) })
    }

    override fun getPresetStatus(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // The Boolean result arrives through result, separately from the success signal.
        delegate.getPresetStatus(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearRadio(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Another clear call that yields no value, only success or error.
        delegate.clearRadio(vehicle, { success() }, { error(it) })
    }

    override fun getRadioStatus(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Returns a Boolean through result; getRadioStatusDetails further down returns the fuller
        // VCMediaRadioStatus.
        delegate.getRadioStatus(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun selectPreset(vehicle: Vehicle?, frequency: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, frequency: $frequency")
        // frequency is an Int forwarded with no range or unit check. The InBand variant below adds
        // a band String, which is likewise passed on as given.
        delegate.selectPreset(vehicle, frequency, { success() }, { error(it) })
    }

    override fun selectPresetInBand(vehicle: Vehicle?, frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, frequency: $frequency, band : $band")
        delegate.selectPresetInBand(vehicle, frequency, band, { success() }, { error(it) })
    }

    override fun tuneFrequency(vehicle: Vehicle?, sid: Long, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, sid: $sid")
        // tuneFrequency forwards sid, a Long, where selectPreset above takes an Int frequency;
        // neither value is converted here.
        delegate.tuneFrequency(vehicle, sid, { success() }, { error(it) })
    }

    override fun tuneFrequencyInBand(vehicle: Vehicle?, sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, sid: $sid, band: $band")
        delegate.tuneFrequencyInBand(vehicle, sid, band, { success() }, { error(it) })
    }

    override fun seekNext(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // seekNext and seekPrevious carry nothing beyond the vehicle and report only success or
        // error.
        delegate.seekNext(vehicle, { success() }, { error(it) })
    }

    override fun seekPrevious(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.seekPrevious(vehicle, { success() }, { error(it) })
    }

    override fun getPresets(vehicle: Vehicle?, result: (List<VCPreset>) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Presets arrive as a List<VCPreset> through result, with no success lambda.
        delegate.getPresets(vehicle, { result(it) }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("This method won't be compatible with future versions of SPS Silverbox")
    override fun savePreset(vehicle: Vehicle?, memory: Int, sid: Long, success: () -> Unit, error: (VCError) -> Unit) {
        // The four save variants share one shape: memory picks the slot, and either sid (Long) or
        // frequency (Int) picks what to store, optionally with a band. Each forwards to the
        // delegate's deprecated counterpart. The DeprecatedCallableAddReplaceWith suppression is
        // there because these annotations give no ReplaceWith.
        Logger.debug(">>> vehicle: $vehicle, memory: $memory, sid: $sid")

        @Suppress("DEPRECATION")
        delegate.savePreset(vehicle, memory, sid, { success() }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("This method won't be compatible with future versions of SPS Silverbox")
    override fun savePresetInBand(vehicle: Vehicle?, memory: Int, sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        // Same as savePreset with an extra band String forwarded unchanged.
        Logger.debug(">>> vehicle: $vehicle, memory: $memory, sid: $sid, band: $band")

        @Suppress("DEPRECATION")
        delegate.savePresetInBand(vehicle, memory, sid, band, { success() }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("This method won't be compatible with future versions of SPS Silverbox")
    override fun savePresetByFrequency(vehicle: Vehicle?, memory: Int, frequency: Int, success: () -> Unit, error: (VCError) -> Unit) {
        // Stores by Int frequency instead of a Long sid.
        Logger.debug(">>> vehicle: $vehicle, memory: $memory, freq: $frequency")

        @Suppress("DEPRECATION")
        delegate.savePresetByFrequency(vehicle, memory, frequency, { success() }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("This method won't be compatible with future versions of SPS Silverbox")
    override fun savePresetByFrequencyInBand(vehicle: Vehicle?, memory: Int, frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        // Frequency-based save with a band; all five data arguments keep their positional order.
        Logger.debug(">>> vehicle: $vehicle, memory: $memory, freq: $frequency, band: $band")

        @Suppress("DEPRECATION")
        delegate.savePresetByFrequencyInBand(vehicle, memory, frequency, band, { success() }, { error(it) })
    }

    override fun applyPreset(vehicle: Vehicle?, preset: VCPreset, success: () -> Unit, error: (VCError) -> Unit) {
        // applyPreset takes a whole VCPreset rather than a memory index, and the object is passed
        // unchanged.
        Logger.info(">>> vehicle: $vehicle, preset: $preset")
        delegate.applyPreset(vehicle, preset, { success() }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("This method won't be compatible with future versions of SPS Silverbox")
    override fun removePreset(vehicle: Vehicle?, preset: Int, success: () -> Unit, error: (VCError) -> Unit) {
        // removePreset is deprecated here, but removePresetInBand, setPreset and setPresetInBand
        // below are not. In all four, preset is an Int index forwarded as is.
        Logger.debug(">>> vehicle: $vehicle, preset: $preset")

        @Suppress("DEPRECATION")
        delegate.removePreset(vehicle, preset, { success() }, { error(it) })
    }

    override fun removePresetInBand(vehicle: Vehicle?, preset: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, preset: $preset, band: $band")
        // The band String is forwarded alongside the preset index without validation.
        delegate.removePresetInBand(vehicle, preset, band, { success() }, { error(it) })
    }

    override fun setPreset(vehicle: Vehicle?, preset: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, preset: $preset")
        // Selects a preset by Int index for the vehicle; the result comes only as success or
        // error.
        delegate.setPreset(vehicle, preset, { success() }, { error(it) })
    }

    override fun setPresetInBand(vehicle: Vehicle?, preset: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, preset: $preset, band: $band")
        delegate.setPresetInBand(vehicle, preset, band, { success() }, { error(it) })
    }
    //endregion

    //region media
    override fun getMediaVolume(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // getMediaVolume and getVolumeLevel further down both report an Int through result, each
        // through its own delegate method.
        delegate.getMediaVolume(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getMute(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // The mute state comes back as a Boolean through result.
        delegate.getMute(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getAudioSource(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Returns an Int id, the same kind of value setAudioSource accepts as audioSourceId.
        delegate.getAudioSource(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun setAudioSource(vehicle: Vehicle?, audioSourceId: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, audioSourceId: $audioSourceId")
        delegate.setAudioSource(vehicle, audioSourceId, { success() }, { error(it) })
    }

    override fun getRadioInfo(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioInfo) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // result delivers a VCRadioInfo; getRadioMetadata and getRadioAnnouncement below follow
        // the same three-lambda shape with their own types.
        delegate.getRadioInfo(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getRadioMetadata(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioMetadata) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.getRadioMetadata(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getRadioAnnouncement(vehicle: Vehicle?, success: () -> Unit, result: (VCRadioAnnouncement) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.getRadioAnnouncement(vehicle, { success() }, { result(it) }, { error(it) })
    }

    @Deprecated("Use switchMute to change the mute state", ReplaceWith("switchMute(vehilce, success, error)"))
    override fun toggleMute(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")

        // Forwards to the delegate's own toggleMute, not to switchMute, so whether the two behave
        // alike is decided by the manager.
        @Suppress("DEPRECATION")
        delegate.toggleMute(vehicle, { success() }, { error(it) })
    }

    override fun switchMute(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // switchMute takes no target state, while setMute below takes status explicitly.
        delegate.switchMute(vehicle, { success() }, { error(it) })
    }

    override fun setMute(vehicle: Vehicle?, status: Boolean, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, status: $status")
        delegate.setMute(vehicle, status, { success() }, { error(it) })
    }

    override fun setBalance(vehicle: Vehicle?, value: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, value: $value")
        // value is forwarded unchanged; getBalance further down reads it back through result, with
        // no success lambda.
        delegate.setBalance(vehicle, value, { success() }, { error(it) })
    }

    override fun getMediaSettings(vehicle: Vehicle?, result: (VCMediaSettings) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.getMediaSettings(vehicle, { result(it) }, { error(it) })
    }

    override fun setMediaSettings(vehicle: Vehicle?, mediaSettings: VCMediaSettings, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, mediaSettings: $mediaSettings")
        // The VCMediaSettings travels as one object; getMediaSettings above returns the same type.
        delegate.setMediaSettings(vehicle, mediaSettings, { success() }, { error(it) })
    }

    override fun getButtonStates(vehicle: Vehicle?, buttons: Array<VCButtonType>, success: () -> Unit, result: (VCButtonType) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, buttons: $buttons")
        // buttons is an array, and result takes a single VCButtonType per call; how many calls
        // arrive is decided by the manager.
        delegate.getButtonStates(vehicle, buttons, { success() }, { result(it) }, { error(it) })
    }

    override fun getFrequencyRanges(vehicle: Vehicle?, result: (VCFrequencyRanges) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // The ranges arrive as one VCFrequencyRanges object through result.
        delegate.getFrequencyRanges(vehicle, { result(it) }, { error(it) })
    }

    override fun getSlideshow(vehicle: Vehicle?, success: () -> Unit, result: (ByteArray) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // The slideshow arrives as a ByteArray, and this layer passes the array reference straight
        // through without decoding it.
        delegate.getSlideshow(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getRadioStatusDetails(vehicle: Vehicle?, success: () -> Unit, result: (VCMediaRadioStatus) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // result carries a VCMediaRadioStatus, the detailed counterpart of getRadioStatus's
        // Boolean.
        delegate.getRadioStatusDetails(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getEqualizer(vehicle: Vehicle?, result: (VCEqualizer) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // getEqualizer has no success lambda, while getEqualizerSettings below does; both deliver
        // a VCEqualizer.
        delegate.getEqualizer(vehicle, { result(it) }, { error(it) })
    }

    override fun setEqualizer(vehicle: Vehicle?, equalizer: VCEqualizer, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, equalizer: $equalizer")
        // The VCEqualizer is forwarded as one object, and only success or error report back.
        delegate.setEqualizer(vehicle, equalizer, { success() }, { error(it) })
    }

    override fun getEqualizerSettings(vehicle: Vehicle?, success: () -> Unit, result: (VCEqualizer) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.getEqualizerSettings(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getBalance(vehicle: Vehicle?, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // Reads the balance as an Int through result only.
        delegate.getBalance(vehicle, { result(it) }, { error(it) })
    }

    override fun setVolumeLevel(vehicle: Vehicle?, balance: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, balance: $balance")
        // The parameter named balance is passed as the level argument of the delegate's
        // setVolumeLevel.
        delegate.setVolumeLevel(vehicle, balance, { success() }, { error(it) })
    }

    override fun getVolumeLevel(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.getVolumeLevel(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getRadioFrequency(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // The frequency comes back as an Int through result; it is not converted here.
        delegate.getRadioFrequency(vehicle, { success() }, { result(it) }, { error(it) })
    }
    //endregion

    override fun isConnected(vehicle: Vehicle?): Boolean {
        Logger.debug(">>> vehicle: $vehicle")

        // Synchronous like findDevice: the Boolean is logged with "<<< " before it is returned.
        val isConnected = delegate.isConnected(vehicle)

        Logger.debug("<<< $isConnected")

        return isConnected
    }

    //region Navigation
    @Throws(JSONException::class)
    override fun launchMultiGuidance(vehicle: Vehicle?, locations: List<VCNavigationLocation>, success: () -> Unit, error: (VCError) -> Unit) {
        // @Throws lets Java callers see JSONException as a checked exception. Nothing here catches
        // it, so a JSONException thrown by the delegate reaches the caller instead of going to
        // error. The locations list is forwarded as given, in its original order.
        Logger.debug(">>> vehicle: $vehicle, locations: $locations")
        delegate.launchMultiGuidance(vehicle, locations, { success() }, { error(it) })
    }

    override fun getGpsDestination(vehicle: Vehicle?, success: () -> Unit, result: (VCNavigationLocation?) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // The destination arrives as a VCNavigationLocation; clearGpsDestination below is the
        // matching clear call.
        delegate.getGpsDestination(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearGpsDestination(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        delegate.clearGpsDestination(vehicle, { success() }, { error(it) })
    }

    override fun requestLocation(vehicle: Vehicle?, result: (VCNavigationLocation?) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // Has no success lambda; the location arrives only through result.
        delegate.requestLocation(vehicle, { result(it) }, { error(it) })
    }
    //endregion

    //region Remote Control
    override fun validateUser(vehicle: Vehicle?, user: String, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, user: $user")
        // user is forwarded unchanged and also written to the log in full.
        delegate.validateUser(vehicle, user, { success() }, { error(it) })
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Validation code changed to codeInfo object")
    override fun getValidationCode(vehicle: Vehicle?, success: () -> Unit, result: (String) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")

        // Deprecated, and result delivers a plain String; getUserCode below returns a VCUserCode
        // object instead.
        @Suppress("DEPRECATION")
        delegate.getValidationCode(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getUserCode(vehicle: Vehicle?, success: () -> Unit, result: (VCUserCode) -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle")
        // The user code arrives as a VCUserCode through result.
        delegate.getUserCode(vehicle, { success() }, { result(it) }, { error(it) })
    }
    //endregion

    //region Climate
    override fun setClimateMode(vehicle: Vehicle?, code: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.debug(">>> vehicle: $vehicle, code: $code")
        // code is an Int forwarded without any mapping or check.
        delegate.setClimateMode(vehicle, code, { success() }, { error(it) })
    }

    override fun getClimateTemperature(vehicle: Vehicle?, success: () -> Unit, result: (VCClimateTemperature) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // result delivers a VCClimateTemperature, the same type setClimateTemperature below
        // accepts.
        delegate.getClimateTemperature(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun setClimateTemperature(vehicle: Vehicle?, climateTemperature: VCClimateTemperature, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, climateTemperature: $climateTemperature")
        delegate.setClimateTemperature(vehicle, climateTemperature, { success() }, { error(it) })
    }

    override fun getExternalTemperature(vehicle: Vehicle?, success: () -> Unit, result: (Double) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // The outside temperature comes back as a Double through result.
        delegate.getExternalTemperature(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun getAcAutoMode(vehicle: Vehicle?, result: (Boolean) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // getAcAutoMode has no success lambda, while getAcAutoState below has one; both return a
        // Boolean.
        delegate.getAcAutoMode(vehicle, { result(it) }, { error(it) })
    }

    override fun setAcAutoMode(vehicle: Vehicle?, acModeAuto: Boolean, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, acModeAuto: $acModeAuto")
        // acModeAuto is forwarded as given to switch auto mode on or off.
        delegate.setAcAutoMode(vehicle, acModeAuto, { success() }, { error(it) })
    }

    override fun getAcAutoState(vehicle: Vehicle?, success: () -> Unit, result: (Boolean) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.getAcAutoState(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun clearAcAuto(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // Clears the auto air-conditioning data for the vehicle; only success or error report
        // back.
        delegate.clearAcAuto(vehicle, { success() }, { error(it) })
    }
    //endregion

    override fun getAmbientLight(vehicle: Vehicle?, success: () -> Unit, result: (VCAmbientLight) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // result delivers a VCAmbientLight, the same type setAmbientLight below accepts.
        delegate.getAmbientLight(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun setAmbientLight(vehicle: Vehicle?, ambientLight: VCAmbientLight, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, ambientLight: $ambientLight")
        delegate.setAmbientLight(vehicle, ambientLight, { success() }, { error(it) })
    }

    override fun getPassengerSeat(vehicle: Vehicle?, success: () -> Unit, result: (VCSeatPosition) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, success: $success")
        // The seat position comes back as a VCSeatPosition through result.
        delegate.getPassengerSeat(vehicle, { success() }, { result(it) }, { error(it) })
    }

    override fun setPassengerSeat(vehicle: Vehicle?, seatPosition: VCSeatPosition, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, seatPosition: $seatPosition")
        // seatPosition is forwarded as one object, and only success or error report back.
        delegate.setPassengerSeat(vehicle, seatPosition, { success() }, { error(it) })
    }

    override fun setGlassRoof(vehicle: Vehicle?, glassRoof: Int, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle, glassRoof: $glassRoof")
        // glassRoof is an Int forwarded unchanged; getGlassRoofPosition, without success, and
        // getGlassRoofState, with success, both report Int values.
        delegate.setGlassRoof(vehicle, glassRoof, { success() }, { error(it) })
    }

    override fun getGlassRoofPosition(vehicle: Vehicle?, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.getGlassRoofPosition(vehicle, { result(it) }, { error(it) })
    }

    override fun getGlassRoofState(vehicle: Vehicle?, success: () -> Unit, result: (Int) -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        delegate.getGlassRoofState(vehicle, { success() }, { result(it) }, { error(it) })

    }

    override fun clearGlassRoof(vehicle: Vehicle?, success: () -> Unit, error: (VCError) -> Unit) {
        Logger.info(">>> vehicle: $vehicle")
        // Final clear call; like the others it forwards the vehicle and wraps only success and
        // error.
        delegate.clearGlassRoof(vehicle, { success() }, { error(it) })
    }
}
