/*
 * Shows the enrollment "change account" step: with a non-blank email argument it shows that email,
 * the brand logo and two buttons, and with a blank email it goes straight into the login
 * sub-graph. It shares an activity-scoped EnrollmentViewModel2 with the rest of the enrollment
 * activity, and reads wasEnrolled and vehicleDetails from it. onViewCreated always calls setupText
 * first, so both paths get their text before branching. The launchedOnce field links the two
 * lifecycle callbacks: once login has been launched, the next view creation (on returning back)
 * finishes the activity instead.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.common.android.base.activity.extensions.closeEnrollment
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.common.android.base.fragment.enrollment.ShopSelection
import app.util.GraphicStyles.getDrawableOrNull
import app.util.GraphicStyles.getBrandEntity as getGraphicEntity
import app.util2.getVehicleDisplayName
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.unaccent
import app.enrollment.viewmodel.EnrollmentViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class EnrollmentChangeAccountFragment: EnrollmentCallAgentFragment() {

    /**
     * Scoped to the host activity, so wasEnrolled, vehicleDetails and postCompleteResult act on
     * state shared with the other enrollment fragments.
     */
    val viewModel: EnrollmentViewModel2 by activityViewModels()
    val args: EnrollmentChangeAccountFragmentArgs by navArgs()

    /**
     * A plain field that is not saved in the saved-state bundle, so it lasts only as long as this
     * fragment instance.
     */
    private var launchedOnce = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // if we previously launched login, once we hit back we should close the Enrollment Activity to exit
        return if (launchedOnce) {
            requireActivity().finish()
            // Returning no view means onViewCreated is not called for this pass, so login is not
            // launched again.
            null
        } else {
            inflater.inflate(R.layout.fragment_enrollment_change_account, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up all text depending on path
        setupText()

        // A blank email means there is no logged-in account to show, so the email, logo and
        // buttons are left unset.
        if (args.email.isBlank()) {
            // Only automatically launch if we haven't done so before
            if (!launchedOnce) {
                launchedOnce = true
                proceedToLogin()
            }
        } else {
            view.findViewById<TextView>(R.id.logged_in_email)?.text = args.email
            setBrandLogo()
            setupChangeAccountButton()
            setupCallAgentButton()
        }
    }

    fun setBrandLogo() {
        // The brand is unaccented before the lookup, and the icon is taken by the fixed key
        // I_ENR_01 from the returned icons map.
        view?.findViewById<ImageView>(R.id.vehicle_brand_image_view)?.setImageDrawable(getDrawableOrNull(getGraphicEntity(brand = unaccent(args.brand)).icons["I_ENR_01"]))
    }

    fun proceedToLogin() {
        // Null vehicleDetails makes the comparison false, so it falls through to CHANGEACCOUNT
        // just like a non-connected vehicle.
        val flowId: EnrollmentFlowId = when {
            viewModel.vehicleDetails?.isConnectedVehicle() == true -> EnrollmentFlowId.CONNECTEDEXISTINGUSERCA
            else -> EnrollmentFlowId.CHANGEACCOUNT
        }

        // The flow is passed as its enum ordinal, both in the login args and as the last argument,
        // so reordering EnrollmentFlowId changes the values sent.
        val action = ShopSelection.actionToGraph(R.navigation.nav_graph_enrollment_v2, viewModel.vehicleDetails?.getVehicleDisplayName(), viewModel.vehicleDetails?.preciseImageURL, EnrollmentLoginFragmentArgs(flowId.ordinal, args.isSmsFlow).toBundle(),  R.id.enrollmentLoginFragment, flowId.ordinal)
        navController.navigate(action)
    }

    fun setupChangeAccountButton() {
        view?.findViewById<View>(R.id.change_account_button)?.setOnClickListener {
            // wasEnrolled picks which click event and label are tracked, but the completion steps
            // after it run either way.
            if (viewModel.wasEnrolled) {
                //track button click
                hostActivity.trackClick(TrackedClickType.ENROLLMENT_NEXT_BUTTON_CLICK, "next", label = "registration:welcome")
            } else {
                hostActivity.trackClick(TrackedClickType.ENROLLMENT_CHANGE_ACCOUNT_CLICK, label = "registration:change-account")
            }
            // The view-model result is posted and RESULT_OK is set before the activity is closed,
            // so both are in place when enrollment ends.
            viewModel.postCompleteResult()
            hostActivity.setResult(Activity.RESULT_OK)
            hostActivity.closeEnrollment(true)
        }
    }

    private fun setupText() {
        // The same flag picks between two sets of string keys and two description arrays for the
        // same three views.
        if (viewModel.wasEnrolled) {
            view?.findViewById<LocalizedTextView>(R.id.change_account_info)?.apply { text = lookupString("ENR_157") }
            view?.findViewById<LocalizedTextView>(R.id.change_account_instruction)?.apply { text = lookupString("ENR_158")}
            view?.findViewById<LocalizedButton>(R.id.change_account_button)?.apply {
                text = lookupString("ENR_159")
                setFormattedDescription(resources.getTextArray(R.array.V_ENR_018))
            }
        } else {
            view?.findViewById<LocalizedTextView>(R.id.change_account_info)?.apply { text = lookupString("ENR_112")}
            view?.findViewById<LocalizedTextView>(R.id.change_account_instruction)?.apply { text = lookupString("ENR_114")}
            view?.findViewById<LocalizedButton>(R.id.change_account_button)?.apply {
                text = lookupString("ENR_115")
                setFormattedDescription(resources.getTextArray(R.array.V_ENR_019))
            }
        }

    }
}
