/*
 * Bottom sheet for editing a service review: the user picks a reject reason from a dropdown and
 * moves estimates between accepted and rejected, all through an activity-scoped ServiceViewModel.
 * On open the view model snapshots the current selection, and the dismiss action restores that
 * snapshot, which discards the edits. The update button sends the request, and the view model's
 * success and error events then close the sheet or show an error dialog. The busy flag drives the
 * progress indicator.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.util2.applyAutoCompleteStyle
import app.util2.lookupString
import app.util2.setVisible
import app.service.review.ServiceViewModel
import app.poi.detail.ProgressBottomSheetFragment
import app.nav.servicestatus.EstimateService
import app.nav.servicestatus.ReviewEstimateAdapter
import app.util.observeData
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentEditReviewsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicestatus.RejectReason

class EditReviewsFragment : ProgressBottomSheetFragment() {

    /**
     * Activity scope means this sheet reads and edits the same selection state as the screen that
     * opened it.
     */
    private val viewModel: ServiceViewModel by activityViewModels()
    lateinit var binding: FragmentEditReviewsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentEditReviewsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EditReviewsFragment.viewModel
            fragment = this@EditReviewsFragment
            binding = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before any edits, because onDismissedClicked restores exactly this
        // snapshot.
        viewModel.saveSelection()

        setupLoading()

        //setup reject Dropdown
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_list_item_1,
            RejectReason.values().map {
                // Dropdown positions follow RejectReason declaration order, so the click position
                // maps straight back to an enum entry.
                it.rejectReason
            }
        )

        binding.rejectDropdownValue.apply {
            // Passing false skips filtering, so the full list stays available. A null reason shows
            // the placeholder string instead.
            setText(viewModel.rejectReason.value?.rejectReason ?: lookupString("SS_164"), false)
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                viewModel.selectRejectReason(position)
            }
        }

        viewModel.rejectReason.observe(viewLifecycleOwner) {
            // A null reason keeps placeholder styling and hides the title above the field.
            binding.rejectDropdownValue.applyAutoCompleteStyle(if (it == null) "16_Med_Center_LightGrey3" else "Generic_H3_Android_dark")
            binding.rejectDropdownTitle.setVisible(it != null)
        }

        //setup estimates added and rejected list
        val availableAdapter = ReviewEstimateAdapter(reviewEstimateAddedClickListener)
        binding.addedRejectedRv.adapter = availableAdapter

        viewModel.allItems.observe(viewLifecycleOwner) {
            availableAdapter.submitList(it)
        }

        setupEvents()
    }

    /**
     * The view model does the move, and the updated list comes back through allItems.
     */
    val reviewEstimateAddedClickListener: ((EstimateService, Boolean) -> Unit) = { item, isAccepted ->
        viewModel.moveItem(item, isAccepted)
    }

    fun onDismissedClicked() {
        // Restoring before dismissing undoes the moves and reason changes made in this sheet.
        viewModel.restoreSelection()
        dismiss()
    }

    fun onUpdateButtonClick() {
        viewModel.requestEstimate(true)
    }

    /**
     * Setup all shared events
     */
    private fun setupEvents() {
        observeData(viewModel.errorEvent, viewLifecycleOwner) {
            DialogHelper.showServerError(
                childFragmentManager,
                BannerType.ERROR,
                lookupString("SS_177"),
                lookupString("SS_161"),
                rootLayoutResId = R.id.edt_reviews_root_container
            )
        }
        // A success closes the sheet without restoring the snapshot, so the edits are kept.
        observeData(viewModel.successEvent, viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun setupLoading() {
        viewModel.busy.observe(viewLifecycleOwner) {
            if (it) {
                hideProgress()
            } else {
                showProgress()
            }
        }
    }

}
