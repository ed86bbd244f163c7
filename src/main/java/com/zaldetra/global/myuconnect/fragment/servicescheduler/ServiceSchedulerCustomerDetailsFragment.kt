/*
 * Runs the customer-details step of service scheduling. It shows the vehicle and customer names, a
 * mileage field and, depending on region flags, phone and license-plate fields, binding each to
 * ServiceSchedulerViewModel2 LiveData and sending edits back through its setters. onViewCreated
 * wires everything up. The continue button then checks LATAM input, calls submitPhone and waits
 * for phoneSaveResultLive. That result builds the navigation directions, which are followed
 * directly or, for LATAM and NAFTA, only after the host's ServiceScheduleGate is asked through
 * canConfirm. Region and config come from the activity-scoped SchedulerViewModel, and the update
 * flag and appointment data come from navigation args.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.servicescheduler.navigation.ServiceDetailsDirections
import app.alerts.ui.ServiceScheduleGate
import app.alerts.ui.finishWithResult
import app.locale.Units
import app.util.observeData
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setLayoutText
import app.util2.setValidationState
import app.util2.show
import app.util2.toEditable
import app.scheduler.reminder.SchedulerViewModel
import app.scheduler.reminder.ServiceSchedulerViewModel2
import app.locale.Units.UnitSystem
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.textfield.TextInputLayout
import com.xtn.seapsdk.DSADF

@Suppress("TooManyFunctions")
class ServiceSchedulerCustomerDetailsFragment : EnrollmentCallAgentFragment() {

    /**
     * Assigned in onViewCreated before any setup method runs, since setupIsCurrentMileageValid and
     * setupContinueButton reach it through safe calls and would silently do nothing if it were
     * still null.
     */
    var continueButton: LocalizedButton? = null
    var callback: ServiceScheduleGate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement ServiceScheduleGate; the
        // LATAM/NAFTA branch of the save-result observer then skips navigation entirely.
        callback = context as? ServiceScheduleGate
    }

    val activityViewModel: SchedulerViewModel by activityViewModels()
    /**
     * The factory reads activityViewModel.config and the fragment arguments, so the
     * activity-scoped model is resolved first when this lazy delegate is first accessed.
     */
    val viewModel: ServiceSchedulerViewModel2 by viewModels {
        ServiceSchedulerViewModel2.createFactory(this, activityViewModel.config, arguments)
    }
    /**
     * Supplies the update flag, slotId, service lists and appointment data that are forwarded
     * unchanged to the next screen.
     */
    val args: ServiceSchedulerCustomerDetailsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_scheduler_customer_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        continueButton = view.findViewById(R.id.continue_button)
        continueButton?.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
        // The update flag selects between two localized labels, one for editing an existing
        // appointment and one for a new booking.
        continueButton?.text =
            if (args.update) "SSR_36".lookupString() else "SSR_07".lookupString()

        // The order matters only for the button: continueButton is looked up above, before the
        // methods that enable it and attach its click listener.
        setupOssVehicle()
        setupCustomer()
        setupProgressView()
        setupIsCurrentMileageValid()
        setupCurrentMileage()
        setupContinueButton()
        setupCustomerDetailsError()
        setupPhoneNumber()
        if (activityViewModel.serviceCase == ServiceSchedulerCase.LATAM) {
            // Gated on serviceCase, while the continue-button check uses isLatam; the plate field
            // is shown only when serviceCase is LATAM.
            setupVehiclePlate()
        }
    }

    fun setupCustomerDetailsError() {
        // Every navigation event ends the flow with result code 3, and its payload is ignored.
        viewModel.navigationEventLive.observeData(viewLifecycleOwner) {
            finishWithResult(3)
        }
    }

    fun setupCustomer() {
        // If the view or the text view is missing, no observer is attached and the name is never
        // shown.
        view?.findViewById<TextView>(R.id.customer_textView)?.let { customerTextView ->
            viewModel.profileName.observe(viewLifecycleOwner) { value ->
                customerTextView.text = value
            }
        }
    }

    fun setupOssVehicle() {
        view?.findViewById<TextView>(R.id.vehicle_textView)?.let { vehicleTextView ->
            viewModel.vehicleName.observe(viewLifecycleOwner) { value ->
                vehicleTextView.text = value
            }
        }
    }

    private fun setupProgressView() {
        // The loading state is forwarded to the base class: true triggers onPrimaryAction and
        // false triggers onSecondaryAction.
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) onPrimaryAction() else onSecondaryAction()
        }
    }

    fun setupIsCurrentMileageValid() {
        // Button availability follows isSubmitAllowed, while the mileage field's error state
        // follows the separate isSubmitEnabled.
        viewModel.isSubmitAllowed.observe(viewLifecycleOwner) { isValid ->
            continueButton?.isEnabled = isValid
        }
    }

    fun setupContinueButton() {
        continueButton?.setOnClickListener {
            val phone = viewModel.phoneText.value
            val licensePlate = viewModel.plateText.value
            // For LATAM, an empty or null phone or plate, or a validity value that is explicitly
            // false, shows the error banner and stops the submit. A null validity counts as not
            // invalid, because null == false is false. For example, phone "" with plate "ABC"
            // still shows the banner.
            if (activityViewModel.isLatam && (
                phone.isNullOrEmpty() ||
                    viewModel.isPhoneValid.value == false ||
                    licensePlate.isNullOrEmpty() ||
                    viewModel.isPlateValid.value == false
                )
            ) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.ERROR,
                    "SSR_173".lookupString(),
                    "SSR_174".lookupString()
                )
                return@setOnClickListener
            }

            // Only the update flow records a tracking click here; the continue click is recorded
            // later, once the save result arrives.
            if (args.update) {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "customer-details-update",
                    linkType = LinkType.CTA
                )
            }
            // Submission is asynchronous, and navigation happens only when phoneSaveResultLive
            // emits.
            viewModel.submitPhone()
        }

        // The emitted value is the mileage, which goes into both the directions and the
        // confirm-step args.
        viewModel.phoneSaveResultLive.observeData(viewLifecycleOwner) { mileage ->
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "customer-details-continue",
                linkType = LinkType.CTA
            )
            // Built before the region check so that both branches share the same directions.
            val directions: NavDirections = ServiceDetailsDirections.createDetailsAction(
                mileage = mileage,
                update = args.update,
                phoneNumber = viewModel.phoneText.value,
                licensePlate = viewModel.plateText.value,
                slotId = args.slotId,
                genericServices = args.genericServices,
                genericComments = args.genericComments
            )
            // For LATAM or NAFTA, the gate receives a full review-and-confirm args bundle. This
            // fragment navigates only when canConfirm returns false; when it returns true,
            // navigation is left to the gate.
            if (activityViewModel.isLatam || activityViewModel.isNafta) {
                callback?.let { scheduleGate ->
                    val licensePlate = viewModel.plateText.value
                    val phoneNumber = viewModel.phoneText.value
                    val slotId = args.slotId
                    val frsServices = args.frsServices
                    val drsServices = args.drsServices
                    val repairServices = args.repairServices
                    val appointmentDate = args.appointmentDate
                    val appointmentAdvisorData = args.appointmentAdvisorData
                    val appointmentTransportationData = args.appointmentTransportationData
                    val reminders = args.reminders
                    val departmentId = args.departmentId
                    if (!scheduleGate.canConfirm(
                            ServiceSchedulerReviewAndConfirmFragmentArgs(
                                mileage = mileage,
                                drsServices = drsServices,
                                frsServices = frsServices,
                                repairServices = repairServices,
                                departmentId = departmentId,
                                appointmentDate = appointmentDate,
                                appointmentAdvisorData = appointmentAdvisorData,
                                appointmentTransportationData = appointmentTransportationData,
                                reminders = reminders,
                                phoneNumber = phoneNumber,
                                licensePlate = licensePlate,
                                slotId = slotId
                            )
                        )
                    ) {
                        navController.navigate(directions)
                    }
                }
            } else {
                navController.navigate(directions)
            }
        }

        // The error stream is observed, but no reaction is attached.
        viewModel.phoneSaveErrorLive.observeData(viewLifecycleOwner) {
        }
    }

    fun setupCurrentMileage() {
        view?.findViewById<TextInputLayout>(R.id.mileage_layout)?.let { inputLayout ->
            view?.findViewById<EditText>(R.id.mileage_editText)?.let { editText ->
                val unit = if (app.util.UnitConverter.getSystem() == UnitSystem.System.IMPERIAL) " " + "ED_17".lookupString()
                else " " + "ED_59".lookupString()
                // The unit text, including its leading space, is stripped from the field before it
                // reaches onPlateTextChanged, so "1200" plus the unit is reported as "1200".
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val plateText = s?.toString()?.removeSuffix(unit)
                        viewModel.onPlateTextChanged(plateText)
                        // The description is rebuilt from the V_SM_038 text array on every edit so
                        // that it reflects the current field contents.
                        inputLayout.setFormattedDescription(resources.getTextArray(R.array.V_SM_038), editText.text)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })

                // the unit suffix is shown only while the field is not editable
                val mileageLive = combineLiveDataArray(
                    viewModel.plateLive,
                    viewModel.odometerRemoteFlag
                ) {
                    // it[0] is the plate value and it[1] is the remote odometer flag. With the
                    // flag true the value is shown bare; otherwise the unit is appended. A null
                    // plate stays null in both cases.
                    val plate = it[0] as? String
                    if (it[1] == true) plate else plate?.plus(unit)
                }

                // update odometer when value in scheduler changed
                mileageLive.observe(viewLifecycleOwner) { newMileage ->
                    if (editText.text?.toString() != newMileage) {
                        // The value is written only when it differs, so that updates from the view
                        // model do not re-fire the watcher above with the same value.
                        editText.text = newMileage.toEditable()
                    }
                }

                // The original background is captured once so that it can be restored whenever the
                // flag turns true again.
                val background = editText.background
                viewModel.odometerRemoteFlag.observe(viewLifecycleOwner) {
                    // The hint keeps its trailing asterisk only while the field is editable.
                    inputLayout.hint = if (it) "SSR_05".lookupString() else "SSR_05".lookupString().removeSuffix("*")

                    inputLayout.setFormattedDescription(
                        resources.getTextArray(R.array.V_SM_038),
                        editText.text
                    )

                    // odometer is read-only while the flag is off
                    editText.background = if (it) background else null
                    editText.isEnabled = it
                }

                // The mileage field shows the SSR_09 message according to isSubmitEnabled.
                viewModel.isSubmitEnabled.observe(viewLifecycleOwner) { isValid ->
                    inputLayout.setValidationState(
                        isValid,
                        "SSR_09".lookupString()
                    )
                }
            }
        }
    }

    fun setupPhoneNumber() {
        // For V1 outside EMEA/Maserati and LATAM, the phone texts and field stay hidden and no
        // phone observers are attached.
        if (activityViewModel.isV1 &&
            !activityViewModel.isEmeaOrMaserati &&
            !activityViewModel.isLatam
        ) {
            return
        }

        // setup texts
        view?.findViewById<LocalizedTextView>(R.id.phoneInfo_textView1)?.show()
        view?.findViewById<LocalizedTextView>(R.id.phoneInfo_textView2)?.show()

        // setup phone
        val phoneInputtnputLayoutInputLayout =
            view?.findViewById<LocalizedTextInputLayout>(R.id.phone_layout)
        phoneInputtnputLayoutInputLayout?.show()
        // Values from the view model fill the field, including any phone number already loaded.
        viewModel.phoneText.observe(viewLifecycleOwner) { value ->
            phoneInputtnputLayoutInputLayout?.setLayoutText(value)
        }

        phoneInputtnputLayoutInputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(value: Editable?) {
                // Each text change, not only a completed entry, records a tracking click.
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )
                // The input is pushed to the view model first. The layout text is then rewritten,
                // and the cursor is moved to its end, falling back to position 0 when the edit
                // text has no text.
                viewModel.setPhoneInput(value.toString())
                phoneInputtnputLayoutInputLayout?.setLayoutText(value?.toString())
                phoneInputtnputLayoutInputLayout?.editText?.setSelection(
                    phoneInputtnputLayoutInputLayout.editText?.text?.length ?: 0
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The SSR_71 message is applied according to isPhoneValid; these same validity values are
        // also checked on submit for LATAM.
        viewModel.isPhoneValid.observe(viewLifecycleOwner) { value ->
            phoneInputtnputLayoutInputLayout?.setValidationState(value, "SSR_71".lookupString())
        }
    }

    /**
     * Called only in the LATAM case, and it makes the plate layout visible.
     */
    fun setupVehiclePlate() {
        view?.findViewById<TextInputLayout>(R.id.license_plate_layout)?.let { licensePlateInputLayout ->
            licensePlateInputLayout.show()
            viewModel.plateText.observe(viewLifecycleOwner) { value ->
                licensePlateInputLayout.setLayoutText(value)
            }

            licensePlateInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(value: Editable?) {
                    // The raw text is forwarded as-is, including null, and validity comes back
                    // through isPlateValid.
                    viewModel.setPlateInput(value?.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // The SSR_140 message is applied according to isPlateValid, and a false value also
            // blocks LATAM submission.
            viewModel.isPlateValid.observe(viewLifecycleOwner) { value ->
                licensePlateInputLayout.setValidationState(value, "SSR_140".lookupString())
            }
        }
    }
}
