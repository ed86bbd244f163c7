/*
 * Shows a service order's progress screen, driven by a ViewModel scoped to the host activity so
 * that other screens can use the same instance. onViewCreated subscribes to four ViewModel
 * streams, all tied to the view's lifecycle: loading state, refresh error events, progress and
 * vehicle details. It then attaches click handlers to two buttons that navigate to work order
 * details or to an estimate screen. Each progress update fills the completion date, toggles the
 * bottom layout, passes the data to the progress view and sends a tracking event. Each vehicle
 * details update counts pending inspection services to decide whether the additional estimate
 * section is shown.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.nav.servicestatus.ServiceStatusWorkOrderDirections
import app.service.review.ServiceStatusViewModel
import app.util.observeData
import app.util2.lookupString
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicestatus.MpiApprovalState
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusProgress
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.servicestatus.ServiceStatusProgressView

class ServiceStatusProgressFragment : EnrollmentCallAgentFragment() {

    // Obtain the shared ViewModel using the activity's viewModelStore
    val viewModel by activityViewModels<ServiceStatusViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_service_status_progress, container,
            false
        )
    }

    /**
     * The setup calls come after super and rely on requireView, so they must stay in onViewCreated
     * or later. Their observers use viewLifecycleOwner, so they stop when the view is destroyed
     * and are added again if it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressView()
        setupErrorEvent()
        setupProgress()
        setupViewWorkOrderDetailsButton()
        setupReviewEstimateButton()
    }

    fun setupViewWorkOrderDetailsButton() {
        val viewWorkOrderDetailsButton: View =
            requireView().findViewById(R.id.view_work_order_details_button)
        viewWorkOrderDetailsButton.setOnClickListener {
            val action =
                ServiceStatusWorkOrderDirections.workOrderDetails()
            navController.navigate(action)
        }
    }

    fun setupReviewEstimateButton() {
        val reviewEstimateButton: View =
            requireView().findViewById(R.id.review_estimate_button)
        reviewEstimateButton.setOnClickListener {
            // The destination is chosen at click time, so a quote that becomes overdue while the
            // screen is open still leads to the expired quote screen.
            val action =
                if (viewModel.isOverdue()) ServiceStatusWorkOrderDirections.estimateQuoteExpired() else ServiceStatusWorkOrderDirections.reviewEstimate()
            navController.navigate(action)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupProgress() {
        val root = requireView()
        val estimatedCompletionTextView: TextView = root.findViewById(R.id.estimated_completion_date_text_view)
        val estimatedCompletionInfoTextView: TextView = root.findViewById(R.id.estimated_completion_info_text_view)
        val bottomLayout: View = root.findViewById(R.id.bottom_layout)
        val serviceStatusProgressView: ServiceStatusProgressView =
            root.findViewById(R.id.service_status_progress_view)

        // The observer accepts a null progress. In that case the date text is cleared, and the
        // bottom layout is hidden because the `== true` test fails. Null is also passed to the
        // progress view, and the tracking call receives an empty event name.
        viewModel.progress.observe(viewLifecycleOwner) {
            estimatedCompletionTextView.text = it?.completedDateTime
            val isViewDetailsVisible = (it?.status?.isViewOrderDetailsVisible() == true)
            bottomLayout.setVisible(isViewDetailsVisible)
            serviceStatusProgressView.setServiceInfo(it)

            // The tracking event is sent on every progress emission, not in response to a user
            // tap. A re-emission of the same status therefore tracks again.
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                getServiceStatusClickEventName(it?.status?.getServiceStatusProgress()),
                linkType = LinkType.CONTENT,
            )
        }

        val additionalEstimateContainer: View = root.findViewById(R.id.additional_estimate_container)
        val reviewEstimateButton: View = root.findViewById(R.id.review_estimate_button)
        val additionalEstimateInfoSubtitle: LocalizedTextView =
            root.findViewById(R.id.additional_estimate_info_subtitle)
        viewModel.vehicleDetails.observe(viewLifecycleOwner) {
            // A missing vehicle, inspection details or service list gives a null count, which the
            // `?: 0` turns into zero. For example, three services with two PENDING give 2: the
            // container and review button are shown and the subtitle is formatted with 2. With
            // zero, both are hidden.
            val pendingCount = it?.mpiDetails?.mpiServices?.count { mpiService ->
                mpiService.approvalState == MpiApprovalState.PENDING
            }.let { count ->
                count ?: 0
            }
            additionalEstimateContainer.setVisible((pendingCount > 0))
            reviewEstimateButton.setVisible((pendingCount > 0))
            additionalEstimateInfoSubtitle.text = lookupString("SS_45", pendingCount)
        }
    }

    /**
     * Maps a progress status to an analytics event name. A null status or any unlisted value gives
     * an empty string.
     */
    fun getServiceStatusClickEventName(serviceStatusProgress: ServiceStatusProgress?): String {
        return when (serviceStatusProgress) {
            ServiceStatusProgress.IN_PROGRESS -> ":service:in-progress"
            ServiceStatusProgress.COMPLETED -> ":service:complete"
            ServiceStatusProgress.NEED_ACTION -> ":service:action-required"
            else -> ""
        }
    }

    /**
     * Setup and observe loading event.
     */
    private fun setupProgressView() {
        // True calls onPrimaryAction and false calls onSecondaryAction. Both are inherited, so
        // their effect comes from the parent fragment.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Setup and observe error event.
     */
    private fun setupErrorEvent() {
        // Every refresh event shows an error banner with empty title and message on the activity's
        // fragment manager. The event's payload is not read.
        viewModel.refreshEvents.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                "",
                ""
            )
        }
    }
}
