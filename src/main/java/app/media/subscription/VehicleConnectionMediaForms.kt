package app.media.subscription

import app.vehicle.callbacks.VehicleConnection
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaRadioStatus
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/*
 * The car's media command set as VehicleAudioClient calls it: without a vehicle argument, or with
 * the vehicle first and the attach callback before the value. Each form hands on to the
 * connection's own form for the connected vehicle (a null vehicle: the connection then uses its
 * current device), so the command reaches the head unit through the same CEA request.
 */

fun VehicleConnection.getAudioSources(result: (List<VCAudioSource>) -> Unit, error: (VCError) -> Unit) =
    getAudioSources(null, result, error)

/** media.volume: the volume the head unit steps to. */
fun VehicleConnection.setVolume(volume: Int, success: () -> Unit, error: (VCError) -> Unit) =
    setBalance(null, volume, success, error)

/** media.memoryStation: stores the station [sid] of [band] under memory [memory]. */
fun VehicleConnection.setPresetTime(memory: Int, sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit) =
    savePresetInBand(null, memory, sid, band, success, error)

/** media.memoryStation: stores the [frequency] of [band] under memory [memory]. */
fun VehicleConnection.setPresetValue(memory: Int, frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) =
    savePresetByFrequencyInBand(null, memory, frequency, band, success, error)

fun VehicleConnection.savePreset(preset: VCPreset, success: () -> Unit, error: (VCError) -> Unit) =
    applyPreset(null, preset, success, error)

/** media.memoryStation with no station: empties memory [memory] of [band]. */
fun VehicleConnection.selectSource(memory: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) =
    removePresetInBand(null, memory, band, success, error)

fun VehicleConnection.getPresets(result: (List<VCPreset>) -> Unit, error: (VCError) -> Unit) =
    getPresets(null, result, error)

/** media.next */
fun VehicleConnection.nextTrack(success: () -> Unit, error: (VCError) -> Unit) =
    clearPresets(null, success, error)

/** media.previous */
fun VehicleConnection.previousTrack(success: () -> Unit, error: (VCError) -> Unit) =
    clearRadio(null, success, error)

fun VehicleConnection.toggleMute(success: () -> Unit, error: (VCError) -> Unit) =
    toggleMute(null, success, error)

/** media.stationsList unsubscribed: ends the scan that the station-list subscription (START_SCAN) started. */
fun VehicleConnection.stopPlayback(success: () -> Unit, error: (VCError) -> Unit) =
    clearStations(null, success, error)

/** media.balance */
fun VehicleConnection.setBalance(value: Int, success: () -> Unit, error: (VCError) -> Unit) =
    setVolumeLevel(null, value, success, error)

/** media.radioStationFrequency: tunes the radio to [frequency]. */
fun VehicleConnection.selectStation(vehicle: Vehicle?, frequency: Int, success: () -> Unit, error: (VCError) -> Unit) =
    selectPreset(vehicle, frequency, success, error)

/** Reads the media settings and only acknowledges that they arrived. */
fun VehicleConnection.getMediaSettings(success: () -> Unit, error: (VCError) -> Unit) =
    getMediaSettings(null, { success() }, error)

fun VehicleConnection.getMediaSettingsState(result: (VCMediaSettings) -> Unit, error: (VCError) -> Unit) =
    getMediaSettings(null, result, error)

fun VehicleConnection.applyMediaSettings(settings: VCMediaSettings, success: () -> Unit, error: (VCError) -> Unit) =
    setMediaSettings(null, settings, success, error)

/** media.mute: sets the mute state to [enabled]. */
fun VehicleConnection.setLoudness(enabled: Boolean, success: () -> Unit, error: (VCError) -> Unit) =
    setMute(null, enabled, success, error)

/** media.radioInfo: tunes the radio to [frequency] in [band]. */
fun VehicleConnection.setFrequency(frequency: Int, band: String, success: () -> Unit, error: (VCError) -> Unit) =
    selectPresetInBand(null, frequency, band, success, error)

