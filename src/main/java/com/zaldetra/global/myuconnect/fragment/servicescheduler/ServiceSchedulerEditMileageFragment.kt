/*
 * Shows an editable mileage field together with the customer and vehicle names and a continue
 * button. The screen reads and writes through an activity-scoped ServiceSchedulerViewModel2, whose
 * factory uses the config of the activity-scoped SchedulerViewModel and this fragment's arguments.
 * Typed text goes to onPlateTyped, and the view model's isReadyToSubmit and isSubmitEnabled
 * LiveData drive the button and the field's validation state. A click calls submitPhone, a
 * phoneSaveResultLive event navigates up, and a navigationEventLive event finishes the flow with a
 * result. All the observers in onViewCreated touch binding, so onCreateView must have inflated it
 * first.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alerts.ui.ServiceResultNavigator
import app.alerts.ui.ServiceScheduleGate
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.scheduler.reminder.AppointmentViewModel
import app.scheduler.reminder.SchedulerViewModel
import app.scheduler.reminder.ServiceSchedulerViewModel2
import app.util.observeData
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setValidationState
import app.util2.toEditable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerEditMilleageBinding
import com.zaldetra.global.myuconnect.view.LocalizedButton

class ServiceSchedulerEditMileageFragment : EnrollmentCallAgentFragment() {

    lateinit var binding: FragmentServiceSchedulerEditMilleageBinding
    var callback: ServiceScheduleGate? = null

    /**
     * Shared with the hosting activity, and its config is read by both factories below, so it is
     * created before either of them.
     */
    val serviceScheduleBaseViewModel: SchedulerViewModel by activityViewModels()
    /**
     * Activity-scoped, so the factory runs only when the activity has no instance yet; a later
     * fragment in the same activity reuses that instance and its own arguments are not used.
     */
    val customerDetailsViewModel: ServiceSchedulerViewModel2 by activityViewModels {
        ServiceSchedulerViewModel2.createFactory(
            this,
            serviceScheduleBaseViewModel.config,
            arguments
        )
    }

    val viewModel: AppointmentViewModel by viewModels {
        AppointmentViewModel.createFactory(
            this,
            serviceScheduleBaseViewModel.config,
            arguments
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so callback stays null when the host context does not implement
        // ServiceScheduleGate.
        callback = context as? ServiceScheduleGate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentServiceSchedulerEditMilleageBinding.inflate(inflater)
        // Lets LiveData-bound expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setStyles(
            LocalizedButton.Style.BLACK,
            LocalizedButton.Style.GREY
        )
        setupOssVehicle()
        setupCustomer()
        setupProgressView()
        setupIsCurrentMileageValid()
        setupCurrentMileage()
        setupContinueButton()
        setupCustomerDetailsError()
    }

    private fun setupCustomerDetailsError() {
        // The emitted action is ignored: any event finishes through ServiceResultNavigator with
        // the value 3.
        customerDetailsViewModel.navigationEventLive.observeData(viewLifecycleOwner) { action ->
            ServiceResultNavigator.finishWithResult(
                this, 3
            )
        }
    }

    private fun setupCustomer() {
        customerDetailsViewModel.profileName.observe(viewLifecycleOwner) {
            binding.customerTextView.text = it
        }
    }

    private fun setupOssVehicle() {
        customerDetailsViewModel.vehicleName.observe(viewLifecycleOwner) {
            binding.vehicleTextView.text = it
        }
    }

    private fun setupProgressView() {
        // Maps each loading emission to the inherited showProgress and hideProgress calls.
        customerDetailsViewModel.loadingLive.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    private fun setupIsCurrentMileageValid() {
        customerDetailsViewModel.isReadyToSubmit.observe(viewLifecycleOwner) {
            binding.continueButton.isEnabled = it!!
        }
    }

    private fun setupContinueButton() {
        // The click only starts the submit; leaving the screen waits for the phoneSaveResultLive
        // event below.
        binding.continueButton.setOnClickListener {
            customerDetailsViewModel.submitPhone()
        }
        customerDetailsViewModel.phoneSaveResultLive.observeData(viewLifecycleOwner) {
            navController.navigateUp()
        }
    }

    private fun setupCurrentMileage() {
        val mileageLayout = binding.mileageLayout
        val mileageEditText = binding.mileageEditText
        mileageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the programmatic setText further down, because the
                // watcher is attached first; for example, a prefilled value reaches onPlateTyped
                // and refreshes the description before the user types anything.
                customerDetailsViewModel.onPlateTyped(s?.toString())
                mileageLayout.setFormattedDescription(
                    resources.getTextArray(R.array.V_SM_038),
                    mileageEditText.text
                )
            }
        })

        customerDetailsViewModel.setRemoteDataConsent(false)
        // Prefills from plateLive's current value at view creation, which fires afterTextChanged
        // once.
        mileageEditText.setText(customerDetailsViewModel.plateLive.value.toEditable())

        // Keep the edit text's own background after the layout is updated
        val background = mileageEditText.background
        mileageLayout.hint = lookupString("SSR_05")
        // Sets the description once for the prefilled text; after that the watcher refreshes it on
        // each change.
        mileageLayout.setFormattedDescription(
            resources.getTextArray(R.array.V_SM_038),
            mileageEditText.text
        )
        mileageEditText.background = background
        mileageEditText.isEnabled = true
        // Validation messaging follows isSubmitEnabled, separately from isReadyToSubmit, which
        // controls only the continue button.
        customerDetailsViewModel.isSubmitEnabled.observe(viewLifecycleOwner) { valid ->
            mileageLayout.setValidationState(
                valid,
                lookupString(
                    "SSR_09"
                )
            )
        }
    }
}
