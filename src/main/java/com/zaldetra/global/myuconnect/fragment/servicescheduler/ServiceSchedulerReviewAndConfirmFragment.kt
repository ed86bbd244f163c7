/*
 * Shows the final review step of a service appointment and lets the user edit, book, update or
 * cancel it. onViewCreated looks up the views into nullable fields, then registers LiveData
 * observers on the fragment-scoped AppointmentViewModel that fill in text, toggle visibility and
 * react to one-shot events. The first element of appointmentSlotData decides which case the screen
 * renders: NEW, MODIFIED, or an already saved appointment. That case sets the title, the visible
 * buttons and which view model call the book button makes. The edit buttons open a container
 * fragment with arguments built from the current view model values plus this screen's own args
 * bundle. Booking, cancel and error events either navigate to the success screen, show a banner or
 * finish the activity with a numeric result.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.finishWithResult
import app.alerts.ui.setActivityResult
import app.alerts.ui.showErrorBanner
import app.ui.adapter.ServiceListReviewAdapter
import app.dialog.createAlertDialog
import app.dialog.showBanner
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.setTextOrHide
import app.util2.setVisible
import app.util2.show
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.servicescheduler.navigation.ServiceSchedulerDirections
import app.util.AnalyticsTracker2
import app.util.dpToPxCeil
import app.util.observeData
import app.scheduler.reminder.AppointmentViewModel
import app.scheduler.reminder.AppointmentViewModel.AppointmentState
import app.scheduler.reminder.SchedulerViewModel
import app.scheduler.reminder.ServiceSchedulerViewModel2
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceListReviewItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListFlags
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.model.LatLng
import java.text.DateFormat
import java.util.TimeZone

/**
 * Review-and-confirm screen built on EnrollmentCallAgentFragment, which supplies the hostActivity,
 * navController, appSettings and the primary/secondary action hooks used below.
 */
class ServiceSchedulerReviewAndConfirmFragment : EnrollmentCallAgentFragment() {

    /**
     * Navigation arguments of this screen; every edit button passes them on as a bundle so the
     * edit flow has this screen's arguments.
     */
    val args: ServiceSchedulerReviewAndConfirmFragmentArgs by navArgs()

    /**
     * This and the other view references below stay null until onViewCreated looks them up; the
     * null-safe calls mean an id missing from the layout just skips that view.
     */
    var editMileageButton: View? = null

    var editEstimateButton: View? = null

    var editDateTimeButton: View? = null

    var sendAndGoButton: LocalizedButton? = null

    var bookButton: LocalizedButton? = null

    var cancelButton: View? = null

    var titleTextView: TextView? = null

    var subtitleTextView: TextView? = null

    var vehicleContactInfoTextView: LocalizedTextView? = null

    var estimateTextView: LocalizedTextView? = null

    var dateTimeTextView: LocalizedTextView? = null

    var greenCheckVehicleContact: AppCompatImageView? = null

    var greenCheckEstimate: AppCompatImageView? = null

    var greenCheckDateTime: AppCompatImageView? = null

    /**
     * Set in onViewCreated to the short time style in the device time zone; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var timeFormat: DateFormat

    var phoneNumber: TextView? = null

    /**
     * Shared with the other scheduler screens of the activity and holds the dealer, the region
     * flags and the config the factories below need.
     */
    private val activityViewModel by activityViewModels<SchedulerViewModel>()
    /**
     * Fragment-scoped and created lazily on first access; its factory reads
     * activityViewModel.config, so the activity-scoped model is created first.
     */
    private val viewModel: AppointmentViewModel by viewModels {
        AppointmentViewModel.createFactory(this, activityViewModel.config, arguments)
    }

