/*
 * Shows the final onboarding screen and marks the end step complete when the user confirms. The
 * view model is scoped to the parent fragment so both share one step state, and
 * requireParentFragment throws if this fragment is not hosted as a child. Each resume sets the
 * shared current step to this screen's id, and the confirm button looks up the helper for that
 * same id.
 */
package com.lantera.smartphonestation.view.onboarding

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingEndBinding
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import kotlinx.coroutines.launch

internal class OnboardingEndFragment : ABaseFragment(R.layout.sps_fragment_onboarding_end) {

    companion object {
        fun newInstance() = OnboardingEndFragment()
    }

    // Shared with the parent onboarding fragment
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels({ requireParentFragment() })
    val binding: SpsFragmentOnboardingEndBinding by viewBinding(SpsFragmentOnboardingEndBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            group.applyWindowInsetsAsPadding(applyTop = true, applyRight = true, applyBottom = true)

            toolbarView.run {
                setLeftModule(EmptyToolbarModule())
                setCenterModule(LogoToolbarModule())
            }

            // The cast throws ClassCastException if the helper registered under this id has
            // another type. The step is marked complete before the coroutine is launched, so it is
            // already recorded when confirmEnd runs.
            confirmButton.setOnClickListener {
                (onboardingMainViewModel.getStepHelper("EndMainOnboardingStepHelper") as EndMainOnboardingStepHelper).setCompleted(true)
                viewLifecycleOwner.lifecycleScope.launch { confirmEnd(this@OnboardingEndFragment) }
            }
        }
    }

    /**
     * This runs on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        onboardingMainViewModel.updateCurrentStep(stepId = "EndMainOnboardingStepHelper")
    }
}
