/*
 * Shows an onboarding step where the user reorders their chosen favourite radio stations by
 * dragging, then confirms that order. The fragment shares OnboardingMainViewModel with its parent
 * fragment, gets a step helper from it, and passes that helper's station list flow into its own
 * view model. The view model's LiveData drive the list contents and whether the confirm button is
 * enabled. Drags go through an ItemTouchHelper into the view model's position updates. Confirming
 * writes the reordered stations back to the helper before asking the shared view model to advance.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.steps

import by.kirich1409.viewbindingdelegate.viewBinding
import recycler.concat.util.ConcatAdapterItemDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.utils.DragItemCallback
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentOnboardingStepSortRadiosBinding
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter.OnboardingSortRadiosAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper.FavRadioWebOnboardingStepHelper
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.steps.OnboardingStep_SortRadiosViewModel
import kotlinx.coroutines.launch

class OnboardingStep_SortRadiosFragment : ABaseFragment(R.layout.sps_fragment_onboarding_step_sort_radios) {

    /**
     * The teardown detaches the adapter and the touch helper from the destroyed RecyclerView; it
     * needs itemTouchHelper to have been set in initRecycler, otherwise the lateinit access
     * throws.
     */
    val binding by viewBinding(SpsFragmentOnboardingStepSortRadiosBinding::bind, onViewDestroyed = {
        it.list.adapter = null
        this@OnboardingStep_SortRadiosFragment.itemTouchHelper.attachToRecyclerView(null)
    })

    /**
     * Scoped to the parent fragment, so this step uses the same instance as that parent and
     * anything else scoped to it.
     */
    internal val onboardingMainViewModel by viewModels<OnboardingMainViewModel>(ownerProducer = { this@OnboardingStep_SortRadiosFragment.requireParentFragment() })
    /**
     * Looked up by key on first use and cast; the cast throws if the helper stored under that key
     * is of another type.
     */
    private val stepHelper by lazy { this.onboardingMainViewModel.getStepHelper("FavRadioWebOnboardingStepHelper") as FavRadioWebOnboardingStepHelper }
    val viewModel by viewModels<OnboardingStep_SortRadiosViewModel>()

    private lateinit var itemTouchHelper: ItemTouchHelper

    private lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter
    private lateinit var onboardingSortRadiosAdapter: OnboardingSortRadiosAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomGroup.applyWindowInsetsAsPadding(top = true, bottom = true, horizontal = true)

        initToolbar()
        initRecycler()
        initStepButtons()

        // launchWhenResumed suspends collection while the view is below RESUMED, so label updates
        // are applied only while the step is in front.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager
                .getLabelFlow("OP_08")
                .collect { label ->
                    this@OnboardingStep_SortRadiosFragment.binding.confirmButton.text = label
                }
        }

        // Hands the helper's station flow to this step's view model before its LiveData are
        // observed below.
        this.viewModel.init(this.stepHelper.getStationListStateFlow())

        this.viewModel.favoriteStations.observe(this.viewLifecycleOwner, ::onLoaded)
        this.viewModel.stepButtons.observe(this.viewLifecycleOwner, ::onStepButtonsChanged)
    }

    private fun initToolbar() {
        this.binding.toolbarView.setCenterModule(LogoToolbarModule())
    }

    private fun initRecycler() {
        // After the view model moves an item, both the source and the target rows are rebound;
        // since itemAnimator is set to null below, the change appears without animation.
        this.itemTouchHelper = ItemTouchHelper(DragItemCallback { fromPosition, toPosition ->
            this.viewModel.updatePosition(fromPosition, toPosition)
            this.onboardingSortRadiosAdapter.notifyItemChanged(fromPosition)
            this.onboardingSortRadiosAdapter.notifyItemChanged(toPosition)
        })

        val parentFragment = this.requireParentFragment()
        // The parent is passed as the stepper's router only if it implements
        // IOnboardingStepRoutingManager; otherwise the stepper gets null.
        this.onboardingStepperAdapter = OnboardingStep_StepperAdapter(when (parentFragment) {
            is IOnboardingStepRoutingManager -> parentFragment
            else -> null
        })
        // Rows receive startDrag so they can begin a drag themselves instead of waiting for a long
        // press.
        this.onboardingSortRadiosAdapter = OnboardingSortRadiosAdapter(this.itemTouchHelper::startDrag)

        this.binding.list.apply {
            this.applyWindowInsetsAsPadding(top = true, horizontal = true)

            // A grid with one span lays the rows out as a single vertical column.
            this.layoutManager = GridLayoutManager(this.context, 1, GridLayoutManager.VERTICAL, false)
            this@OnboardingStep_SortRadiosFragment.itemTouchHelper.attachToRecyclerView(this)
            // Stepper rows come first, followed by the station rows, in one scrolling list.
            this.adapter = ConcatAdapter(
                this@OnboardingStep_SortRadiosFragment.onboardingStepperAdapter,
                this@OnboardingStep_SortRadiosFragment.onboardingSortRadiosAdapter
            )
            // The lambda reads the concat adapter's child adapters each time the decoration asks
            // for them.
            this.addItemDecoration(ConcatAdapterItemDecoration {
                (this.adapter as ConcatAdapter).adapters
            })
            this.itemAnimator = null
        }
    }

    private fun initStepButtons() {
        this.binding.confirmButton.setOnClickListener {
            // Saves the current order by casting each item's rawData back to Station; any other
            // rawData type throws ClassCastException.
            this.stepHelper.setFavoriteStationList(this.viewModel.favoriteStationList.map { it.rawData as Station })

            this.parentFragmentManager.beginTransaction().also {
                // Navigation runs in a coroutine on the view lifecycle scope, so it is cancelled
                // if the view is destroyed before goToNextStep finishes.
                this.viewLifecycleOwner.lifecycleScope.launch {
                    this@OnboardingStep_SortRadiosFragment.onboardingMainViewModel.goToNextStep()
                }
            }.commit()
        }
    }

    fun onLoaded(favoriteStationsModelView: List<FavoriteStationModelView>) {
        this.onboardingSortRadiosAdapter.submitList(favoriteStationsModelView)
    }

    internal fun onStepButtonsChanged(isEnabled: Boolean) {
        this.binding.confirmButton.isEnabled = isEnabled
    }

    override fun onResume() {
        super.onResume()
        // Marks this step as current in the shared view model on every resume, including when the
        // user returns from a later step.
        onboardingMainViewModel.updateCurrentStep("FavRadioWebOnboardingStepHelper")
    }

    companion object {
        fun newInstance() = OnboardingStep_SortRadiosFragment()
    }
}