    /**
     * Activity-scoped, so the factory only runs if the activity has no instance yet; later
     * fragments get the same object.
     */
    val viewmodelCustomer: ServiceSchedulerViewModel2 by activityViewModels {
        ServiceSchedulerViewModel2.createFactory(this, activityViewModel.config, arguments)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_service_scheduler_review_and_confirm,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        timeFormat.timeZone = TimeZone.getDefault()

        editMileageButton = view.findViewById(R.id.vehicle_contact_edit)
        editEstimateButton = view.findViewById(R.id.estimate_edit)
        editDateTimeButton = view.findViewById(R.id.date_time_edit)
        sendAndGoButton = view.findViewById(R.id.send_and_go_button)
        bookButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(com.facebook.R.id.cancel_button)
        titleTextView = view.findViewById(R.id.title_textView)
        subtitleTextView = view.findViewById(R.id.subtitle_textView)
        vehicleContactInfoTextView = view.findViewById(R.id.vehicle_contact_title)
        estimateTextView = view.findViewById(R.id.estimate_title)
        dateTimeTextView = view.findViewById(R.id.date_time_title)
        greenCheckVehicleContact = view.findViewById(R.id.green_check_vehicle_contact_image_view)
        greenCheckEstimate = view.findViewById(R.id.green_check_estimate_image_view)
        greenCheckDateTime = view.findViewById(R.id.green_check_date_time_image_view)
        phoneNumber = view.findViewById(R.id.dealer_phone_text_view)

        // These calls come after every findViewById above because LiveData delivers a held value
        // at once on observe, and the handlers read the view fields.
        setupVehicleContactInfo()
        setupObservers()
        setupDateTimeInfo()
        setupProgressView()
        setupVehicleContactEditButton()
        setupEstimateEditButton()
        setupDateAndTimeEditButton()
        setupAppointmentStatus()
        setupAdvisor()
        setupTransportation()
        setupErrorEvent()
        setupCancelEvent()
        setupCancelError()
        setupBookEvent()
        setupBookError()
        setupCancelButton()
        setupIsMileageEditable()
        setupUpdateError()
        setupUpdateEvent()
        setupSendAndGoButton()

        // Sets the remote data consent to true on the shared customer view model each time this
        // view is created.
        viewmodelCustomer.setRemoteDataConsent(true)

    }

    /**
     * Invisible rather than gone, so the edit control keeps its space in the layout while
     * submitting is not allowed.
     */
    fun setupIsMileageEditable() {
        viewModel.canSubmit.observe(viewLifecycleOwner){ canSubmit ->
            editMileageButton?.setInvisibleIf(!canSubmit)
        }
    }

