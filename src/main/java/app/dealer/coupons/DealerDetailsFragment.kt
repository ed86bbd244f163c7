/*
 * Shows one dealer's details: name, address, phone, website, showroom and service hours, offered
 * services and a preferred badge. It also offers buttons to schedule service, view coupons,
 * send-and-go, find a dealer, keep a dealer or select one. onViewCreated binds the views, then
 * runs setup methods that attach click listeners or LiveData observers on the fragment-scoped
 * ServiceSchedulerViewModel, so the screen redraws whenever dealerResponse or an availability
 * value emits. viewModel.flag is read once per view creation and picks which button set and toggle
 * behaviour apply. Preferred-dealer changes and view teardown are reported through
 * DealerDetailsCallback, but only when the host activity implements it.
 */
package app.dealer.coupons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.ServiceResultNavigator
import app.dealer.viewmodel.ServiceSchedulerViewModel
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.dpToPxCeil
import app.util.observeData
import app.util2.findFirstValidFeature
import app.util2.isGone
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setTextOrHide
import app.util2.setVisible
import app.util2.show
import app.util2.toServiceSchedulerCase
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.dealer.DayHourView
import com.zaldetra.global.myuconnect.viewmodel.dealer.SendAndGoAvailability
import com.zaldetra.global.myuconnect.viewmodel.dealer.ServiceSchedulerAvailability
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.TimeZone

class DealerDetailsFragment : BaseLoginFragment() {
    /**
     * Contract the host activity can implement to hear about this screen; onAttach stores it only
     * if the context implements it, so every call goes through a nullable reference.
     */
    interface DealerDetailsCallback {
        fun onPreferredDealerChanged(dealerId: String?, isPreferred: Boolean?)
        fun onViewDestroyed()
    }

    /**
     * Scoped to this fragment by viewModels(), so all observers below share one instance that
     * survives configuration changes.
     */
    private val viewModel: ServiceSchedulerViewModel by viewModels()

    /**
     * These lateinit views are assigned at the start of onViewCreated; any setup method that runs
     * before those assignments would throw UninitializedPropertyAccessException.
     */
    private lateinit var serviceSchedulerButton: View
    private lateinit var findDealerButton: View
    private lateinit var keepDealerButton: View
    private lateinit var selectDealerButton: View
    private lateinit var couponsButton: LocalizedButton
    private lateinit var sendAndGoButton: View

    private lateinit var navController: NavController

    private var callback: DealerDetailsCallback? = null

    /**
     * Bound reference built at construction; the send-and-go listener reaches onMyDealerClick only
     * through onCtaClick, which tracks the click first.
     */
    private val ctaClickHandler = ::onMyDealerClick

    /**
     * Initialized together with the fragment instance, so the launcher exists before any click can
     * call launch on it.
     */
    private val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback leaves this null, and every callback call
        // below is then skipped through ?.
        callback = context as? DealerDetailsCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dealer_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookups must come before the setup calls, because those methods read these lateinit
        // fields.
        serviceSchedulerButton = view.findViewById(R.id.service_scheduler_button)
        findDealerButton = view.findViewById(R.id.find_dealer_button)
        keepDealerButton = view.findViewById(R.id.keep_dealer_button)
        selectDealerButton = view.findViewById(R.id.select_dealer_button)
        couponsButton = view.findViewById(R.id.view_coupons_button)
        sendAndGoButton = view.findViewById(R.id.send_and_go_button)
        sendAndGoButton.setOnClickListener { onCtaClick(it) }
        // Stored for the keep-dealer and coupons buttons, which both navigate from within click
        // listeners.
        navController = findNavController()

