/*
 * Shows the onboarding step where the user picks favorite apps and confirms the list. The shared
 * onboarding view model comes from the parent fragment. A local AppConfigurationViewModel, created
 * in onCreate, tracks the favorites, and the confirm button is enabled only while that favorites
 * flow is non-empty. Confirming stores the saved changes in the step helper and then advances the
 * onboarding flow, while the toolbar title follows a label flow.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStepMultipleAppsBinding
import com.lantera.smartphonestation.viewmodel.home.AppConfigurationViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OnboardingStep_ChooseAppListFragment :
    ABaseFragment(R.layout.sps_fragment_onboarding_step_multiple_apps) {
    /**
     * Clearing the adapter when the view is destroyed makes the RecyclerView drop its reference to
     * the stepper adapter, which is kept as a fragment field beyond the view's life.
     */
    val binding: SpsFragmentOnboardingStepMultipleAppsBinding by viewBinding(
        SpsFragmentOnboardingStepMultipleAppsBinding::bind,
        onViewDestroyed = {
        // Detach the adapter when the binding is released
        it.stepperContainerRecyclerView.adapter = null
    })
    /**
     * Scoped to the parent fragment, so this step uses the parent's instance instead of creating
     * its own.
     */
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )
    /**
     * The cast throws if the helper stored under this key is not a FavAppListOnboardingStepHelper.
     */
    val stepHelper by lazy { onboardingMainViewModel.getStepHelper("AppListOnboardingStepHelper") as FavAppListOnboardingStepHelper }
    lateinit var appConfigurationViewModel: AppConfigurationViewModel
    lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter

    companion object {
        fun newInstance() = OnboardingStep_ChooseAppListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate because initStepButtons reads it from onViewCreated; accessing the
        // lateinit any earlier would throw.
        appConfigurationViewModel = ViewModelProvider(
            this,
            AppConfigurationViewModel.factory(false, true)
        ).get(AppConfigurationViewModel::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initStepper()
        initStepButtons()
        // Collection is suspended while the view is below RESUMED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager.getLabelFlow("OP_20").collect {
                binding.toolbarView.setTitle(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this step marks it as the current step again.
        onboardingMainViewModel.updateCurrentStep("AppListOnboardingStepHelper")
    }

    private fun initToolbar() {
        binding.toolbarView.setCenterModule(LogoToolbarModule())
    }

    fun initStepper() {
        // If the parent fragment does not implement IOnboardingStepRoutingManager, the as? cast
        // passes null.
        onboardingStepperAdapter = OnboardingStep_StepperAdapter(
            onboardingStepMainRoutingManager = (requireParentFragment() as? IOnboardingStepRoutingManager),
            currentStep = 4
        )
        binding.stepperContainerRecyclerView.applyWindowInsetsAsMargins(applyRight = true, applyBottom = true)
        binding.stepperContainerRecyclerView.apply {
            adapter = onboardingStepperAdapter
            itemAnimator = null
        }
    }

    private fun initStepButtons() {
        binding.bottomGroup.applyWindowInsetsAsPadding(applyBottom = true, applyLeft = true, applyRight = true)
        // A non-empty favorites list enables confirm, and an empty one disables it; collection is
        // tied to the view lifecycle scope.
        appConfigurationViewModel.getFavoriteAppsFlow()
            .map { it.isNotEmpty() }
            .onEach { binding.confirmButton.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.confirmButton.setOnClickListener {
            // The favorites are stored on the helper before next() is launched.
            stepHelper.setFavoriteAppList(appConfigurationViewModel.saveChanges())
            viewLifecycleOwner.lifecycleScope.launch { onboardingMainViewModel.next() }
        }
    }
}
