/*
 * Shows the onboarding step where the user picks a favorite music app, hosted inside a parent
 * fragment that owns the shared onboarding view model and the step routing. On view creation it
 * sets up the toolbar, a two-column grid that joins a stepper header with the app list, and the
 * confirm button. It then seeds this step's own view model from the helper's stored favorite and
 * observes the installed apps and the button state. Tapping an app goes to the view model;
 * confirming writes the chosen app back to the step helper and asks the parent to route to the
 * Wi-Fi step.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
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
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStepMusicAppsBinding
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingFavoriteAppsAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_ChooseMusicAppsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.MusicAppListOnboardingStepHelper
import kotlinx.coroutines.launch
import recycler.concat.util.ConcatAdapterItemDecoration
import recycler.concat.util.ConcatAdapterSpanSizeLookup
import com.lantera.smartphonestation.core.view.extensions.viewBinding

/**
 * Onboarding fragment for choosing favorite music app
 */
class OnboardingStep_ChooseMusicAppsFragment : ABaseFragment(R.layout.sps_fragment_onboarding_step_music_apps) {
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////////////////////

    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Lazy, so the lookup runs on first use, once the fragment has a parent; the hard cast throws
     * if the helper registered under this key is missing or of another type.
     */
    private val stepHelper: MusicAppListOnboardingStepHelper by lazy {
        onboardingMainViewModel.getStepHelper("MusicAppListOnboardingStepHelper") as MusicAppListOnboardingStepHelper
    }

    /**
     * Scoped to this fragment, unlike the onboarding view model shared through the parent.
     */
    private val viewModel: OnboardingStep_ChooseMusicAppsViewModel by viewModels()

    private val binding by viewBinding(SpsFragmentOnboardingStepMusicAppsBinding::bind) {
        list.adapter = null
    }

    /**
     * Set in initRecycler; onAppsLoaded relies on it, which holds because onViewCreated builds the
     * recycler before it adds the observers.
     */
    private lateinit var onboardingFavoriteAppsAdapter: OnboardingFavoriteAppsAdapter

    private lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    ///////////////////////////////////////////////////////////////////////////////////////////

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The left edge gets no inset padding.
        binding.root.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)

        initToolbar()
        initRecycler()
        initStepButtons()

        // Collection pauses while the view is below the resumed state; each emitted label replaces
        // the title text.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager.getLabelFlow("OP_02").collect {
                binding.titleStep.text = it
            }
        }

        with(viewModel) {
            // Seeds the view model with the helper's stored favorite before any observer is
            // attached.
            init(stepHelper.favoriteMusicFlow.orEmpty())

            installedApps.observe(viewLifecycleOwner, ::onAppsLoaded)

            stepButtons.observe(viewLifecycleOwner, ::onStepButtonsChanged)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the step is marked current again when the user comes back to
        // it.
        onboardingMainViewModel.updateCurrentStep("MusicAppListOnboardingStepHelper")
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////////////////////

    private fun initToolbar() {
        binding.toolbarView.apply {
            // The empty left module is set only when nothing is on the parent's back stack;
            // otherwise the toolbar keeps its existing left module.
            if (parentFragmentManager.backStackEntryCount == 0) {
                setLeftModule(EmptyToolbarModule())
            }
            setCenterModule(LogoToolbarModule())
        }
    }

    private fun initRecycler() {
        // The safe cast yields null when the parent does not implement the routing interface, and
        // the stepper adapter receives that null.
        val onboardingChoiceParent = requireParentFragment() as? IOnboardingStepRoutingManager

        onboardingStepperAdapter = OnboardingStep_StepperAdapter(onboardingChoiceParent)
        onboardingFavoriteAppsAdapter = OnboardingFavoriteAppsAdapter(viewModel::onAppSelected)

        binding.list.apply {
            adapter = ConcatAdapter(
                onboardingStepperAdapter,
                onboardingFavoriteAppsAdapter
            )
            // Disables item animations, so list updates apply without change animations.
            itemAnimator = null

            val gridLayoutManager = GridLayoutManager(
                context, 2,
                GridLayoutManager.VERTICAL, false
            )
            // The two spans are split per sub-adapter; the lambda reads the ConcatAdapter's
            // adapters each time it is asked, instead of capturing them once.
            gridLayoutManager.spanSizeLookup = ConcatAdapterSpanSizeLookup(1) { (this.adapter as ConcatAdapter).adapters }

            layoutManager = gridLayoutManager
            addItemDecoration(ConcatAdapterItemDecoration { (this.adapter as ConcatAdapter).adapters })
        }
    }

    private fun initStepButtons() {
        binding.confirmButton.setOnClickListener {
            // The choice is stored before routing starts, so the helper holds it even if the
            // parent is not a routing manager.
            stepHelper.setFavoriteMusicApp(viewModel.favoriteApp)
            // Tied to the view lifecycle, so the navigation coroutine is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                (parentFragment as? IOnboardingStepRoutingManager)?.navigationNext(
                    OnboardingMainViewModel.ONBOARDING_STEP_CHOOSE_MUSIC_APPS,
                    OnboardingMainViewModel.ONBOARDING_STEP_WIFI_CONNECT
                ).also {
                    localLogD("Onboarding: go to next step 'OnboardingStep_WifiConnectFragment' is done !")
                }
            }
        }
    }

    /**
     * Method called to update UI buttons
     */
    private fun onStepButtonsChanged(stepButtons: StepButtonsModelView) {
        // Button availability follows the view model's state only, not the click handler.
        binding.confirmButton.setEnabled(stepButtons.isConfirmedEnabled)
    }

    /**
     * List of apps loaded
     */
    private fun onAppsLoaded(list: List<FavoriteAppModelView>) {
        // Replaces the app rows with each emitted list; the stepper header lives in its own
        // adapter and is not affected.
        onboardingFavoriteAppsAdapter.submitList(list)
    }

    companion object {
        /**
         * Takes no arguments, so this step carries no state in its arguments.
         */
        fun newInstance(): OnboardingStep_ChooseMusicAppsFragment =
            OnboardingStep_ChooseMusicAppsFragment()
    }
}
