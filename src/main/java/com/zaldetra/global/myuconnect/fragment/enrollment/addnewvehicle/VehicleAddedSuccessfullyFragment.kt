/*
 * Final enrollment screen that shows the added vehicle's name and year from navigation arguments.
 * Its button goes home with the stack cleared, and a back press finishes the whole activity
 * instead of returning into enrollment.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.getDisplayedName
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import app.enrollment.navigation.EnrollmentCallAgentFragment

class VehicleAddedSuccessfullyFragment : EnrollmentCallAgentFragment() {

    /**
     * Read lazily from the fragment's arguments, so vehicleDetails must be supplied when
     * navigating here.
     */
    val args: VehicleAddedSuccessfullyFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_vehicle_added_successfully, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnBackPressedDispatcher()
        setupGoToDashboardButton()
        setupVehicleNameAndYear()

    }

    fun setupOnBackPressedDispatcher() {
        // Enabled from the start and tied to viewLifecycleOwner, so it takes every back press
        // while the view exists and is removed with it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    fun setupGoToDashboardButton() {
        // The view is non-null here because this runs from onViewCreated. If the id is absent from
        // the layout, no listener is set.
        view?.findViewById<View>(R.id.goToDashboard_btn)?.setOnClickListener {
            hostActivity.navigateToHome(clearStack = true)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupVehicleNameAndYear() {
        // A null display name is shown as "--", so the text becomes "--", a space, then the year.
        view?.findViewById<LocalizedTextView>(R.id.vehicleName_tv)?.text =
            (args.vehicleDetails.getDisplayedName() ?: "--") + " " + args.vehicleDetails.year.toString()
    }

}
