/*
 * Shows a screen for a vehicle with no subscription, with a description chosen from the vehicle's
 * sdp value and a call button that is shown only when a call-center number is known. The views are
 * looked up after creation and kept in nullable fields. Two LiveData streams from a
 * fragment-scoped AssistViewModel drive the screen. Call-center data sets callCenterNumber, which
 * controls whether the call section is visible and what a click opens. Vehicle details choose the
 * description string.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.AppUtils
import androidx.fragment.app.viewModels
import app.vehicle.viewmodel.AssistViewModel
import app.util2.lookupString
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class DashboardNoSubscriptionFragment : BaseLoginFragment() {

    var descriptionView: LocalizedTextView? = null
    var callButton: LocalizedButton? = null
    private val viewModel2: AssistViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dashboard_no_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are set only here, once the view exists, so the observers started just below can
        // use them.
        descriptionView = requireView().findViewById(R.id.no_subscription_description)
        callButton = requireView().findViewById(R.id.no_subscription_call_button)

        observeSubscription()
        observeVehicleDetails()
    }

    private fun observeSubscription() {
        viewModel2.callCenters.observe(viewLifecycleOwner) { subscription ->
            callCenterNumber = if (subscription != null) {
                // Kept in callCenterNumber so that the click handler reads the latest value when
                // it is clicked.
                viewModel2.getPrimaryCallCenterNumber(subscription)
            } else {
                // A null subscription is logged and clears the number, which hides the call
                // section below.
                AppLog.appendLog(DSADF.dsadg("", ""))
                null
            }

            // The call section is hidden when no call center number is known
            val buttonLayout: View = requireView().findViewById(R.id.no_subscription_bottom_layout)
            // The layout and the separator are both toggled on the same condition, so they are
            // always shown or hidden together.
            buttonLayout.setGoneIf(callCenterNumber == null)

            val topSeparator: View = requireView().findViewById(R.id.no_subscription_separator2)
            topSeparator.setGoneIf(callCenterNumber == null)

            // Set again on every emission, and because the handler checks callCenterNumber when
            // clicked, a null number makes a click do nothing.
            callButton?.setOnClickListener(this::onCallButtonClick)
        }
    }

    private fun onCallButtonClick(ignored: View) {
        callCenterNumber?.let { AppUtils.openUrl(it) }
    }

    private fun observeVehicleDetails() {
        viewModel2.vehicleDetailsLiveData.observe(viewLifecycleOwner) {
            this.updateDescriptionText(it) }
    }

    private fun updateDescriptionText(details: VehicleDetails?) {
        // The vehicle's sdp value is compared with the two listed cases, and any other value takes
        // the else string.
        descriptionView?.text = when (details?.vehicle?.sdp) {
            DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
            DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))

            else -> lookupString(DSADF.dsadg("", ""))
        }
    }
}
