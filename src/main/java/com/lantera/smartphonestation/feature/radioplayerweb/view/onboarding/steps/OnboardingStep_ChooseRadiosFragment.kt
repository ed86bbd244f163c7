/*
 * Shows the onboarding step where the user picks favourite radio stations from a grid. It takes
 * its step helper from an OnboardingMainViewModel shared with the parent fragment and passes the
 * helper's station-list state flow into its own view model. It then observes that view model's
 * station list and button state. Each emitted list is shown in the adapter and copied back into
 * the helper as Station objects. Item clicks go to the view model's updateFavorite. Confirm goes
 * straight to the next onboarding step when the helper's station list holds exactly one entry, and
 * otherwise opens the sort step.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.steps

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentOnboardingStepRadiosBinding
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter.OnboardingFavoriteStationsAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper.FavRadioWebOnboardingStepHelper
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.steps.OnboardingStep_ChooseRadiosViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import recycler.concat.util.ConcatAdapterSpanSizeLookup
import recycler.concat.util.ConcatAdapterItemDecoration

class OnboardingStep_ChooseRadiosFragment : ABaseFragment(R.layout.sps_fragment_onboarding_step_radios), OnboardingFavoriteStationsAdapter.IOnboardingFavoriteStationsAdapter {

    /**
     * Lazy, so the parent-scoped view model is only read once the fragment is attached. The cast
     * throws if the object stored under this key is not a FavRadioWebOnboardingStepHelper, so the
     * key must match the one the helper was registered with.
     */
    val stepHelper by lazy {
        this.onboardingMainViewModel.getStepHelper("FavRadioWebOnboardingStepHelper") as FavRadioWebOnboardingStepHelper
    }
    val viewModel: OnboardingStep_ChooseRadiosViewModel by viewModels()
    /**
     * Setting the list's adapter to null when the view is destroyed detaches the adapters from the
     * old view. Those adapters hold this fragment as their click listener.
     */
    val binding by viewBinding(SpsFragmentOnboardingStepRadiosBinding::bind, onViewDestroyed = { it.list.adapter = null })
    /**
     * Scoped to the parent fragment, so every step hosted by the same parent gets the same
     * instance and the same step helpers.
     */
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels({ requireParentFragment() })
    lateinit var onboardingFavoriteStationsAdapter: OnboardingFavoriteStationsAdapter
    lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        binding.bottomGroup.applyWindowInsetsAsPadding(left = true, right = true, bottom = true)
        initToolbar()
        initRecycler()
        initStepButtons()
        // The label flow is only collected while the view is resumed, and each label value becomes
        // the confirm button's text.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager.getLabelFlow("OP_06").collect { label ->
                binding.confirmButton.text = label
            }
        }
        // The view model receives the helper's state flow before its LiveData are observed below.
        this.viewModel.init(this.stepHelper.stationListStateFlow)
        this.viewModel.favoriteStationModelView.observe(viewLifecycleOwner, ::onRadiosLoaded)
        this.viewModel.stepButtonLiveData.observe(viewLifecycleOwner, ::onStepButtonsChanged)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each error emitted by the view model is shown as a short toast built from its
            // toString().
            viewModel.errorSharedFlow.collectLatest { error ->
                Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the sort step, so this step is marked
        // current again.
        this.onboardingMainViewModel.updateCurrentStep("FavRadioWebOnboardingStepHelper")
    }

    public override fun onItemClicked(item: FavoriteStationModelView) {
        this.viewModel.updateFavorite(item)
    }

    private fun initToolbar() {
        this.binding.toolbarView.setCenterModule(LogoToolbarModule())
    }

    public fun initRecycler() {
        // Seven columns in landscape and four in portrait. The same count is given to both the
        // stepper adapter and the grid layout manager.
        val nbSpan = if (requireActivity().isLandscape()) 7 else 4
        val parent = requireParentFragment()
        val routingManager = parent as? IOnboardingStepRoutingManager
        this.onboardingStepperAdapter = OnboardingStep_StepperAdapter(routingManager, spanSize = nbSpan)
        this.onboardingFavoriteStationsAdapter = OnboardingFavoriteStationsAdapter(this)
        val list = this.binding.list
        list.applyWindowInsetsAsPadding(right = true, bottom = true)
        // The stepper adapter's items come first and the station items follow.
        list.adapter = ConcatAdapter(this.onboardingStepperAdapter, this.onboardingFavoriteStationsAdapter)
        list.itemAnimator = null
        // The 1 is GridLayoutManager.VERTICAL, and the layout is not reversed.
        val layoutManager = GridLayoutManager(list.context, nbSpan, 1, false)
        // The lambda reads the ConcatAdapter's child adapters at lookup time, so the span sizes
        // follow the adapters actually attached.
        layoutManager.spanSizeLookup = ConcatAdapterSpanSizeLookup(1) { (list.adapter as ConcatAdapter).adapters }
        list.layoutManager = layoutManager
        list.addItemDecoration(ConcatAdapterItemDecoration { (list.adapter as ConcatAdapter).adapters })
    }

    public fun initStepButtons() {
        val confirmButton = binding.confirmButton
        confirmButton.setOnClickListener(
            View.OnClickListener { v ->
                val transaction = parentFragmentManager.beginTransaction()
                // With exactly one station the sort step is skipped. goToNextStep runs in a
                // coroutine on the view lifecycle scope.
                if (stepHelper.stationListStateFlow.value.size == 1) {
                    viewLifecycleOwner.lifecycleScope.launch { onboardingMainViewModel.goToNextStep() }
                } else {
                    replaceSiblingFragment(
                        OnboardingStep_SortRadiosFragment.newInstance(),
                        "FavRadioWebOnboardingStepHelper",
                        true
                    )
                }
                transaction.commit()
            }
        )
    }

    public fun onRadiosLoaded(favoriteStationList: List<FavoriteStationModelView>) {
        this.onboardingFavoriteStationsAdapter.submitList(favoriteStationList)
        // The helper's favourites are rebuilt from the view model on every emission. The map
        // throws if any rawData is not a Station.
        val favStationList = this.viewModel.favoriteStationList
        val list = favStationList.map { it.rawData as Station }
        this.stepHelper.favoriteStationList = list
    }

    public fun onStepButtonsChanged(enabled: Boolean) {
        val confirmButton = binding.confirmButton
        // The button's enabled state simply mirrors the view model's stepButtonLiveData.
        confirmButton.isEnabled = enabled
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): OnboardingStep_ChooseRadiosFragment {
            return OnboardingStep_ChooseRadiosFragment()
        }
    }
}
