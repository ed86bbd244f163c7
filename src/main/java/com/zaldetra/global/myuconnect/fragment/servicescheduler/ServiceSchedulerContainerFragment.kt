/*
 * Bottom sheet that hosts the service scheduler navigation graph. Once its view is created, it
 * builds the graph using the start destination and start arguments from its own nav args, and it
 * wires a close button that dismisses the sheet. openServiceSchedulerReviewAndConfirmFragment
 * builds the review-and-confirm arguments field by field. Each field comes from the caller's args
 * first and otherwise from the reviewAndConfirmArgs bundle held in this fragment's args.
 * appointmentId and isNew always come from this fragment's own args.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.poi.detail.ProgressBottomSheetFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import java.util.Date

/**
 * Container hosting the service scheduler navigation graph.
 *
 * @see [ServiceSchedulerContainerFragmentArgs]
 */

class ServiceSchedulerContainerFragment : ProgressBottomSheetFragment() {

    /**
     * Read lazily from the fragment's arguments through navArgs, so accessing it while arguments
     * are null throws.
     */
    val args: ServiceSchedulerContainerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_service_scheduler_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavHostFragment()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // The view and close_button lookups are null-safe, so a missing view or button leaves the
        // sheet without a close handler instead of crashing.
        view?.findViewById<View>(R.id.close_button)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets up the [NavHostFragment] associated with the service scheduler navigation.
     */
    fun setupNavHostFragment() {
        // If nav_host_fragment is not found or is not a NavHostFragment, setup returns early and
        // no graph is set.
        val navHostFragment: NavHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                ?: return
        val navController = navHostFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_service_scheduler)
        // The start destination must be set before setGraph, because setGraph navigates to the
        // start destination and passes startDestinationArgs to it.
        navGraph.setStartDestination(args.startDestinationId)
        navController.setGraph(navGraph, args.startDestinationArgs)
    }

    /**
     * The parameter args shadows the container's args property, so container values are read
     * through this.args.
     */
    fun openServiceSchedulerReviewAndConfirmFragment(
        args: ServiceSchedulerReviewAndConfirmFragmentArgs,
    ) {
        // Optional bundle of fallback values. When both the caller's field and this bundle (or its
        // key) are null, the field stays null. For example, a null caller mileage with a bundle
        // mileage of "12000" gives "12000".
        val reviewAndConfirmArgs = this.args.reviewAndConfirmArgs

        // isModified is always true, and slotId is the only caller value with no bundle fallback.
        // toBundle packs the merged arguments for the navigate action.
        findNavController().navigate(
            R.id.openServiceSchedulerReviewAndConfirmFragment,
            ServiceSchedulerReviewAndConfirmFragmentArgs(
                mileage = args.mileage ?: reviewAndConfirmArgs?.getString("mileage"),
                drsServices = args.drsServices
                    ?: reviewAndConfirmArgs?.getParcelableArray("drsServices") as? Array<ServiceWithCommentItem>,
                frsServices = args.frsServices
                    ?: reviewAndConfirmArgs?.getParcelableArray("frsServices") as? Array<ServiceWithCommentItem>,
                repairServices = args.repairServices
                    ?: reviewAndConfirmArgs?.getParcelableArray("repairServices") as? Array<ServiceWithCommentItem>,
                departmentId = args.departmentId
                    ?: reviewAndConfirmArgs?.getString("departmentId"),
                appointmentDate = args.appointmentDate
                    ?: reviewAndConfirmArgs?.getSerializable("appointmentDate") as? Date,
                appointmentAdvisorData = args.appointmentAdvisorData
                    ?: reviewAndConfirmArgs?.getParcelable("appointmentAdvisorData"),
                appointmentTransportationData = args.appointmentTransportationData
                    ?: reviewAndConfirmArgs?.getParcelable("appointmentTransportationData"),
                isNew = this.args.appointmentId == null, // take from container fragment's args
                appointmentId = this.args.appointmentId, // take from container fragment's args
                reminders = args.reminders
                    ?: reviewAndConfirmArgs?.getParcelableArray("reminders") as? Array<ReminderItem>,
                phoneNumber = args.phoneNumber
                    ?: reviewAndConfirmArgs?.getString("phoneNumber"),
                dateString = args.dateString
                    ?: reviewAndConfirmArgs?.getString("dateString"),
                genericServices = args.genericServices
                    ?: reviewAndConfirmArgs?.getParcelableArray("genericServices") as? Array<ServiceMaserati>,
                isModified = true,
                genericComments = args.genericComments
                    ?: reviewAndConfirmArgs?.getString("genericComments"),
                licensePlate = args.licensePlate
                    ?: reviewAndConfirmArgs?.getString("licensePlate"),
                slotId = args.slotId,
            ).toBundle()
        )
    }
}
