/*
 * Offers the two ways to supply a VIN while adding a vehicle: typing it in or scanning it with the
 * camera. onViewCreated first swaps in alternative header and instruction text when the navigation
 * argument isTopolino is set, then wires both buttons. Each button records which flow was picked
 * in the activity-scoped EnrollmentViewModel2 before navigating, so later screens that share that
 * view model can read the choice. The scan path only navigates once a permission result reaches
 * cameraPermissionAction, which sends a grant to the scanner and a denial to the
 * camera-permission-denied screen.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.AddVinDirections
import app.util2.lookupString
import app.util2.makeGone
import app.util2.requestNotificationPermission
import app.enrollment.viewmodel.EnrollmentViewModel2
import com.zaldetra.global.myuconnect.databinding.FragmentAddVinOptionsBinding
import com.zaldetra.global.myuconnect.utils.TrackedClickType

class AddVinOptionsFragment: EnrollmentCallAgentFragment() {
    private val viewModelEnrollment by activityViewModels<EnrollmentViewModel2>()
    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * because the activity result API rejects registration after that point.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> cameraPermissionAction(isGranted) }
    /**
     * Assigned in onCreateView, so it can be read only from onViewCreated onwards.
     */
    lateinit var binding: FragmentAddVinOptionsBinding
    val args: AddVinOptionsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddVinOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(args.isTopolino) {
            // Two looked-up strings are joined with a newline into the header.
            binding.headerVinMessage.text = "${lookupString("ENR_479")}\n${lookupString("ENR_480")}"
            binding.vinEnterInstruction.text = lookupString("ENR_473")
        }
        setupEnterVinManuallyButton()
        setupScanVinButton()
    }

    fun setupEnterVinManuallyButton() {
        binding.enterVinManuallyButton.setOnClickListener {
            hostActivity.trackClick(type = TrackedClickType.ENROLLMENT_ENTER_VIN_MANUALLY_CLICK, value = "enter-vin-manually")
            // Stored in the shared view model so the chosen entry method outlives this fragment.
            viewModelEnrollment.setPhoneInput("manualvin")
            if(args.isTopolino){
                // The manual-entry destination takes one argument, passed here as null.
                navController.navigate(AddVinDirections.addTopolinoVinManually(null))
            }else {
                navController.navigate(AddVinDirections.addVinManually())
            }
        }
    }

    fun setupScanVinButton() {
        // On a device with no camera the button gets no listener and is removed from the layout.
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            binding.scanVinButton.setOnClickListener {
                hostActivity.trackClick(type = TrackedClickType.ENROLLMENT_SCAN_VIN_CLICK, value = "scan-vin")
                // Hands over both the launcher and cameraPermissionAction, so the scan flow
                // continues only through the permission result.
                this@AddVinOptionsFragment.requestNotificationPermission(requestPermissionLauncher, ::cameraPermissionAction)
            }
        } else {
            binding.scanVinButton.makeGone()
        }
    }

    /**
     * Example: isGranted true stores "scanvin" and "SCAN_VIN_FLOW" in the view model, then opens
     * the scanner with the same isTopolino flag this screen got; false opens the denial screen.
     */
    private fun cameraPermissionAction(isGranted: Boolean){
        if (isGranted) {
            viewModelEnrollment.setPhoneInput("scanvin")
            viewModelEnrollment.setPinInput("SCAN_VIN_FLOW")
            navController.navigate(AddVinDirections.scanVin(isTopolino = args.isTopolino))
        } else {
            navController.navigate(AddVinDirections.cameraPermissionDenied())
        }
    }
}
