/*
 * Maps each step's event tag either to a permission request, launched in the fragment's scope
 * because requestPermissions suspends, or to the view model's connection start. When the base
 * class calls redirectToCompletion, it posts an empty result under the request key given to
 * newInstance. That key sits in the arguments beside the base class's reconnection flag.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.SmartAudioModuleFacade
import com.lantera.smartphonestation.view.onboarding.steps.abstracts.AOnboardingPermissionStepsFragment
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.SmartAudioOnboardingPermissionStepsViewModel
import kotlinx.coroutines.launch

/**
 * The Link & Drive onboarding's page of steps: the phone, notification and Bluetooth permissions,
 * then the Bluetooth connection to the car. Its end is posted under the request key it is made with.
 */
class SmartAudioOnboardingPermissionStepsFragment : AOnboardingPermissionStepsFragment() {

    companion object {

        const val TAG = "SmartAudioOnboardingPermissionStepsFragment"

        const val BUNDLE_REQUEST_KEY = "bundle_request_key"

        fun newInstance(
            requestKey: String,
            isReconnectionFlow: Boolean = false
        ): SmartAudioOnboardingPermissionStepsFragment {
            return SmartAudioOnboardingPermissionStepsFragment().apply {
                // The request key and the flag share this one bundle, which becomes the arguments.
                val bundle = bundleOf(BUNDLE_REQUEST_KEY to requestKey)
                bundle.addSuperClassInfo(isReconnectionFlow = isReconnectionFlow)
                this.arguments = bundle
            }
        }
    }

    val permissionStepsViewModel: SmartAudioOnboardingPermissionStepsViewModel by viewModels()

    override val internalPermissionStepsViewModel: SmartAudioOnboardingPermissionStepsViewModel
        get() = permissionStepsViewModel

    /**
     * Any tag without a branch here does nothing in this method.
     */
    override fun performStepAction(step: PermissionStepItemModelView) {
        when (step.eventTag) {
            SmartAudioOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_PHONE_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.getPhonePermissionRequiredList().toTypedArray())
                }

            SmartAudioOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_NOTIFICATION_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.getNotificationsPermission().toTypedArray())
                }

            SmartAudioOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_BLUETOOTH_PERMISSION ->
                fragmentScope.launch {
                    requestPermissions(*SmartAudioModuleFacade.getBluetoothPermissionRequiredList().toTypedArray())
                }

            // The connection step is the only one handed to the view model; the three permission
            // steps ask the system directly.
            SmartAudioOnboardingPermissionStepsViewModel.STEP_EVENT_TAG_SMART_AUDIO_CONNECTION ->
                permissionStepsViewModel.startConnection()
        }
    }

    override fun redirectToCompletion() {
        // Throws if the fragment was made without newInstance, because the key is read with a
        // non-null assertion.
        setFragmentResult(requireArguments().getString(BUNDLE_REQUEST_KEY)!!, bundleOf())
    }
}
