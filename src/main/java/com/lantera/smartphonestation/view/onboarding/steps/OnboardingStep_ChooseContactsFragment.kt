/*
 * Runs the onboarding step where the user picks favorite contacts: it requests contact and call
 * permissions, then fills one list that shows a stepper header above the contact rows. The step's
 * own view model supplies the contacts and the confirm-button state, seeded from a helper held by
 * the parent's shared onboarding view model, and confirming writes the chosen list back to that
 * helper. Tapping a contact opens a number chooser, updates the favorites, or shows an error
 * dialog. A letter chooser returns a letter as a fragment result, which scrolls the list to that
 * letter's header. If contacts access is refused, or nothing is chosen on confirm, a skipped-step
 * condition is stored and the parent moves on to the next step.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import recycler.decoration.concat.ConcatAdapterItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.orEmpty
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.extensions.wrapToList
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.isGranted
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.onboarding.adapter.OnboardingStep_StepperAdapter
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.onboarding.modelview.StepperInfoModelView
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingStepChooseContactsBinding
import com.lantera.smartphonestation.persistence.Condition
import com.lantera.smartphonestation.persistence.VehiclePreferences
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingFavoriteContactsAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_ChooseContactsViewModel
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class OnboardingStep_ChooseContactsFragment :
    ABaseFragment(R.layout.sps_fragment_onboarding_step_choose_contacts) {

    companion object {
        /**
         * Action id given to the ABC toolbar module and matched again in the toolbar listener, so
         * both uses must keep the same value.
         */
        const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

        // READ_PHONE_STATE is only requested from API 30 on
        @JvmField
        val PERMISSIONS = listOfNotNull(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_PHONE_STATE.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.R }
        ).toTypedArray()

        fun newInstance() = OnboardingStep_ChooseContactsFragment()
    }

    lateinit var onboardingStepperAdapter: OnboardingStep_StepperAdapter
    lateinit var onboardingFavoriteContactsAdapter: OnboardingFavoriteContactsAdapter

    /**
     * Scoped to the parent fragment, so every onboarding step shares one instance.
     * requireParentFragment throws if this fragment is not hosted inside another fragment.
     */
    private val onboardingMainViewModel: OnboardingMainViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Lazy, and cast without a check: if the helper registered under this key has another type,
     * the first access throws ClassCastException.
     */
    val stepHelper: FavContactListOnboardingStepHelper by lazy { onboardingMainViewModel.getStepHelper("FavContactListOnboardingStepHelper") as FavContactListOnboardingStepHelper }
    private val viewModel: OnboardingStep_ChooseContactsViewModel by viewModels()

    /**
     * The trailing block sets the list's adapter to null when the delegate releases the binding,
     * so the recycler stops referring to the adapters.
     */
    val binding: SpsFragmentOnboardingStepChooseContactsBinding by viewBinding(
        SpsFragmentOnboardingStepChooseContactsBinding::bind
    ) { list.adapter = null }
    private val vehiclePreferences: VehiclePreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomGroup.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)

        initToolbar()
        initRecycler()
        initStepButtons()
        // Runs in the view's coroutine scope, so a pending request is dropped with the view. Only
        // the READ_CONTACTS entry of the result map decides the outcome; refusing the other
        // permissions does not skip the step.
        fragmentViewScope.launch {
            val result = requestPermissions(*PERMISSIONS)
            // Without contacts access the step is skipped
            if (!result[Manifest.permission.READ_CONTACTS].isGranted) {
                // The skip is stored before redirecting, so the condition is already set when the
                // next step starts.
                setUserHasSkippedStep()

                (parentFragment as? IOnboardingStepRoutingManager)?.redirectToNextStep()
            } else viewModel.init(stepHelper.favoriteContactListStateFlow.orEmpty())
        }

        viewModel.stepButtons.observe(viewLifecycleOwner) { this.onStepButtonsChanged(it) }
        viewModel.favoriteContactListModelView.observe(viewLifecycleOwner) { this.onContactsLoaded(it) }
        // The key must match the one LetterChooserFragment uses for its result, otherwise letter
        // picks are never received.
        setFragmentResultListener("bundle_letter_list") { _, bundle ->
            LetterChooserFragment.extractResponse(bundle)?.let { scrollToHeader(it) }
        }
    }

    private fun initToolbar() {
        binding.toolbarView.setRightModule(
            ABCButtonToolbarModule(
                TOOLBAR_ACTION_LETTER_FILTER
            )
        )
        binding.toolbarView.setCenterModule(LogoToolbarModule())
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                when (actionId) {
                    // Goes on the back stack, so pressing back returns to this step with its list
                    // still present.
                    TOOLBAR_ACTION_LETTER_FILTER -> replaceSiblingFragment(
                        LetterChooserFragment.newInstance("PP_04", viewModel.getLetters()),
                        "LetterChooserFragment",
                        addToBackStack = true
                    )
                }
            }
        })
    }

    private fun initRecycler() {
        onboardingStepperAdapter =
            OnboardingStep_StepperAdapter(requireParentFragment() as? IOnboardingStepRoutingManager)
        onboardingFavoriteContactsAdapter = OnboardingFavoriteContactsAdapter { favoriteContact ->
            if (viewModel.isDialogNeeded(favoriteContact)) {
                replaceSiblingFragment(
                    OnboardingContactNumberChooserFragment.newInstance(
                        favoriteContact.contact
                    ),
                    "OnboardingContactNumberChooserFragment",
                    addToBackStack = true
                )
            } else if (!viewModel.updateFavorites(favoriteContact)) {
                // Shown only when the view model refuses the update, since updateFavorites returns
                // false.
                DialogUiManager.showErrorDialog(
                    requireActivity(),
                    LabelManager.getLabel("OP_19"),
                    okText = getString(android.R.string.ok)
                )
            }
        }
        binding.list.apply {
            applyWindowInsetsAsPadding(right = true, bottom = true)
            // A grid with one span works as a plain vertical list.
            layoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
            // The stepper adapter comes first and holds one row, so every contact row sits one
            // position after its index in the view model's list.
            adapter = ConcatAdapter(onboardingStepperAdapter, onboardingFavoriteContactsAdapter)
            // The decoration receives a lambda and reads the concat adapter's child adapters each
            // time, not a fixed copy.
            addItemDecoration(ConcatAdapterItemDecoration { (adapter as ConcatAdapter).adapters })
            itemAnimator = null
        }
    }

    private fun initStepButtons() {
        binding.confirmButton.setOnClickListener {
            val favoriteContactList = viewModel.getFavoriteContacts()
            stepHelper.setFavoriteContactList(viewModel.getFavoriteContacts())
            // True only for two or more contacts; only then is ordering them worth a separate sort
            // step.
            if (favoriteContactList.isNotEmpty() && favoriteContactList.size != 1) {
                replaceSiblingFragment(
                    OnboardingStep_SortContactsFragment.newInstance(),
                    "FavContactListOnboardingStepHelper",
                    addToBackStack = true
                )
            } else {
                // Exactly one contact skips sorting and moves on without the skip flag; zero
                // contacts counts as skipping the step.
                if (favoriteContactList.isEmpty()) setUserHasSkippedStep()
                viewLifecycleOwner.lifecycleScope.launch {
                    (parentFragment as? IOnboardingStepRoutingManager)?.redirectToNextStep()
                }
            }
        }
    }

    fun onContactsLoaded(contactList: List<IFavoriteContactModelView>) {
        // The header text depends on whether any contacts were loaded: an empty list picks the
        // "22" label, otherwise the "10" label.
        onboardingStepperAdapter.submitList(
            StepperInfoModelView(
                onboardingMainViewModel.getStepTagList(isStepHelperSkipped = true),
                LabelManager.getLabel(
                    "OP_${
                        if (contactList.isEmpty()) "22" else "10"
                    }"
                )
            ).wrapToList()
        )
        onboardingFavoriteContactsAdapter.submitList(contactList)
    }

    fun onStepButtonsChanged(stepButtonsModelView: StepButtonsModelView) {
        // Only the enabled state follows the view model; the click handling is set once in
        // initStepButtons.
        binding.confirmButton.isEnabled = stepButtonsModelView.isConfirmedEnabled
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the chooser or sort screens, so the parent
        // always treats this step as current.
        onboardingMainViewModel.updateCurrentStep("FavContactListOnboardingStepHelper")
    }

    private fun scrollToHeader(index: String) {
        viewModel.findHeaderPosition(index).let {
            // A result of -1 means no header matches. Otherwise one is added for the stepper row,
            // so a header found at 3 is scrolled to at 4.
            if (it > -1) binding.list.scrollToPosition(it + 1)
        }
    }

    fun setUserHasSkippedStep() {
        // The value is written to vehicle preferences, so it stays after this screen is gone.
        vehiclePreferences.setCondition(Condition.ONBOARDING_HAS_USER_SKIPPED_CONTACTS_STEP, true)
    }
}
