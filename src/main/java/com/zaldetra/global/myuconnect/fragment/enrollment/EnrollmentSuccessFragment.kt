/*
 * Shows the final enrollment screen. It inflates the success layout and fills the vehicle title
 * and message texts from the activity-scoped EnrollmentViewModel2. It also wires a dashboard
 * button that logs, loads dashboard data and records a tracked click through hostActivity.
 * wasEnrolled picks which message pair is shown, and the navigation args decide whether an e-mail
 * info block replaces the get-started text.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import app.util.AppLog
import app.client.core.shared.util.emailInfoText
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util2.applyTextStyle
import app.util2.lookupString

class EnrollmentSuccessFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the activity, so this is the same instance any other fragment of that activity
     * obtains with activityViewModels.
     */
    private val viewModel: EnrollmentViewModel2 by activityViewModels()
    val args: EnrollmentSuccessFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View ?{
        return inflater.inflate(R.layout.fragment_enrollment_success, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpScreen()
        view.findViewById<LocalizedTextView>(R.id.vehicle_model).text = viewModel.buildVehicleTitle(false)
        val button = view.findViewById<LocalizedButton>(R.id.dashboard_button)
        button.applyTextStyle("16_SemiBold_Center_Black")
        // The listener does no navigation itself; it only logs, calls loadDashboardData and
        // reports the click with its two tracking labels.
        button.setOnClickListener {
            AppLog.appendLog("ENR - dashboard button clicked")
            hostActivity.loadDashboardData()
            hostActivity.trackClick(
                TrackedClickType.ENROLLMENT_GO_TO_DASHBOARD_BUTTON_CLICK,
                "go-to-dashboard",
                "registration:registration-account-successful"
            )
        }

        // The texts are set in code after inflation, so they override whatever the layout declares
        // for these two views.
        if (viewModel.wasEnrolled) {
            view.findViewById<LocalizedTextView>(R.id.success_message).text = "ENR_142".lookupString()
            view.findViewById<LocalizedTextView>(R.id.get_started).text = "ENR_143".lookupString()
        } else {
            view.findViewById<LocalizedTextView>(R.id.success_message).text = "ENR_34".lookupString()
            view.findViewById<LocalizedTextView>(R.id.get_started).text = "ENR_35".lookupString()
        }
        // SMS enrollment without a flow id shows the e-mail info instead of the get-started text
        if (args.isSmsFlow && args.enrollmentFlowId == -1) {
            // These lookups use safe calls, so a missing view is skipped silently, whereas the
            // non-null lookups above would throw. For example, isSmsFlow true with
            // enrollmentFlowId 3 skips this block and leaves get_started visible.
            view.findViewById<LinearLayout>(R.id.success_info_container)?.visibility = View.VISIBLE
            view.findViewById<LocalizedTextView>(R.id.get_started)?.visibility = View.GONE
            view.findViewById<LocalizedTextView>(R.id.email_info)?.text = emailInfoText()
        }
    }

}
