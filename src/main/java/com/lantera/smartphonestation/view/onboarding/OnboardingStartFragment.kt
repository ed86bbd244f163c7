/*
 * Shows the first onboarding screen and routes its three actions. The toolbar exit button and the
 * confirm button go through ActionHandler in view-scoped coroutines. Skip marks onboarding as
 * skipped on a view model owned by the parent fragment, then asks that parent to move on. Each
 * resume reports this step's name to the same shared model, so the fragment must be hosted as a
 * child of another fragment.
 */
package com.lantera.smartphonestation.view.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ExitButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStartBinding
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Fragment for displaying the start of the onboarding process.
 * Offers confirming or skipping the onboarding.
 */
class OnboardingStartFragment :
    ABaseFragment(R.layout.sps_fragment_onboarding_start) {

    val binding by viewBinding(SpsFragmentOnboardingStartBinding::bind)

    // Shared with the parent onboarding fragment
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    companion object {
        const val TAG: String = "OnboardingStartFragment"

        /**
         * Creates a new instance of OnboardingStartFragment.
         */
        fun newInstance(): OnboardingStartFragment {
            return OnboardingStartFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets go on the content group, on the bottom and both sides, so the buttons stay clear
        // of the system bars.
        binding.group.applyWindowInsetsAsPadding(
            applyBottom = true,
            applyRight = true, applyLeft = true)

        binding.apply {
            toolbarView.setLeftModule(EmptyToolbarModule())
            toolbarView.setCenterModule(LogoToolbarModule())
            toolbarView.setRightModule(ExitButtonToolbarModule())
            toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // Only the exit module's id triggers work; every other action id reaches the
                    // empty else and is dropped.
                    when (actionId) {
                        "ExitButtonToolbarModule" -> {
                            viewLifecycleOwner.lifecycleScope.launch {
                                ActionHandler.onActionPressedStart(this@OnboardingStartFragment)
                            }
                        }
                        else -> {}
                    }
                }
            })

            confirmButton.setOnClickListener {
                // Tied to the view lifecycle, so the coroutine stops if the view goes away while
                // ActionHandler is still running.
                viewLifecycleOwner.lifecycleScope.launch {
                    ActionHandler.onConfirmClick(this@OnboardingStartFragment)
                }
            }

            skipButton.setOnClickListener {
                // The skip flag is written to the shared model before routing, so it is already
                // set when the parent picks the next step. If the parent does not implement
                // IOnboardingStepRoutingManager, the safe cast gives null and no redirect happens.
                onboardingMainViewModel.skipOnboarding()

                (parentFragment as? IOnboardingStepRoutingManager)?.redirectToNextStep()
            }
        }
    }

    /**
     * Called when the fragment is resumed.
     * Updates the current step in the onboarding process.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the shared model's
        // current step is set back to this one each time it becomes visible.
        onboardingMainViewModel.updateCurrentStep("StartMainOnboardingStepHelper")
    }
}
