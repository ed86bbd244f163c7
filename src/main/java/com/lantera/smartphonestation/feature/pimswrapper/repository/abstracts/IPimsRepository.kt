package com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts

import android.content.Context
import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.Connection
import com.lantera.smartphonestation.feature.pimswrapper.model.EqualizerInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsRadioStatus
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.repository.handler.PimsSteeringWheelControlHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The car's media services reached through PIMS: raw get / set / subscribe calls, the PIMS account,
 * the connection, audio sources, tuner, presets, volume and speaker settings.
 */
interface IPimsRepository {

    suspend fun get(apiName: String, params: Map<String, Any>): Result<Any?>

    suspend fun set(apiName: String, params: Map<String, Any>): Result<Any?>

    fun subscribe(apiName: String, params: Map<String, Any>): Flow<Result<Any?>>

    suspend fun isLoggedIn(): Boolean

    suspend fun login(context: Context): Boolean

    suspend fun logout(context: Context): Boolean

    suspend fun createAccount(context: Context): Boolean

    suspend fun updateLogin(context: Context): Boolean

    suspend fun updatePassword(context: Context): Boolean

    suspend fun connect(address: String)

    suspend fun disconnect()

    fun subscribeToConnectionStatus(): Flow<Connection>

    /** True when the car's current connection status is Connected. */
    suspend fun isConnected(): Boolean = subscribeToConnectionStatus().first() is Connection.Connected

    suspend fun getAvailableMediaSources(): Result<List<AudioSource>>

    /** Frequency ranges keyed by band name. */
    suspend fun getRadioFrequencyMap(): Result<Map<String, RadioFrequencyInfo>>

    suspend fun setAudioSource(audioSourceId: Int): Result<Boolean>

    suspend fun startStationListScan(): Result<List<PimsStation>>

    suspend fun stopStationListScan(): Result<Boolean>

    suspend fun getLastScanStationList(): Result<List<PimsStation>>

    suspend fun setMute(muted: Boolean): Result<Boolean>

    suspend fun setVolume(volume: Int): Result<Boolean>

    val muteFlow: Flow<Boolean>

    val volumeFlow: Flow<Int>

    suspend fun nextMedia(): Result<Boolean>

    suspend fun prevMedia(): Result<Boolean>

    suspend fun nextFrequency(): Result<Boolean>

    suspend fun prevFrequency(): Result<Boolean>

    suspend fun setFrequency(frequency: Int): Result<Boolean>

    suspend fun setCurrentStation(sid: Long, band: PimsBand): Result<Boolean>

    suspend fun setRadioSettings(settings: RadioSettings): Result<Boolean>

    suspend fun getRadioSettings(): Result<RadioSettings>

    suspend fun getPresets(): Result<List<PimsPreset>>

    suspend fun savePreset(
        stationSid: Long?,
        band: PimsBand,
        stationName: String,
        preset: Int,
        frequency: Int,
        channelName: String?,
        serviceIndex: Int?,
        serviceCount: Int?,
    ): Result<Boolean>

    suspend fun removePreset(preset: Int, band: PimsBand): Result<Boolean>

    suspend fun startPreset(preset: Int, band: PimsBand): Result<Boolean>

    val currentStationInfoFlow: Flow<RadioInfo>

    val programNameFlow: Flow<String>

    val announcementFlow: Flow<AnnouncementType?>

    val currentAudioSourceIdFlow: Flow<Int>

    /** DAB slideshow image, Base64, empty when none. */
    val slideshowFlow: Flow<String>

    val steeringWheelControlHandler: PimsSteeringWheelControlHandler

    val isSpeakerSettingsAvailableFlow: Flow<Boolean>

    val radioStatusFlow: Flow<Result<PimsRadioStatus>>

    val balanceFlow: Flow<Int>

    val equalizerFlow: Flow<EqualizerInfo>

    val equalizerLastValue: EqualizerInfo?

    suspend fun setBalance(value: Int): Result<Boolean>

    suspend fun setEqualizer(treble: Int, mid: Int, bass: Int): Result<Boolean>

    /** The DAB and FM stations the head unit knows; throws when it can't tell. */
    suspend fun requestDabFmStations(): List<PimsStation>

    /** The DAB and FM presets; throws when the head unit can't tell. */
    suspend fun requestDabFmFavourites(): List<PimsPreset>

    /** The DAB station list each time it changes. */
    fun getDabStationListDidChangedNotification(): Flow<List<PimsStation>>

    /** The FM station list each time it changes. */
    fun getFmStationListDidChangedNotification(): Flow<List<PimsStation>>

    /** The presets each time they change. */
    fun getFavouritesChangeNotification(): Flow<List<PimsPreset>>

    /** Frequency ranges, keyed by band name, of the bands the tuner offers; throws when it can't tell. */
    suspend fun requestAvailableBvaFrequencyRanges(): Map<String, RadioFrequencyInfo>

    /** Frequency ranges keyed by band name; throws when the head unit can't tell. */
    suspend fun requestBvaFrequencyRanges(): Map<String, RadioFrequencyInfo>

    /** Sends the head unit the message [messageId] with [value]. */
    suspend fun sendPimsMessage(messageId: Int, value: Int)

    /** Makes the tuner start its current band over. */
    suspend fun resetCurrentBand()

    /** Tunes to the next receivable station up the band. */
    suspend fun seekUp(): Result<Boolean>

    /** Tunes to the next receivable station down the band. */
    suspend fun seekDown(): Result<Boolean>

    /** Ends the announcement the tuner plays. */
    suspend fun stopAnnouncement(): Result<Boolean>

    /** True while the phone is connected to the head unit by Bluetooth. */
    fun isBTConnectedFlow(): Flow<Boolean>
}
