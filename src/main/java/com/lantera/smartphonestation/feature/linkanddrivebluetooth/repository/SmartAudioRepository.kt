/*
 * Exposes smart audio controls over a link that draleLixHandler manages. Each command is a write
 * to a named signal, run on defaultDispatcher, and each setting is read as a flow decoded from a
 * named subscription. Automatic connection only runs after startRoutines is given a scope. Its
 * collectors keep retrying connect() while the permission, Bluetooth and disconnected conditions
 * all hold, log the connection state on a timer, and open the SDK route when
 * notifySmartAudioBTConnected fires while the app is in the background. isSmartAudioConnectedFlow
 * is the state shared by that notifier and the route-opening collector.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import sdk.lib.shared.api.DQData as u
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.tickerFlow
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.core.common.MutableStateNoDefaultFlow
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.SmartAudioModuleFacade
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SpeedVolumeAdjustment
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.inject

/**
 * Wraps draleLixHandler with named audio signals. Every write switches to defaultDispatcher, and
 * every read flow decodes the first byte of the subscribed payload.
 */
@Suppress("TooManyFunctions")
class SmartAudioRepository(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SpsKoinComponent {

    /**
     * Koin's inject is lazy, so these dependencies are resolved on first access rather than at
     * construction.
     */
    private val sdkManager: SpsSdkManager by inject()
    private val draleLixHandler: DraleLixHandler by inject()
    private val permissionManager: SpsPermissionManager by inject()
    private val bluetoothRepository: BluetoothRepository by inject()

    // Emits when the smart audio is connected over Bluetooth.
    val isSmartAudioConnectedFlow = MutableStateNoDefaultFlow<Unit>()

    // Flag to track if the user skipped the onboarding screen part regarding smart audio.
    var hasUserSkippedSmartAudioOnboarding = false

    /**
     * Each call launches three separate collectors in scope, and they run until scope is
     * cancelled. Calling it again adds another set of collectors rather than replacing the first.
     */
    @Suppress("MagicNumber")
    fun startRoutines(scope: CoroutineScope) {
        // Tries to connect every second while the permissions are granted, Bluetooth is enabled
        // and the draleLix handler is disconnected.
        combine(
            flow = permissionManager.isGrantedFlow(SmartAudioModuleFacade.getBluetoothPermissionRequiredList()),
            flow2 = bluetoothRepository.isBluetoothEnabledFlow(),
            flow3 = draleLixHandler.isDisconnectedFlow()
        ) { isPermissionGranted: Boolean, isBluetoothEnabled: Boolean, isDisconnected: Boolean ->
            isPermissionGranted && isBluetoothEnabled && isDisconnected
        }
            .distinctUntilChanged()
            .flatMapLatest { should ->
                if (should) {
                    // Because of distinctUntilChanged above, this ticker is created only when the
                    // combined condition turns true. flatMapLatest cancels it as soon as the
                    // condition turns false, for example when Bluetooth is switched off or the
                    // handler stops reporting disconnected.
                    tickerFlow(getSec(1))
                } else {
                    // emptyFlow emits nothing, so no connect attempts are made while any of the
                    // three conditions is false.
                    emptyFlow()
                }
            }
            .onEach {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::startRoutines - CONNECTION TRIGGER :: ON TICK"
                )

                // Errors are caught here because an exception escaping onEach would end the
                // launched flow and stop every later retry.
                try {
                    SpsLogger.logger?.log(
                        LogPriority.DEBUG,
                        "SmartphoneStationSDK",
                        "draleLix::SmartAudioRepository::startRoutines - CONNECTION TRIGGER :: ON TICK :: TRYING TO CONNECT"
                    )
                    // onEach handles ticks one at a time, so a slow connect delays handling of the
                    // following ticks instead of overlapping with them.
                    connect()
                } catch (e: Throwable) {
                    SpsLogger.logger?.log(
                        LogPriority.DEBUG,
                        "SmartphoneStationSDK",
                        "draleLix::SmartAudioRepository::startRoutines - CONNECTION TRIGGER :: ON TICK :: ERROR ${e.message}"
                    )
                    SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", e.stackTraceToString())
                }
            }
            .onStart {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::startRoutines - CONNECTION TRIGGER FLOW START"
                )
            }
            .onCompletion {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::startRoutines - CONNECTION TRIGGER FLOW COMPLETED"
                )
            }
            .launchIn(scope)

        // Logs the connection state at regular intervals, for debugging.
        tickerFlow(getSec(15))
            .onEach {
                // This is diagnostic only: it calls both isConnected and checkConnection on each
                // tick and logs the two results side by side.
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::startRoutines - CONNECTION CHECKER :: " +
                        "isConnected = ${draleLixHandler.isConnected()} | checkConnection = ${draleLixHandler.checkConnection()}"
                )
            }
            .launchIn(scope)

        // Once the connection is established, open the SDK route if the app is not in the foreground
        isSmartAudioConnectedFlow.filter { !sdkManager.isAppForeground() }.onEach {
            // isAppForeground is checked at the moment of each emission. A connection signalled
            // while the app is in front is dropped by the filter and does not open the route
            // later.
            sdkManager.openRoute(R.string.sps_route_action_open_sdk)
        }.launchIn(scope)
    }

    internal fun notifySmartAudioBTConnected() {
        // tryEmit does not suspend, so this can be called from callbacks outside a coroutine. Its
        // Boolean result is not checked.
        isSmartAudioConnectedFlow.tryEmit(Unit)
    }

    /**
     * Skips draleLixHandler.connect() when already connected, so the one-second ticker does not start
     * a second connection.
     */
    suspend fun connect(): Unit =
        withContext(defaultDispatcher) {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "draleLix::SmartAudioRepository::connect"
            )
            // The check and the call run on defaultDispatcher, so a blocking isConnected or
            // connect does not tie up the caller's thread.
            if (!draleLixHandler.isConnected()) {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::connect :: calling draleLixHandler.connect()"
                )
                draleLixHandler.connect()
            } else {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "draleLix::SmartAudioRepository::connect :: already connected"
                )
            }
        }

    /**
     * Returned as is from the handler, without switching to defaultDispatcher or filtering
     * repeats.
     */
    fun isConnectedFlow(): Flow<Boolean> = draleLixHandler.isConnectedFlow()

    // Volume
    suspend fun volumeUp() = withContext(defaultDispatcher) {
        // The step commands all follow this pattern: the value is the constant true, so the signal
        // name alone selects the action. The third argument is true for every write here, while
        // useListViewItem leaves it out.
        draleLixHandler.write(
            "audioVolumeUp",
            u(true),
            true
        )
    }

    suspend fun volumeDown() = withContext(defaultDispatcher) {
        draleLixHandler.write(
            "audioVolumeDown",
            u(true),
            true
        )
    }

    suspend fun setVolume(volume: Int) =
        withContext(defaultDispatcher) {
            // volume is narrowed with toByte, which keeps only its low eight bits, so 300 would be
            // sent as 44.
            draleLixHandler.write(
                "audioVolumeSet",
                u(byteArrayOf(volume.toByte())),
                true
            )
        }

    fun getVolumeFlow(): Flow<Int> {
        return draleLixHandler.subscribe("audioVolume")
            .map { byteArray ->
                val byteVolume = ByteUtils.byteToInt(byteArray[0])
                // Only the first byte is read, so an empty payload throws inside map and ends the
                // flow. A raw 8 gives 8 / 15 * 100 = 53.33, truncated to 53, and a raw 15 gives
                // 100. distinctUntilChanged drops readings that repeat the same percentage.
                val percentVolume = (byteVolume.toFloat() / 15f * 100).toInt()
                percentVolume
            }.distinctUntilChanged()
    }

    /// Volume Tuning
    /**
     * Sets the speed volume adjustment.
     * @param speedVolumeAdjustment adjustment value.
     */
    suspend fun setSpeedVolumeAdjustment(speedVolumeAdjustment: SpeedVolumeAdjustment) =
        withContext(defaultDispatcher) {
            // The write goes to audioSetSpeedVolume, while getSpeedVolumeAdjustment reads from
            // audioSpeedVolume. The enum value passes through ByteUtils.intToByte here and through
            // byteToInt and fromValue on the way back.
            draleLixHandler.write(
                "audioSetSpeedVolume",
                u(byteArrayOf(ByteUtils.intToByte(speedVolumeAdjustment.value))),
                true
            )
        }

    /**
     * Unlike getVolumeFlow, this flow has no distinctUntilChanged, so repeated payloads are
     * emitted again.
     */
    fun getSpeedVolumeAdjustment(): Flow<SpeedVolumeAdjustment> =
        draleLixHandler.subscribe("audioSpeedVolume")
            .map { byteArray ->
                SpeedVolumeAdjustment.fromValue(ByteUtils.byteToInt(byteArray[0]))
            }

    /// Equalizer
    /**
     * Increases the bass of the equalizer
     */
    suspend fun equalizerBassUp() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioBassUp",
                u(true),
                true
            )
        }

    /**
     * Decreases the bass of the equalizer
     */
    suspend fun equalizerBassDown() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioBassDown",
                u(true),
                true
            )
        }

    /**
     * Uses the same byteToPercent scaling as the other equalizer flows, so a raw 12 gives 80.
     * Levels above 15 are not clamped, so 30 would give 200. Repeated values are not filtered out.
     */
    fun getEqualizerBassFlow(): Flow<Int> {
        return draleLixHandler.subscribe("audioBass").map { byte ->
            byteToPercent(
                ByteUtils.byteToInt(byte[0])
            )
        }
    }

    /**
     * Increases the middle of the equalizer
     */
    suspend fun equalizerMiddleUp() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioMiddleUp",
                u(true),
                true
            )
        }

    /**
     * Decreases the middle of the equalizer
     */
    suspend fun equalizerMiddleDown() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioMiddleDown",
                u(true),
                true
            )
        }

    /**
     * Decoded in the same way as the bass flow: only the first byte is used, scaled by
     * byteToPercent.
     */
    fun getEqualizerMiddleFlow(): Flow<Int> {
        return draleLixHandler.subscribe("audioMiddle").map { byte ->
            byteToPercent(
                ByteUtils.byteToInt(byte[0])
            )
        }
    }

    /**
     * Increases the treble of the equalizer
     */
    suspend fun equalizerTrebleUp() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioTrebleUp",
                u(true),
                true
            )
        }

    /**
     * Decreases the treble of the equalizer
     */
    suspend fun equalizerTrebleDown() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioTrebleDown",
                u(true),
                true
            )
        }

    /**
     * Decoded in the same way as the bass and middle flows, so a raw 0 gives 0 and a raw 15 gives
     * 100.
     */
    fun getEqualizerTrebleFlow(): Flow<Int> {
        return draleLixHandler.subscribe("audioTreble").map { byte ->
            byteToPercent(
                ByteUtils.byteToInt(byte[0])
            )
        }
    }

    // Balance
    /// Sets the balance level in left and right speakers.
    /// - Parameter level: the new balance level.
    suspend fun setAudioBalance(level: Int): Boolean =
        withContext(defaultDispatcher) {
            // This is the only setter that passes the repository itself, as the koin argument. It
            // returns the Boolean result from setAudioBalanceBody.
            setAudioBalanceBody(level, koin = this@SmartAudioRepository)
        }

    /// Increases the balance level.
    suspend fun audioBalanceUp() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioBalanceUp",
                u(true),
                true
            )
        }

    /// Decreases the balance level.
    suspend fun audioBalanceDown() =
        withContext(defaultDispatcher) {
            draleLixHandler.write(
                "audioBalanceDown",
                u(true),
                true
            )
        }

    fun getAudioBalanceFlow(): Flow<Int> {
        // Balance is centred on 15: a raw 15 gives 0, a raw 0 gives -15 and a raw 30 gives 15. The
        // byte is read with toInt rather than ByteUtils.byteToInt, so bytes from 128 upward are
        // already negative before the offset is applied.
        return draleLixHandler.subscribe("audioBalance").map { byte ->
            byte[0].toInt().minus(15)
        }
    }

    /// UseListViewItem
    /// Sends the id of the list view item to use.
    /// - Parameter itemId: the id of the item.
    suspend fun useListViewItem(itemId: String): Boolean =
        withContext(defaultDispatcher) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "UseListViewItem: item id $itemId")
            // The item id is turned into bytes and padded by ByteUtils before sending. Any result
            // other than true, including null, is reported as false.
            draleLixHandler.write(
                "useListViewItem",
                u(ByteUtils.convertToPaddingArray(ByteUtils.stringToByteArray(itemId)))
            ) == true
        }

    fun clear() {
        // Delegates straight to the handler. It does not cancel the collectors that startRoutines
        // launched, since those live in the caller's scope.
        draleLixHandler.clear()
    }

    /**
     * Scales a raw 0..15 level to a percentage, truncated toward zero, as getVolumeFlow does.
     */
    private fun byteToPercent(level: Int): Int = (level.toFloat() / 15f * 100).toInt()
}
