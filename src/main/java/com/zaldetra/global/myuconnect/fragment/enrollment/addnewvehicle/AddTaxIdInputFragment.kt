/*
 * Collects a tax id for a vehicle being added, masking and length-limiting the input according to
 * args.isCpf. Each edit is reformatted through the VinMaskFormatter view model. Pressing next on a
 * connected vehicle stores the id in the activity-scoped enrollment view model, then either opens
 * the add-new-vehicle container directly or submits through VinCheckViewModel. That view model's
 * success, failure and loading data drive navigation, an error banner and the progress view, all
 * observed against the view lifecycle from onViewCreated.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.util2.lookupString
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.NewVehicleContainerNavDirections
import app.util.observeData
import app.enrollment.viewmodel.EnrollmentViewModel2 as EnrollmentViewModel
import app.enrollment.vin.EnrollmentViewModel2 as AddNewVehicleViewModel
import app.enrollment.vin.VinCheckViewModel
import app.enrollment.vin.VinMaskFormatter
import com.zaldetra.global.myuconnect.databinding.FragmentAddTaxIdInputBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle

class AddTaxIdInputFragment : EnrollmentCallAgentFragment() {

    /**
     * Fragment-scoped, so its formatted value lives only as long as this screen and is shared with
     * the text watcher below.
     */
    val viewModel by viewModels<VinMaskFormatter>()
    val vehicleFoundViewModel by viewModels<VinCheckViewModel>()
    val args by navArgs<AddTaxIdInputFragmentArgs>()
    /**
     * Activity-scoped view models are shared with other fragments in the same activity, so values
     * set here outlive this fragment.
     */
    private val enrollmentViewModel by activityViewModels<EnrollmentViewModel>()
    private val addNewVehicleViewModel by activityViewModels<AddNewVehicleViewModel>()

    lateinit var binding: FragmentAddTaxIdInputBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddTaxIdInputBinding.inflate(inflater, container, false)
        // Lets LiveData referenced by the layout's binding expressions update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressView()
        setupView()
        setupCallAuthorizeEvents()
    }

    fun setupCallAuthorizeEvents() {
        observeData(vehicleFoundViewModel.submitSuccess, viewLifecycleOwner) {
            // Same destination as navigateToEnrollmentLegal, but addNewVehicleViewModel is not
            // updated on this path.
            val directions = NewVehicleContainerNavDirections.openAddNewVehicleContainer(args.vehicleDetails, false, true)
            navController.navigate(directions)
        }
        observeData(vehicleFoundViewModel.submitFailure, viewLifecycleOwner) {
            DialogHelper.showBannerDialog(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("ENR_100"),
                lookupString("ENR_101"),
            )
        }
    }

    fun setupView() {
        with(binding) {
            // Input is limited to the length of the masked tax id
            if (args.isCpf) {
                taxTitleTv.setText(lookupString("ENR_426"))
                taxSubtitleTv.setText(lookupString("ENR_424", 11))
                taxIdEdit.filters = arrayOf(InputFilter.LengthFilter(14))
            } else {
                taxTitleTv.setText(lookupString("ENR_427"))
                taxSubtitleTv.setText(lookupString("ENR_424", 14))
                taxIdEdit.filters = arrayOf(InputFilter.LengthFilter(18))
            }
            // For a vehicle that is not connected the click has no effect.
            nextBtn.setOnClickListener {
                if (args.vehicleDetails.isConnectedVehicle()) {
                    val taxId = binding.taxIdEdit.text.toString()

                    // The required lengths equal the filter limits, so only a fully typed masked
                    // id passes; for example, in CPF mode the 11 digits named in the subtitle must
                    // fill all 14 masked characters.
                    if (if (args.isCpf) taxId.length == 14 else taxId.length == 18) {
                        // With a null VIN nothing happens: no tax id is stored and no banner is
                        // shown.
                        args.vehicleDetails.vin?.let {
                            enrollmentViewModel.setTaxId(taxId, args.isCpf)
                            // In the QR scan flow the server submit is skipped and navigation
                            // happens at once.
                            if (enrollmentViewModel.pinInput.value == "SCAN_QR_FLOW") {
                                navigateToEnrollmentLegal()
                            } else vehicleFoundViewModel.submitVehicle()
                        }
                    } else {
                        DialogHelper.showBannerDialog(
                            requireActivity().supportFragmentManager,
                            BannerType.ERROR,
                            lookupString("ENR_430"),
                            lookupString("ENR_431"),
                        )
                    }
                }
            }
            taxIdEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // setText below fires this watcher again, so returning on text equal to
                    // viewModel.formatted is what stops the reformatting loop.
                    if (s.toString() == viewModel.formatted) return

                    val vin = viewModel.formatVin(s.toString(), args.isCpf)
                    binding.taxIdEdit.setText(vin)
                    // Moves the cursor to the end, since replacing the text would otherwise leave
                    // it at the start.
                    binding.taxIdEdit.setSelection(vin.length)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    private fun setupProgressView() {
        vehicleFoundViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading() else hideLoading()
        }
    }

    fun navigateToEnrollmentLegal() {
        // Shared state is set before navigating so it is in place when the container opens.
        addNewVehicleViewModel.ready = true
        addNewVehicleViewModel.vehicleDetails = args.vehicleDetails
        val directions = NewVehicleContainerNavDirections.openAddNewVehicleContainer(args.vehicleDetails, false, true)
        navController.navigate(directions)
    }
}
