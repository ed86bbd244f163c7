/*
 * Builds the Link & Drive onboarding's four steps from six live sources and lets the screen start
 * the Bluetooth connection to the car. The list is recomputed whenever any source emits, including
 * a label change, and reaches the screen through the base class's lazily built stepListFlow. The
 * connection step turns complete only through isConnectedFlow, so startConnection just triggers an
 * attempt and reports nothing back.
 */
package com.lantera.smartphonestation.viewmodel.onboarding

import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.SmartAudioModuleFacade
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.abstracts.AOnboardingPermissionStepsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The steps of the Link & Drive onboarding: the phone, notification and Bluetooth permissions
 * (with Bluetooth on), then the Bluetooth connection to the car.
 */
class SmartAudioOnboardingPermissionStepsViewModel : AOnboardingPermissionStepsViewModel() {

    companion object {
        const val STEP_EVENT_TAG_PHONE_PERMISSION = "step_event_tag_phone_permission"
        const val STEP_EVENT_TAG_NOTIFICATION_PERMISSION = "step_event_tag_notification_permission"
        const val STEP_EVENT_TAG_BLUETOOTH_PERMISSION = "step_event_tag_bluetooth_permission"
        const val STEP_EVENT_TAG_SMART_AUDIO_CONNECTION = "step_event_tag_smart_audio_connection"
    }

    /**
     * Injected lazily; the first access happens inside getStepListFlow or startConnection.
     */
    private val permissionManager: SpsPermissionManager by inject()
    private val bluetoothRepository: BluetoothRepository by inject()
    private val smartAudioRepository: SmartAudioRepository by inject()

    /**
     * The array form of combine hands over the values in argument order: 0 phone permissions, 1
     * notifications, 2 Bluetooth permissions, 3 Bluetooth on, 4 connected, 5 labels. Unlike the
     * magic button steps, no redirection permission is read here, so the phone step rests on index
     * 0 alone.
     */
    override fun getStepListFlow(): Flow<List<PermissionStepItemModelView>> =
        combine(
            permissionManager.isGrantedFlow(AMainModuleFacade.getPhonePermissionRequiredList()),
            permissionManager.isGrantedFlow(AMainModuleFacade.getNotificationsPermission()),
            permissionManager.isGrantedFlow(SmartAudioModuleFacade.getBluetoothPermissionRequiredList()),
            bluetoothRepository.isBluetoothEnabledFlow(),
            smartAudioRepository.isConnectedFlow(),
            LabelManager.labelBundleFlow,
        ) { values ->
            val labelBundle = values[5] as LabelBundle
            // The Bluetooth step needs both the permission and the adapter switched on; for
            // example, permissions granted but Bluetooth off shows it undone.
            listOf(
                PermissionStepItemModelView(STEP_EVENT_TAG_PHONE_PERMISSION, labelBundle, values[0] as Boolean),
                PermissionStepItemModelView(STEP_EVENT_TAG_NOTIFICATION_PERMISSION, labelBundle, values[1] as Boolean),
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_BLUETOOTH_PERMISSION,
                    labelBundle,
                    values[2] as Boolean && values[3] as Boolean
                ),
                PermissionStepItemModelView(STEP_EVENT_TAG_SMART_AUDIO_CONNECTION, labelBundle, values[4] as Boolean),
            )
        }.distinctUntilChanged()

    /**
     * Connects to the car over Bluetooth; a failed attempt leaves the step to do, to be tapped again.
     */
    fun startConnection() {
        viewModelScope.launch {
            // The result is dropped, so a thrown exception stops here instead of failing the
            // launched coroutine.
            runCatching { smartAudioRepository.connect() }
        }
    }
}
