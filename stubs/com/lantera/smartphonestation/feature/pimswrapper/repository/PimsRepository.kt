// Stand-in for the head unit's PIMS media protocol (its api names, payloads and events can't be had): behaves as "no head unit connected". The account calls and the raw get / set / subscribe stay the app's own (APimsRepository over the PimsBundle); every media call fails with a PimsException, the connection is Disconnected and the media flows stay empty.
package com.lantera.smartphonestation.feature.pimswrapper.repository

import com.lantera.smartphonestation.exposed.PimsBundle
import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.Connection
import com.lantera.smartphonestation.feature.pimswrapper.model.EqualizerInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsRadioStatus
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.APimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.handler.PimsSteeringWheelControlHandler
import com.zaldetra.global.myuconnect.data.PimsCommandType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Answers every head-unit media call as if no head unit could be reached, with no call sent
 * anywhere. Calls that return a Result give a failure holding a PimsException built from the API
 * name, the command type (GET unless another is given) and some of the arguments. Calls that
 * return plain values, and connect, sendPimsMessage and resetCurrentBand, throw that same
 * exception, while disconnect does nothing. The connection status emits Disconnected once and the
 * speaker-settings and Bluetooth flows emit false once. Every other flow is empty, no equalizer
 * value is kept, and the steering-wheel handler is built over an empty flow.
 */
class PimsRepository(pimsBundle: PimsBundle) : APimsRepository(pimsBundle) {

    private fun noHeadUnit(
        apiName: String,
        command: PimsCommandType = PimsCommandType.GET,
        params: Map<String, Any> = emptyMap(),
    ) = PimsException(apiName, command, params, null)

    private fun <T> failed(
        apiName: String,
        command: PimsCommandType = PimsCommandType.GET,
        params: Map<String, Any> = emptyMap(),
    ): Result<T> = Result.failure(noHeadUnit(apiName, command, params))

    override suspend fun connect(address: String) {
        throw noHeadUnit("connect", PimsCommandType.SET, mapOf("address" to address))
    }

    override suspend fun disconnect() = Unit

    override fun subscribeToConnectionStatus(): Flow<Connection> = flowOf(Connection.Disconnected)

    override suspend fun getAvailableMediaSources(): Result<List<AudioSource>> = failed("getAvailableMediaSources")

    override suspend fun getRadioFrequencyMap(): Result<Map<String, RadioFrequencyInfo>> = failed("getRadioFrequencyMap")

    override suspend fun setAudioSource(audioSourceId: Int): Result<Boolean> =
        failed("setAudioSource", PimsCommandType.SET, mapOf("audioSourceId" to audioSourceId))

    override suspend fun startStationListScan(): Result<List<PimsStation>> = failed("startStationListScan", PimsCommandType.SET)

    override suspend fun stopStationListScan(): Result<Boolean> = failed("stopStationListScan", PimsCommandType.SET)

    override suspend fun getLastScanStationList(): Result<List<PimsStation>> = failed("getLastScanStationList")

    override suspend fun setMute(muted: Boolean): Result<Boolean> = failed("setMute", PimsCommandType.SET, mapOf("muted" to muted))

    override suspend fun setVolume(volume: Int): Result<Boolean> = failed("setVolume", PimsCommandType.SET, mapOf("volume" to volume))

    override val muteFlow: Flow<Boolean> = emptyFlow()

    override val volumeFlow: Flow<Int> = emptyFlow()

    override suspend fun nextMedia(): Result<Boolean> = failed("nextMedia", PimsCommandType.SET)

    override suspend fun prevMedia(): Result<Boolean> = failed("prevMedia", PimsCommandType.SET)

    override suspend fun nextFrequency(): Result<Boolean> = failed("nextFrequency", PimsCommandType.SET)

    override suspend fun prevFrequency(): Result<Boolean> = failed("prevFrequency", PimsCommandType.SET)

    override suspend fun setFrequency(frequency: Int): Result<Boolean> =
        failed("setFrequency", PimsCommandType.SET, mapOf("frequency" to frequency))

    override suspend fun setCurrentStation(sid: Long, band: PimsBand): Result<Boolean> =
        failed("setCurrentStation", PimsCommandType.SET, mapOf("sid" to sid, "band" to band.name))

