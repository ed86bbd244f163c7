/*
 * Shows the error screen of the SMS enrollment flow and reads its data from the activity-scoped
 * EnrollmentViewModel2. onCreateView inflates the binding, then onViewCreated fills in the vehicle
 * title and the VIN line and wires up the info button. It reveals exactly one action: add-vehicle
 * navigation when the view model already has vehicle details, otherwise a close button that
 * finishes the activity.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.navigation.VinInfoDialogFragment
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollmentSmsHuErrorBinding

class SmsEnrollmentErrorFragment : EnrollmentCallAgentFragment() {

    private var _binding: FragmentEnrollmentSmsHuErrorBinding? = null
    /**
     * activityViewModels returns the instance shared across the activity, so this screen sees the
     * values set in earlier enrollment steps.
     */
    private val actViewModel: EnrollmentViewModel2 by activityViewModels()

    /** Where the SMS enrollment stands: the vehicle behind the code is known when its details were found by VIN. */
    inner class FlowState {
        fun hasVehicle(): Boolean = actViewModel.vehicleDetails != null
    }

    private val flowState = FlowState()

    /**
     * Throws if it is read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentEnrollmentSmsHuErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVehicleName()
        setupVehicleVin()
        setupInfoDialogButton()
        // hasVehicle is checked once here; only the chosen button is made visible, and the other
        // keeps the visibility set in the layout.
        if (flowState.hasVehicle())
            setupAddButton()
        else setupCloseButton()
    }

    private fun setupVehicleName() {
        binding.vehicleNameTextView.text = actViewModel.buildVehicleTitle(false)
    }

    private fun setupVehicleVin() {
        binding.vinTextView.text = SpannableStringBuilder().apply {
            // The value shown as the VIN is taken from the view model's lastName property.
            val vin = actViewModel.lastName
            val vinLabelColor = ForegroundColorSpan(resources.getColor(R.color.grey_medium_light2, null))
            // from records the length before the label is appended, so the span covers only the
            // label; with INCLUSIVE_EXCLUSIVE, the space and VIN appended later stay uncoloured.
            val from = length
            append("ENR_80".lookupString())
            setSpan(vinLabelColor, from, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(actViewModel.formatVin(vin))
        }.let {
            // The builder is copied into an immutable SpannedString before it is set on the view.
            SpannedString(it)
        }
    }

    private fun setupInfoDialogButton() {
        binding.vehicleInfoButton.setOnClickListener {
            VinInfoDialogFragment().show(hostActivity.supportFragmentManager, "VIN_INFO_DIALOG")
        }
    }

    fun setupCloseButton() {
        binding.closeAddButton.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The safe call does nothing if the fragment is no longer attached to an activity.
                activity?.finish()
            }
        }
    }

    fun setupAddButton() {
        binding.addVehicleButton.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                gotoAddNewVehicle()
            }
        }
    }

    fun gotoAddNewVehicle() {
        // Navigates by action id through the navController from the base class.
        navController.navigate(R.id.openAddNewVehicleFragmentForSms)
    }

}
