package com.lantera.smartphonestation.feature.magicbutton.repository

import button.sdk.connection.ConnectionManager
import com.lantera.smartphonestation.core.common.PublisherFlow
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.magicbutton.MagicButtonFacade
import com.lantera.smartphonestation.feature.magicbutton.model.MagicButtonAction
import com.lantera.smartphonestation.feature.magicbutton.persistence.MagicButtonPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The magic button: whether one of the paired buttons is connected, and what is done with it.
 */
class MagicButtonRepository(
    private val connectionManager: ConnectionManager,
    private val bluetoothRepository: BluetoothRepository,
    val preferences: MagicButtonPreferences,
    private val spsPermissionManager: SpsPermissionManager,
) {
    private val pairedButtons = MutableStateFlow(connectionManager.getPairedButtons().toSet())
    private val connectedButtons = MutableStateFlow<Set<String>>(emptySet())
    private val batteryLowButtons = MutableStateFlow<Set<String>>(emptySet())
    private val actionFlow = PublisherFlow<MagicButtonAction>()

    /**
     * Set when the user skips the magic button steps of the onboarding, for the time the SDK's
     * activity runs.
     */
    var hasUserSkippedMagicButtonOnboarding = false
        private set

    private val buttonListener = object : ConnectionManager.ButtonListener {
        override fun onConnected(buttonId: String) {
            connectedButtons.value = connectedButtons.value + buttonId
        }

        override fun onDisconnected(buttonId: String) {
            connectedButtons.value = connectedButtons.value - buttonId
        }

        override fun onClick(buttonId: String) {
            actionFlow.tryEmit(MagicButtonAction.CLICK)
        }

        override fun onDoubleClick(buttonId: String) {
            actionFlow.tryEmit(MagicButtonAction.DOUBLE_CLICK)
        }

        override fun onHold(buttonId: String) {
            actionFlow.tryEmit(MagicButtonAction.HOLD)
        }

        override fun onBatteryLow(buttonId: String, isLow: Boolean) {
            batteryLowButtons.value = if (isLow) batteryLowButtons.value + buttonId else batteryLowButtons.value - buttonId
        }
    }

    init {
        connectionManager.setListener(buttonListener)
    }

    // Named apart on the JVM from the function of the same name below
    @get:JvmName("getMagicButtonConnectedFlow")
    val isMagicButtonConnectedFlow: Flow<Boolean>
        get() = isMagicButtonConnectedFlow()

    /**
     * True while at least one paired button is connected.
     */
    fun isMagicButtonConnectedFlow(): Flow<Boolean> =
        connectedButtons.map { buttons -> buttons.isNotEmpty() }.distinctUntilChanged()

    /**
     * Null while no button is paired, else whether one of the paired buttons is connected.
     */
    val magicButtonStateFlow: Flow<Boolean?>
        get() = combine(pairedButtons, connectedButtons) { paired, connected ->
            if (paired.isEmpty()) null else connected.any { it in paired }
        }.distinctUntilChanged()

    /**
     * True while a connected button reports a low battery.
     */
    val isMagicButtonBatteryLowFlow: Flow<Boolean>
        get() = combine(connectedButtons, batteryLowButtons) { connected, batteryLow ->
            connected.any { it in batteryLow }
        }.distinctUntilChanged()

    /**
     * Clicks, double clicks and holds, to the collectors present when they happen.
     */
    val magicButtonActionFlow: Flow<MagicButtonAction>
        get() = actionFlow

    fun setHasUserSkippedMagicButtonOnboarding(skipped: Boolean) {
        hasUserSkippedMagicButtonOnboarding = skipped
    }

    /**
     * Connects the paired buttons whenever the Bluetooth permissions are granted and Bluetooth is
     * on, and lets them go when either stops; runs until the caller's coroutine is cancelled.
     */
    suspend fun runMagicButtonRoutine() {
        combine(
            spsPermissionManager.isGrantedFlow(MagicButtonFacade.bluetoothPermissionRequiredList),
            bluetoothRepository.isBluetoothEnabledFlow()
        ) { isPermissionGranted, isBluetoothEnabled ->
            isPermissionGranted && isBluetoothEnabled
        }.distinctUntilChanged().collect { canConnect ->
            if (canConnect) {
                connectionManager.connectPairedButtons()
            } else {
                connectionManager.disconnectAll()
                connectedButtons.value = emptySet()
            }
        }
    }

    /**
     * Unpairs every paired button.
     */
    fun forgetButton() {
        pairedButtons.value.forEach(connectionManager::forgetButton)
        pairedButtons.value = emptySet()
        connectedButtons.value = emptySet()
    }

    /**
     * Lets every button go and stops listening to them.
     */
    fun clear() {
        connectionManager.disconnectAll()
        connectionManager.setListener(null)
        connectedButtons.value = emptySet()
    }
}
