/*
 * A bottom sheet used during vehicle enrollment that waits for the outcome of a VIN authorization
 * through the activity-scoped EnrollmentViewModel2. When the view is created, it calls
 * disableEnrollment, shows the brand icon for the vehicle from the navigation args and registers
 * two observers. One observer watches the vehicle list and moves on to the legal agreement screen
 * once a listed vehicle's VIN matches the args. The other dismisses the sheet and cancels when the
 * enrollment-enabled flag is true. Because the view model is shared with the activity, the values
 * written on acceptance remain after this sheet closes.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.enrollment.vin.EnrollmentViewModel2
import app.poi.detail.ProgressBottomSheetFragment
import app.enrollment.navigation.LegalAgreementDirections
import app.util2.getColor
import app.util2.getVehicleDisplayName
import app.util2.setIconOrHide as setIconFromAttribute
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.databinding.FragmentAuthorizeVinBinding
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.AddNewVehicleContainerFragmentArgs
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerAppointmentDetailsFragment

class AuthorizeVinDialogFragment : ProgressBottomSheetFragment() {

    private val args : AddNewVehicleContainerFragmentArgs by navArgs()

    private val addNewVehicleViewModel: EnrollmentViewModel2 by activityViewModels()

    lateinit var mBinding : FragmentAuthorizeVinBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAuthorizeVinBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Called before either observer is attached. The deny observer reacts only to a true value
        // of the enrollment-enabled flag.
        addNewVehicleViewModel.disableEnrollment()

        mBinding.backBtn.setOnClickListener {
            dismiss()
        }

        val vehicleName = getVehicleDisplayName(args.vehicleDetails)
        setVehicleBrandImage(vehicleName)

        setUpAuthAcceptObserver()
        setUpDenyObserver()

    }

    fun setUpDenyObserver() {
        // Tied to viewLifecycleOwner, so it stops when the view is destroyed. LiveData delivers
        // any value it already holds, so a flag that is already true dismisses the sheet as soon
        // as observing starts.
        addNewVehicleViewModel.getEnrollmentEnabled().observe(viewLifecycleOwner) {
            if (it) this.onUserDeniedAuth()
        }
    }

    fun setVehicleBrandImage(vehicleName: String?) {
        mBinding.bioLoginBrandIv.setIconFromAttribute(vehicleName)
        // with brings the companion object of ServiceSchedulerAppointmentDetailsFragment into
        // scope, so its applyTint member extension can be called on the icon view.
        with(ServiceSchedulerAppointmentDetailsFragment) { mBinding.bioLoginBrandIv.applyTint(
            mBinding.bioLoginBrandIv.context?.let { it.getColor(R.color.white_grey_light) }) }
    }

    fun setUpAuthAcceptObserver() {
        val vin = args.vehicleDetails.vin
        // Each emitted list is scanned in full. onUserAcceptedAuth runs once per matching entry,
        // and a null VIN in the args never matches.
        addNewVehicleViewModel.getVehicleList().observe(this, { list ->
            for (v in list) {
                if (vin != null && vin == v.vehicle?.vin) {
                    onUserAcceptedAuth(v.vehicle)
                }
            }
        })
    }

    fun onUserAcceptedAuth(vehicle : Vehicle?) {
        // These fields are written on the activity-scoped view model before navigating, so they
        // stay set after this sheet is gone.
        addNewVehicleViewModel.ready = true
        addNewVehicleViewModel.vin = vehicle?.market
        addNewVehicleViewModel.confirmedVin = vehicle?.language
        addNewVehicleViewModel.vehicleDetails = args.vehicleDetails
        navigateToEnrollmentLegal()
    }

    private fun navigateToEnrollmentLegal() {
        // The flow id is passed as the enum's ordinal, so reordering EnrollmentFlowId changes the
        // value that is sent.
        val action = LegalAgreementDirections.create(EnrollmentFlowId.CONNECTEDEXISTINGUSERSP.ordinal)
        findNavController().navigate(action)
    }

    fun onUserDeniedAuth() {
        // The sheet is dismissed before requestCancel runs on the shared view model.
        dismiss()
        addNewVehicleViewModel.requestCancel()
    }

}
