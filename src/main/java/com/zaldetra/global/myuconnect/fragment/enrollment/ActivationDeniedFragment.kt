/*
 * Shows the screen for a refused activation and lets the user resubmit the vehicle. When the view
 * is created, it wires the retry button and observes the fragment-scoped view model's loading flag
 * and its success and failure events. On success it updates the activity-scoped enrollment view
 * model, then navigates to vehicle details with the vehicleDetails argument. On failure it shows
 * an error banner and the user stays on this screen.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.EnrollmentNavigation
import app.enrollment.vin.VinCheckViewModel
import app.enrollment.vin.EnrollmentViewModel2
import app.util.observeData
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedButton

class ActivationDeniedFragment: EnrollmentCallAgentFragment() {

    /**
     * Scoped to this fragment; it performs the resubmission and exposes the loading flag and the
     * result events.
     */
    val viewModel: VinCheckViewModel by viewModels()
    private val args: ActivationDeniedFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so changes made here, such as disabling enrollment, are visible
     * to other fragments of that activity.
     */
    private val activityViewModel: EnrollmentViewModel2 by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activation_denied, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTryAgain()
        setUpEventObservers()
        setupProgressView()
    }

    fun setupTryAgain() {
        // Because of the safe calls, no listener is set when the view or the button is missing.
        view?.findViewById<LocalizedButton?>(R.id.activation_denied_try_again)?.setOnClickListener {
            viewModel.submitVehicle()
        }
    }

    private fun setupProgressView() {
        // A true loading value calls the base class's onPrimaryAction, and a false one calls
        // onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    fun setUpEventObservers() = with(viewModel) {
        observeData(submitSuccess, viewLifecycleOwner) {
            // Disabling enrollment and requesting confirmation happen before navigating away from
            // this screen.
            activityViewModel.disableEnrollment()
            activityViewModel.requestConfirm()
            val action = EnrollmentNavigation.vehicleDetailsDirections(args.vehicleDetails)
            findNavController().navigate(action)
        }
        observeData(submitFailure, viewLifecycleOwner) {
            // Shows the banner on the activity's fragment manager, using the strings looked up for
            // ENR_100 and ENR_101.
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("ENR_100"),
                lookupString("ENR_101")
            )
        }
    }

}