        // Now setup methods that use the views
        setupServiceSchedulerButton()
        setupFindDealerButton()
        bindDealerInfo()
        setupServicesList()
        setupToggleButton()
        setupCouponsButton()
        // Runs after setupCouponsButton on purpose, because its observer restyles couponsButton
        // for each availability state.
        updateServiceButtons()
        setupSendAndGoButton()
        setupSelectDealerButton()
        observePreferredState()
        observeErrorBanner()
        setupKeepDealerButton()
        setupWagoneerPromises()
    }

    private fun onCtaClick(view: View) {
        // Tracking happens before the handler, so the click is recorded even when onMyDealerClick
        // returns early because there is no dealer response.
        hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CTA)

        ctaClickHandler(view)
    }

    private fun setupKeepDealerButton() {
        keepDealerButton.setOnClickListener {
            // Nothing left to go back to: let the hosting activity close the flow
            if (!navController.popBackStack()) {
                (requireActivity() as? DealerBottomSheetFragment.DealerBottomSheetListener)?.onClose()
            }
        }
    }

    private fun observeErrorBanner() {
        // Each event from requestEventLive shows an error banner; the event's value is ignored.
        viewModel.requestEventLive.observeData(viewLifecycleOwner) {
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
            )
        }
    }

    private fun updateServiceButtons() {
        // Nullable lookup: if the description view is missing, the branches below simply skip it.
        val descriptionTextView = view?.findViewById<LocalizedTextView>(R.id.dealer_no_online_info)
        // Flag on: the scheduler button is always hidden, and exactly one of select and keep is
        // shown. With availability NONE the user can select this dealer; any other value shows
        // keep.
        if (viewModel.flag) {
            serviceSchedulerButton.makeGone()
            viewModel.schedulerAvailability.observe(viewLifecycleOwner) {
                if (it == ServiceSchedulerAvailability.NONE) {
                    keepDealerButton.makeGone()
                    selectDealerButton.show()
                } else {
                    selectDealerButton.makeGone()
                    keepDealerButton.show()
                }
            }
        } else {
            // Flag off: select and keep stay hidden, and viewDealerAvailability decides the
            // scheduler, find-dealer and coupons styling.
            selectDealerButton.makeGone()
            keepDealerButton.makeGone()
            viewModel.viewDealerAvailability.observe(viewLifecycleOwner) {
                when (it) {
                    ServiceSchedulerAvailability.NONE -> {
                        descriptionTextView?.makeGone()
                        couponsButton.setStyle(LocalizedButton.Style.TRANSPARENT)
                        serviceSchedulerButton.makeGone()
                        findDealerButton.show()
                    }

                    ServiceSchedulerAvailability.VIEW_DEALER_INFORMATION -> {
                        descriptionTextView?.makeGone()
                        couponsButton.setStyle(LocalizedButton.Style.BLACK)
                        serviceSchedulerButton.makeGone()
                        findDealerButton.makeGone()
                    }

                    ServiceSchedulerAvailability.AVAILABLE -> {
                        descriptionTextView?.makeGone()
                        findDealerButton.makeGone()
                        // Clears any tint so the TRANSPARENT style below is not masked by a
                        // leftover background tint.
                        couponsButton.backgroundTintList = null
                        couponsButton.setStyle(LocalizedButton.Style.TRANSPARENT)
                        // The scheduler button is hidden only when serviceScheduling is exactly
                        // false; null or true leaves it as is. No dealer response leaves the
                        // button unchanged.
                        viewModel.dealerResponse.value?.let { dealer ->
                            serviceSchedulerButton.setGoneIf(dealer.serviceScheduling == false)
                        }
                    }

                    else -> {
                        // Any other availability value shows the no-online-info text, hides both
                        // the scheduler and find-dealer buttons, and styles coupons BLACK.
                        couponsButton.setStyle(LocalizedButton.Style.BLACK)
                        serviceSchedulerButton.makeGone()
                        findDealerButton.makeGone()
                        descriptionTextView?.show()
                    }
                }
            }
        }
    }

    private fun observePreferredState() {
        // Each value from requestInProgressLive is passed to onPreferredChanged: true runs
        // onPrimaryAction, false runs onSecondaryAction.
        viewModel.requestInProgressLive.observe(viewLifecycleOwner, ::onPreferredChanged)
    }

    private fun onPreferredChanged(preferred: Boolean) {
        if (preferred) onPrimaryAction() else onSecondaryAction()
    }

    private fun setupSelectDealerButton() {
        selectDealerButton.setOnClickListener {
            trackCtaClick()
            // Tracking runs first, then the view model is asked to request dealer info; the button
            // itself does not change state here.
            viewModel.requestDealerInfo()
        }
    }

    private fun trackCtaClick() {
        if (isDealerIdMissing()) {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CTA)
        } else {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CTA)
        }
    }

    /**
     * Also true when no dealer response has arrived yet, because the safe call yields null.
     */
    private fun isDealerIdMissing() = viewModel.dealerResponse.value?.dealerId == null

    private fun setupSendAndGoButton() {
        // Read once at setup, so a vehicle that arrives later does not change which branch runs.
        val features = viewModel.vehicleDetails.value?.vehicle?.channelFeatures ?: emptyList()
        val firstFeature = findFirstValidFeature(features)
        // For the MASERATI case, visibility is decided once from the current dealer response and
        // no observer is attached. The button shows only when serviceScheduling is exactly false,
        // so true, null or no response at all hide it.
        if (firstFeature.toServiceSchedulerCase() == ServiceSchedulerCase.MASERATI) {
            sendAndGoButton.setGoneIf(viewModel.dealerResponse.value?.serviceScheduling != false)
            return
        }

        // Shown for AVAILABLE or BOTH_AVAILABLE. With flag on it is also shown for any value
        // except NOT_AVAILABLE. For example, an unlisted value with flag off hides the button,
        // while with flag on it shows it.
        viewModel.sendAndGoAvailability.observe(viewLifecycleOwner) { sendAndGo ->
            if (sendAndGo == SendAndGoAvailability.AVAILABLE ||
                sendAndGo == SendAndGoAvailability.BOTH_AVAILABLE ||
                (viewModel.flag && sendAndGo != SendAndGoAvailability.NOT_AVAILABLE)
            ) {
                sendAndGoButton.show()
            } else {
                sendAndGoButton.makeGone()
            }
        }
    }

    private fun setupCouponsButton() {
        // Hidden only when the case is neither V1 nor NAFTA and coupons are not available. A V1 or
        // NAFTA case therefore shows the button whatever isCouponsAvailable returns.
        viewModel.serviceCase.observe(viewLifecycleOwner) { ssc ->
            couponsButton.setGoneIf(ssc != ServiceSchedulerCase.V1 &&
                ssc != ServiceSchedulerCase.NAFTA &&
                !viewModel.isCouponsAvailable()
            )
        }
        couponsButton.setOnClickListener {
            // Two tracking events are sent on every tap, before the null check, so they are
            // recorded even if navigation is skipped.
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
            val dealerResponse = viewModel.dealerResponse.value ?: return@setOnClickListener
            // The dealer response is passed as a navigation argument to the coupons destination.
            navController.navigate(
                R.id.openDealerCouponsFragment,
                bundleOf(DSADF.dsadg("", "") to dealerResponse)
            )
        }
    }

    private fun onMyDealerClick(view: View) {
        // Nothing is tracked or shown until a dealer response exists.
        val dealerResponse = viewModel.dealerResponse.value ?: return

        hostActivity.trackClick(TrackedClickType.SNG_MY_DEALER_CLICK, DSADF.dsadg("", ""))
        // Clicks already run on the main thread, where runOnUiThread runs the block immediately.
        hostActivity.runOnUiThread {
            showDealerOnMap(dealerResponse)
        }
    }

    private fun showDealerOnMap(dealer: GetMyDealerResponse) {
        (hostActivity as? VehicleFinderMapActivity)?.openPoiDetail(
            dealer.name ?: DSADF.dsadg("", ""),
            dealer.address,
            dealer.dealerId,
            dealer.phoneNumber,
            LatLng(dealer.latitude ?: 0.0, dealer.longitude ?: 0.0),
            false,
            PoiInfoProvider.UNKNOWN,
            null,
            null,
        )
    }

    private fun setupServiceSchedulerButton() {
        serviceSchedulerButton.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CTA)
            // The click is tracked even when no dealer response exists, but nothing is launched
            // then.
            val dealerResponse = viewModel.dealerResponse.value ?: return@setOnClickListener
            serviceSchedulerLauncher.launch(
                ServiceSchedulerActivity.ServiceSchedulerRequest(dealerResponse, true)
            )
        }
    }

    private fun setupFindDealerButton() {
        findDealerButton.setOnClickListener {
            // Starts the map screen as a new activity rather than navigating within this
            // fragment's graph.
            startActivity(VehicleFinderMapActivity.createIntent(context))
        }
    }

    @SuppressLint("")
    private fun setupToggleButton() {
        val toggleContainer = requireView().findViewById<View>(R.id.toggle_container)
        val toggleButton = requireView().findViewById<TextView>(R.id.toggle_button)

        // Flag on: the toggle container is always expanded, the toggle link is hidden, and
        // primaryFlagLive is not observed.
        if (viewModel.flag) {
            toggleContainer.show()
            toggleButton.makeGone()
        } else {
            toggleButton.show()
            // Adds the underline bit to the existing paint flags, so other flags are kept.
            toggleButton.paintFlags = toggleButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            toggleButton.setOnClickListener { viewModel.togglePrimaryFlag() }

            // Each emission sets the link text, the formatted description and the container
            // visibility together. The tracking event fires on every true emission, including one
            // delivered when the observer first attaches.
            viewModel.primaryFlagLive.observe(viewLifecycleOwner) { isToggled ->
                if (isToggled) {
                    hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                    toggleButton.text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(toggleButton, resources.getTextArray(R.array.V_SM_029))
                } else {
                    toggleButton.text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(toggleButton, resources.getTextArray(R.array.V_SM_021))
                }
                // Container visibility follows the same boolean as the text, so collapsed text
                // always pairs with a hidden container.
                toggleContainer.setVisible(isToggled)
            }
        }
    }

    @SuppressLint("")
    private fun setupWagoneerPromises() {
        val descriptionTextView = requireView().findViewById<LocalizedTextView>(R.id.wagoneer_client_promises_description_text_view)
        val toggleButton = requireView().findViewById<TextView>(R.id.wagoneer_client_promises_toggle_button)
        toggleButton.paintFlags = toggleButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        toggleButton.setOnClickListener {
            // Flips the view model's state only; the observer below redraws the button and
            // description.
            viewModel.toggleSecondaryFlag()
        }

        viewModel.secondaryFlagLive.observe(viewLifecycleOwner) { isToggled ->
            if (isToggled) {
                toggleButton.text = lookupString(DSADF.dsadg("", ""))
                // The expanded description joins two looked-up strings in order, then copies them
                // into an immutable SpannedString for the view.
                val text = SpannableStringBuilder()
                text.append(lookupString(DSADF.dsadg("", "")))
                text.append(lookupString(DSADF.dsadg("", "")))
                descriptionTextView.text = SpannedString(text)
            } else {
                toggleButton.text = lookupString(DSADF.dsadg("", ""))
                descriptionTextView.text = lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    private fun bindDealerInfo() {
        val dealerNameTextView = requireView().findViewById<TextView>(R.id.dealer_name_text_view)
        val addressTextView = requireView().findViewById<TextView>(R.id.address_text_view)
        val phoneNumberTextView = requireView().findViewById<TextView>(R.id.phone_number_text_view)
        val websiteTextView = requireView().findViewById<TextView>(R.id.website_text_view)
        val showroomHoursTextView = requireView().findViewById<View>(R.id.showroom_hours_text_view)
        val showroomDayHourView = requireView().findViewById<DayHourView>(R.id.showroom_day_hour_view)
        val serviceHoursTextView = requireView().findViewById<View>(R.id.service_hours_text_view)
        val serviceDayHourView = requireView().findViewById<DayHourView>(R.id.service_day_hour_view)
        val preferredImageView = requireView().findViewById<View>(R.id.preferred_image_view)
        val preferredTextView = requireView().findViewById<View>(R.id.preferred_text_view)

        val dateFormat =
            DateFormat.getTimeInstance(DateFormat.SHORT).apply {
                timeZone = TimeZone.getTimeZone(DSADF.dsadg("", ""))
            }
        showroomDayHourView.setDateFormat(dateFormat)
        serviceDayHourView.setDateFormat(dateFormat)

        // Redraws every dealer field on each emission; a null response hides the text fields via
        // setTextOrHide and hides both hours sections.
        viewModel.dealerResponse.observe(viewLifecycleOwner) { dealerResponse ->
            dealerNameTextView.setTextOrHide(dealerResponse?.name)

            addressTextView.setTextOrHide(dealerResponse?.address)

            phoneNumberTextView.setTextOrHide(dealerResponse?.phoneNumber)
            // Applied after setTextOrHide, so the formatted text replaces the raw phone number
            // that was just set.
            setFormattedDescription(
                phoneNumberTextView,
                resources.getTextArray(R.array.V_SM_019),
                dealerResponse?.phoneNumber ?: DSADF.dsadg("", "")
            )

            websiteTextView.setTextOrHide(dealerResponse?.website)
            setFormattedDescription(
                websiteTextView,
                resources.getTextArray(R.array.V_SM_020),
                dealerResponse?.website ?: DSADF.dsadg("", "")
            )
            // Runs after formatting, so phone links are detected in the final displayed text.
            Linkify.addLinks(
                phoneNumberTextView,
                Patterns.PHONE,
                DSADF.dsadg("", ""),
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter,
            )

            val sales = dealerResponse?.departments?.sales
            // A null sales department hides both the showroom header and its day view; otherwise
            // both are shown with the opening days.
            sales?.let {
                showroomDayHourView.setOpeningDays(it)
                showroomHoursTextView.show()
                showroomDayHourView.show()
            } ?: run {
                showroomHoursTextView.makeGone()
                showroomDayHourView.makeGone()
            }

            val service = dealerResponse?.departments?.service
            // Same rule as sales: without a service department, both service-hours views are
            // hidden.
            service?.let {
                serviceDayHourView.setOpeningDays(it)
                serviceHoursTextView.show()
                serviceDayHourView.show()
            } ?: run {
                serviceHoursTextView.makeGone()
                serviceDayHourView.makeGone()
            }

            // A null preferred value counts as not preferred, so the badge is hidden.
            preferredImageView.setVisible(dealerResponse?.preferred == true)
            preferredTextView.setVisible(dealerResponse?.preferred == true)

            // Called on every emission, even with a null response, in which case both arguments
            // are null.
            callback?.onPreferredDealerChanged(
                dealerId = dealerResponse?.dealerId,
                isPreferred = dealerResponse?.preferred,
            )
        }
    }

    private fun setupServicesList() {
        val adapter = DealerServiceAdapter()
        val servicesRecyclerView = requireView().findViewById<RecyclerView>(R.id.services_recycler_view)
        servicesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        servicesRecyclerView.adapter = adapter
        // Fixed size is declared because the list's size does not depend on item content.
        servicesRecyclerView.setHasFixedSize(true)

        val servicesContainer = requireView().findViewById<View>(R.id.services_container)
        val expressLaneImageView = requireView().findViewById<ImageView>(R.id.express_lane_image_view)
        val pudoImageView = requireView().findViewById<ImageView>(R.id.pickup_and_drop_off_image_view)
        val wagoneerClientImageView = requireView().findViewById<ImageView>(R.id.wagoneer_client_services_image_view)
        val wagoneerClientPromisesLayout = requireView().findViewById<ConstraintLayout>(R.id.wagoneer_client_promises_layout)
        val showroomHoursTextView = requireView().findViewById<LocalizedTextView>(R.id.showroom_hours_text_view)

        viewModel.dealerResponse.observe(viewLifecycleOwner) { dealerResponse ->
            val services = dealerResponse?.dealerServices?.firstOrNull()?.services?.filterNotNull()
            // A null or empty list hides all three icons and the promises layout; the adapter is
            // not given a new list here.
            if (services.isNullOrEmpty()) {
                expressLaneImageView.makeGone()
                pudoImageView.makeGone()
                wagoneerClientImageView.makeGone()
                wagoneerClientPromisesLayout.makeGone()
            } else {
                // The Wagoneer icon and promises need both a WGCD service and a Wagoneer user. For
                // example, services [PUDO, WGCD] for a non-Wagoneer user show only the PUDO icon.
                val hasServices = services.any { it == DealerServiceType.WGCD } && appSettings.user.isWagoneer
                adapter.submitList(services)
                pudoImageView.setVisible(services.contains(DealerServiceType.PUDO))
                expressLaneImageView.setVisible(services.contains(DealerServiceType.EXPO))
                wagoneerClientImageView.setVisible(hasServices)
                wagoneerClientPromisesLayout.setVisible(hasServices)
            }

            // Runs after the visibility updates, because its margins depend on which icons ended
            // up shown.
            adjustServiceIconMargins(
                expressLaneImageView,
                pudoImageView,
                wagoneerClientImageView,
                servicesContainer,
                showroomHoursTextView,
            )
        }
    }

    private fun adjustServiceIconMargins(
        expressLaneImageView: ImageView,
        pudoImageView: ImageView,
        wagoneerClientImageView: ImageView,
        servicesContainer: View,
        showroomHoursTextView: LocalizedTextView,
    ) {
        // Express lane gets an 8dp bottom gap whenever another icon may follow it. setMargins also
        // zeroes its left, top and right margins.
        if (pudoImageView.isVisible || wagoneerClientImageView.isVisible) {
            (expressLaneImageView.layoutParams as? LinearLayout.LayoutParams)?.apply { setMargins(0, 0, 0, 8.dpToPxCeil()) }?.also {
                expressLaneImageView.layoutParams = it
            }
        }
        // PUDO gets the same 8dp gap only when the Wagoneer icon is visible beneath it.
        if (wagoneerClientImageView.isVisible) {
            (pudoImageView.layoutParams as? LinearLayout.LayoutParams)?.apply { setMargins(0, 0, 0, 8.dpToPxCeil()) }?.also {
                pudoImageView.layoutParams = it
            }
        }

        // With all three icons gone the whole container is hidden, and showroom hours get 10dp
        // side margins. If only express lane is visible, none of these branches change anything.
        if (expressLaneImageView.isGone && pudoImageView.isGone && wagoneerClientImageView.isGone) {
            servicesContainer.makeGone()

            (showroomHoursTextView.layoutParams as? ConstraintLayout.LayoutParams)
                ?.apply { setMargins(10.dpToPxCeil(), 0, 10.dpToPxCeil(), 0) }
                ?.also { showroomHoursTextView.layoutParams = it }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the host hears about teardown once the fragment's own view cleanup
        // has run.
        callback?.onViewDestroyed()
    }

    companion object {
        /**
         * Packs the dealer response and isNewService, false by default, into the arguments bundle.
         * bundleOf throws IllegalArgumentException for value types it cannot store.
         */
        fun newInstance(dealerResponse: GetMyDealerResponse, isNewService: Boolean = false): DealerDetailsFragment {
            val fragment =
                DealerDetailsFragment().apply {
                    arguments =
                        bundleOf(
                            DSADF.dsadg("", "") to dealerResponse,
                            DSADF.dsadg("", "") to isNewService,
                        )
                }
            return fragment
        }
    }
}
