/*
 * Turns seven live sources into the magic button onboarding's four steps. The phone step and the
 * Bluetooth step each fold two sources together, while the notification step and the connection
 * step each follow one source. The combined flow is built only when the base class first reads
 * stepListFlow, and the injected dependencies below are resolved at that point too. Each emission
 * from any source, labels included, produces a fresh list of all four steps in a fixed order.
 */
package com.lantera.smartphonestation.viewmodel.onboarding

import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.magicbutton.MagicButtonFacade
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.abstracts.AOnboardingPermissionStepsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.core.component.inject

/**
 * The steps of the magic button's onboarding: the phone permissions (with the redirection the
 * button's routine needs), the notification and Bluetooth permissions (with Bluetooth on), then the
 * button's connection, which the magic button's routine makes once Bluetooth allows it.
 */
class MagicButtonOnboardingPermissionStepsViewModel : AOnboardingPermissionStepsViewModel() {

    companion object {
        const val STEP_EVENT_TAG_PHONE_PERMISSION = "step_event_tag_phone_permission"
        const val STEP_EVENT_TAG_NOTIFICATION_PERMISSION = "step_event_tag_notification_permission"
        const val STEP_EVENT_TAG_BLUETOOTH_PERMISSION = "step_event_tag_bluetooth_permission"
        const val STEP_EVENT_TAG_MAGIC_BUTTON_CONNECTION = "step_event_tag_magic_button_connection"
    }

    /**
     * Resolved by Koin lazily, on first access inside getStepListFlow.
     */
    private val permissionManager: SpsPermissionManager by inject()
    private val routineServicePermissionHandler: RoutineServicePermissionHandler by inject()
    private val bluetoothRepository: BluetoothRepository by inject()
    private val magicButtonRepository: MagicButtonRepository by inject()

    /**
     * With seven flows, combine takes its array form, so the lambda gets the values in argument
     * order and casts each one by index: 0 phone permissions, 1 redirection, 2 notifications, 3
     * Bluetooth permissions, 4 Bluetooth on, 5 button connected, 6 labels. Adding or reordering a
     * source means updating every index.
     */
    override fun getStepListFlow(): Flow<List<PermissionStepItemModelView>> =
        combine(
            permissionManager.isGrantedFlow(AMainModuleFacade.getPhonePermissionRequiredList()),
            routineServicePermissionHandler.isRedirectionPermissionGrantedFlow(),
            permissionManager.isGrantedFlow(AMainModuleFacade.getNotificationsPermission()),
            permissionManager.isGrantedFlow(MagicButtonFacade.bluetoothPermissionRequiredList),
            bluetoothRepository.isBluetoothEnabledFlow(),
            magicButtonRepository.isMagicButtonConnectedFlow,
            LabelManager.labelBundleFlow,
        ) { values ->
            val labelBundle = values[6] as LabelBundle
            // A step is complete only when all its sources agree. For instance, phone permissions
            // granted but redirection refused leaves the first step undone, and Bluetooth
            // permissions granted with Bluetooth off leaves the third step undone.
            listOf(
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_PHONE_PERMISSION,
                    labelBundle,
                    values[0] as Boolean && values[1] as Boolean
                ),
                PermissionStepItemModelView(STEP_EVENT_TAG_NOTIFICATION_PERMISSION, labelBundle, values[2] as Boolean),
                PermissionStepItemModelView(
                    STEP_EVENT_TAG_BLUETOOTH_PERMISSION,
                    labelBundle,
                    values[3] as Boolean && values[4] as Boolean
                ),
                PermissionStepItemModelView(STEP_EVENT_TAG_MAGIC_BUTTON_CONNECTION, labelBundle, values[5] as Boolean),
            )
        }.distinctUntilChanged()
}