/** The station list once, without subscribing. */
fun VehicleConnection.getStations(vehicle: Vehicle?, result: (List<VCStation>) -> Unit, error: (VCError) -> Unit) =
    getStationList(vehicle, result, error)

/** media.radioInfo: tunes the radio to the station [sid] of [band]. */
fun VehicleConnection.setSeekTime(sid: Long, band: String, success: () -> Unit, error: (VCError) -> Unit) =
    tuneFrequencyInBand(null, sid, band, success, error)

fun VehicleConnection.getFrequencyRanges(result: (VCFrequencyRanges) -> Unit, error: (VCError) -> Unit) =
    getFrequencyRanges(null, result, error)

/** media.audioSource: selects the audio source [source]. */
fun VehicleConnection.setTreble(source: Int, success: () -> Unit, error: (VCError) -> Unit) =
    setAudioSource(null, source, success, error)

fun VehicleConnection.setEqualizer(equalizer: VCEqualizer, success: () -> Unit, error: (VCError) -> Unit) =
    setEqualizer(null, equalizer, success, error)

// Subscriptions: attached runs once the device accepted the subscription, value at each update.

fun VehicleConnection.subscribeMediaButtons(
    buttons: Array<VCButtonType>,
    attached: () -> Unit,
    value: (VCButtonType) -> Unit,
    error: (VCError) -> Unit
) = getButtonStates(null, buttons, attached, value, error)

fun VehicleConnection.subscribeSource(vehicle: Vehicle?, attached: () -> Unit, value: (Int) -> Unit, error: (VCError) -> Unit) =
    getAudioSource(vehicle, attached, value, error)

fun VehicleConnection.subscribeRadioState(attached: () -> Unit, value: (VCMediaRadioStatus) -> Unit, error: (VCError) -> Unit) =
    getRadioStatusDetails(null, attached, value, error)

/** The presets as the radio info subscription (media.radioInfo) carries them, at each update. */
fun VehicleConnection.subscribePresets(vehicle: Vehicle?, attached: () -> Unit, value: (List<VCPreset>) -> Unit, error: (VCError) -> Unit) =
    getRadioInfo(vehicle, attached, { info -> value(info.presets) }, error)

fun VehicleConnection.subscribeStations(vehicle: Vehicle?, attached: () -> Unit, value: (List<VCStation>) -> Unit, error: (VCError) -> Unit) =
    getStations(vehicle, attached, value, error)

fun VehicleConnection.subscribeTuner(attached: () -> Unit, value: (VCRadioInfo) -> Unit, error: (VCError) -> Unit) =
    getRadioInfo(null, attached, value, error)

/** The frequency the radio stands on while it seeks. */
fun VehicleConnection.subscribeSeek(attached: () -> Unit, value: (Int) -> Unit, error: (VCError) -> Unit) =
    getRadioFrequency(null, attached, value, error)

fun VehicleConnection.subscribeVolume(attached: () -> Unit, value: (Int) -> Unit, error: (VCError) -> Unit) =
    getMediaVolume(null, attached, value, error)

fun VehicleConnection.subscribeBalance(attached: () -> Unit, value: (Int) -> Unit, error: (VCError) -> Unit) =
    getVolumeLevel(null, attached, value, error)

fun VehicleConnection.subscribeFrequency(vehicle: Vehicle?, attached: () -> Unit, value: (Int) -> Unit, error: (VCError) -> Unit) =
    getRadioFrequency(vehicle, attached, value, error)

/** The mute state, which setLoudness sets. */
fun VehicleConnection.subscribeLoudness(attached: () -> Unit, value: (Boolean) -> Unit, error: (VCError) -> Unit) =
    getMute(null, attached, value, error)

fun VehicleConnection.subscribeMute(attached: () -> Unit, value: (Boolean) -> Unit, error: (VCError) -> Unit) =
    getMute(null, attached, value, error)
