/*
 * Shows the vehicle found during enrollment (VIN, name and year) and decides which enrollment step
 * comes next. onViewCreated fills the views, then registers observers whose LiveData results
 * either navigate or show an error banner. The Next button picks one of four paths from flow
 * flags, the vehicle's connected status and the shared pinInput value. Two view models are
 * activity-scoped and shared with other enrollment screens, while VinCheckViewModel belongs to
 * this fragment alone.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.VinEnrollmentDirections
import app.util.observeData
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.vin.EnrollmentViewModel2 as EnrollmentActivityViewModel
import app.enrollment.vin.VinCheckViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.getDisplayedName
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinNewFlow
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam

class VehicleFoundFragment : EnrollmentCallAgentFragment() {

    private val activityViewModel: EnrollmentActivityViewModel by activityViewModels()
    /**
     * Fragment-scoped, so lookup and submit results observed here are dropped when this screen is
     * destroyed.
     */
    private val viewModel: VinCheckViewModel by viewModels()
    private val enrollmentViewModel: EnrollmentViewModel2 by activityViewModels()
    /**
     * Supplies vehicleDetails and isFromScan, which every setup method reads.
     */
    val args: VehicleFoundFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_vehicle_found, container, false)

    /**
     * Each setup step reads the fragment's view, which is only non-null once onCreateView has
     * returned the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVehicleVin()
        setupVehicleNameAndYear()
        setupNextButton()
        setupEditVinButton()
        setupAddedSuccessfullyEvent()
        setupProgressView()
        setupErrorEvent()
        setupCallNextAuthorizeEvents()
        setUpRetryObserver()
    }

    /**
     * A submit failure shows the same banner as a lookup failure, so the user cannot tell which
     * call failed.
     */
    fun setupCallNextAuthorizeEvents(){
        observeData(viewModel.submitSuccess,viewLifecycleOwner){
            goToAuthScreen()
        }
        observeData(viewModel.submitFailure,viewLifecycleOwner){
            showErrorBanner()
        }
    }

    /**
     * Enrollment is disabled on the shared view model before the authorization screen receives the
     * same vehicle details.
     */
    fun goToAuthScreen() {
        activityViewModel.disableEnrollment()
        val direction = VinEnrollmentDirections.authorizeVin(args.vehicleDetails)
        findNavController().navigate(direction)
    }

    /**
     * A confirmation emitted by the shared activity view model leads to the same authorization
     * screen as a local submit success.
     */
    fun setUpRetryObserver() {
        observeData(activityViewModel.confirmRequest,viewLifecycleOwner){
            goToAuthScreen()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setupVehicleVin() {
        // The VIN is prefixed with a looked-up string only when pinInput equals "SCAN_QR_FLOW".
        // The background is removed in both branches.
        view?.findViewById<TextView>(R.id.vin_editText)?.let { vinTv ->


            if(enrollmentViewModel.pinInput.value == "SCAN_QR_FLOW"){
                vinTv.text = lookupString("ENR_461") + args.vehicleDetails.vin
                vinTv.background = null
            }else{
                vinTv.text = args.vehicleDetails.vin
                vinTv.background = null
            }
        }
    }

    /**
     * Missing name or year shows "--". Arguments evaluate left to right, so for name "Ram" and
     * year 2020 the span runs from 4 (after "Ram ") to 8, greying only "2020".
     */
    private fun setupVehicleNameAndYear() {
        view?.findViewById<TextView>(R.id.vehicle_name_tv)?.let { tv ->
            val builder = SpannableStringBuilder()
            val name = args.vehicleDetails.getDisplayedName() ?: "--"
            val year = args.vehicleDetails.year?.toString() ?: "--"
            builder.append(name).append(" ")
            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.grey_medium_light2, null)),
                builder.length, builder.append(year).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv.text = SpannedString(builder)
        }
    }

    /**
     * Reached only through lookupVehicle, the fallback path of the Next button.
     */
    private fun setupAddedSuccessfullyEvent() {
        observeData(viewModel.lookupSuccess, viewLifecycleOwner) {
            val direction = VinEnrollmentDirections.vehicleAddedSuccessfully(args.vehicleDetails)
            findNavController().navigate(direction)
        }
    }

    /**
     * New-flow connected vehicles branch three ways. Latam enrollment goes to the shared view
     * model. "SCAN_QR_FLOW" goes straight to the legal agreement. Any other case submits, with the
     * result arriving through submitSuccess or submitFailure. Every other vehicle is looked up
     * instead.
     */
    private fun setupNextButton() {
        view?.findViewById<View>(R.id.next_btn)?.setOnClickListener {
            if(isAddNewVinNewFlow() && isConnectedVehicle(args.vehicleDetails)) {
                if (isEnrollmentVisibleLatam()) {
                    activityViewModel.requestEnroll()
                    return@setOnClickListener
                }else if(enrollmentViewModel.pinInput.value == "SCAN_QR_FLOW") {
                    navigateToEnrollmentLegal()
                    return@setOnClickListener
                }else{
                    viewModel.submitVehicle()
                    return@setOnClickListener
                }
            }

            viewModel.lookupVehicle()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupEditVinButton() {
        // The label depends on isFromScan and pinInput, and only the non-scan case adds a
        // formatted description. The click handler is the same in all cases.
        view?.findViewById<Button>(R.id.edit_vin_btn)?.let { editVinBtn ->
            if(args.isFromScan){
                if(enrollmentViewModel.pinInput.value == "SCAN_QR_FLOW"){
                    editVinBtn.text = lookupString("ENR_211")
                }else{
                    editVinBtn.text = lookupString("ENR_213")
                }

            }else{
                editVinBtn.text = lookupString("ENR_86")
                setFormattedDescription(editVinBtn, editVinBtn.resources.getTextArray(R.array.V_ENR_053))
            }

            editVinBtn.setOnClickListener {
                activityViewModel.requestDetails()
            }
        }
    }

    /**
     * Uses observe directly rather than observeData, so every loading change toggles the inherited
     * primary and secondary actions.
     */
    private fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    private fun setupErrorEvent() {
        observeData(viewModel.lookupFailure, viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    /**
     * Shown on the activity's fragment manager so the banner is not tied to this fragment's own
     * child fragments.
     */
    private fun showErrorBanner() = DialogHelper.showBanner(
        requireActivity().supportFragmentManager,
        BannerType.ERROR,
        lookupString("ENR_100"),
        lookupString("ENR_101")
    )

    private fun navigateToEnrollmentLegal() {

        // These fields are set on the shared view model before navigating so the legal agreement
        // screen can read them.
        activityViewModel.apply {
            ready = true
            vehicleDetails = args.vehicleDetails
        }

        // The flow is passed as an enum ordinal, so reordering EnrollmentFlowId changes the value
        // received.
        val flowId = EnrollmentFlowId.CONNECTEDEXISTINGUSERSP.ordinal

        val action = VinEnrollmentDirections.enrollmentLegalAgreement(flowId)
        findNavController().navigate(action)
    }

}
