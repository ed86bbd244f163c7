/*
 * Declares the car's media and radio calls as an interface whose abstract members an
 * implementation must supply, while its default members only forward to those calls with arguments
 * renamed or reordered. Callers may therefore use either name for the same request, and an
 * implementation that overrides just the abstract members serves both sets. Every call suspends
 * until the car answers, except the subscription calls, which return a Flow of Outcomes rather
 * than one Outcome.
 */
package app.media.subscription

import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.flow.Flow

/**
 * The car's media and radio as suspend calls: each returns an [Outcome] (a failure carries the
 * command error), and [subscribe] streams the requested events. VehicleAudioClient implements it
 * over the vehicle connection.
 */
interface MediaRepository {
    /**
     * One Flow carries every requested event, so its element values are typed Any and differ by
     * event.
     */
    suspend fun subscribe(events: List<SubscriptionEvent>): Flow<Outcome<Any>>
    /**
     * Another name for subscribe; an implementation that overrides only subscribe serves both
     * names.
     */
    suspend fun observe(events: List<SubscriptionEvent>): Flow<Outcome<Any>> = subscribe(events)
    suspend fun getAudioSources(): Outcome<List<VCAudioSource>>
    suspend fun setVolume(volume: Int): Outcome<Unit>
    suspend fun setPresetTime(id: Int, time: Long, source: String): Outcome<Unit>
    suspend fun setPresetValue(id: Int, value: Int, source: String): Outcome<Unit>
    /**
     * Its last two nullable parameters receive save's serviceCount and serviceIndex, in that
     * order.
     */
    suspend fun savePreset(
        id: Long?,
        band: String,
        name: String,
        state: Int,
        favorite: Int,
        logoUrl: String?,
        sourceValue: Int?,
        kind: Int?
    ): Outcome<Unit>
    suspend fun selectSource(mode: Int, value: String): Outcome<Unit>
    suspend fun getPresets(): Outcome<List<VCPreset>>
    suspend fun nextTrack(): Outcome<Unit>
    suspend fun previousTrack(): Outcome<Unit>
    suspend fun toggleMute(): Outcome<Unit>
    suspend fun stopPlayback(): Outcome<Unit>
    suspend fun setBalance(value: Int): Outcome<Unit>
    suspend fun selectStation(mode: Int): Outcome<Unit>
    /**
     * Yields Unit, unlike getMediaSettingsState, whose Outcome carries the settings that were
     * read.
     */
    suspend fun getMediaSettings(): Outcome<Unit>
    suspend fun getMediaSettingsState(): Outcome<VCMediaSettings>
    suspend fun applyMediaSettings(settings: VCMediaSettings): Outcome<Unit>
    /**
     * Forwards to applyMediaSettings, so overriding that call changes both names.
     */
    suspend fun update(settings: VCMediaSettings): Outcome<Unit> = applyMediaSettings(settings)
    suspend fun setLoudness(enabled: Boolean): Outcome<Unit>
    suspend fun setFrequency(frequency: Int, band: String): Outcome<Unit>
    suspend fun getStations(): Outcome<List<VCStation>>
    suspend fun setSeekTime(time: Long, source: String): Outcome<Unit>
    suspend fun getFrequencyRanges(): Outcome<VCFrequencyRanges>
    suspend fun setTreble(value: Int): Outcome<Unit>
    suspend fun setEqualizer(fader: Int, balance: Int, slider4: Int): Outcome<Unit>

    /** CEA.Media.PresetStation: plays the preset [index] of [band]. */
    suspend fun startPreset(index: Int, band: String): Outcome<Unit>
    /** media.frequencyUp: seeks the next station. */
    suspend fun getFrequencyData(): Outcome<Unit>
    /** media.frequencyDown: seeks the previous station. */
    suspend fun getRadioState(): Outcome<Unit>

    // The radio commands' names for the calls above.
    suspend fun saveWithStationId(preset: Int, sid: Long, band: String): Outcome<Unit> = setPresetTime(preset, sid, band)
    /**
     * The preset becomes setPresetValue's id and the frequency its value.
     */
    suspend fun saveWithFrequency(preset: Int, frequency: Int, band: String): Outcome<Unit> = setPresetValue(preset, frequency, band)
    /**
     * Arguments pass in order except the last two: preset lands in state, frequency in favorite,
     * serviceCount in sourceValue and serviceIndex in kind.
     */
    suspend fun save(
        sid: Long?,
        band: String,
        name: String,
        preset: Int,
        frequency: Int,
        channel: String?,
        serviceIndex: Int?,
        serviceCount: Int?
    ): Outcome<Unit> = savePreset(sid, band, name, preset, frequency, channel, serviceCount, serviceIndex)
    /**
     * Forwards to selectSource with the preset as mode and the band as value.
     */
    suspend fun unsave(preset: Int, band: String): Outcome<Unit> = selectSource(preset, band)
    suspend fun stopScan(): Outcome<Unit> = stopPlayback()
    /**
     * The station id travels as setSeekTime's time argument.
     */
    suspend fun startRadio(sid: Long, band: String): Outcome<Unit> = setSeekTime(sid, band)
    suspend fun tuneFrequency(frequency: Int): Outcome<Unit> = selectStation(frequency)
    suspend fun fetchSettings(mute: Boolean): Outcome<Unit> = setLoudness(mute)
    suspend fun fetchIndex(audioSource: Int): Outcome<Unit> = setTreble(audioSource)
    /**
     * Reverses the order: updateSound(1, 2, 3) calls setEqualizer(3, 2, 1), so bass reaches fader
     * and treble reaches slider4.
     */
    suspend fun updateSound(treble: Int, mid: Int, bass: Int): Outcome<Unit> = setEqualizer(bass, mid, treble)
}
