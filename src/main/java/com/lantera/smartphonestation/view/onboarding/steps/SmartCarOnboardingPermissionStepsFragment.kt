/*
 * Guides the user through the smart car onboarding steps: each tapped step either starts the
 * connection through the view model or requests runtime permissions, and one internal link opens
 * the connection tutorial. The footer note shows an info icon and opens a note dialog when tapped.
 * On completion it waits up to 30 seconds for the tuner feature state and marks the connection
 * step as shown on the step group found through Koin. It then posts an empty fragment result under
 * the request key taken from the arguments, so instances must come from newInstance.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.Manifest
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.AMainModuleFacade
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.coroutine.first
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.base.extensions.view.getDrawableFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.view.widgets.CustomTextView
import com.lantera.smartphonestation.feature.pimswrapper.PimsWrapperFacade
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.view.onboarding.groups.SmartCarOnboardingStepGroup
import com.lantera.smartphonestation.view.onboarding.steps.abstracts.AOnboardingPermissionStepsFragment
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.SmartCarOnboardingPermissionStepsViewModel
import com.lantera.smartphonestation.viewmodel.tutorial.PimsConnectionTutorialFragment
import kotlinx.coroutines.launch

class SmartCarOnboardingPermissionStepsFragment : AOnboardingPermissionStepsFragment() {

    companion object {

        const val TAG = "SmartCarOnboardingPermissionStepsFragment"

        const val BUNDLE_REQUEST_KEY = "bundle_request_key"

        /**
         * Stores requestKey under BUNDLE_REQUEST_KEY, which redirectToCompletion reads back with
         * !!, and passes isReconnectionFlow to the base class through addSuperClassInfo so
         * performStepAction can read it later.
         */
        fun newInstance(
            requestKey: String,
            isReconnectionFlow: Boolean = false
        ): SmartCarOnboardingPermissionStepsFragment {
            return SmartCarOnboardingPermissionStepsFragment().apply {
                val bundle = bundleOf(
                    BUNDLE_REQUEST_KEY to requestKey
                )
                bundle.addSuperClassInfo(isReconnectionFlow = isReconnectionFlow)
                this.arguments = bundle
            }
        }
    }

    /**
     * internalPermissionStepsViewModel returns this same instance, so the base class and this
     * fragment share one view model.
     */
    val permissionStepsViewModel: SmartCarOnboardingPermissionStepsViewModel by viewModels()

    /**
     * Resolved once, on first access. If Koin cannot supply the orchestrator, runCatching turns
     * the failure into null and stepGroup stays null. If the list holds several
     * SmartCarOnboardingStepGroup entries, only the first is used.
     */
    val stepGroup: SmartCarOnboardingStepGroup? by lazy {
        runCatching { SpsKoinContext.getKoin().get<AUseCaseOrchestrator>() }.getOrNull()
            ?.onboardingStepGroupList
            ?.filterIsInstance<SmartCarOnboardingStepGroup>()
            ?.firstOrNull()
    }

    override val internalPermissionStepsViewModel: SmartCarOnboardingPermissionStepsViewModel
        get() = permissionStepsViewModel

    /**
     * Returns true only for the tutorial route, after pushing the tutorial fragment onto the
     * activity. Any other url returns false.
     */
    override fun performStepLinkAction(url: String): Boolean {
        return when (url) {
            "internal://route_tutorial_silverbox" -> {
                requireActivity().replaceFragment(
                    fragment = PimsConnectionTutorialFragment.newInstance(),
                    tag = "PimsConnectionTutorialFragment",
                    true
                )
                true
            }

            else -> false
        }
    }

    /**
     * Dispatches on eventTag, and an unknown tag does nothing. The pims tag starts the connection
     * with the reconnection flag. The location tag asks for a single permission, while the others
     * spread a permission list into the varargs request.
     */
    override fun performStepAction(step: PermissionStepItemModelView) {
        when (step.eventTag) {
            "step_event_tag_pims_connection" ->
                permissionStepsViewModel.startConnection(isReconnectionFlow)

            "step_event_tag_phone_permission" ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.phonePermissionRequiredList.toTypedArray())
                }

            "step_event_tag_notification_permission" ->
                fragmentScope.launch {
                    requestPermissions(*AMainModuleFacade.notificationsPermission.toTypedArray())
                }

            "step_event_tag_location_permission" ->
                fragmentScope.launch { requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) }

            "step_event_tag_bluetooth_permission" ->
                fragmentScope.launch {
                    requestPermissions(*PimsWrapperFacade.bluetoothPermissionRequiredList.toTypedArray())
                }
        }
    }

    override fun initFooterNoteLabel(noteView: CustomTextView) {
        with(noteView) {
            // Init info note text view
            visible()
            textKey = "BT_29"

            // Set icone info in drawable start
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                requireContext().getDrawableFromAttrOrResId(R.attr.sps_icInfo),
                null,
                null,
                null
            )

            // Set tint to text color icon
            TextViewCompat.setCompoundDrawableTintList(noteView, noteView.textColors)

            // Set onclick to open note dialog
            setOnClickListener {
                SmartCaPermissionStepsNotePanelDialogFragment.newInstance().show(
                    childFragmentManager,
                    "SmartCaPermissionStepsNotePanelDialogFragment"
                )
            }
        }
    }

    override fun redirectToCompletion() {
        // Launched in the view lifecycle scope, so the wait below is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            permissionStepsViewModel.errorHandler.catch {
                // Wait up to 30 seconds for the tuner feature state before completing
                runCatching { SpsKoinContext.getKoin().get<IRadioTunerRepository>() }.getOrNull()
                    ?.isTunerFeatureEnabledFlow()?.first(30.sec)

                // The flag is set before the result is posted. When stepGroup is null, this line
                // is skipped.
                stepGroup?.also { it.isConnectionStepShown = true }
                // The bundle is empty, so the request key alone signals completion. If the
                // argument is missing, !! throws.
                setFragmentResult(requireArguments().getString(BUNDLE_REQUEST_KEY)!!, bundleOf())
            }
        }
    }
}
