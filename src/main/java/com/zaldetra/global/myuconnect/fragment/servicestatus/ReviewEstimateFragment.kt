/*
 * Runs a screen for reviewing a service estimate: it inflates a data-bound layout, links it to a
 * ServiceViewModel shared with the activity, and reacts to that view model's LiveData and one-shot
 * events. User input (the terms checkbox, row toggles, the reject reason choice and back presses)
 * goes to the view model, whose updated state returns through observers to button styles, list
 * contents, visibility and navigation. onCreateView must run before onViewCreated, because every
 * setup step reads binding. Since the view model is scoped to the activity, its state outlives
 * this fragment's view.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ui.adapter.ServiceListReviewAdapter
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.nav.servicestatus.EstimateService
import app.nav.servicestatus.MpiServiceDirections
import app.nav.servicestatus.ReviewEstimateAdapter
import app.nav.servicestatus.bindClickableText
import app.nav.servicestatus.bindServiceStatus
import app.nav.servicestatus.tintExpandIcon
import app.service.review.EstimateState
import app.service.review.ServiceViewModel
import app.util.observeData
import app.util2.applyAutoCompleteStyle
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setUnderlinedClickableText
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentReviewEstimateBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService
import com.zaldetra.global.myuconnect.model.servicestatus.RejectReason
import com.zaldetra.global.myuconnect.view.LocalizedButton

class ReviewEstimateFragment : EnrollmentCallAgentFragment() {

    /**
     * Assigned in onCreateView; since it is lateinit, reading it before that throws.
     */
    lateinit var binding: FragmentReviewEstimateBinding
    /**
     * Scoped to the activity, so the same instance and its state are kept while navigating to the
     * detail, edit and terms destinations and back.
     */
    val viewModel: ServiceViewModel by activityViewModels()

    /**
     * Given to ReviewEstimateAdapter; opens the detail destination for the tapped service.
     */
    val reviewEstimateInfoClickListener = { serviceItem: MpiService ->
        navController.navigate(MpiServiceDirections.create(serviceItem))
    }
    /**
     * Sends a row's checked change to the view model, which moves the item; the regrouped list
     * comes back through allItems.
     */
    val reviewEstimateAddedClickListener = { item: EstimateService, isChecked: Boolean ->
        viewModel.moveItem(item, isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentReviewEstimateBinding.inflate(inflater, container, false)
        // Layout LiveData bindings follow the view's lifecycle, so they stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Exposes this fragment to layout expressions, so the layout can call its public methods
        // such as onEditClicked.
        binding.fragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEvents()
        setupRecyclerViews()
        setupLoading()

        //Setup TermAndConditions
        binding.termsAndConditionsLearnMoreTextView.apply {
            setUnderlinedClickableText(lookupString("SS_174"), "Generic_H8_Android_link")
            setOnClickListener {
                navController.navigate(MpiServiceDirections.termsAndConditions())
            }
        }
        binding.termsAndConditionsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setEnabled(isChecked)
        }
        // Checking the box calls setEnabled, and this observer then enables the button with the
        // BLACK style; unchecking it disables the button and applies DISABLED_DARK.
        viewModel.enabled.observe(viewLifecycleOwner) { isChecked ->
            binding.continueApproveButton.isEnabled = isChecked
            binding.continueApproveButton.setStyle(
                if (isChecked) LocalizedButton.Style.BLACK else {
                    LocalizedButton.Style.DISABLED_DARK
                }
            )
        }

        // Setup ViewModels
        viewModel.state.observe(viewLifecycleOwner) { current ->
            // a confirmed state reports -3 when approved, -2 otherwise
            listener?.onDestinationChanged(
                when (current) {
                    is EstimateState.EstimateStateDismissed -> R.id.reviewEstimateFragment
                    is EstimateState.ConfirmedState ->
                        if (current.isApproved()) -3 else -2

                }
            )

            // True only for an approved ConfirmedState; a dismissed or unapproved state keeps the
            // bottom views visible and the dealer view hidden.
            val hideLayout = (current as? EstimateState.ConfirmedState)?.isApproved() == true
            binding.bottomContainerViews.setGoneIf(hideLayout)

            with(binding.reviewBottomContainer) {
                if (hideLayout) {
                    // Clearing the background lets the area behind show through once the bottom
                    // views are gone.
                    background = null
                } else {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
            }
            // The dealer view is shown exactly when the bottom views are hidden.
            binding.preferredDealerView.root.setVisible(hideLayout)
        }
        // A null response leaves the advisor name empty and passes a null phone to
        // bindClickableText.
        viewModel.vehicleDetailsResponse.observe(viewLifecycleOwner) { vehicleDetailsResponse ->
            binding.preferredDealerView.advisorPhoneTextView.bindClickableText(
                vehicleDetailsResponse?.dealerPhone, this
            )
            binding.preferredDealerView.advisorNameTextView.text =
                vehicleDetailsResponse?.dealerName.orEmpty()
        }
        // A null list is skipped, so the widget keeps whatever it showed before.
        viewModel.inspectionItems.observe(viewLifecycleOwner) { items ->
            items?.let {
                binding.inspectedItemsExpandableWidgetView.apply {
                    bindServiceStatus(
                        this,
                        title = "SS_41",
                        onClick = true,
                        arrayList = it
                    )
                    tintExpandIcon(this)
                }
            }
        }
        //handle the back press on screen
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // The callback is tied to viewLifecycleOwner and created enabled, so it intercepts
                // every back press while the view exists and is removed with the view.
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            })

        //Setup RejectDropDown
        val rejectDropdownAdapter = ArrayAdapter(
            requireContext(), R.layout.simple_list_item_1, RejectReason.values().map { it.rejectReason }
        )
        val rejectDropdown = binding.rejectDropdownValue
        // Passing false as the filter flag sets the placeholder text without filtering the list or
        // opening the dropdown.
        rejectDropdown.setText(lookupString("SS_164"), false)
        rejectDropdown.setAdapter(rejectDropdownAdapter)
        // The third argument is the clicked position, which matches RejectReason.values() order
        // because the adapter was built from that list.
        rejectDropdown.setOnItemClickListener { _, _, checked, _ ->
            viewModel.selectRejectReason(checked)
        }
        // When true the dropdown gets the dark style and its title is shown; when false it gets
        // the grey style and the title is hidden.
        viewModel.canSubmitReject.observe(viewLifecycleOwner) {
            binding.rejectDropdownValue.applyAutoCompleteStyle(
                if (it) "Generic_H3_Android_dark" else "16_Med_Center_LightGrey3"
            )
            binding.rejectDropdownTitle.setVisible(it)
        }
    }

    fun setupRecyclerViews() {
        // Added services recyclerView
        val reviewEstimateAdapter = ReviewEstimateAdapter(
            reviewEstimateAddedClickListener,
            reviewEstimateInfoClickListener,
        )
        binding.addedRejectedRv.adapter = reviewEstimateAdapter
        // submitList hands each new list to the adapter, which updates the rows to match.
        viewModel.allItems.observe(viewLifecycleOwner) { serviceItems ->
            reviewEstimateAdapter.submitList(serviceItems)
        }

        // Service List recyclerView
        val serviceListReviewAdapter = ServiceListReviewAdapter()
        binding.serviceListRecyclerView.adapter = serviceListReviewAdapter
        viewModel.reviewItems.observe(viewLifecycleOwner) { serviceItems ->
            serviceListReviewAdapter.submitList(serviceItems)
        }
    }

    fun handleBackNavigation() {
        // Only a dismissed state leaves the screen; any other state, including a null value, calls
        // updateState and stays here.
        when (viewModel.state.value) {
            is EstimateState.EstimateStateDismissed -> {
                navController.popBackStack()
            }
            else -> {
                viewModel.updateState()
            }
        }
    }

    fun onEditClicked() {
        navController.navigate(MpiServiceDirections.editDialog())
    }

    fun setupEvents() {
        // A true result shows an ALERT banner with one pair of strings, and a false result shows
        // an ERROR banner with another pair.
        observeData(viewModel.resultEvent, viewLifecycleOwner) {
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                if (it) BannerType.ALERT else BannerType.ERROR,
                if (it) {
                    lookupString("SS_175")
                } else {
                    lookupString("SS_160")
                },

                if (it) {
                    lookupString("SS_176")
                } else {
                    lookupString("SS_161")
                }

            )
        }
        // The event's payload is ignored; every error shows the same banner.
        observeData(viewModel.errorEvent, viewLifecycleOwner) {
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("SS_177"),
                lookupString("SS_161")
            )
        }
        observeData(viewModel.reviewEvent, viewLifecycleOwner) {
            // The flag is read from the state when the event fires, so it is true only for an
            // approved ConfirmedState and false otherwise, including when the state is null.
            val action = MpiServiceDirections.success(
                (viewModel.state.value as? EstimateState.ConfirmedState)
                    ?.isApproved() == true
            )
            navController.navigate(action)
        }
    }

    private fun setupLoading() {
        viewModel.busy.observe(viewLifecycleOwner) {
            // While busy is true onPrimaryAction runs, and once it turns false onSecondaryAction
            // runs; both come from EnrollmentCallAgentFragment.
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

}
