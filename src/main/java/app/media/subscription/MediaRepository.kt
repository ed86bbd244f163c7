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
    suspend fun subscribe(events: List<SubscriptionEvent>): Flow<Outcome<Any>>
    suspend fun observe(events: List<SubscriptionEvent>): Flow<Outcome<Any>> = subscribe(events)
    suspend fun getAudioSources(): Outcome<List<VCAudioSource>>
    suspend fun setVolume(volume: Int): Outcome<Unit>
    suspend fun setPresetTime(id: Int, time: Long, source: String): Outcome<Unit>
    suspend fun setPresetValue(id: Int, value: Int, source: String): Outcome<Unit>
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
    suspend fun getMediaSettings(): Outcome<Unit>
    suspend fun getMediaSettingsState(): Outcome<VCMediaSettings>
    suspend fun applyMediaSettings(settings: VCMediaSettings): Outcome<Unit>
    suspend fun update(settings: VCMediaSettings): Outcome<Unit> = applyMediaSettings(settings)
    suspend fun setLoudness(enabled: Boolean): Outcome<Unit>
    suspend fun setFrequency(frequency: Int, band: String): Outcome<Unit>
    suspend fun getStations(): Outcome<List<VCStation>>
    suspend fun setSeekTime(time: Long, source: String): Outcome<Unit>
    suspend fun getFrequencyRanges(): Outcome<VCFrequencyRanges>
    suspend fun setTreble(value: Int): Outcome<Unit>
    suspend fun setEqualizer(fader: Int, balance: Int, slider4: Int): Outcome<Unit>
}
