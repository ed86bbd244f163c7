/*
 * Shows an onboarding step where the user picks a favorite navigation app from a grid, then saves
 * the choice and moves on. The parent fragment's shared view model provides a step helper. That
 * helper's favorite-app flow seeds this step's own view model. The step view model publishes the
 * installed apps and the confirm button's enabled state, and the fragment renders both. On
 * confirm, the chosen app is written into the helper before the shared view model advances.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import recycler.concat.util.ConcatAdapterItemDecoration
import recycler.concat.util.ConcatAdapterSpanSizeLookup as ConcatSpanSizeLookup

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.orEmpty
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStepNavigationAppsBinding
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingFavoriteAppsAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_ChooseNavigationAppsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.NavAppListOnboardingStepHelper

import kotlinx.coroutines.launch

internal class OnboardingStep_ChooseNavigationAppsFragment :
    ABaseFragment(R.layout.sps_fragment_onboarding_step_navigation_apps) {
    /**
     * Scoped to the parent fragment, so every onboarding step shares one instance and its step
     * helpers.
     */
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Lazy, so the lookup and cast run on first use, after the fragment is attached. The key is
     * the same one passed to updateCurrentStep in onResume.
     */
    val stepHelper: NavAppListOnboardingStepHelper by lazy { onboardingMainViewModel.getStepHelper("NavAppListOnboardingStepHelper") as NavAppListOnboardingStepHelper }
    val viewModel: OnboardingStep_ChooseNavigationAppsViewModel by viewModels()
    lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter
    lateinit var onboardingFavoriteAppsAdapter: OnboardingFavoriteAppsAdapter
    /**
     * The cleanup lambda detaches the adapter from the list when the binding is released.
     */
    val binding by viewBinding(SpsFragmentOnboardingStepNavigationAppsBinding::bind) { list.adapter = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
        initToolbar()
        initRecycler()
        initStepButtons()
        // The label is collected only while the view is resumed, and each emitted value replaces
        // the button text.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager.getLabelFlow("OP_04").collect { binding.confirmButton.text = it }
        }
        viewModel.init(stepHelper.favoriteNavigationFlow.orEmpty())
        // The observers are tied to the view lifecycle, so updates stop reaching the binding once
        // the view is destroyed.
        viewModel.installedApps.observe(viewLifecycleOwner, ::onAppsLoaded)
        viewModel.stepButtons.observe(viewLifecycleOwner, ::onStepButtonsChanged)
    }

    private fun initToolbar() = binding.toolbarView.apply {
        // With an empty back stack there is nothing to return to, so the left toolbar slot gets an
        // empty module.
        if (parentFragmentManager.backStackEntryCount == 0) {
            setLeftModule(EmptyToolbarModule())
        }
        setCenterModule(LogoToolbarModule())
    }

    private fun initRecycler() {
        // A safe cast, so if the parent does not implement the routing interface, the stepper
        // adapter receives null.
        val parent = requireParentFragment() as? IOnboardingStepRoutingManager
        onboardingStepperAdapter = OnboardingStep_StepperAdapter(parent)
        onboardingFavoriteAppsAdapter = OnboardingFavoriteAppsAdapter(viewModel::onFavoriteAppClicked)
        val list = binding.list
        list.adapter = ConcatAdapter(onboardingStepperAdapter, onboardingFavoriteAppsAdapter)
        list.itemAnimator = null
        // A two-column vertical grid. The span lookup and the item decoration both read the
        // sub-adapters from the list's current ConcatAdapter each time they run.
        list.layoutManager = GridLayoutManager(list.context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = ConcatSpanSizeLookup(1) { (list.adapter as ConcatAdapter).adapters }
        }
        list.addItemDecoration(ConcatAdapterItemDecoration { (list.adapter as ConcatAdapter).adapters })
    }

    private fun initStepButtons() = binding.apply {
        confirmButton.setOnClickListener {
            // The choice is stored in the shared helper before navigating, so the next step
            // already sees it.
            stepHelper.favoriteNavigationApp = viewModel.favoriteApp
            // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed before
            // the call finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                onboardingMainViewModel.goToNextStep()
            }
        }
    }

    fun onStepButtonsChanged(viewModel: StepButtonsModelView) = binding.apply {
        confirmButton.isEnabled = viewModel.isConfirmedEnabled
    }

    fun onAppsLoaded(list: List<FavoriteAppModelView>) {
        onboardingFavoriteAppsAdapter.submitList(list)
    }

    /**
     * Every resume marks this step as current, including when the user comes back from a later
     * step.
     */
    override fun onResume() = super.onResume().also {
        onboardingMainViewModel.updateCurrentStep("NavAppListOnboardingStepHelper")
    }

    companion object {
        fun newInstance(): OnboardingStep_ChooseNavigationAppsFragment {
            return OnboardingStep_ChooseNavigationAppsFragment()
        }
    }
}
