/*
 * Maps each step's event tag to a permission request, launched in the fragment's scope because
 * requestPermissions suspends. It also decides how the page is left when the base class calls
 * redirectToCompletion. The flags given to newInstance are stored through addSuperClassInfo and
 * read back through properties such as isO2xTutorialFlow.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.feature.magicbutton.MagicButtonFacade
import com.lantera.smartphonestation.view.onboarding.steps.abstracts.AOnboardingPermissionStepsFragment
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.MagicButtonOnboardingPermissionStepsViewModel
import kotlinx.coroutines.launch

/**
 * The magic button's page of steps: the phone, notification and Bluetooth permissions, then the
 * button's connection. In the Bluetooth configuration tutorial it goes back when done; in the
 * onboarding it posts its end under the onboarding flow's request key.
 */
class MagicButtonOnboardingPermissionStepsFragment : AOnboardingPermissionStepsFragment() {

    companion object {

        const val TAG = "MagicButtonOnboardingPermissionStepsFragment"

        /**
         * This key is fixed, unlike the request key other step pages take as an argument: whoever
         * opens this page, it posts under this key, so the listener must register on it.
         */
        const val ONBOARDING_FLOW_REQUEST_KEY = "onboarding_flow_request_key"

        /**
         * [isTutorialFlow]: shown by the Bluetooth configuration tutorial; [isFromBridge]: opened by
         * the magic button bridge page.
         */
        fun newInstance(
            isTutorialFlow: Boolean = false,
            isReconnectionFlow: Boolean = false,
            isFromBridge: Boolean = false,
        ): MagicButtonOnboardingPermissionStepsFragment {
            return MagicButtonOnboardingPermissionStepsFragment().apply {
                // Only the base class's flags go into the arguments; no request key is stored.
                arguments = bundleOf().addSuperClassInfo(
                    isO2xTutorialFlow = isTutorialFlow,
                    isReconnectionFlow = isReconnectionFlow,
                    isO2xBridgeFlow = isFromBridge,
                )
            }
        }
    }

    val permissionStepsViewModel: MagicButtonOnboardingPermissionStepsViewModel by viewModels()

    override val internalPermissionStepsViewModel: MagicButtonOnboardingPermissionStepsViewModel
        get() = permissionStepsViewModel

    /**
     * Any tag without a branch here does nothing in this method. The three branches differ only in
     * the permission list they pass.
     */
    override fun performStepAction(step: PermissionStepItemModelView) {
        when (step.eventTag) {
            MagicButtonOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_PHONE_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.getPhonePermissionRequiredList().toTypedArray())
                }

            MagicButtonOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_NOTIFICATION_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.getNotificationsPermission().toTypedArray())
                }

            MagicButtonOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_BLUETOOTH_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*MagicButtonFacade.bluetoothPermissionRequiredList.toTypedArray())
                }
        }
    }

    override fun redirectToCompletion() {
        // In the tutorial, popping the parent's back stack leaves the page. Elsewhere, the empty
        // result tells the listener on the fixed key to go on.
        if (isO2xTutorialFlow) {
            parentFragmentManager.popBackStack()
        } else {
            setFragmentResult(ONBOARDING_FLOW_REQUEST_KEY, bundleOf())
        }
    }
}