    override suspend fun setRadioSettings(settings: RadioSettings): Result<Boolean> = failed("setRadioSettings", PimsCommandType.SET)

    override suspend fun getRadioSettings(): Result<RadioSettings> = failed("getRadioSettings")

    override suspend fun getPresets(): Result<List<PimsPreset>> = failed("getPresets")

    override suspend fun savePreset(
        stationSid: Long?,
        band: PimsBand,
        stationName: String,
        preset: Int,
        frequency: Int,
        channelName: String?,
        serviceIndex: Int?,
        serviceCount: Int?,
    ): Result<Boolean> = failed("savePreset", PimsCommandType.SET, mapOf("preset" to preset, "band" to band.name))

    override suspend fun removePreset(preset: Int, band: PimsBand): Result<Boolean> =
        failed("removePreset", PimsCommandType.SET, mapOf("preset" to preset, "band" to band.name))

    override suspend fun startPreset(preset: Int, band: PimsBand): Result<Boolean> =
        failed("startPreset", PimsCommandType.SET, mapOf("preset" to preset, "band" to band.name))

    override val currentStationInfoFlow: Flow<RadioInfo> = emptyFlow()

    override val programNameFlow: Flow<String> = emptyFlow()

    override val announcementFlow: Flow<AnnouncementType?> = emptyFlow()

    override val currentAudioSourceIdFlow: Flow<Int> = emptyFlow()

    override val slideshowFlow: Flow<String> = emptyFlow()

    override val steeringWheelControlHandler: PimsSteeringWheelControlHandler = PimsSteeringWheelControlHandler(emptyFlow())

    override val isSpeakerSettingsAvailableFlow: Flow<Boolean> = flowOf(false)

    override val radioStatusFlow: Flow<Result<PimsRadioStatus>> = emptyFlow()

    override val balanceFlow: Flow<Int> = emptyFlow()

    override val equalizerFlow: Flow<EqualizerInfo> = emptyFlow()

    override val equalizerLastValue: EqualizerInfo? = null

    override suspend fun setBalance(value: Int): Result<Boolean> = failed("setBalance", PimsCommandType.SET, mapOf("value" to value))

    override suspend fun setEqualizer(treble: Int, mid: Int, bass: Int): Result<Boolean> =
        failed("setEqualizer", PimsCommandType.SET, mapOf("treble" to treble, "mid" to mid, "bass" to bass))

    override suspend fun requestDabFmStations(): List<PimsStation> = throw noHeadUnit("requestDabFmStations")

    override suspend fun requestDabFmFavourites(): List<PimsPreset> = throw noHeadUnit("requestDabFmFavourites")

    override fun getDabStationListDidChangedNotification(): Flow<List<PimsStation>> = emptyFlow()

    override fun getFmStationListDidChangedNotification(): Flow<List<PimsStation>> = emptyFlow()

    override fun getFavouritesChangeNotification(): Flow<List<PimsPreset>> = emptyFlow()

    override suspend fun requestAvailableBvaFrequencyRanges(): Map<String, RadioFrequencyInfo> =
        throw noHeadUnit("requestAvailableBvaFrequencyRanges")

    override suspend fun requestBvaFrequencyRanges(): Map<String, RadioFrequencyInfo> = throw noHeadUnit("requestBvaFrequencyRanges")

    override suspend fun sendPimsMessage(messageId: Int, value: Int) {
        throw noHeadUnit("sendPimsMessage", PimsCommandType.SET, mapOf("messageId" to messageId, "value" to value))
    }

    override suspend fun resetCurrentBand() {
        throw noHeadUnit("resetCurrentBand", PimsCommandType.SET)
    }

    override suspend fun seekUp(): Result<Boolean> = failed("seekUp", PimsCommandType.SET)

    override suspend fun seekDown(): Result<Boolean> = failed("seekDown", PimsCommandType.SET)

    override suspend fun stopAnnouncement(): Result<Boolean> = failed("stopAnnouncement", PimsCommandType.SET)

    override fun isBTConnectedFlow(): Flow<Boolean> = flowOf(false)
}
