/*
 * Hosts the add-new-vehicle enrollment steps in a nested navigation graph and picks the first
 * screen from the vehicle's connectivity, the regional visibility flags and the shared PIN input.
 * Two activity-scoped view models are shared: one emits detail, enroll and cancel requests that
 * this container turns into navigation, and the other receives accept or decline results from the
 * footer buttons. onCreateNavGraph sets the start screen, and onViewCreated shows the brand and
 * vehicle images and then registers three observers bound to the view lifecycle. showOrHideButton
 * configures the shared footer.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util2.FragmentNavInitializer
import app.util2.getVehicleDisplayName
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.enrollment.navigation.EnrollmentContainerFragment
import app.enrollment.vin.navigation.VinFlowNavDirections
import app.util.observeData
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.vin.EnrollmentViewModel2 as VehicleFoundViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinNewFlow
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton

internal class AddNewVehicleContainerFragment : EnrollmentContainerFragment() {
  val viewModel: VehicleFoundViewModel by activityViewModels()

  private val viewModelEnrollment: EnrollmentViewModel2 by activityViewModels()

  val args: AddNewVehicleContainerFragmentArgs by navArgs()

  override fun onCreateNavGraph(navInflater: NavInflater): NavGraph {
    val graph = navInflater.inflate(R.navigation.nav_graph_vehicle_found)

    // Connected vehicle, isFromTax true, LATAM visible and pinInput "SCAN_QR_FLOW" gives the legal
    // agreement screen; the same without that pin value gives authorizeVin; otherwise the new-flow
    // check chooses vehicleFound or vehicleActivated. A vehicle that is not connected gets
    // vehicleNotActivated when any of the three regional flags is on, and vehicleFound otherwise.
    val startDestination = when {
      isConnectedVehicle(args.vehicleDetails) -> if (args.isFromTax && isEnrollmentVisibleLatam() && viewModelEnrollment.pinInput.value == "SCAN_QR_FLOW") {
                                                              R.id.enrollmentLegalAgreementFragment
                                                          } else if (args.isFromTax
              && isEnrollmentVisibleLatam()) {
          R.id.authorizeVinFragment
        } else  if (isAddNewVinNewFlow()) R.id.vehicleFoundFragment else R.id.vehicleActivated
        else -> if (isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati() || isEnrollmentVisibleLatam()) R.id.vehicleNotActivated else R.id.vehicleFoundFragment
    }

    graph.setStartDestination(startDestination)

    return graph
  }

  /**
   * Looked up once, on first access, from the nested host R.id.nav_host_fragment; NONE skips
   * locking, so access is expected from one thread.
   */
  override val navController: NavController by lazy(LazyThreadSafetyMode.NONE,
      FragmentNavInitializer(this, R.id.nav_host_fragment))

  /**
   * The container's own arguments go to the start screen, so it receives the same vehicleDetails
   * and flags.
   */
  override fun onCreateStartDestinationArgs(): Bundle? {
    return arguments
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showBrandImage(args.vehicleDetails.getVehicleDisplayName())
    showVehicleImage(args.vehicleDetails.preciseImageURL)

    setupEditVinEvent()
    setupTaxIdEvent()
    setupDenyAuthEvent()
  }

  @SuppressLint("SetTextI18n")
  fun showOrHideButton(visible: Boolean, showDecline: Boolean) {
    if (visible) {
      footerLayout.show()

      val button: LocalizedButton = nextButton
      button.show()
      button.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
      button.setOnClickListener {
        hostActivity.trackClick(
            TrackedClickType.REGISTER_ACCEPT_LEGAL_AGREEMENT_CLICK,
            label = "accept-legal-agreement"
        )
        viewModelEnrollment.postCompleteResult()
      }

      // With no decline shown and a regional flag on, the next button starts disabled with label
      // ENR_257; in every other visible case it is enabled with label ENR_32.
      val isTandCStatus = !showDecline && (isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati() || isEnrollmentVisibleLatam())

      button.isEnabled =
          !isTandCStatus
      button.setText(if(isTandCStatus) lookupString("ENR_257") else lookupString("ENR_32"))

      val declineButton = declineButton

      if (showDecline) {
        declineButton.show()

        declineButton.setOnClickListener {
          hostActivity.trackClick(
              TrackedClickType.REGISTER_DECLINE_LEGAL_AGREEMENT_CLICK,
              label = "decline-legal-agreement"
          )
          viewModelEnrollment.postCancelResult()
        }

      } else {
        declineButton.makeGone()
      }
    } else {
      footerLayout.makeGone()
    }
  }

  fun setupDenyAuthEvent() {
    // findNavController() returns the controller that holds this container, not the nested one, so
    // the denial screen replaces the whole add-vehicle flow.
    viewModel.cancelRequest.observeData(viewLifecycleOwner) {
      val action = VinFlowNavDirections
          .showActivationDenied(args.vehicleDetails)

      findNavController().navigate(action)
    }
  }

  fun setupTaxIdEvent() {
    viewModel.enrollRequest.observeData(viewLifecycleOwner) {
      // When the screen just below the current one is the tax-ID entry point, popping returns to
      // it instead of pushing a second copy.
      val previousBackStackEntry = navController.previousBackStackEntry
      if (previousBackStackEntry != null && previousBackStackEntry.destination.id == R.id.addTaxIdEntryPointFragment) {
        navController.popBackStack()
      } else {
        val action = VinFlowNavDirections.openAddTaxIdEntryPoint(args.vehicleDetails)

        navController.navigate(action)
      }
    }
  }

  fun setupEditVinEvent() {
    viewModel.detailsRequest.observeData(viewLifecycleOwner) {
      // The previous entry is read before branching, so both branches compare against the same
      // back-stack state.
      val previousBackStackEntry = this@AddNewVehicleContainerFragment.navController.previousBackStackEntry
      val navController = this@AddNewVehicleContainerFragment.navController
      val enrollmentViewModel = this@AddNewVehicleContainerFragment.viewModelEnrollment
      // In the QR scan flow, going back targets the VIN entry screen, or the scan screen is opened
      // with the QR flag set; outside that flow, the manual VIN screen is popped to or the scan
      // action is used.
      if (enrollmentViewModel.pinInput.value == "SCAN_QR_FLOW") {
        if (previousBackStackEntry != null && previousBackStackEntry.destination.id == R.id.addNewVehicleVinEntryFragment) {
          navController.popBackStack()
        } else {
          navController.navigate(VinFlowNavDirections.openScanVinFragment(true, isEnrollmentQRCodeFlow = true))
        }
      } else {
        if (previousBackStackEntry != null && previousBackStackEntry.destination.id == R.id.addVinManuallyFragment) {
          navController.popBackStack()
        } else {
          navController.navigate(R.id.openScanVinFragment)
        }
      }
    }
  }
}