    fun setupCancelButton() {
        cancelButton?.setOnClickListener {
            // The dialog strings and description arrays are looked up by key; only the confirm
            // action triggers checkSavedAppointment, dismissing does nothing else.
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "appointment-cancel", linkType = LinkType.CTA)
            createAlertDialog(
                requireContext(),
                lookupString("SSR_45"),
                lookupString("SSR_46"),
                lookupString("SSR_47"),
                lookupString("SSR_48"),
                onConfirm = { _, _ -> viewModel.checkSavedAppointment() },
                confirmDescription = resources.getTextArray(R.array.V_SM_049),
                cancelingDescription = resources.getTextArray(R.array.V_SM_050)
            )
        }
    }

    /**
     * Opens the dealer as a point of interest; a missing name becomes an empty string and missing
     * coordinates become 0.0, so a dealer with no latitude or longitude is shown at (0.0, 0.0).
     */
    fun setupSendAndGoButton() {
        sendAndGoButton?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "appointment-send-go", linkType = LinkType.CTA)
            val response = activityViewModel.dealer
            hostActivity.runOnUiThread { hostActivity.showPoiDetail(
                name = response.name ?: "",
                address = response.address,
                poiCode = response.dealerId,
                phone = response.phoneNumber,
                location = LatLng(response.latitude ?: 0.0, response.longitude ?: 0.0),
                false,
                PoiInfoProvider.UNKNOWN,
                null,
                null
            ) }
        }
    }

    /**
     * Observers may fire again with a new state, so each branch sets every view it relies on, and
     * re-setting a click listener replaces the previous one.
     */
    @SuppressLint("SetTextI18n", "RtlHardcoded")
    fun setupAppointmentStatus() {
        viewModel.appointmentSlotData.observe(viewLifecycleOwner) {
            when (it.first) {
                // Unsaved appointment: no cancel or send-and-go, and the book button calls
                // updateMaseratiAppointment.
                AppointmentState.NEW -> {

                    titleTextView?.text = lookupString("SSR_32")
                    subtitleTextView?.text = lookupString("SSR_49")

                    cancelButton?.makeGone()
                    sendAndGoButton?.makeGone()
                    bookButton?.apply {

                        text = lookupString("SSR_33")
                        setFormattedDescription(resources.getTextArray(R.array.V_SM_055))
                        setOnClickListener { viewModel.updateMaseratiAppointment() }
                        show()

                    }
                }
                // Existing appointment under edit: cancel is offered and the book button calls
                // bookOrUpdateAppointment to submit the changes.
                AppointmentState.MODIFIED -> {

                    titleTextView?.text = lookupString("SSR_43")
                    subtitleTextView?.text = lookupString("SSR_66")

                    cancelButton?.show()
                    sendAndGoButton?.makeGone()
                    bookButton?.apply {
                        text = lookupString("SSR_42")
                        setFormattedDescription(resources.getTextArray(R.array.V_SM_039))
                        setOnClickListener { viewModel.bookOrUpdateAppointment() }
                        show()
                    }

                    // EMEA and Maserati layouts drop the green checks and left-align the section
                    // titles.
                    if (activityViewModel.isEmeaOrMaserati) {
                        //Hide check
                        greenCheckVehicleContact?.makeGone()
                        greenCheckEstimate?.makeGone()
                        greenCheckDateTime?.makeGone()

                        //Layout Page gravity
                        vehicleContactInfoTextView?.gravity = Gravity.LEFT
                        estimateTextView?.gravity = Gravity.LEFT
                        dateTimeTextView?.gravity = Gravity.LEFT
                    }

                }
                else -> {

                    // Reminders are shown only when a saved slot exists; its text falls back to
                    // empty so a null never reaches the TextView.
                    val showReminders = viewModel.savedSlot != null

                    view?.findViewById<LinearLayout>(R.id.reminder_container)?.setVisible(showReminders)
                    view?.findViewById<LocalizedTextView>(R.id.reminder_title)?.apply {
                        text = viewModel.savedSlot ?: ""
                    }

                    titleTextView?.text = lookupString("SSR_43")
                    // Send-and-go is offered only if the vehicle has all services of type SDV.
                    sendAndGoButton?.setVisible(VehicleMapUtils.hasAllServices(appSettings.vehicle, VehicleServiceType.SDV))
                    bookButton?.makeGone()
                    // Cancelling is not offered in the MASERATI case.
                    cancelButton?.setVisible(activityViewModel.serviceCase != ServiceSchedulerCase.MASERATI)
                    subtitleTextView?.text = if (activityViewModel.isEmeaOrMaserati) lookupString("SSR_130") else lookupString("SSR_66")

                    if (activityViewModel.isEmeaOrMaserati) {

                        // The second element is the appointment status; only "requested" shows the
                        // pending container and wires its info button, which opens the info screen
                        // flagged as coming from here.
                        val statusPending = it.second == "requested"
                        view?.findViewById<LinearLayout>(R.id.pending_container)?.setVisible(statusPending)
                        if (statusPending){
                            view?.findViewById<View>(R.id.info_button_emeamase_imageview)?.setOnClickListener {
                                val action = ServiceSchedulerDirections.openServiceSchedulerInfoFragment(isFromReviewAndConfirmFragment = true)
                                navController.navigate(action)
                            }
                        }


                        // For MASERATI only the vehicle contact edit may stay visible; the
                        // estimate and date/time edits are removed.
                        if(activityViewModel.serviceCase == ServiceSchedulerCase.MASERATI){
                            editEstimateButton?.makeGone()
                            editDateTimeButton?.makeGone()
                        }

                        //Hide check
                        greenCheckVehicleContact?.makeGone()
                        greenCheckEstimate?.makeGone()
                        greenCheckDateTime?.makeGone()

                        //Layout Page gravity
                        vehicleContactInfoTextView?.gravity = Gravity.LEFT
                        estimateTextView?.gravity = Gravity.LEFT
                        dateTimeTextView?.gravity = Gravity.LEFT

                    }else{

                        //Show check
                        greenCheckVehicleContact?.show()
                        greenCheckEstimate?.show()
                        greenCheckDateTime?.show()

                        //Layout Page Center
                        vehicleContactInfoTextView?.gravity = Gravity.CENTER_HORIZONTAL
                        estimateTextView?.gravity = Gravity.CENTER_HORIZONTAL
                        dateTimeTextView?.gravity = Gravity.CENTER_HORIZONTAL

                    }

                }
            }
        }
    }



    /**
     * Builds the description of the vehicle contact title from a string array and the title's
     * current text.
     */
    fun setupVehicleContactEditButton() {
        view?.findViewById<LocalizedTextView>(R.id.vehicle_contact_title)?.let {
            it.setFormattedDescription(resources.getTextArray(R.array.V_SM_034), it.text)
        }

        editMileageButton?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "customer-details-edit", linkType = LinkType.CONTENT)
            // Two tracking events are sent per click, a generic one and a typed CTA one.
            hostActivity?.trackClick(
                TrackedClickType.CUSTOMER_DETAILS_EDIT_CLICK,
                value = "cta:customer-details-edit",
                linkType = LinkType.CTA
            )
            // Opens the container at the customer details screen with every value gathered so far,
            // so the user can return without losing services, time, advisor, transport or
            // reminders; a null slotId becomes 0 and a null mileage becomes "0".
            val action = ServiceSchedulerDirections.openServiceSchedulerContainerFragment(
                startDestinationId = R.id.serviceSchedulerCustomerDetailsFragment,
                startDestinationArgs = ServiceSchedulerCustomerDetailsFragmentArgs(
                    phoneNumber = viewModel.telephone.value,
                    licensePlate = viewModel.licensePlate.value,
                    update = true,
                    slotId = viewModel.slotId.value?.toInt() ?: 0,
                    mileage = (viewModel.mileage.value?.toInt() ?: 0).toString(),
                    drsServices = viewModel.drsItems.value,
                    frsServices = viewModel.frsItems.value,
                    repairServices = viewModel.repairItems.value,
                    appointmentDate = viewModel.scheduledTime.value,
                    appointmentAdvisorData = viewModel.advisor.value,
                    appointmentTransportationData = viewModel.transportOption.value,
                    reminders = viewModel.reminders.value,
                    departmentId = viewModel.savedDescription,
                    genericComments = viewModel.maseratiFaultDescription,
                    genericServices = viewModel.maseratiServices.value
                ).toBundle(),
                reviewAndConfirmArgs = args.toBundle(),
                appointmentId = viewModel.savedDate
            )
            navController.navigate(action)
        }
    }

    /**
     * Builds the description of the advisor text from a string array and that view's current text.
     */
    fun setupEstimateEditButton() {
        view?.findViewById<LocalizedTextView>(R.id.advisor_text_view)?.let {
            it.setFormattedDescription(resources.getTextArray(R.array.V_SM_035), it.text)
        }

        // estimate_edit is looked up again here instead of using the editEstimateButton field;
        // both refer to the same view id.
        view?.findViewById<View>(R.id.estimate_edit)?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "service-details-edit", linkType = LinkType.CTA)
            hostActivity?.trackClick(
                TrackedClickType.SERVICE_DETAILS_EDIT_CLICK,
                value = "cta:service-details-edit",
                linkType = LinkType.CTA
            )
            // The service details screen gets the phone, plate, mileage, slot and the generic
            // service data; a null telephone becomes "" because this args class needs a non-null
            // phone.
            val action = ServiceSchedulerDirections.openServiceSchedulerContainerFragment(
                R.id.serviceSchedulerServiceDetailsFragment,

                ServiceSchedulerServiceDetailsFragmentArgs(
                    phoneNumber = viewModel.telephone.value ?: "",
                    update = true,
                    mileage = (viewModel.mileage.value?.toInt() ?: 0).toString(),
                    licensePlate = viewModel.licensePlate.value,
                    slotId = viewModel.slotId.value?.toInt() ?: 0,
                    genericServices = viewModel.maseratiServices.value,
                    genericComments = viewModel.maseratiFaultDescription
                ).toBundle(),

                args.toBundle(),
                viewModel.savedDate
            )
            navController.navigate(action)
        }
    }

    /**
     * Builds the description of the estimate title from a string array and its current text.
     */
    fun setupDateAndTimeEditButton() {
        view?.findViewById<LocalizedTextView>(R.id.estimate_title)?.let {
            it.setFormattedDescription(resources.getTextArray(R.array.V_SM_036), it.text)
        }

        view?.findViewById<View>(R.id.date_time_edit)?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "appointment-details-edit", linkType = LinkType.CTA)

            hostActivity?.trackClick(
                TrackedClickType.APPOINTMENT_DETAILS_EDIT_CLICK,
                value = "cta:appointment-details-edit",
                linkType = LinkType.CTA
            )
            // The appointment details screen gets the selected DRS, FRS and repair items so a new
            // date or time keeps the chosen services.
            val action = ServiceSchedulerDirections.openServiceSchedulerContainerFragment(
                R.id.serviceSchedulerAppointmentDetailsFragment,
                ServiceSchedulerAppointmentDetailsFragmentArgs(
                    phoneNumber = viewModel.telephone.value ?: "",
                    drsServices = viewModel.drsItems.value,
                    frsServices = viewModel.frsItems.value,
                    repairServices = viewModel.repairItems.value,
                    genericComments = viewModel.maseratiFaultDescription,
                    genericServices = viewModel.maseratiServices.value,
                    update = true,
                    licensePlate = viewModel.licensePlate.value,
                    slotId = viewModel.slotId.value?.toInt() ?: 0,
                    mileage = (viewModel.mileage.value?.toInt() ?: 0).toString()
                ).toBundle(),
                args.toBundle(),
                viewModel.savedDate
            )
            navController.navigate(action)
        }
    }

    /**
     * Sets up the estimate block, the region-specific layout tweaks and the service list shared by
     * two data sources.
     */
    @SuppressLint("SetTextI18n")
    private fun setupObservers() {

        // Only the other-region case shows an estimate; each amount is parsed as a Double and
        // formatted with two decimals, for example 12.5 becomes "$12.50". String.format uses the
        // default locale, so the decimal separator follows the device.
        if (activityViewModel.isOtherRegion) {
            viewModel.summaryResponseLive.observe(viewLifecycleOwner) {

                // Inside the let, it is the subtotal, not the summary; each of the three amounts
                // is set only when present, so a missing one keeps its previous text.
                it?.subTotal?.let {
                    view?.findViewById<LocalizedTextView>(
                        R.id.estimate_subtotal_value)?.text = "$%.2f".format(it.toDouble())
                }

                it?.taxes?.let {
                    view?.findViewById<LocalizedTextView>(
                        R.id.estimate_tax_value)?.text = "$%.2f".format(it.toDouble())
                }

                it?.total?.let {
                    view?.findViewById<LocalizedTextView>(
                        R.id.estimate_total_value)?.text = "$%.2f".format(it.toDouble())
                }

                // Show the estimate only when a summary is present
                view?.findViewById<View>(R.id.estimate_group)
                    ?.setVisible(it != null)
            }
        } else {
            // Every other region never shows the estimate group.
            view?.findViewById<View>(R.id.estimate_group)?.makeGone()
        }

        //Hide the service long text description
        view?.findViewById<LocalizedTextView>(R.id.estimate_description)
            ?.setGoneIf(activityViewModel.isEmeaOrMaserati || activityViewModel.isLatam)


        //Hide the line separator bottom
        view?.findViewById<View>(R.id.service_list_bottom_separator)
            ?.setGoneIf(activityViewModel.isEmeaOrMaserati || activityViewModel.isLatam)

        // EMEA only: margins of 20, 10, 20, 20 dp (left, top, right, bottom), each rounded up to
        // whole pixels; the copied params are LinearLayout params, which matches a LinearLayout
        // parent.
        if(activityViewModel.isEmea) {
            //Adjust margins of the service list
            view?.findViewById<RecyclerView>(R.id.service_list_recyclerView)?.apply {
                val recyclerLayoutParams = LinearLayout.LayoutParams(layoutParams)
                recyclerLayoutParams.setMargins(20.dpToPxCeil(), 10.dpToPxCeil(), 20.dpToPxCeil(), 20.dpToPxCeil())
                layoutParams = recyclerLayoutParams
            }
        }

        //SERVICE LIST
        val adapter = ServiceListReviewAdapter(redTint = activityViewModel.isLatam)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.service_list_recyclerView)
        val container = view?.findViewById<LinearLayout>(R.id.service_list_container)
        recyclerView?.adapter = adapter

        // A null or empty list, or a V1 setup, changes nothing here: the container is not hidden
        // and the previous list stays.
        viewModel.allServiceItems.observe(viewLifecycleOwner) { services ->

            if(!services.isNullOrEmpty() && !activityViewModel.isV1){
                container?.show()

                adapter.submitList(
                    services.map {
                        ServiceListReviewItem(
                            name = it.service.name, price = it.service.price,
                        )
                    }
                )
            }
        }

        //SERVICE LIST MASE
        viewModel.maseratiServices.observe(viewLifecycleOwner) { services ->

            if(!services.isNullOrEmpty()){
                container?.show()

                adapter.submitList(
                        services.mapNotNull {
                            val namekey = it.description
                            if (namekey != null) {
                                ServiceListReviewItem(
                                    name = try {
                                        // Enum valueOf throws IllegalArgumentException for an
                                        // unknown name, which is what sends a plain description to
                                        // the catch branch.
                                        lookupString(ServiceListFlags.valueOf(namekey).string)
                                    } catch (e: IllegalArgumentException) {
                                        // use the description if it is not a lookup key
                                        namekey
                                    }
                                )
                            } else {
                                null
                            }
                        }
                )
            }
        }

    }

    /**
     * Edit mode runs the base class primary action hook, otherwise the secondary one.
     */
    private fun setupProgressView() {
        viewModel.editMode.observe(viewLifecycleOwner) { editMode ->
            if (editMode) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Vehicle and profile labels follow their LiveData; the plate view below is set once from
     * slotId and does not update if slotId changes later.
     */
    fun setupVehicleContactInfo() {
        viewModel.vehicleLabelLiveData.observe(viewLifecycleOwner) { value ->
            view?.findViewById<LocalizedTextView>(R.id.vehicle_contact_text1)?.apply {
                text = value
            }
        }
        viewModel.profileLabelLiveData.observe(viewLifecycleOwner) { value ->
            view?.findViewById<LocalizedTextView>(R.id.vehicle_contact_text2)?.apply {
                text = value
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.license_plate_vehicle)?.apply {
            text = viewModel.slotId.value?.toString()
        }

    }

    /**
     * The advisor line is hidden when no advisor is chosen.
     */
    fun setupAdvisor() {
        viewModel.advisor.observe(viewLifecycleOwner) { value ->
            view?.findViewById<LocalizedTextView>(R.id.advisor_text_view)?.apply {
                text = value?.name
                setVisible(value != null)
            }
        }
    }

    /**
     * The transport line is hidden when no transport option is chosen.
     */
    fun setupTransportation() {
        viewModel.transportOption.observe(viewLifecycleOwner) { value ->
            view?.findViewById<LocalizedTextView>(R.id.transportation_text_view)?.apply {
                text = value?.description
                setVisible(value != null)
            }
        }
    }

    /**
     * If there is no back stack entry to pop, the activity finishes with result 3; otherwise the
     * pop happens and the error banner is shown.
     */
    private fun setupErrorEvent() {
        viewModel.errorEvent.observeData(viewLifecycleOwner) {
            if (!navController.popBackStack()) {
                finishWithResult(3)
            } else {
                showErrorBanner()
            }
        }
    }

    /**
     * finishEventLive ends the flow by finishing with result 1.
     */
    fun setupCancelEvent() {
        viewModel.finishEventLive.observeData(viewLifecycleOwner) {
            finishWithResult(1)
        }
    }

    fun setupCancelError() {
        viewModel.navigationEventLive.observeData(viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    /**
     * The remote config flag chooses between the newer success screen with full details and the
     * older one that only gets the event's code.
     */
    fun setupBookEvent() {
        viewModel.codeEventLive.observeData(viewLifecycleOwner) {

            if (Firebase.remoteConfig.getBoolean("serviceSchedulingConfirmScreenRevampVisibility")) {
                // A regular scheduled time is passed as its epoch milliseconds in text; without
                // one, the Maserati time string is used, and the display time is built from the
                // same value.
                val scheduledTime = if (viewModel.scheduledTime.value == null) {
                    viewModel.maseratiScheduledTime.value
                } else {
                    viewModel.scheduledTime.value?.time.toString()
                }
                navController.navigate(
                    ServiceSchedulerDirections.openServiceSchedulerSuccessScreen(
                        appointmentId = viewModel.savedDate.toString(),
                        departmentId = viewModel.savedDescription.toString(),
                        serviceDate = scheduledTime,
                        serviceTime = scheduledTime?.let { viewModel.buildShortDisplay(it) },
                        dealerName = activityViewModel.dealer.name,
                        locationDealer = activityViewModel.dealer.address,
                        isEmeaMaseatiCase = activityViewModel.isEmeaOrMaserati
                    )

                )
            } else {
                // Older path: a blank code finishes the activity with result 2 instead of opening
                // the success screen.
                if (it.isNotBlank())
                    navController.navigate(
                        ServiceSchedulerDirections.openServiceSchedulerSuccessScreen(
                            appointmentId = it,
                            departmentId = "",
                            isEmeaMaseatiCase = activityViewModel.isEmeaOrMaserati
                        )
                    )
                else
                    finishWithResult(2)
            }
        }
        // Sends the appointment success analytics command, built by the tracking methods at the
        // end of the class.
        trackServiceSchedulerAppointmentSuccess()
    }

    fun setupBookError() {
        viewModel.updateEventLive.observeData(viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    /**
     * A successful update stays on this screen: result 4 is set for the caller and a success
     * banner is shown.
     */
    fun setupUpdateEvent() {
        viewModel.successEventLive.observeData(viewLifecycleOwner) {
            setActivityResult(4)
            showBanner(requireActivity().supportFragmentManager, BannerType.SUCCESS, lookupString("SSR_61"), "")

        }
    }

    fun setupUpdateError() {
        viewModel.failureEventLive.observeData(viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    /**
     * Fills the date/time, reminders and dealer sections and links the dealer phone and website.
     */
    fun setupDateTimeInfo() {
        // The full display text is built from the date's epoch milliseconds given as a string.
        viewModel.scheduledTime.observe(viewLifecycleOwner) { value ->
            value?.apply {
                view?.findViewById<LocalizedTextView>(R.id.date_time_text_view)?.text =
                    viewModel.buildFullDisplay(value.time.toString())
            }
        }

        viewModel.reminders.observe(viewLifecycleOwner) { values ->
            view?.findViewById<LocalizedTextView>(R.id.reminders_textView)?.apply {

                // Shown only when isNotV1OrMaserati is true; with no reminders the SSR_96 text is
                // used, otherwise the short names of all reminders are joined with ", " into
                // SSR_87, so two reminders give "first, second".
                if (activityViewModel.isNotV1OrMaserati) {
                    show()

                    text = if (values.isNullOrEmpty()) {
                        lookupString("SSR_96")
                    } else {
                        lookupString(
                            "SSR_87", values.foldIndexed(StringBuilder()) { index, acc, item ->
                                acc.apply {
                                    if (index != 0) append(", ")
                                    append(lookupString(item.elem.timeShortString))
                                }
                            }.toString()
                        )
                    }
                } else makeGone()
            }
        }

        // Every ".0" in the string is removed before building the display text, for example
        // "10:30:00.0" becomes "10:30:00"; a null value leaves the current text unchanged.
        viewModel.maseratiScheduledTime.observe(viewLifecycleOwner){ maseratiScheduledTime ->

            maseratiScheduledTime?.replace(".0","")?.apply {
                view?.findViewById<LocalizedTextView>(R.id.date_time_text_view)?.text =
                    viewModel.buildFullDisplay(
                        this
                    )
            }

        }

        // Each dealer field prefers the value from viewModel.dealer and falls back to the shared
        // activity dealer when that value is null.
        viewModel.dealer.observe(viewLifecycleOwner) { v2Dealer ->

            view?.findViewById<LocalizedTextView>(R.id.dealer_name_text_view)?.apply {
                text = v2Dealer?.name ?: activityViewModel.dealer.name
            }

            view?.findViewById<LocalizedTextView>(R.id.dealer_address_text_view)?.apply {
                text = v2Dealer?.address ?: activityViewModel.dealer.address
            }

            // setTextOrHide is given the chosen phone number; the description below is always
            // built from the activity dealer's phone, or "" when it is null.
            phoneNumber?.setTextOrHide(v2Dealer?.phoneNumber ?: activityViewModel.dealer.phoneNumber)
            phoneNumber?.let {
                it.setFormattedDescription(resources.getTextArray(R.array.V_SM_019),activityViewModel.dealer.phoneNumber ?: "")
            }

        }

        // Linkify turns phone-pattern matches in the view's current text into tel: links, using
        // the standard phone match and transform filters.
        phoneNumber?.let {
            Linkify.addLinks(it, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter)
        }

        // The website text comes from the activity dealer only; the click listener just records
        // tracking, and the view is hidden when there is no website.
        view?.findViewById<LocalizedTextView>(R.id.dealer_website_text_view)?.apply {

            text = activityViewModel.dealer.website
            setFormattedDescription(resources.getTextArray(R.array.V_SM_020),text)

            setOnClickListener {
                hostActivity?.trackClick(TrackedClickType.DEALER_WEBSITE_CLICK, value = "content:dealer-website", linkType = LinkType.CTA)
            }

            setVisible(activityViewModel.dealer.website != null)
        }
    }

    /**
     * The analytics action name is the service list, then the scheduled time, transport option and
     * advisor, with "|" before the last two; a null value is added as the text "null".
     */
    fun trackServiceSchedulerAppointmentSuccess() {
        val serviceType = trackServiceType()
        val actionName =
            serviceType +
                    viewModel.scheduledTime.value + "|" +
                    viewModel.transportOption.value + "|" +
                    viewModel.advisor.value
        hostActivity.sendRemoteCommand(actionName, "appointment:success", "gcv.service.submit")
    }

    /**
     * Joins the sanitized names of the FRS, DRS and repair items in that order; a null list counts
     * as empty. The list's toString is "[a, b]", so swapping commas for "|" and dropping the
     * brackets gives "a| b", and no items give "".
     */
    fun trackServiceType(): String {
        return ((viewModel.frsItems.value?.map {
            AnalyticsTracker2.sanitizePageName(it.service.name.orEmpty())
        } ?: emptyList()) +
                (viewModel.drsItems.value?.map {
                    AnalyticsTracker2.sanitizePageName(it.service.name.orEmpty())
                } ?: emptyList()) +
                (viewModel.repairItems.value?.map {
                    AnalyticsTracker2.sanitizePageName(it.service.name.orEmpty())
                } ?: emptyList())).toString().replace(",", "|").replace("[", "").replace("]", "")
    }

}
