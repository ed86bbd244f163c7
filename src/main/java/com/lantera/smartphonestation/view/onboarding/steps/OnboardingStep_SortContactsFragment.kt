/*
 * Shows an onboarding step where the user reorders favourite contacts by dragging them, then
 * confirms the order. It shares OnboardingMainViewModel with the parent fragment and takes the
 * favourite contact step helper from it. It seeds its own view model with the helper's contact
 * flow. Drag moves go to the view model, which publishes the list the sort adapter renders. On
 * confirm, the view model's current list is written back to the helper and saved.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.orEmpty
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.utils.DragItemCallback
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStepSortContactsBinding
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingSortContactsAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_SortContactsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import kotlinx.coroutines.launch
import recycler.concat.util.ConcatAdapterItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding

class OnboardingStep_SortContactsFragment : ABaseFragment(R.layout.sps_fragment_onboarding_step_sort_contacts) {
    /**
     * Scoped to the parent fragment, so this step reads and updates the same instance the parent
     * holds.
     */
    private val onboardingMainViewModel by viewModels<OnboardingMainViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Resolved on first use, after the parent view model exists; the cast throws if the helper
     * stored under this key has another type.
     */
    private val stepHelper by lazy {
        onboardingMainViewModel.getStepHelper("FavContactListOnboardingStepHelper") as FavContactListOnboardingStepHelper
    }
    val viewModel by viewModels<OnboardingStep_SortContactsViewModel>()

    // Detaches the list when the view binding is released
    val binding by viewBinding(SpsFragmentOnboardingStepSortContactsBinding::bind, onViewDestroyed = {
        it.list.adapter = null
        // itemTouchHelper is assigned in initRecycler during onViewCreated, before this release
        // callback can run, so the lateinit access is initialised here.
        itemTouchHelper.attachToRecyclerView(null)
    })
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter
    private lateinit var onboardingSortContactsAdapter: OnboardingSortContactsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomGroup.applyWindowInsetsAsPadding(top = true, horizontal = true, bottom = true)

        initToolbar()
        initRecycler()
        initStepButtons()

        // Collection pauses while the view is below resumed, and every label emitted for the key
        // replaces the confirm button text.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            LabelManager.getLabelFlow("OP_12").collect { label ->
                binding.confirmButton.text = label
            }
        }

        // Seeded before the observers below attach, so their first callbacks reflect the helper's
        // contacts.
        viewModel.init(stepHelper.favoriteContactListStateFlow.orEmpty())

        viewModel.favoriteContacts.observe(viewLifecycleOwner, ::onLoaded)
        viewModel.stepButtons.observe(viewLifecycleOwner, ::onStepButtonsChanged)
    }

    private fun initToolbar() {
        binding.toolbarView.setCenterModule(LogoToolbarModule())
    }

    private fun initRecycler() {
        // After the view model updates the order, the rows at both indices are rebound, e.g. a
        // drag from 2 to 3 refreshes rows 2 and 3.
        val dragItemCallback = DragItemCallback { oldIndex, newIndex ->
            viewModel.updatePosition(oldIndex, newIndex)
            onboardingSortContactsAdapter.notifyItemChanged(oldIndex)
            onboardingSortContactsAdapter.notifyItemChanged(newIndex)
        }

        itemTouchHelper = ItemTouchHelper(dragItemCallback)

        onboardingStepperAdapter = OnboardingStep_StepperAdapter(requireParentFragment() as? IOnboardingStepRoutingManager)
        // The adapter gets startDrag so item views can start a drag themselves, which is why the
        // touch helper must be created first.
        onboardingSortContactsAdapter = OnboardingSortContactsAdapter(itemTouchHelper::startDrag)

        binding.list.apply {
            applyWindowInsetsAsPadding(horizontal = true, bottom = true)

            // A single span makes the grid behave as a plain vertical list.
            layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)

            itemTouchHelper.attachToRecyclerView(this)

            // Stepper rows come first, followed by the contact rows.
            adapter = ConcatAdapter(onboardingStepperAdapter, onboardingSortContactsAdapter)

            // The lambda reads the child adapters from whatever ConcatAdapter is set when it runs,
            // and the cast depends on the adapter assigned just above.
            addItemDecoration(ConcatAdapterItemDecoration { (adapter as ConcatAdapter).adapters })
            // With no animator, rows rebound during a drag change without an animation.
            itemAnimator = null
        }
    }

    private fun initStepButtons() {
        binding.confirmButton.setOnClickListener {
            // The order is copied into the helper before the save starts. The save runs in the
            // view's lifecycle scope and is cancelled if the view is destroyed.
            stepHelper.favoriteContactList = viewModel.getFavoriteContacts()

            viewLifecycleOwner.lifecycleScope.launch {
                stepHelper.saveFavoriteContacts()
            }
        }
    }

    private fun onLoaded(list: List<FavoriteContactModelView>?) {
        onboardingSortContactsAdapter.submitList(list)
    }

    private fun onStepButtonsChanged(stepButtons: StepButtonsModelView) {
        binding.confirmButton.isEnabled = stepButtons.isConfirmedEnabled
    }

    override fun onResume() {
        super.onResume()
        // Marks this step as current each time it resumes, using the same key as the helper
        // lookup.
        onboardingMainViewModel.updateCurrentStep("FavContactListOnboardingStepHelper")
    }

    companion object {
        fun newInstance() = OnboardingStep_SortContactsFragment()
    }
}
