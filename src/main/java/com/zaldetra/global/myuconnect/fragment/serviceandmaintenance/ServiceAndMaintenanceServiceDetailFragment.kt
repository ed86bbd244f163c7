/*
 * Shows service and maintenance details by filling a RecyclerView from the navigation argument
 * list through DetailsAdapter. A schedule button launches ServiceSchedulerActivity for the current
 * dealer. ServiceSchedulerViewModel is scoped to the host activity, so button visibility, the
 * dealer and the tracked page name come from state shared with other screens. A tracking event is
 * sent on each resume.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AnalyticsTracker2.sendTrackingEvent
import app.alerts.ui.ServiceResultNavigator
import app.ui.base.BaseLoginFragment
import app.maintenance.ui.DetailsAdapter
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity

class ServiceAndMaintenanceServiceDetailFragment : BaseLoginFragment() {

    private val viewModel by activityViewModels<ServiceSchedulerViewModel>()
    /**
     * Initialized when the fragment is constructed, before any lifecycle callback, so the launcher
     * already exists when the button is clicked.
     */
    val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

    val args: ServiceAndMaintenanceServiceDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_and_maintenance_schedule_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val serviceButton = view.findViewById<View>(R.id.schedule_service_details_button)
        val serviceDescription = resources.getTextArray(R.array.V_SM_023)
        serviceButton.setFormattedDescription(serviceDescription)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get updates aimed at the old button.
        viewModel.bookServiceEnabled.observe(viewLifecycleOwner) {
            serviceButton.setVisible(it)
        }

        serviceButton.setOnClickListener {
            // If no dealer has been loaded yet, the click does nothing.
            viewModel.dealerLiveData.value?.let {
                serviceSchedulerLauncher.launch(
                    ServiceSchedulerActivity.ServiceSchedulerRequest(
                        it,
                        true
                    )
                )
            }
        }

        //associate service maintenance details adapter with RV
        val infoAdapter = DetailsAdapter()
        // toList gives submitList a List built from args.list.
        infoAdapter.submitList(args.list.toList())
        val listPrice = view.findViewById<RecyclerView>(R.id.rv_schedule_miles_details)
        listPrice.layoutManager = LinearLayoutManager(listPrice.context)
        // Tells RecyclerView that adapter changes won't change its own size, so it can skip
        // re-measuring itself.
        listPrice.setHasFixedSize(true)
        listPrice.adapter = infoAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the scheduler. A null msg value is sent as
        // the page name "null".
        sendTrackingEvent(
                homeActivity = this.hostActivity,
                fragment = this,
                pageName = viewModel.msg.value.toString()
        )
    }
}
